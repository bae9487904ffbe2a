/*
 * Fetches patient details for the given rnu through the view model's retry handler by passing it a
 * request lambda and three callbacks. Every callback hides the loader. Only the response callback
 * updates view-model data. Failures go to ErrorHandler, except bad requests, which are only
 * logged.
 */
package com.example.apputente.presentation.viewmodel.home.profile

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.data.models.dto.profile.PatientDTO
import kotlinx.coroutines.delay

internal class GetPatientRetry(private val viewModel: ProfileViewModel, private val rnu: String) {
    suspend fun run() {
        val retryHandler = viewModel.retryHandler
        val request = suspend { viewModel.apiManager.getPatientDetails(rnu) }
        // Receives the request result. The loader is hidden before the two-second delay, so the
        // data update comes after the loader is gone. A null response leaves the patient data
        // unchanged.
        val onRetry: suspend (PatientDTO?) -> Unit = { patientResponse ->
            logInfo("ProfileViewModel - getPatient onSuccess. PatientResponse: $patientResponse")

            LoaderHelper.hideLoader()

            delay(2_000)
            if (patientResponse != null) {
                viewModel.updatePatientData(patientResponse)
            }
        }

        val onError: (APIResponseEnum) -> Unit = { apire ->
            if (apire == APIResponseEnum.BADREQUEST) {
                logError("ProfileViewModel - getPatientCallAPIs - Bad Request calling API.")
            } else {
                ErrorHandler.handleApiError(apire, viewModel)
                logError("ProfileViewModel - getPatientCallAPIs - Error calling API: $apire")
            }
            LoaderHelper.hideLoader()
        }

        // Takes no code, so it always reports GLOBALERROR.
        val onMaxTries: () -> Unit = {
            logError("ProfileViewModel - getPatientCallAPIs - Max tries reached")
            ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, viewModel)
            LoaderHelper.hideLoader()
        }

        retryHandler.executeWithRetry(
            request,
            onRetry,
            onError,
            onMaxTries
        )
    }
}
