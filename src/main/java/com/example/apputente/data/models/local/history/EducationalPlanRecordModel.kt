/*
 * Bundles a plan prescription, its contents paired with data, and an info record, each nullable
 * and defaulting to null so it can be built partially.
 */
package com.example.apputente.data.models.local.history

import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription.EducationalPlanPrescription

data class EducationalPlanRecordModel(
	val prescription: EducationalPlanPrescription? = null,
	val listOfEducationalContents: List<EducationalContentWithData>? = null,
	val infoRecordWithPlan: InfoRecordWithPlan? = null
)
