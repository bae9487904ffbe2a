package com.example.apputente.data.models.local.educationalPlanDb

import androidx.room.Embedded
import androidx.room.Relation
import com.example.apputente.data.models.local.prescriptionDb.Prescription
import com.example.apputente.data.models.local.schedules.Schedules

/**
 * Room fills schedules and educationalPlan from rows whose prescription_id equals this
 * prescription's.
 */
data class EducationalPlanWithPrescription(
	@Embedded
	val prescription: Prescription,

	@Relation(
		parentColumn = "prescription_id",
		entityColumn = "prescription_id",
		entity = Schedules::class
	)
	val schedules: List<Schedules>,

	@Relation(
		parentColumn = "prescription_id",
		entityColumn = "prescription_id",
		entity = EducationalContentWithData::class
	)
	val educationalPlan: EducationalPlanWithContents?

)
