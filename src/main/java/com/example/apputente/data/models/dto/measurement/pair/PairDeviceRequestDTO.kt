/*
 * Bundles a patient id with one wearable's details in one value.
 */
package com.example.apputente.data.models.dto.measurement.pair

data class PairDeviceRequestDTO(
    val patientId:String,
    val wearableInformation: WearableInformation,
)
