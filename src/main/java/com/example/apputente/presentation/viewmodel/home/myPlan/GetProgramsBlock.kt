/*
 * Fetches the patient's programs through the view model's retry handler, saves them, rebuilds the
 * device list and passes the mapped programs to the view model. A global loader and the view
 * model's device-loading flag are raised before the call and lowered on every outcome: success,
 * error or exhausted retries. With no patient id nothing is requested and only an error is logged.
 */
package com.example.apputente.presentation.viewmodel.home.myPlan

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.data.models.local.home.profile.PersonalInformationModels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GetProgramsBlock(
    private val patientId: String?,
    private val viewModel: MyPlanViewModel,
) {
    /**
     * The scope launches the saving work from inside onSuccess, and join makes onSuccess wait for
     * that work before it maps the programs.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        patientId?.let { patientId ->
            logInfo("MyPlanViewModel - getPrograms - PatientId: $patientId").also {
                LoaderHelper.showLoader()
                viewModel._isLoadingDevices.value = true
                // Waits two seconds after raising the loader, before the first API attempt.
                delay(2000)
                // onError and onMaxRetriesReached both clear the loading state, but only
                // onMaxRetriesReached reports GLOBALERROR through ErrorHandler with the view
                // model.
                viewModel.retryHandler.executeWithRetry(
                    apiCall = { viewModel.apiManager.getPrograms() },
                    onSuccess = { programsResponse ->
                        logInfo("SUCCESS - MyPlanViewModel | ${programsResponse?.size}")
                        scope.launch {
                            // Awaited, so loadProgramsAndDevices below reads the devices that
                            // reloadDevices has just rebuilt from the saved programs.
                            withContext(Dispatchers.IO) {
                                // A null response skips saving and reloading, and the mapping
                                // below then also gives null, so loadProgramsAndDevices is not
                                // called. The loader is still hidden and the flag cleared.
                                programsResponse?.let {
                                    PatientManager.createOrUpdatePatientAndProgramInfo(it)
                                    val deviceManager = DevicesManager.getInstance(viewModel.application)
                                    deviceManager.reloadDevices()
                                }
                            }
                        }.join()
                        val programs = programsResponse?.let { PersonalInformationModels().programsResponseMap(programsResponse) }
                        programs?.let { viewModel.loadProgramsAndDevices(it) }
                        LoaderHelper.hideLoader()
                        viewModel._isLoadingDevices.value = false
                    },
                    onError = { _apiResponseEnum ->
                        logError("ERROR - MyPlanViewModel | ${_apiResponseEnum.name}")
                        LoaderHelper.hideLoader()
                        viewModel._isLoadingDevices.value = false
                    },
                    onMaxRetriesReached = {
                        logError("onMaxRetriesReached - MyPlanViewModel - Max tries reached trying to call API")
                        ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, viewModel)
                        LoaderHelper.hideLoader()
                        viewModel._isLoadingDevices.value = false
                    }
                )
            }
        } ?: run {
            logError("MyPlanViewModel - getPrograms - PatientId is null")
        }
    }
}
