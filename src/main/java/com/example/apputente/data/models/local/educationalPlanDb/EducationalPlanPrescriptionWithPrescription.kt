/*
 * Room relation result that pairs an educational plan prescription with the Prescription whose id
 * equals its prescriptionId. EducationalContentWithPlanAndPrescription uses it as its nested part.
 */
package com.example.apputente.data.models.local.educationalPlanDb

import androidx.room.Embedded
import androidx.room.Relation
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription.EducationalPlanPrescription
import com.example.apputente.data.models.local.prescriptionDb.Prescription

data class EducationalPlanPrescriptionWithPrescription(
    @Embedded val educationalPlanPrescription: EducationalPlanPrescription,
    @Relation(
        parentColumn = "prescriptionId",
        entityColumn = "id"
    )
    val prescription: Prescription
)
