/*
 * Describes one notification; only sendDateTime, body and notificationType are non-null.
 */
package com.example.apputente.data.models.dto.notifications

data class NotificationResponseDTO(
    val notificationId: String?,
    val notificationUserId: String?,
    val externalId: String?,
    val type: String?,
    val channel: String?,
    val status: String?,
    val sendDateTime: String,
    val patientGuid: String?,
    val mobilePhone: String?,
    val body: String,
    val physicianName: String?,
    val id: Int?,
    val notificationType: String
)
