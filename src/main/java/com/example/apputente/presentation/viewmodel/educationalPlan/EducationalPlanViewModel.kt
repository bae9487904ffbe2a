/*
 * Backs the educational-plan screen. loadData fetches the prescription, the view records for its
 * contents and the today and overdue subset, then publishes them as one visual model in a state
 * flow and raises a loaded flag. Every query helper reads the current flow value, so each returns
 * an empty, null or false answer until loading ends. Card enabling applies mandatory order by
 * opening only the first unviewed content. The navigation calls run through DebounceUtils with a
 * one-second window and build route strings from the loaded model.
 */
package com.example.apputente.presentation.viewmodel.educationalPlan

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController

import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.enums.PrescriptionViewOrigin
import com.example.apputente.common.configuration.extensions.DebounceUtils
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.managers.HistoryManager
import com.example.apputente.common.managers.PrescriptionManager
import com.example.apputente.data.models.visualModels.EducationalPlan.EducationalContentVisualModel
import com.example.apputente.data.models.visualModels.EducationalPlan.EducationalPlanVisualModel
import com.example.apputente.presentation.viewmodel.BaseViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class EducationalPlanViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val prescriptionManager: PrescriptionManager,
    private val historyManager: HistoryManager,
) : BaseViewModel() {
    val databaseManager = DatabaseManager.getInstance()
    // Lê o argumento prescriptionId passado na rota de navegação
    val prescriptionId: String? = savedStateHandle.get<String>("prescriptionId")
    // Lê o argumento prescriptionViewOrigin passado na rota de navegação
    val origin: String? = savedStateHandle.get<String>("prescriptionViewOrigin")

    /**
     * Stays null until loadData's coroutine finishes, and is then replaced as a whole value.
     */
    private val _educationalPlanModel = MutableStateFlow<EducationalPlanVisualModel?>(null)
    val educationalPlanModel: StateFlow<EducationalPlanVisualModel?> = _educationalPlanModel

    private val _isLoaded = MutableStateFlow(false)
    val isLoaded: StateFlow<Boolean> = _isLoaded

    private var lastClickTime = 0L
    private val debounceTime = 1000L // tempo em milissegundos (1 segundo)

    /**
     * Works from its parameters, not from the prescriptionId and origin fields. Clearing isLoaded
     * first lets observers show a loading state while the coroutine runs.
     */
    fun loadData(prescriptionId: String, prescriptionViewOrigin: String){
        _isLoaded.value = false

        viewModelScope.launch {
            // Primeiro carrega a prescrição completa
            val educationalPlanPrescriptionModel = prescriptionManager.getEducationalPlanPrescriptionById(prescriptionId )

            // Extrai os uniqueWebId dos conteúdos da prescrição
            val uniqueWebIds = educationalPlanPrescriptionModel?.content?.map { it.uniqueWebId } ?: emptyList()

            // Depois carrega os views para esses ids
            val prescriptionViewsForEducationalPlanPrescriptionContents = historyManager.getPrescriptionsViews(uniqueWebIds) ?: emptyList()

            // Depois carrega os conteúdos de hoje e os atrasados
            val educationalContentsForTodayAndOverdue = prescriptionManager.getEducationalContentsForTodayAndOverdue(
                educationalPlanPrescriptionModel,
                prescriptionViewsForEducationalPlanPrescriptionContents
            )

            // Replaces the prescription's content with only today's and overdue items, so the
            // model built next holds just those. View records for every original content are still
            // passed along.
            educationalPlanPrescriptionModel?.content = educationalContentsForTodayAndOverdue

            // valueOf throws IllegalArgumentException when the string is not exactly the name of a
            // PrescriptionViewOrigin constant.
            _educationalPlanModel.value = EducationalPlanVisualModel.from(
                model = educationalPlanPrescriptionModel,
                contentViews = prescriptionViewsForEducationalPlanPrescriptionContents,
                prescriptionViewOrigin = PrescriptionViewOrigin.valueOf(prescriptionViewOrigin)
            )

            // Set only after the model is published, so an observer that sees true always finds
            // the model present.
            _isLoaded.value = true
        }

    }

    /**
     * Empty until the model is loaded.
     */
    fun getEducationalPlanName(): String = _educationalPlanModel.value?.name ?: ""

    /**
     * Comparing with true treats a missing model as order not mandatory.
     */
    fun isOrderMandatory(): Boolean = _educationalPlanModel.value?.isOrderMandatory == true

    /**
     * Returns null rather than an empty list when nothing is overdue or nothing is loaded, so a
     * caller can leave the section out.
     */
    fun getOverdueContent(): List<EducationalContentVisualModel>? {
        val currentModel =
            _educationalPlanModel.value?.contents?.filter { content -> content.overdue == true }
        val content = currentModel ?: emptyList()
        return if (content.isEmpty()) {
            null
        } else {
            content
        }
    }

    /**
     * Mirrors getOverdueContent for items whose overdue is false.
     */
    fun getTodayContent(): List<EducationalContentVisualModel>? {
        val currentModel =
            _educationalPlanModel.value?.contents?.filter { content -> content.overdue == false }
        val content = currentModel ?: emptyList()
        return if (content.isEmpty()) {
            null
        } else {
            content
        }
    }

    /**
     * Follows list order, so the earliest unviewed item comes first.
     */
    private fun getNextContentNotViewed(): EducationalContentVisualModel? {
        return _educationalPlanModel.value?.contents?.firstOrNull{ !it.viewed }
    }

    /**
     * Example with mandatory order and contents A (viewed), B and C (unviewed): A is enabled
     * because it is viewed, B is enabled as the first unviewed item, and C is disabled. Without
     * mandatory order, every card is enabled.
     */
    fun isCardEnabled(content: EducationalContentVisualModel): Boolean {
        if (isOrderMandatory()) {
            if (!content.viewed) {
                return getNextContentNotViewed()?.id == content.id
            }
        }
        return true
    }

    /**
     * False before loading, because the list is null, but true for a loaded plan with no contents.
     */
    fun areAllContentViewed(): Boolean {
        val list = _educationalPlanModel.value?.contents ?: return false

        if (list.isEmpty()) return true

        return list.all { it.viewed }
    }

    // Funções de navegação
    fun navigateToBack(navigation: NavController) {
        DebounceUtils.runDebounced(1000L) {
            navigation.navigate("homeView/todayProgramView")
        }
    }

    fun navigateToHomeView(navigation: NavController) {
        DebounceUtils.runDebounced(1000L) {
            // The dialog is raised inside the debounced block, so clicks that are skipped neither
            // show it nor navigate.
            showDialog(DialogState.EDUCATIONAL_PLAN_SUCCESS)
            navigation.navigate("homeView/todayProgramView")
        }
    }

    fun navigateToContentsView(navigation: NavController, selectedContent: EducationalContentVisualModel) {
        // Before loading, the id and origin are null and appear as the text null in the route.
        val prescriptionId = _educationalPlanModel.value?.id
        val contentId = selectedContent.id
        val origin = _educationalPlanModel.value?.prescriptionViewOrigin?.name

        DebounceUtils.runDebounced(1000L) {
            navigation.navigate("educationalContentView/$prescriptionId/$contentId/$origin")
        }
    }

}
