/*
 * Maps the fetched DTOs into notification models, stores them as the full list and refreshes the
 * displayed list.
 */
package com.example.apputente.presentation.viewmodel.notifications

import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.data.models.dto.notifications.NotificationResponseDTO

internal fun NotificationsSharedViewModel.onFetchNotificationsSuccess(notificationsResponse: List<NotificationResponseDTO>?) {
    logInfo("NotificationsSharedViewModel - fetchNotifications onSuccess - Got ${notificationsResponse?.size} notifications")

    val notifications = notificationsResponse?.map { mapToNotificationModel(it) }
    // A null body keeps the previous full list, but the displayed list is still refreshed and the
    // loader hidden below.
    if (notifications != null) {
        _allNotificationsList.value = notifications
    }
    updateDisplayedNotifications()
    LoaderHelper.hideLoader()
}
