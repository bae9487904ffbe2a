package com.example.apputente.data.models.local.educationalPlanDb

import androidx.room.Embedded
import androidx.room.Relation
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription.EducationalPlanPrescription
import com.example.apputente.data.models.local.prescriptionDb.Prescription
import com.example.apputente.data.models.local.schedules.Schedules

/**
 * Room fills schedules and educationalPlan from rows whose prescription id equals this
 * prescription's prescriptionIdBd.
 */
data class EducationalPlanWithPrescription(
	@Embedded
	val prescription: Prescription,

	@Relation(
		parentColumn = "prescriptionIdBd",
		entityColumn = "prescription_id",
		entity = Schedules::class
	)
	val schedules: List<Schedules>,

	@Relation(
		parentColumn = "prescriptionIdBd",
		entityColumn = "prescriptionId",
		entity = EducationalPlanPrescription::class
	)
	val educationalPlan: EducationalPlanWithContents?

)
