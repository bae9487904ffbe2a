/*
 * Immutable request pairing a patient identifier with a WearableInformationDTO.
 */
package com.example.apputente.data.models.dto.measurement

data class DevicePairRequestDTO(
    val patientId: String,
    val wearableInformation: WearableInformationDTO
)
