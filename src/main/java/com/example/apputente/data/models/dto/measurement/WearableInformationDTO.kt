package com.example.apputente.data.models.dto.measurement

/**
 * The device's identifier, model, MAC address and firmware may be unknown (null). macAddress and
 * firmwareVersion are not validated here.
 */
data class WearableInformationDTO(
    val deviceIdentifier: String?,
    val mobileDeviceIdentifier: String,
    val deviceType: String,
    val deviceModel: String?,
    val macAddress: String?,
    val firmwareVersion: String?,
)
