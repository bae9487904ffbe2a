/*
 * Wraps a list of notification records in one container object.
 */
package com.example.apputente.data.models.dto.notifications

data class NotificationsResponseDTO(
    val notifications: List<NotificationResponseDTO>
)
