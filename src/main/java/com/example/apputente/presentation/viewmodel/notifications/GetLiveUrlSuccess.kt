/*
 * Publishes the URL as an open-browser event, empty when null, and flags it for handling.
 */
package com.example.apputente.presentation.viewmodel.notifications

import com.example.apputente.common.configuration.extensions.logInfo

internal fun NotificationsSharedViewModel.onGetLiveUrlSuccess(data: String?) {
    logInfo("NotificationsSharedViewModel - getLiveUrl onSuccess")
    _openBrowserEvent.value = data ?: ""
    shouldHandleOpenBrowserEvent = true
}
