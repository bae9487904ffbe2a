/*
 * Handles a successful log upload by logging it, then deleting all stored logs in a coroutine tied
 * to viewModelScope.
 */
package com.example.apputente.presentation.viewmodel.authentication

import androidx.lifecycle.viewModelScope

import com.example.apputente.common.configuration.extensions.logInfo

import kotlinx.coroutines.launch

internal fun LoginPinViewModel.onSendLogsSuccess() {
    logInfo("SUCCESS - LoginPinViewModel - sendLogs")
    viewModelScope.launch {
        deleteAllLogsAndReport()
    }
}
