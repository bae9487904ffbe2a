/*
 * Turns stored log entries into request DTOs and posts them through apiManager.sendLogs, returning
 * the raw Retrofit response to the caller. Each entry is converted on its own, so one bad entry is
 * dropped without stopping the others.
 */
package com.example.apputente.presentation.viewmodel.authentication

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.services.api.ApiResponse
import com.example.apputente.common.session.SessionManager
import com.example.apputente.data.logger.LogEntity
import com.example.apputente.data.models.dto.log.DeviceInfo
import com.example.apputente.data.models.dto.log.LogRequestDTO

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import retrofit2.Response

internal suspend fun LoginPinViewModel.sendLogsToApi(
    logs: List<LogEntity>
): Response<ApiResponse<Unit>> {
    // A log is mapped only when SessionManager holds an app token, so with no token every entry is
    // skipped and an empty list is still sent.
    val logDTOs = logs.mapNotNull { log ->
        SessionManager.getInstance().getAppToken()?.let { token ->
            try {
                // --- Formatação da Data ---
                val formattedDate = LocalDateTime.parse(
                    log.timestamp,
                    DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm")
                ).format(
                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                )

                val deviceInfo = DeviceInfo(
                    so = log.operatingSystem,
                    soVersion = log.operatingSystemVersion,
                    deviceName = log.device
                )

                // The log level name goes into the exception field, and the app name and version
                // are fixed strings here.
                LogRequestDTO(
                    appName = "Telemonit SNS24",
                    appVersion = "2.0.55",
                    device = deviceInfo,
                    type = log.type.name,
                    message = log.message,
                    exception = log.level.name,
                    eventDate = formattedDate,
                    tokenSession = token
                )

            } catch (e: Exception) {
                // A timestamp that does not match the input pattern drops only this entry.
                logError("LoginPinViewModel - sendLogs - Error parsing date: ${e.message}")
                null
            }
        }
    }

    logInfo("LoginPinViewModel - sendLogs logDTOs.size: ${logDTOs.size}")
    return apiManager.sendLogs(logDTOs)
}
