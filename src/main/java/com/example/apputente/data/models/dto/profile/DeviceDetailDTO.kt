package com.example.apputente.data.models.dto.profile

/**
 * Device detail (DTO)
 */
data class DeviceDetailDTO(

    val id: String?,

    val deviceId: String?,

    val deviceName: String?,

    val deviceType: String?,

    val deviceStatus: String?,

    val lastUpdate: String?
)
