/*
 * Holds the state for the history detail screen of one educational plan. loadData reads the plan
 * record from the prescription repository and publishes it. It then asks the views repository for
 * a total for each content record's webId, publishes that map and only then sets isLoaded. The
 * getters read the current StateFlow values synchronously, so they return empty, zero or null
 * defaults until a load has finished. navigateToBack pops the back stack at most once per second.
 */
package com.example.apputente.presentation.viewmodel.home.history

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController

import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentRecord.EducationalContentRecord
import com.example.apputente.data.models.local.history.EducationalPlanRecordModel
import com.example.apputente.presentation.viewmodel.BaseViewModel

import java.time.format.DateTimeFormatter

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class HistoryEducationalPlanDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    val databaseManager = DatabaseManager.getInstance()
    /**
     * Null when the saved state has no entry under this key.
     */
    val educationalPlanDtoId: String? = savedStateHandle["educationalPlanDtoId"]

    private val _educationalPlanRecordModel = MutableStateFlow<EducationalPlanRecordModel?>(null)
    val educationalPlanRecordModel: StateFlow<EducationalPlanRecordModel?> =
        _educationalPlanRecordModel

    private val _totalViewsByContentWebId = MutableStateFlow<Map<String, Int>>(emptyMap())
    val totalViewsByContentWebId: StateFlow<Map<String, Int>> = _totalViewsByContentWebId

    private val _isLoaded = MutableStateFlow(false)
    val isLoaded: StateFlow<Boolean> = _isLoaded


    fun loadData(educationalPlanDtoId: String) {
        // Reset first so that a repeated load shows the loading state again until the new results
        // are published.
        _isLoaded.value = false
        viewModelScope.launch {
            val educationalPlanRecordModel = databaseManager.educationalPlanPrescriptionRepository
                .getEducationalPlanRecordModel(educationalPlanDtoId)
            _educationalPlanRecordModel.value = educationalPlanRecordModel

            // If the record or any link in this chain is null, the totals are cleared and isLoaded
            // still becomes true, so the screen stops waiting even when there is no data.
            val contents =
                educationalPlanRecordModel?.infoRecordWithPlan?.educationalPlanRecordWithContents?.listOfEducationalContentRecords
                    ?: run {
                        _totalViewsByContentWebId.value = emptyMap()
                        _isLoaded.value = true
                        return@launch
                    }

            val totals = mutableMapOf<String, Int>()
            // Each lookup runs in sequence inside the coroutine. A missing count becomes 0, and
            // records that share a webId write the same key.
            for (content in contents) {
                val total = databaseManager.prescriptionViewsRepository.getTotalCountByWebId(
                    content.webId
                ) ?: 0
                totals[content.webId] = total
            }

            // The totals are set before isLoaded, so an observer that sees true already has the
            // full map.
            _totalViewsByContentWebId.value = totals
            _isLoaded.value = true
        }
    }

    /**
     * Retorna o nome do plano educativo.
     */
    fun getEducationalPlanName(): String {
        return _educationalPlanRecordModel.value?.prescription?.name ?: ""
    }

    /**
     * Retorna o total de conteúdos educativos visualizados.
     */
    fun getTotalContentsViewed(): Int {
        // This counts the records in the list, not distinct webIds.
        return _educationalPlanRecordModel.value?.infoRecordWithPlan?.educationalPlanRecordWithContents?.listOfEducationalContentRecords?.size
            ?: 0
    }

    /**
     * Retorna o total de conteúdos educativos a visualizar.
     */
    fun getTotalContentsToView(): Int {
        return _educationalPlanRecordModel.value?.listOfEducationalContents?.size ?: 0
    }

    /**
     * Records are sorted newest first before grouping. groupBy keeps first-seen order, so the
     * map's day keys run from the most recent day, and each day's records stay newest first.
     */
    fun getListOfEducationalContentsGrouped(): Map<String, List<EducationalContentRecord>>? {
        val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
        val list = _educationalPlanRecordModel.value
            ?.infoRecordWithPlan?.educationalPlanRecordWithContents?.listOfEducationalContentRecords

        if (list == null) return null

        return list
            .sortedByDescending { it.createdAt }
            .groupBy { content ->
                content.createdAt.format(formatter)
            }
    }

    /**
     * Gives an empty string when no content has this webId.
     */
    fun getContentTitle(contentWebId: String): String {
        return _educationalPlanRecordModel.value?.listOfEducationalContents
            ?.firstOrNull { it.educationalContentData.webId == contentWebId }
            ?.educationalContentData?.title ?: ""
    }

    fun getContentTheme(contentWebId: String): String {
        return _educationalPlanRecordModel.value?.listOfEducationalContents
            ?.firstOrNull { it.educationalContentData.webId == contentWebId }
            ?.educationalContentData?.theme ?: ""
    }

    /**
     * Retorna o total de visualizações de um conteúdo educativo.
     */
    fun getTotalViewsForContent(contentWebId: String): String {
        // A webId missing from the map gives the text "null", because toString is called on a null
        // Int.
        return _totalViewsByContentWebId.value[contentWebId].toString()
    }


    //region Navigation
    private var lastClickTime = 0L
    private val debounceTime = 1000L // 1 segundo de debounce

    fun navigateToBack(navigation: NavController) {
        val currentTime = System.currentTimeMillis()
        // The check is strictly greater. A click at 5000 ms passes, one at 5800 ms is ignored and
        // one at 6001 ms passes. Because lastClickTime starts at 0, the first click passes.
        if (currentTime - lastClickTime > debounceTime) {
            lastClickTime = currentTime
            navigation.popBackStack()
        }
    }
}
