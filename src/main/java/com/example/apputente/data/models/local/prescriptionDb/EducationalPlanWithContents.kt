package com.example.apputente.data.models.local.prescriptionDb

import androidx.room.Embedded
import androidx.room.Relation
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContent
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription.EducationalPlanPrescription

/**
 * Room matches on the educationalPlanPrescriptionId column of EducationalContent, the entity
 * embedded in EducationalContentWithData; contents is empty when the plan has none.
 */
data class EducationalPlanWithContents(
    @Embedded val educationalPlan: EducationalPlanPrescription,

    @Relation(
        parentColumn = "educationalPlanPrescriptionId", // PK in EducationalPlanPrescription
        entityColumn = "educationalPlanPrescriptionId",
        entity = EducationalContent::class
    )
    val contents: List<EducationalContentWithData>
)
