/*
 * Loads the educational contents for one theme and exposes them to the screen as a map of string
 * keys to visual-model lists, together with a loading flag. loadData reads the theme's entries and
 * resolves each webId to contents. It then enriches them through the prescription manager,
 * converts them to visual models and lets the content manager build the final map. isLoaded stays
 * false from the call until that map is published. The navigation helpers debounce going back and
 * opening a content by one second.
 */
package com.example.apputente.presentation.viewmodel.educationalPlan

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.PrescriptionViewOrigin
import com.example.apputente.common.configuration.extensions.DebounceUtils
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.managers.EducationalPlanContentManager
import com.example.apputente.common.managers.PrescriptionManager
import com.example.apputente.data.models.visualModels.EducationalPlan.EducationalContentVisualModel
import com.example.apputente.presentation.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class EducationalThemePlusViewModel @Inject constructor(
    private val prescriptionManager: PrescriptionManager,
    private val educationalPlanContentManager: EducationalPlanContentManager
) : BaseViewModel() {

    /**
     * Both repositories used by loadData are reached through this singleton rather than injected.
     */
    val databaseManager: DatabaseManager = DatabaseManager.getInstance()
    private val _educationalContentVisualModel = MutableStateFlow<Map<String, List<EducationalContentVisualModel>>>(emptyMap())
    val educationalContentVisualModel: StateFlow<Map<String, List<EducationalContentVisualModel>>> = _educationalContentVisualModel
    private val _isLoaded = MutableStateFlow(false)
    val isLoaded: StateFlow<Boolean> = _isLoaded


    /**
     * Returns a snapshot of the current map, which stays empty until the first loadData finishes.
     */
    fun getListOfEducationalContentByTheme(): Map<String, List<EducationalContentVisualModel>> {
        return educationalContentVisualModel.value
    }

    fun loadData(theme: String) {
        // The flag is reset before the coroutine starts, so observers see the loading state at
        // once. If two calls overlap, whichever finishes last sets the map.
        _isLoaded.value = false
        viewModelScope.launch {
            val listOfEducationalContentData = databaseManager.educationalContentDataRepository.getEducationalContentDataByTheme(theme)
            // Collect the contents referenced by the theme, keeping one entry per webId
            val contents = listOfEducationalContentData
                ?.flatMap { data ->
                    databaseManager.educationalContentRepository.getEducationalContentByWebId(data.webId) ?: emptyList()
                }
                ?.distinctBy { it.webId }
                ?: emptyList()

            val contentsWithData = prescriptionManager.loadEducontentsWithData(contents = contents)

            // Contents whose conversion returns null are dropped, so list can be shorter than
            // contentsWithData.
            val list = contentsWithData.mapNotNull { content ->
                EducationalContentVisualModel.from(model = content, hasTodayView = false, position = null)
            }

            // Receives the contents as first resolved, alongside visual models built from their
            // enriched copies.
            val map = educationalPlanContentManager.getSearchResults(contents, list)

            // The map is published before the flag, so a collector that sees isLoaded true reads
            // the new map.
            _educationalContentVisualModel.value = map
            _isLoaded.value = true
        }
    }

    fun navigateToBack(navigation: NavController) {
        DebounceUtils.runDebounced(1000L) { navigation.popBackStack() }
    }

    fun navigateToContentsView(navigation: NavController, selectedContent: EducationalContentVisualModel, educationalPlanId: String) {
        DebounceUtils.runDebounced(1000L) {
            // The route carries the plan id, the selected content id and the SPONTANEOUS origin.
            navigation.navigate("educationalContentView/$educationalPlanId/${selectedContent.id}/${PrescriptionViewOrigin.SPONTANEOUS}")
        }
    }
}
