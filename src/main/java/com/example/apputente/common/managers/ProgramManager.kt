/*
 * Fetches the current patient's programs from the API and, on success, stores them locally before
 * returning them. Without a patient the call succeeds with an empty list and no request is made.
 * After a successful response, patient and program info are saved and devices are reloaded if none
 * are known yet, on the IO dispatcher.
 */
package com.example.apputente.common.managers

import android.app.Application

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.data.models.dto.programsInformation.ProgramResponseDTO

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class ProgramManager @Inject constructor(
    private val apiManager: APIManager,
    private val application: Application,
) {

    val devicesManager: DevicesManager = DevicesManager.getInstance(application = application)

    /**
     * Get all programs information
     */
    suspend fun getPrograms(): Result<List<ProgramResponseDTO>> {
        // A missing patient is not an error: it returns success with an empty list.
        val patientId = PatientManager.getPatient()?.patientId ?: return Result.success(emptyList())
        logInfo("ProgramManager - getPrograms - PatientId: $patientId")

        val response = apiManager.getPrograms()

        return if (response.isSuccessful) {
            // A successful response without a data body throws instead of returning a failure
            // Result.
            val data = response.body()?.data ?: throw IllegalStateException("Empty response from API")
            logInfo("SUCCESS - ProgramManager - getPrograms - size: ${data.size}")

            // Saving and the device reload both finish before the data is returned.
            withContext(Dispatchers.IO) {
                PatientManager.createOrUpdatePatientAndProgramInfo(data)

                // The reload runs only when the current device list is empty, so an existing list
                // is left as it is.
                if (devicesManager.devices.value.isEmpty()) {
                    devicesManager.reloadDevices()
                }
            }

            Result.success(data)
        } else {
            logError("ProgramManager - API call failed with code: ${response.code()}")
            // Non-success HTTP codes are logged and become a failure Result.
            Result.failure(Exception("response.isSuccessful missing"))
        }
    }

}
