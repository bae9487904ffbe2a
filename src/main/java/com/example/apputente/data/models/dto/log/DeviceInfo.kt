/*
 * Immutable record of operating system, its version and device name, nested in LogRequestDTO.
 */
package com.example.apputente.data.models.dto.log

data class DeviceInfo (
    val so:String,
    val soVersion:String,
    val deviceName:String
)
