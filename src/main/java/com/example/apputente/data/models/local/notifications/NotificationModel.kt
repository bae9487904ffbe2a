/*
 * Holds one notification: its type, texts, doctor name, dates and read flag, plus an optional
 * link, event details or video-call details. isRead is the only mutable field.
 */
package com.example.apputente.data.models.local.notifications

import com.example.apputente.common.configuration.enums.NotificationTypeEnum

data class NotificationModel(
    val id: String,
    val type: NotificationTypeEnum,
    val title: String,
    val description: String,
    val date: String,
    val drName: String,
    val fullDate: String,
    val fullDateFormatted: String,
    var isRead: Boolean,
    val url: String? = null,
    val eventInfo: EventInfoModel? = null,
    val videoCallInfo: VideoCallInfoModel? = null
)
