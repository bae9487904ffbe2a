/*
 * Pairs a doctor name with a description for NotificationModel.videoCallInfo.
 */
package com.example.apputente.data.models.local.notifications

data class VideoCallInfoModel(
    val doctorName: String,
    val description: String
)
