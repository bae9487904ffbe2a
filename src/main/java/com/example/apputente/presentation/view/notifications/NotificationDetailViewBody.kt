package com.example.apputente.presentation.view.notifications

import com.example.apputente.common.configuration.extensions.logWarning
import com.example.apputente.presentation.viewmodel.notifications.NotificationsSharedViewModel

/**
 * Runs when the detail screen is shown with no notification selected: nothing can be drawn, so it
 * only records that the screen was opened without one.
 */
suspend fun notificationDetailViewBody(sharedViewModel: NotificationsSharedViewModel) {
    // The current selection is interpolated, so the log shows what the view model held at that
    // moment.
    logWarning("NotificationDetailView - no notification selected (${sharedViewModel.selectedNotification})")
}
