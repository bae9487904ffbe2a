/*
 * Immutable unpair request of four strings: patient, device identifier, MAC address and mobile
 * device identifier.
 */
package com.example.apputente.data.models.dto.measurement

data class DeviceUnpairDTO(
    val patientId: String,
    val deviceIdentifier: String,
    val macAddress: String,
    val mobileDeviceIdentifier: String
)
