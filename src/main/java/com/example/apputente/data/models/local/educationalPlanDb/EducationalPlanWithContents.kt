package com.example.apputente.data.models.local.educationalPlanDb

import androidx.room.Embedded
import androidx.room.Relation
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription.EducationalPlanPrescription

/**
 * Room loads each plan prescription together with every content row that shares its
 * educational_plan_prescription_id.
 */
data class EducationalPlanWithContents(

	@Embedded
	val educationalPlan: EducationalPlanPrescription,

	@Relation(
		parentColumn = "educational_plan_prescription_id",
		entityColumn = "educational_plan_prescription_id",
		entity = EducationalContentWithData::class
	)
	val contents: List<EducationalContentWithData>

)
