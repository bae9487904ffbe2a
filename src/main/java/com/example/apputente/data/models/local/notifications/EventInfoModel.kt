/*
 * Groups an event's title, description, day and time interval for NotificationModel.eventInfo.
 */
package com.example.apputente.data.models.local.notifications

data class EventInfoModel(
    val title: String,
    val description: String,
    val dayOfEvent: String,
    val timeInterval: String
)
