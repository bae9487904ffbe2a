package com.example.apputente.data.models.dto.daily

/**
 * Representa uma prescrição única dentro do plano diário.
 */
data class DailyPrescriptionDTO(
    val id: String,
    val prescriptionId: Long,
    val description: String,
    val prescriptionTypeCode: String,
    val periodicity: List<DailyPeriodicityDTO>,
    val biometricParameterDetails: DailyBiometricParameterDetailsDTO?,
    val questionnaireDetails: DailyQuestionnaireDetailsDTO?,
    val physicalRehabilitationDetails: DailyPhysicalRehabilitationDetailsDTO?
)
