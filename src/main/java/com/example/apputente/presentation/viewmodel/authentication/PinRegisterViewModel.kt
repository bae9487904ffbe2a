/*
 * Runs a two-step PIN registration screen in which digits typed into chosenPin are checked by
 * checkInsertedPin once pinSize of them are present. The first full entry is copied to
 * confirmedPin and the screen switches to confirmation texts; the second entry is compared with
 * it. On a match with network available, programs and educational plans are fetched, and only if
 * both succeed are the lists stored, the PIN saved and showSuccess raised. navigateToOnboarding
 * then records the biometrics choice and picks the next route from the stored lists.
 */
package com.example.apputente.presentation.viewmodel.authentication

import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.managers.EducationalPlanContentManager
import com.example.apputente.common.managers.NetworkManager
import com.example.apputente.common.managers.ProgramManager
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.common.session.SessionManager
import com.example.apputente.common.userPreferencesManager.UserPreferencesManager
import com.example.apputente.data.application.ApplicationLoginStateEnum
import com.example.apputente.data.models.dto.educationalContents.EducationalPlanResponseDTO
import com.example.apputente.data.models.dto.programsInformation.ProgramResponseDTO
import com.example.apputente.presentation.view.authentication.pinSize
import com.example.apputente.presentation.viewmodel.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

