/*
 * Immutable log entry with app identity, a nested DeviceInfo, event type, message, exception, date
 * and session token, all strings otherwise.
 */
package com.example.apputente.data.models.dto.log

data class LogRequestDTO (
    val appName: String,
    val appVersion: String,
    val device: DeviceInfo,
    val type: String,
    val message: String,
    val exception: String,
    val eventDate: String,
    val tokenSession: String
)
