package com.example.apputente.data.models.local.educationalPlanDb

import androidx.room.Embedded
import androidx.room.Relation
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContent
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription.EducationalPlanPrescription

/**
 * Room loads each plan prescription together with every content row that shares its
 * educationalPlanPrescriptionId.
 */
data class EducationalPlanWithContents(

	@Embedded
	val educationalPlan: EducationalPlanPrescription,

	@Relation(
		parentColumn = "educationalPlanPrescriptionId",
		entityColumn = "educationalPlanPrescriptionId",
		entity = EducationalContent::class
	)
	val contents: List<EducationalContentWithData>

)
