/*
 * Turns the given measurement groups into one flat list of sync records and sends that list
 * through the view model's API manager, returning the raw response. Each record shares the same
 * patient, phone identifier, device type, prescription id, timestamp and measurement type.
 */
package com.example.apputente.presentation.viewmodel.connectDevices

import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.SmartphoneInfoHelper
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.ApiResponse
import com.example.apputente.data.models.dto.measurement.SyncMeasurementRecordsRequestDTO
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement

import retrofit2.Response

/**
 * Classe responsável por executar a ação de sincronização de registros de medição.
 *
 * Ela envia os dados para a API e retorna a resposta da operação.
 */
class SyncMeasurementRecordsAction(private val groupMeasurements: List<ManualGroupMeasurement>, private val viewModel: SynchronizeViewModel, private val deviceType: String, private val eventHubPrescriptionId: Long?, private val currentTimestamp: String, private val measurementType: String) {

    suspend fun invoke() : Response<ApiResponse<Unit>> {
        // Each group must have a non-null healthMeasurement list, or this throws a
        // NullPointerException. For example, groups holding 3 and 1 measurements yield 4 records.
        val measurementRecordsDTO = groupMeasurements.flatMap { measurement ->
            measurement.healthMeasurement!!.map {
                // With no current patient, patientId becomes an empty string. A null measurement
                // value is sent as an empty string, while a null prescription id stays null.
                SyncMeasurementRecordsRequestDTO(patientId = PatientManager.patient?.patientId ?: "", deviceIndetifier = SmartphoneInfoHelper.getDeviceId(viewModel.application.applicationContext), deviceType = deviceType, prescriptionId = eventHubPrescriptionId?.toString(), measurementDateTime = currentTimestamp, clinicalDataType = it.code, value = it.value ?: "", measurementType = measurementType)
            }
        }

        logInfo("SynchronizeViewModel - syncMeasurementRecords measurementRecordsDTO.size: ${measurementRecordsDTO.size}")

        // The caller checks the returned Response to decide whether the sync succeeded.
        return viewModel.apiManager.syncMeasurementRecords(measurementRecordsDTO)
    }

}
