/*
 * Handles a successful measurement sync by logging it, then marking the uploaded records as SYNC
 * in a viewModelScope coroutine, which is cancelled if the view model is cleared.
 */
package com.example.apputente.presentation.viewmodel.authentication

import androidx.lifecycle.viewModelScope

import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.data.models.dto.measurement.SyncPrescriptionRecordsRequestDTO

import kotlinx.coroutines.launch

internal fun LoginPinViewModel.onSyncMeasurementRecordsSuccess(
    measurementRecordsBD: List<SyncPrescriptionRecordsRequestDTO>
) {
    logInfo("SUCCESS - LoginPinViewModel - syncMeasurementRecords")
    viewModelScope.launch {
        markMeasurementRecordsSynced(measurementRecordsBD)
    }
}
