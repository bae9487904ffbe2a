/*
 * Builds measurement sync DTOs from local prescription records and posts them through
 * apiManager.syncMeasurementRecords, returning the raw Retrofit response. Each record gets the
 * current patient id and this device's id, and only the fields of that record decide the rest.
 */
package com.example.apputente.presentation.viewmodel.authentication

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.SmartphoneInfoHelper
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.ApiResponse
import com.example.apputente.data.models.dto.measurement.SyncMeasurementRecordsRequestDTO
import com.example.apputente.data.models.dto.measurement.SyncPrescriptionRecordsRequestDTO

import retrofit2.Response

internal suspend fun LoginPinViewModel.syncMeasurementRecordsToApi(
    measurementRecordsBD: List<SyncPrescriptionRecordsRequestDTO>
): Response<ApiResponse<Unit>> {
    val measurementRecordsDTO = measurementRecordsBD.mapNotNull { measurementRecord ->
        // Provides a default if deviceType is null or empty
        val safeDeviceType = measurementRecord.deviceType.takeIf { !it.isNullOrEmpty() } ?: "MANUALBIO"

        // Any exception while building the DTO, such as from reading the device id, drops only
        // this record from the upload.
        try {
            // Patient id falls back to an empty string when no patient is loaded, and
            // measurementType is always SPOT.
            SyncMeasurementRecordsRequestDTO(
                patientId = PatientManager.getPatient()?.patientId ?: "",
                deviceIndetifier = SmartphoneInfoHelper.getDeviceId(application.applicationContext),
                deviceType = safeDeviceType,
                prescriptionId = measurementRecord.eventHubPrescriptionId?.toString()
                    ?: measurementRecord.prescriptionId,
                measurementDateTime = measurementRecord.measurementCreatedAt,
                clinicalDataType = measurementRecord.measurementType,
                value = measurementRecord.measurementValue,
                measurementType = "SPOT"
            )
        } catch (e: Exception) {
            logError("LoginPinViewModel - syncMeasurementRecords - Error parsing measurement record: ${e.message}")
            null
        }
    }

    logInfo("LoginPinViewModel - syncMeasurementRecords" +
            " measurementRecordsDTO.size: ${measurementRecordsDTO.size}")
    // Records dropped above are not sent, yet the caller still receives a normal response for the
    // rest.
    return apiManager.syncMeasurementRecords(measurementRecordsDTO)
}
