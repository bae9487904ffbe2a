/*
 * Turns a fetched notification list into two view model flags: whether any notification has status
 * TO_READ, and what hasVideoCallWithinOneHour reports for the list.
 */
package com.example.apputente.presentation.viewmodel.home

import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.data.models.dto.notifications.NotificationResponseDTO

internal class NotificationsSuccess(private val viewModel: TodayProgramViewModel) {
    suspend operator fun invoke(notifications: List<NotificationResponseDTO>?) {
        logInfo("TodayProgramViewModel - fetchNotifications onSuccess - Got ${notifications?.size} notifications")
        // A null list sets both flags to false. For example, statuses READ and TO_READ make
        // isNotification true.
        viewModel.isNotification = notifications?.any { it.status == "TO_READ" } ?: false
        viewModel.showVideoNotification =
            notifications?.let { viewModel.hasVideoCallWithinOneHour(it) } ?: false
        logInfo("TodayProgramViewModel - fetchNotifications onSuccess - Got ${viewModel.isNotification} notifications")
    }
}
