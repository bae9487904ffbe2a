package com.example.apputente.presentation.viewmodel.notifications

import com.example.apputente.common.configuration.extensions.logInfo

/**
 * The Boolean result is ignored; success always refreshes the displayed list.
 */
internal fun NotificationsSharedViewModel.onDeleteNotificationSuccess(success: Boolean?) {
    logInfo("NotificationsSharedViewModel - deleteNotification onSuccess")
    updateDisplayedNotifications()
}
