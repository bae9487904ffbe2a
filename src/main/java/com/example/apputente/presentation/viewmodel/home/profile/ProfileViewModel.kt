/*
 * Holds the profile screen's state: a fixed list of menu cards and a JSON string of the patient's
 * personal information. getPatient checks the network and then runs a retrying fetch for the given
 * rnu, sending failures to ErrorHandler. updatePatientData turns a PatientDTO into the
 * personal-information model, publishes it as JSON and stores the DTO in PatientManager.
 * openPersionalInformation fetches fresh details for the patient PatientManager already holds,
 * stores them and navigates to the personal information route with the model passed as encoded
 * JSON.
 */
package com.example.apputente.presentation.viewmodel.home.profile

import android.app.Application
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.JsonHelper
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.managers.NetworkManager
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.common.session.SessionManagerWrapper
import com.example.apputente.data.models.dto.profile.PatientDTO
import com.example.apputente.data.models.local.home.profile.PersonalInformationModels
import com.example.apputente.data.models.local.home.profile.ProfileCardModel
import com.example.apputente.presentation.viewmodel.BaseViewModel
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

class ProfileViewModel @Inject constructor(
    private val application: Application,
    private val sessionManager: SessionManagerWrapper,
    internal val apiManager: APIManager,
    private val networkManager: NetworkManager,

    internal val retryHandler: RetryHandler


) : BaseViewModel() {

    /**
     * The four card labels are read from application resources once, when the view model is built,
     * so they keep the strings of the locale active at that moment.
     */
    val itemsCard = listOf(
        ProfileCardModel(
            mainIcon = R.drawable.ic_info_person,
            text = application.getString(R.string.card_profile_personal_information),
            secondaryIcon = R.drawable.ic_arrow_forward
        ),
        ProfileCardModel(
            mainIcon = R.drawable.ic_settings,
            text = application.getString(R.string.card_profile_settings),
            secondaryIcon = R.drawable.ic_arrow_forward
        ),
        ProfileCardModel(
            mainIcon = R.drawable.ic_description,
            text = application.getString(R.string.card_profile_terms_and_conditions),
            secondaryIcon = R.drawable.ic_arrow_forward
        ),
        ProfileCardModel(
            mainIcon = R.drawable.ic_app,
            text = application.getString(R.string.card_profile_about_application),
            secondaryIcon = R.drawable.ic_arrow_forward
        )
    )

    /**
     * Stays null until updatePatientData publishes the first mapped patient, so observers must
     * treat null as not loaded yet.
     */
    private val _personalInformation = MutableStateFlow<String?>(null)
    val personalInformation: StateFlow<String?> = _personalInformation

    fun getPatient(rnu: String) {
        logInfo("ProfileViewModel - getPatient - Inicialização")
        viewModelScope.launch {
            LoaderHelper.showLoader()

            // The first lambda receives an API response value and hands it to ErrorHandler with
            // this view model; the trailing block holds the work to run once the network check
            // passes.
            networkManager.checkNetworkAndHandleError(
                { apiResponse ->
                    ErrorHandler.handleApiError(apiResponse, this@ProfileViewModel)
                }
            ) {
                // The retry helper gets both this view model and the rnu it should fetch.
                GetPatientRetry(this@ProfileViewModel, rnu).run()
            }
        }
    }

    /**
     * Internal so other code in this module can push fetched patient data into the screen state.
     */
    internal fun updatePatientData(patientData: PatientDTO) {
        viewModelScope.launch {
            _personalInformation.value =
                JsonHelper.toJson(PersonalInformationModels().mapperDtoToPersonalInformationModel(patientData))

            // The JSON state is set before the DTO is stored, so observers of personalInformation
            // can see the new value first.
            PatientManager.updatePatient(patientData)
        }
    }

    fun openPersionalInformation(navController: NavController) {
        viewModelScope.launch {
            val currentPatient = PatientManager.getPatient()
            // With no current patient or no rnu, the coroutine returns before the loader is shown,
            // so nothing is fetched and nothing is navigated.
            val patientRnu = currentPatient?.rnu ?: return@launch
            LoaderHelper.showLoader()
            try {
                val response = apiManager.getPatientDetails(patientRnu)
                // A successful status with an empty body is treated the same as a failed call.
                if (response.isSuccessful && response.body() != null) {
                    LoaderHelper.hideLoader()
                    val updatedPatient = response.body()!!.data
                    PatientManager.updatePatient(updatedPatient!!)
                    val personalInfo = PersonalInformationModels().mapperDtoToPersonalInformationModel(
                        updatedPatient
                    )
                    val personalInfoJson = Gson().toJson(personalInfo)
                    // Uri.encode percent-encodes the JSON so characters such as quotes, braces and
                    // ampersands cannot break the json query parameter of the route.
                    navController.navigate("personalInformationView?json=${Uri.encode(personalInfoJson)}")

                } else {
                    ErrorHandler.handleApiError(
                        APIResponseEnum.GLOBALERROR,
                        this@ProfileViewModel
                    )
                }
            } catch (error: ApiException) {
                // ApiException and IOException are both reported as GLOBALERROR, the same as an
                // unsuccessful response.
                ErrorHandler.handleApiError(
                    APIResponseEnum.GLOBALERROR,
                    this@ProfileViewModel
                )
            } catch (error: IOException) {
                ErrorHandler.handleApiError(
                    APIResponseEnum.GLOBALERROR,
                    this@ProfileViewModel
                )
            } finally {
                // Runs on every path that reaches the try, so the loader is hidden after errors as
                // well as after navigation.
                LoaderHelper.hideLoader()
            }
        }
    }
}
