/*
 * Room relation result that loads an educational content row with its plan prescription. The plan
 * prescription is found by matching the row's educationalPlanPrescriptionId against the plan
 * prescription's id, and it carries its own nested prescription.
 */
package com.example.apputente.data.models.local.educationalPlanDb

import androidx.room.Embedded
import androidx.room.Relation
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContent
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription.EducationalPlanPrescription

data class EducationalContentWithPlanAndPrescription(
    @Embedded val educationalContent: EducationalContent,

    @Relation(
        entity = EducationalPlanPrescription::class,
        parentColumn = "educationalPlanPrescriptionId",
        entityColumn = "id"
    )
    val educationalPlanPrescription: EducationalPlanPrescriptionWithPrescription
)
