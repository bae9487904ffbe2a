package com.example.apputente.common.managers

import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.data.models.dto.educationalContents.EducationalPlanResponseDTO

/**
 * Stores each educational plan the server sent, in list order, through PatientManager.
 */
suspend fun educationalPlanContentsBlock(
    educationalContents: List<EducationalPlanResponseDTO>,
    manager: EducationalPlanContentManager
) {
    // Stored one after another. If one throws, the plans after it are not stored and the earlier
    // ones stay.
    educationalContents.forEach { PatientManager.upsertEducationalPlanPrescriptionInfo(it) }
}