class PinRegisterViewModel @Inject constructor(
    private val networkManager: NetworkManager,
    private val educationalContentManager: EducationalPlanContentManager,
    private val programManager: ProgramManager
) : BaseViewModel() {

    /**
     * False while the first PIN is typed and true during confirmation; set by
     * handleFirstPinInsertion and reset only by handlePinMismatch.
     */
    var isConfirming = false

    val title = MutableLiveData(R.string.InsertPinTitle)
    val description = MutableLiveData(R.string.InsertPinDescription)

    /**
     * Digits of the entry in progress; a snapshot list so Compose redraws, and cleared between the
     * two steps.
     */
    val chosenPin: SnapshotStateList<Int> = mutableStateListOf<Int>()
    /**
     * Copy of the first entry, later compared with the second and joined into the saved PIN.
     */
    private val confirmedPin = mutableStateListOf<Int>()

    val showSuccess = MutableLiveData(false)
    /**
     * Becomes true only on a digit mismatch; a failed fetch resets the steps with this left false.
     */
    val showError = MutableLiveData(false)

    private val _biometricsDialogVisible = MutableStateFlow(false)
    val biometricsDialogVisible: StateFlow<Boolean> = _biometricsDialogVisible.asStateFlow()

    /**
     * Filled together with the plans list only after both fetches succeed, and appended to without
     * clearing anywhere in this class.
     */
    private val programsResponseDTO = mutableStateListOf<ProgramResponseDTO>()

    private val listOfEducationalPlanResponseDTO = mutableStateListOf<EducationalPlanResponseDTO>()

    /**
     * One-shot guard for navigateToOnboarding; nothing in this class sets it back to false.
     */
    private val _navigationHandled = MutableStateFlow(false)
    val navigationHandled: StateFlow<Boolean> = _navigationHandled.asStateFlow()

    init{
        loadPatientInfo()
    }

    private fun loadPatientInfo() {
        // Fetches patient info on the IO dispatcher at creation; the result is not kept by this
        // class.
        viewModelScope.launch(Dispatchers.IO) {
            PatientManager.getPatientInfo()

        }
    }



    fun disableShowError() {
        showError.value = false
    }

    public fun updateIsDialogVisible(newValue: Boolean) {
        _biometricsDialogVisible.value = newValue
    }

    public fun navigateToOnboarding(navController: NavController, enableBiometrics: Boolean) {

        // Primeira tentativa de entrar neste método?
        if (_navigationHandled.value) return // Já foi chamado, não faz nada

        // Set before any side effect so that every later call returns at the guard above.
        _navigationHandled.value = true

        // Only this branch overwrites the login state, replacing the AuthenticatedWithPIN value
        // written by savePinPreferences.
        if(enableBiometrics){

            Log.d("biometrics", "biometrics added, navigating...")
            val sessionManager = SessionManager.getInstance()
            sessionManager.savePreference(
                "application_Login_State",
                ApplicationLoginStateEnum.AuthenticatedWithBiometrics.toString()
            )
            // Log writes run in a new scope not tied to the ViewModel, so leaving the screen does
            // not cancel them.
            CoroutineScope(Dispatchers.IO).launch {
                LogsManager.getInstance().log(LogType.INFO, "Biométricos guardados. Navegando para o Onboarding.")
            }
        }else {
            CoroutineScope(Dispatchers.IO).launch {
                LogsManager.getInstance().log(LogType.INFO, "Não foram guardados Biométricos. Navegando para o Onboarding.")
            }

        }

        updateIsDialogVisible(false)

        // An active program wins, then any educational plan, else the today view; for example, no
        // programs but one plan leads to onboardingPlanView.
        val hasActiveProgram = programsResponseDTO.any { it.isPatientProgramActive }

        when {
            hasActiveProgram -> {
                LoaderHelper.hideLoader()
                navController.navigate("onboardingPlanView")
            }

            listOfEducationalPlanResponseDTO.isNotEmpty() -> {
                LoaderHelper.hideLoader()
                navController.navigate("onboardingPlanView")
            }

            else -> {
                LoaderHelper.hideLoader()
                navController.navigate("homeView/todayProgramView")
            }
        }
    }


    fun checkInsertedPin() {
        // Partial entries do nothing; with pinSize 4 and three digits typed, no step is taken.
        if (chosenPin.size == pinSize) {
            if (!isConfirming) handleFirstPinInsertion() else handlePinConfirmation()
        }
    }

    private fun handleFirstPinInsertion() {
        isConfirming = true
        title.value = R.string.ConfirmPinTitle
        description.value = R.string.ConfirmPinDescription
        // Copies before clearing, since chosenPin is reused for the confirmation entry.
        confirmedPin.addAll(chosenPin)
        chosenPin.clear()
        showError.value = false
    }

    /**
     * error chooses whether showError is raised; callers pass true for differing digits and false
     * after a failed fetch.
     */
    private fun handlePinMismatch(error:Boolean) {
        isConfirming = false
        title.value = R.string.InsertPinTitle
        description.value = R.string.InsertPinDescription
        confirmedPin.clear()
        chosenPin.clear()
        showSuccess.value = false
        showError.value = error
        updateIsDialogVisible(false)
    }

    private fun handlePinConfirmation() {
        // Compares values in order, so [1,2,3,4] against [1,2,4,3] goes to the mismatch path.
        if (chosenPin.toIntArray().contentEquals(confirmedPin.toIntArray())) {

            viewModelScope.launch {
                try{
                    if(networkManager.isNetworkAvailable()){
                        LoaderHelper.showLoader()
                        delay(2000)
                        val programResponseDTO = programManager.getPrograms()
                        val listOfEducationalPlanResponseDTO =
                            educationalContentManager.getEducationalPlanContents()

                        // Both results must succeed; a null success value is stored as an empty
                        // list.
                        if (programResponseDTO.isSuccess &&
                            listOfEducationalPlanResponseDTO.isSuccess) {

                            programsResponseDTO.addAll(programResponseDTO.getOrNull() ?: emptyList())
                            // Qualified with this to reach the field hidden by the local val of
                            // the same name.
                            this@PinRegisterViewModel.listOfEducationalPlanResponseDTO.addAll(
                                listOfEducationalPlanResponseDTO.getOrNull() ?: emptyList()
                            )
                            savePinPreferences()
                        } else {
                            // Lógica de erro caso a resposta da API não seja bem-sucedida
                            ErrorHandler.handleApiError(
                                APIResponseEnum.GLOBALERROR,
                                this@PinRegisterViewModel
                            )
                            handlePinMismatch(false)
                        }
                    } else {
                        // Offline, nothing is reset, so the user stays in the confirmation step
                        // with chosenPin still filled.
                        ErrorHandler.handleApiError(
                            APIResponseEnum.CONNECTIONERROR,
                            this@PinRegisterViewModel
                        )
                    }

                }catch (e: Exception) {
                    // Exceptions also leave the step state as it is, and only report a global
                    // error.
                    logError("checkInsertedPin - Error occurred: ${e.message}")
                    ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, this@PinRegisterViewModel)
                }finally {
                    // Runs on every path, including the offline one where the loader was never
                    // shown.
                    LoaderHelper.hideLoader()

                }
            }
        } else {
            handlePinMismatch(true)
        }
    }

    private fun savePinPreferences() {
        // Concatenates the digits in entry order; [1,2,3,4] becomes "1234".
        val finalPin = confirmedPin.joinToString("")
        logInfo("Pin add")
        val sessionManager = SessionManager.getInstance()
        sessionManager.savePreference(
            "application_Login_State",
            ApplicationLoginStateEnum.AuthenticatedWithPIN.toString()
        )
        UserPreferencesManager.getInstance().savePin(finalPin)
        // Raised only here, after the login state and PIN are saved.
        showSuccess.value = true
        showError.value = false
    }
}
