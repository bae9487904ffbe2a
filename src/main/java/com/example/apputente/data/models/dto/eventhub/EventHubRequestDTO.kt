/*
 * Holds one device measurement with every value as a String; prescriptionId is the only field that
 * may be null.
 */
package com.example.apputente.data.models.dto.eventhub

data class EventHubRequestDTO(
    val measurementCode: String,
    val measurementValue: String,
    val timestamp: String,
    val deviceId: String,
    val patientId: String,
    val deviceType: String,
    val measurementType: String,
    val prescriptionId: String?,
)
