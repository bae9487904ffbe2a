package com.example.apputente.presentation.viewmodel.onboardingPlan

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType
import com.example.apputente.common.configuration.extensions.DoubleBackPressHandler
import com.example.apputente.common.configuration.extensions.formatDays
import com.example.apputente.common.configuration.extensions.formatStringToDateTime
import com.example.apputente.common.configuration.extensions.getFirstName
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.data.models.local.onboardingPlan.OnBoardingPlan
import com.example.apputente.data.models.local.onboardingPlan.OnBoardingPlan.OnboardingPlanModel
import com.example.apputente.data.models.local.onboardingPlan.OnBoardingPlan.PrescriptionInformationOnboardingPlanModel
import com.example.apputente.data.models.local.onboardingPlan.OnBoardingPlan.RecurrencesPrescriptionInformationOnboardingPlanModel
import com.example.apputente.data.models.local.patientDb.Patient
import com.example.apputente.presentation.viewmodel.BaseViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

class OnboardingPlanViewModel @Inject constructor(
    private val application: Application,
): BaseViewModel() {

    val databaseManager: DatabaseManager =
        DatabaseManager.getInstance()
    val devicesManager: DevicesManager = DevicesManager.getInstance(application)
    private var _patientPublicInformation: Patient? by mutableStateOf(null)
    /**
     * Holds the device list as it was at construction. It is not refreshed from devicesManager
     * afterwards.
     */
    var deviceManagerPrescribed: List<IWearable> by mutableStateOf(devicesManager.getListDevices());
    val isLoading = MutableLiveData(false)

    private var _onboardingPlan by mutableStateOf<List<OnboardingPlanModel>>(emptyList())
    var patientName: String = ""
    val doubleBackPressHandler = DoubleBackPressHandler()

    init {
        // This coroutine is not tied to viewModelScope, so it is not cancelled with this
        // ViewModel. It may finish before or after the two viewModelScope jobs below.
        CoroutineScope(Dispatchers.IO).launch {
            logViewModelInit()
        }
        // Esta função é usada para buscar a informação do paciente
        fetchPatientPublicInformation()
        // Esta função é usada para obter a lista de todos os programas do paciente
        getPrograms()
    }

    private val context: Context
        get() = application.applicationContext

    val patientPublicInformation: Patient?
        get() = _patientPublicInformation

    val onboardingPlan: List<OnboardingPlanModel>
        get() = _onboardingPlan

    private fun fetchPatientPublicInformation() {
        viewModelScope.launch {
            try {
                val patientData =
                    PatientManager.getPatientInfo() // Chama a função que obtém a informação do paciente
                // patientName is a plain var, not Compose state. The UI sees it when the
                // assignment to _patientPublicInformation below triggers recomposition.
                patientName = getFirstName(patientData.name ?: "")
                _patientPublicInformation = patientData
                LogsManager.getInstance().log(
                    LogType.INFO,
                    "Informações públicas do paciente obtidas com sucesso:  $patientData"
                )
            } catch (e: Exception) {
                LogsManager.getInstance().log(
                    LogType.ERROR,
                    "Erro ao buscar informações públicas do paciente: ${e.message}"
                )
            }
        }
    }

    suspend fun onEvent(
        event: OnboardingPlanEvent,
        pagerState: PagerState,
        navController: NavController? =null,
    ) {
        when (event) {
            is OnboardingPlanEvent.NavigateNext -> {
                // With an empty plan, size - 1 is -1, so page 0 never passes this check and the
                // else branch navigates straight away.
                if (pagerState.currentPage < onboardingPlan.size - 1) {
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    LogsManager.getInstance().log(LogType.INFO, "Usuário navegou para a próxima página")
                }else {
                    LogsManager.getInstance().log(LogType.INFO, "Usuário acessou a última página do programa")
                    // Reads the manager's current device list rather than the
                    // deviceManagerPrescribed snapshot, so devices added since construction change
                    // the route.
                    if (devicesManager.getListDevices().isEmpty() ) {
                        navController?.navigate("homeView/todayProgramView") // Navega para todayProgramView
                    } else {
                        navController?.navigate("measurementDeviceview") // Navega para measurementDeviceview
                    }
                }
            }

            is OnboardingPlanEvent.NavigatePrevious -> {
                if (pagerState.currentPage > 0) {
                    pagerState.animateScrollToPage(pagerState.currentPage - 1)
                    LogsManager.getInstance().log(LogType.INFO, "O usuário navegou para a página anterior")
                } else {
                    LogsManager.getInstance().log(LogType.INFO, "O usuário chegou à primeira página do programa")
                    // Leaves only when the handler allows an exit. Otherwise it returns here,
                    // which also skips the empty-plan check below.
                    if(!doubleBackPressHandler.shouldExitApp()) return
                    (navController?.context as? Activity)?.finishAffinity()
                }
            }
        }
        // Runs only when the plan is still empty after the event is handled. It is launched
        // outside viewModelScope, so clearing this ViewModel does not cancel it.
        if (onboardingPlan.isEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                logEmptyPlanList()
            }
        }
    }

    /**
     * Este método é utilizado para obter a lista de programas do paciente
     */
    private fun getPrograms() {

        viewModelScope.launch {
            // Exibe o loader enquanto a lista de programas não é buscada
            LoaderHelper.showLoader()
            // Keeps the loader visible for at least 2 seconds before the active programs are
            // queried.
            delay(2000L)
            // Obtém a instância do ProgramRepository
            val programRepository = databaseManager.programRepository
            // Obtém a lista de programas
            val programs = programRepository.getActivePrograms()
            // Verifica se a lista de programas não é nula
            if (programs != null) {
                // Log de informação
                logInfo("Programs found: ${programs.size}")
                // Mapeia a lista de programas para o modelo de OnBoardingPlan
                _onboardingPlan = OnBoardingPlan().mapProgramToOnboardingModel(programs).let { original ->
                    sortOnboardingPlan(original) // Ordena os programas
                }
            }
            // Esconde o loader após a lista de programas ser buscada
            LoaderHelper.hideLoader()
        }
    }

    /**
     * Este método é utilizado para ordenar o plano de acompanhamento
     */
    private fun sortOnboardingPlan(onboardingPlan: List<OnboardingPlanModel>): List<OnboardingPlanModel> {
        // The sort is stable, so programs with the same programStartDate keep the order produced by the
        // mapping.
        return onboardingPlan.sortedWith(compareBy { it.programStartDate })
    }

    /**
     * Este método retorna a descrição do programa se o tipo de prescrição for "PHYSICAL_REHABILITATION",
     * "EDUCATIONAL_PLAN" ou "QUESTIONNAIRES".
     */
    fun getDescription(
        prescriptionType: String,
        prescriptionName: String
    ): String? {
        // Any type not listed here returns null, even when prescriptionName is set.
        return when (prescriptionType) {
            "PHYSICAL_REHABILITATION" -> prescriptionName
            "EDUCATIONAL_PLAN" -> prescriptionName
            "QUESTIONNAIRES" -> prescriptionName
            else -> null // Caso seja outro tipo de programa, retorna null
        }
    }

    /**
     * Formata o intervalo de datas de início e fim no formato "dd-MM-aaaa".
     */
    fun formatDateRange(
        startDate: LocalDate?,
        endDate: LocalDate?
    ): String {
        val dateFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy") // Define o formatador de data
        // A null date is passed as a null format argument rather than being replaced. The two
        // dates fill the resource's placeholders in start, end order.
        return context.getString(R.string.onBoardingViewProgramStartAndEndDate, startDate?.format(dateFormatter), endDate?.format(dateFormatter))
    }

    /**
     * Este método retorna o texto formatado consoante a recorrencia de cada tipo de programa.
     */
    fun getScheduleTextFormatForType(
        prescriptionType: String,
        prescription: PrescriptionInformationOnboardingPlanModel
    ): String {
        // The educational plan text never includes hours. Every other type gets days plus hours.
        return when (prescriptionType) {
            "EDUCATIONAL_PLAN" -> getScheduleTextFormatEducationalPlan(prescription,context)
            else -> getScheduleTextFormat(prescription.prescriptionRecurrences, context = context)
        }
    }

    /**
     * Gera uma descrição em texto para as recorrências de uma prescrição, no formato de dias da semana e horários.
     */
    fun getScheduleTextFormat(
        recurrences: List<RecurrencesPrescriptionInformationOnboardingPlanModel>,
        withHours: Boolean = true,
        context: Context
    ): String {
        val timeFormatter = DateTimeFormatter.ofPattern("HH:mm") // Formatador de tempo
        val weekDays = mutableListOf<String>() // Lista para armazenar os dias da semana
        // A set, so a time shared by several weekdays is counted once. For example, Mon 08:00 and
        // Wed 08:00, 20:00 give {08:00, 20:00}, which is size 2.
        val timeSlots = mutableSetOf<String>() // Conjunto para armazenar os horários únicos

        // Itera sobre cada recorrência para extrair os dias e horários
        recurrences.forEach { recurrence ->
            weekDays.add(recurrence.weekDay) // Adiciona o dia da semana à lista
            recurrence.timeSlots.forEach { time ->
                try {
                    // A null parse result is dropped without a log entry. A thrown exception is
                    // logged, and the remaining slots are still processed.
                    formatStringToDateTime(time)?.let { timeSlots.add(it.format(timeFormatter)) } // Formata e adiciona o horário
                } catch (e: Exception) {
                    logError("Error parsing timeSlot: $time")
                }
            }
        }

        // Formata os dias da semana agrupando-os corretamente
        val formattedDays = formatDays(weekDays.distinct().sorted(),context)// Remove duplicados e ordena// Converte os dias da semana no formato curto

        // Define o texto com base na quantidade de horários disponíveis
        val hoursText = when {
            timeSlots.isEmpty() -> "" // Nenhum horário registrado
            // Zero-padded HH:mm strings sort correctly as text, so {20:00, 08:00} becomes "08:00,
            // 20:00".
            timeSlots.size in 1..3 -> timeSlots.sorted().joinToString(", ") // Horários únicos ordenados
            // Four or more distinct times show one generic string instead of the list.
            timeSlots.size > 3 -> context.getString(R.string.onBoardingViewTitleCardMultipleHour) // Caso contrário, exibe a mensagem genérica
            else -> ""
        }

        // Retorna a string formatada, combinando os dias da semana e os horários
        return if (hoursText.isNotBlank() && withHours) {
            "$formattedDays, $hoursText" // Exibe dias + horários
        } else {
            // Also reached when withHours is false, whatever the number of times.
            formattedDays // Exibe apenas os dias, se os horários forem muitos ou inexistentes
        }
    }

    /**
     * Este método retorna o texto formatado da descrição do programa de plano de aprendizagem.
     */
    fun getScheduleTextFormatEducationalPlan(
        prescription: PrescriptionInformationOnboardingPlanModel,
        context: Context,
    ):String{
        // The argument order must match the placeholder order of
        // onBoardingViewEducationalPlanInfo: total contents, daily max views, then days.
        return context.getString(
            R.string.onBoardingViewEducationalPlanInfo,
            prescription.totalContents.toString(),
            prescription.dailyMaxViews.toString(),
            getScheduleTextFormat(prescription.prescriptionRecurrences, withHours = false,context)
        )
    }
}
