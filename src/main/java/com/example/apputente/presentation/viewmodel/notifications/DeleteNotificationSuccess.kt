package com.example.apputente.presentation.viewmodel.notifications

import com.example.apputente.common.configuration.extensions.logInfo

/**
 * The Boolean result is ignored; success takes the deleted notification out of the lists, which
 * the list screen may have fetched again before the server deleted it.
 */
internal fun NotificationsSharedViewModel.onDeleteNotificationSuccess(success: Boolean?) {
    logInfo("NotificationsSharedViewModel - deleteNotification onSuccess")
    selectedNotification?.let { deleteNotification(it) }
}
