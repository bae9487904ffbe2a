/*
 * Deletes every stored log through logsManager and prints how many were removed.
 */
package com.example.apputente.presentation.viewmodel.authentication

internal suspend fun LoginPinViewModel.deleteAllLogsAndReport() {
    val deletedCount = logsManager.deleteAllLogs()
    println("LoginPinViewModel - sendLogs - delete: $deletedCount")
}
