/*
 * Sends a batch of health measurements to the server through the view model's retry handler and
 * marks the local info record as "SYNC" when the call succeeds. The request list is built inside
 * the call handed to the retry handler. Each entry is stamped with the current patient, device id,
 * device type, prescription and one shared timestamp. Errors and exhausted retries are only
 * logged, and no status update happens on those paths.
 */
package com.example.apputente.presentation.viewmodel.measurements

import androidx.lifecycle.viewModelScope

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.SmartphoneInfoHelper
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.data.models.dto.measurement.SyncMeasurementRecordsRequestDTO
import com.example.apputente.data.models.local.measurementModel.HealthMeasurement

import kotlinx.coroutines.launch

/**
 * currentTimestamp and measurementType are copied unchanged into every request, so all
 * measurements in one batch share them.
 */
suspend fun syncMeasurementRecordsWithRetry(
    model: SpontaneousPrescriptionsSharedViewModel,
    measurements: List<HealthMeasurement>,
    deviceType: String,
    eventHubPrescriptionId: Long?,
    currentTimestamp: String,
    measurementType: String,
    infoRecordId: Int?)
{
    // The retry policy belongs to model.retryHandler; this function only supplies the call and the
    // three outcome callbacks.
    model.retryHandler.executeWithRetry(
        apiCall = {

            var measurementRecordsDTO = mutableListOf<SyncMeasurementRecordsRequestDTO>()
            for(measurement in measurements)
            {
                // One request per measurement. A missing patient or value becomes an empty string,
                // and a null prescription id stays null.
                val mrDTO = SyncMeasurementRecordsRequestDTO(
                    patientId = PatientManager.patient?.patientId ?: "",
                    deviceIndetifier = SmartphoneInfoHelper.getDeviceId(model.application.applicationContext),
                    deviceType = deviceType,
                    prescriptionId = eventHubPrescriptionId?.toString(),
                    measurementDateTime = currentTimestamp,
                    clinicalDataType = measurement.code,
                    value = measurement.value ?: "",
                    measurementType = measurementType
                )

                // With no measurements the list stays empty and is still passed to
                // syncMeasurementRecords.
                measurementRecordsDTO.add(mrDTO)
            }

            logInfo("ManualMeasurementsSharedViewModel - syncMeasurementRecords measurementRecordsDTO.size: ${measurementRecordsDTO.size}")

            model.apiManager.syncMeasurementRecords(measurementRecordsDTO)
        },

        onSuccess = {
            logInfo("SUCCESS - ManualMeasurementsSharedViewModel - syncMeasurementRecords")

            //Set the status of the record to 'Sync'
            model.viewModelScope.launch {
                // Runs in viewModelScope, so it is cancelled if the view model is cleared; a null
                // infoRecordId is left out of the list.
                model.databaseManager.infoRepository.updateInfoRecordsStatusByInfoRecordId(listOfNotNull(infoRecordId), "SYNC")
            }
        },

        onError = { apire ->
            logError("ERROR - ManualMeasurementsSharedViewModel - syncMeasurementRecords | ${apire.name}")
        },

        onMaxRetriesReached = {
            logError("onMaxRetriesReached - ManualMeasurementsSharedViewModel - syncMeasurementRecords - Max tries reached trying to call API")
        }
    );
}
