/*
 * Marks local measurement records as synced by collecting their infoRecordId values and setting
 * their status to SYNC in one repository update.
 */
package com.example.apputente.presentation.viewmodel.authentication

import com.example.apputente.data.models.dto.measurement.SyncPrescriptionRecordsRequestDTO

internal suspend fun LoginPinViewModel.markMeasurementRecordsSynced(
    measurementRecordsBD: List<SyncPrescriptionRecordsRequestDTO>
) {
    val infoRecordIds = measurementRecordsBD.map { it.infoRecordId }
    databaseManager.infoRepository.updateInfoRecordsStatusByInfoRecordId(
        infoRecordIds, "SYNC"
    )
}
