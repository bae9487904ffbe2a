/*
 * Sends the given measurement records to the API through the view model's retry handler, then
 * passes the same list to the success handler so it acts on exactly the records that were sent.
 */
package com.example.apputente.presentation.viewmodel.authentication

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.data.models.dto.measurement.SyncPrescriptionRecordsRequestDTO

// Function responsable to Sync all registers of measurements present on database
internal suspend fun LoginPinViewModel.syncMeasurementRecords(
    measurementRecordsBD: List<SyncPrescriptionRecordsRequestDTO>
) {

    // Failures are only logged: neither onError nor onMaxRetriesReached rethrows or changes state,
    // so these callbacks pass nothing back to the caller.
    retryHandler.executeWithRetry(
        apiCall = { syncMeasurementRecordsToApi(measurementRecordsBD) },
        onSuccess = { onSyncMeasurementRecordsSuccess(measurementRecordsBD) },
        onError = { apire ->
            logError("ERROR - LoginPinViewModel - syncMeasurementRecords | ${apire.name}")
        },
        onMaxRetriesReached = {
            logError("onMaxRetriesReached - LoginPinViewModel - syncMeasurementRecords - Max tries reached trying to call API")
        }
    )

}
