/*
 * Holds a device identifier, push channel and whether push notifications are accepted.
 */
package com.example.apputente.data.models.dto.pushNotification

data class PushNotificationRequestDTO(
    val deviceIdentifier: String,
    val pushChannel: String,
    val receivePushNotification: Boolean)
