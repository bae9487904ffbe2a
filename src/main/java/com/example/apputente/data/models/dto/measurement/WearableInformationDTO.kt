package com.example.apputente.data.models.dto.measurement

/**
 * All six fields are non-null strings. macAddress and firmwareVersion are not validated here.
 */
data class WearableInformationDTO(
    val deviceIdentifier: String,
    val mobileDeviceIdentifier: String,
    val deviceType: String,
    val deviceModel: String,
    val macAddress: String,
    val firmwareVersion: String,
)
