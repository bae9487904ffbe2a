package com.example.apputente.presentation.viewmodel.home

import androidx.lifecycle.viewModelScope
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.data.models.dto.daily.DailyDTO
import kotlinx.coroutines.launch

/**
 * Handles the successful response of the "Daily" API call by updating ViewModel state
 * and dispatching asynchronous tasks to synchronize prescription data.
 *
 * @param model The TodayProgramViewModel instance where the updates should occur.
 */
class DailySuccess(private val model: TodayProgramViewModel) {

    /**
     * A null dailyDTO is still stored, replacing the previous value. No syncs are launched, and
     * _manualGroupMeasurement becomes null.
     */
    suspend fun onSuccess(dailyDTO: DailyDTO?) {

        logInfo(
            "TodayProgramViewModel - getDaily onSuccess. DailyResponse: $dailyDTO"
        )

        // Prescription syncs run in viewModelScope and are not awaited, so this try does not catch
        // their failures. Any state set before an exception stays set.
        try {
            // Update the daily DTO in the ViewModel
            model._dailyDTO.value = dailyDTO

            // Synchronize prescription data asynchronously
            val syncJobs = dailyDTO?.prescriptionsByDate?.flatMap { prescriptionByDate ->
                prescriptionByDate.prescriptions.map { prescription ->
                    model.viewModelScope.launch { PrescriptionSync(prescription, model).run() }
                }
            }?.toMutableList() ?: mutableListOf()

            // Builds one flat list across all dates, with each date's prescriptions mapped to
            // groups in turn.
            model._manualGroupMeasurement.value = dailyDTO?.prescriptionsByDate?.flatMap {
                MeasurementsHelper.mapMeasurementGroupToMeasurementGroupAPI(
                    it.prescriptions,
                    model.application
                )
            }
        } catch (e: Exception) {
            logError(
                "TodayProgramViewModel - getDaily onSuccess. Error processing response: $e"
            )
        }
    }
}
