/*
 * Holds the state of a history screen and loads it in two steps: loadSectionItems asks
 * HistoryRecordManager for the last program, stores whether one exists, and then either shows an
 * empty-state section list or fetches and orders the history categories and selects one. The
 * selected type in selectPrescriptionType then drives the grouping in getFilteredHistory and the
 * result of selectedTab. A loader is shown when loading starts, and each of the two paths hides
 * it.
 */
package com.example.apputente.presentation.viewmodel.home.history

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.apputente.common.configuration.extensions.formatDateAndTime
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.common.historyManager.HistoryRecordManager
import com.example.apputente.data.models.auxiliary.SectionHistory
import com.example.apputente.data.models.auxiliary.SectionHistoryData
import com.example.apputente.data.models.local.history.History
import com.example.apputente.presentation.viewmodel.home.history.selectCategory as updateSelectedCategory
import com.meldalio.monitoring.log.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

class HistoryViewModel (
    application: Application
) : AndroidViewModel(application)
{
    // Estados
    private val _categories = mutableStateListOf<String>()
    /**
     * The records that getFilteredHistory filters and groups; nothing in this class fills it.
     */
    internal val _filteredHistoryRecords = mutableStateListOf<History>()
    /**
     * Despite holding a Boolean, this is true only when fetchLastProgramsForHistory returned a
     * non-null program.
     */
    private val _lastProgramId = MutableStateFlow(false)
    /**
     * Only the no-program path assigns this, so it stays empty while programs exist.
     */
    internal var _sectionItems by mutableStateOf<List<SectionHistory>>(emptyList())
    private val _selectedTabIndex = MutableStateFlow(0)
    var selectPrescriptionType by mutableStateOf<String?>(null)
    internal val historyRecordManager = HistoryRecordManager()

    // Propriedades públicas somente leitura
    val lastProgramId: StateFlow<Boolean> = _lastProgramId
    /**
     * Read-only view over the snapshot list, so it reflects every later clear and addAll.
     */
    val categories: List<String> = _categories
    private val filteredHistoryRecords: List<History> = _filteredHistoryRecords
    val selectedTabIndex: StateFlow<Int> = _selectedTabIndex
    val sectionItems: List<SectionHistory> get() = _sectionItems
    val getApplication: Application = application
    // Constantes
    private val tabOrder = listOf("BIOMETRIC_PARAMETER", "QUESTIONNAIRES", "PHYSICAL_REHABILITATION", "EDUCATIONAL_PLAN")

    /**
     * Only logs; loading starts when loadSectionItems is called.
     */
    init {
        logInfo("Iniciando o carregamento dos itens de histórico de medições...")
    }


    private fun fetchAndFilterRecords() {
        viewModelScope.launch {
            logInfo("Buscando categorias de histórico...")
            // A null result becomes an empty list, and the "EXERCISES" category is always dropped
            // before sorting.
            val fetchedCategories = historyRecordManager.getHistoryCategories().orEmpty().filter { it != "EXERCISES" }
            logInfo("Categorias obtidas: ${fetchedCategories.size}")

            // Categories absent from tabOrder get index -1 and so sort before every known one,
            // e.g. ["EDUCATIONAL_PLAN", "OTHER", "BIOMETRIC_PARAMETER"] becomes ["OTHER",
            // "BIOMETRIC_PARAMETER", "EDUCATIONAL_PLAN"].
            val sortedCategories = fetchedCategories.sortedWith(compareBy { tabOrder.indexOf(it) })
            _categories.clear()
            _categories.addAll(sortedCategories)
            logInfo("Categorias atualizadas: ${_categories.joinToString(", ")}")

            logInfo("Selecionando categoria: $selectPrescriptionType")
            // This hides the loader that loadSectionItems showed, once the categories are in
            // place.
            LoaderHelper.hideLoader()
            // A previous selection survives reloads. With no selection and no category left after
            // filtering, nothing is selected.
            (selectPrescriptionType ?: sortedCategories.firstOrNull())?.let { selectCategory(it) }
        }
    }

    fun selectCategory(type: String) {
        selectPrescriptionType = type
        logInfo("Categoria selecionada atualizada para: $type")
        viewModelScope.launch {
            // Calls the package-level function imported under this alias; an unqualified
            // selectCategory here would resolve to this member and call itself.
            updateSelectedCategory(type)
        }
    }

    fun updateSelectedTab(index: Int) {
        _selectedTabIndex.value = index
        logInfo("Índice da aba atualizado para: $index")
    }

    fun loadSectionItems() {
        viewModelScope.launch {
            logInfo("Iniciando o carregamento da seção de histórico...")
            // Every path must end in hideLoader: handleNoPrograms hides it directly, and
            // handlePrograms does so inside a second coroutine.
            LoaderHelper.showLoader()
            val latestProgram = historyRecordManager.fetchLastProgramsForHistory()
            val hasLatestProgram = latestProgram != null
            logInfo("Existe último programa? $hasLatestProgram")

            _lastProgramId.value = hasLatestProgram

            if (!hasLatestProgram) {
                logInfo("Nenhum programa encontrado. Exibindo estado vazio.")
                handleNoPrograms()
            } else {
                logInfo("Programas encontrados. Processando registros...")
                handlePrograms()
            }
        }
    }

    /**
     * Maps a category code to its label resource; any unknown code falls back to R.string.no.
     */
    fun getTypeName(type: String): Int {
        return when (type) {
            "BIOMETRIC_PARAMETER" -> R.string.measurement
            "QUESTIONNAIRES" -> R.string.Questionnaires
            "PHYSICAL_REHABILITATION" -> R.string.Exercises
            "EDUCATIONAL_PLAN" -> R.string.EducationalPlan

            else -> R.string.no
        }
    }

    private fun handleNoPrograms() {
        logInfo("Nenhum programa disponível para exibição.")
        _sectionItems = SectionHistoryData.getSectionEmptyState(getApplication)
        LoaderHelper.hideLoader()
    }

    private fun handlePrograms() {
        logInfo("Processando programas para exibição.")
        // Launches its own coroutine, so this returns before the categories are loaded.
        fetchAndFilterRecords()
    }

    // Filtros
    fun getFilteredHistory(): Map<String, List<History>> {
        Log.d("HistoryViewModel", "Lista de records: $_filteredHistoryRecords")

        // Mantém só os registros do tipo selecionado e agrupa-os pela chave indicada
        fun <T> filterRecords(keySelector: (History) -> T): Map<T, List<History>> {
            // Records whose type differs from the selection are dropped; with no selection every
            // record is dropped.
            return _filteredHistoryRecords
                .filter { it.infoRecord.type == selectPrescriptionType }
                .groupBy(keySelector)
        }

        // A null or unknown selection returns an empty map.
        return when (selectPrescriptionType) {
            "PHYSICAL_REHABILITATION" -> filterRecords {
                // toString on a null id gives "null", so records without a session share one group
                // under the key "null".
                it.exerciseSessionView?.prescriptionId.toString()
            }
            "EDUCATIONAL_PLAN" -> filterRecords {
                it.educationalPlanRecord?.educationalPlanRecord?.educationalPlanRecordId.toString()
            }
            "QUESTIONNAIRES" -> filterRecords {
                it.questionnaireRecords?.questionnaireId.toString()
            }
            "BIOMETRIC_PARAMETER" -> filterRecords {
                it.measurementType?.measurementGroupRecordId.toString()
            }
            else -> emptyMap()
        }
    }

    fun getIconResource(recordGroup: List<History>): Int {
        if (recordGroup.isEmpty()) {
            logInfo("Grupo de registros vazio, retornando ícone padrão.")
            return R.drawable.ic_info
        }

        // Only the first record's type picks the icon, on the assumption that a group shares one
        // type.
        val infoRecord = recordGroup.first()
        return when (infoRecord.infoRecord.type) {
            "PHYSICAL_REHABILITATION" -> MeasurementsHelper.getListLogoFromCode(infoRecord.infoRecord.type)
            "EDUCATIONAL_PLAN" -> R.drawable.ic_educationalplan_history
            "QUESTIONNAIRES" -> R.drawable.ic_questionnaire_manual
            "BIOMETRIC_PARAMETER" -> infoRecord.measurementType?.type?.let {
                MeasurementsHelper.getListLogoFromCode(it) }
                ?: R.drawable.ic_info

            else -> {    R.drawable.ic_info }
        }
    }

    /**
     * Expects a non-empty group; recordGroup[0] throws on an empty list.
     */
    fun getDate(recordGroup: List<History>): String {
       return formatDateAndTime(recordGroup[0].infoRecord.createdAt.toString())
    }

    fun selectedTab(type: String): Boolean {
        // Compares with the current selection, so no tab matches while it is null.
        return selectPrescriptionType == type
    }

}
