/*
 * Presentation state for a screen that shows recently viewed educational contents grouped by plan,
 * a list of content themes, and a search box. Calling loadData fills the recently viewed map and
 * the themes in one coroutine, with isLoaded going false then true around it. Search text goes in
 * through onSearchQueryChanged and reaches SearchQueryCollector through a debounced flow started
 * in init. getSearchResults resolves content data into contents, visual models and plan groups.
 * The navigate methods build route strings and pass them to the NavController through
 * DebounceUtils.runDebounced.
 */
package com.example.apputente.presentation.viewmodel.educationalPlan

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.PrescriptionViewOrigin
import com.example.apputente.common.configuration.extensions.DebounceUtils
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.managers.EducationalPlanContentManager
import com.example.apputente.common.managers.PrescriptionManager
import com.example.apputente.data.models.local.educationalPlanDb.EducationalContentThemeProjection
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDataDb.EducationalContentData
import com.example.apputente.data.models.visualModels.EducationalPlan.EducationalContentVisualModel
import com.example.apputente.presentation.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

@HiltViewModel
class EducationalPlanPlusViewModel @Inject constructor(
    private val prescriptionManager: PrescriptionManager,
    private val educationalPlanContentManager: EducationalPlanContentManager
) : BaseViewModel() {

    /**
     * Singleton obtained directly rather than injected; loadData and getSearchResults read every
     * repository through it.
     */
    val databaseManager = DatabaseManager.getInstance()

    /**
     * Starts empty so the screen can render before loadData finishes; it is replaced as a whole,
     * never mutated in place.
     */
    private val _recentlyViewedContents = MutableStateFlow<Map<String, List<EducationalContentVisualModel>>>(
        emptyMap()
    )

    val recentlyViewedContents: StateFlow<Map<String, List<EducationalContentVisualModel>>> = _recentlyViewedContents

    /**
     * Null means themes have not been loaded yet; getThemes turns that into an empty list.
     */
    private val _themes = MutableStateFlow<List<EducationalContentThemeProjection>?>(null)
    val themes: StateFlow<List<EducationalContentThemeProjection>?> = _themes

    /**
     * Starts as an empty list, not null, so there is an empty result before any search runs.
     */
    internal val _searchResults = MutableStateFlow<List<EducationalContentData?>?>(emptyList())
    val searchResults: StateFlow<List<EducationalContentData?>?> = _searchResults

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery

    private val _isLoaded = MutableStateFlow(false)
    val isLoaded: StateFlow<Boolean> = _isLoaded

    private val debounceTime = 1000L
    private var lastClickTime = 0L

    init {
        // Launched in viewModelScope, so collection stops when the ViewModel is cleared; the
        // collector receives this ViewModel instance.
        viewModelScope.launch {
            // debounce emits a query only after 300 ms with no newer value, so only the last
            // keystroke of a burst triggers a search.
            _searchQuery
                .debounce(300)
                .collect(SearchQueryCollector(this@EducationalPlanPlusViewModel))
        }

    }

    fun loadData() {

        // Reset before launching so that a repeated loadData shows the loading state again; if any
        // step below throws, it stays false.
        _isLoaded.value = false

        viewModelScope.launch {
            //Contendo todos os conteúdos dos 3 (três) últimos planos acessados pelo usuário
            val orderedRecentlyViewed = databaseManager.prescriptionViewsRepository.getRecentlyViewed(3)

            // Null repository results become empty lists, and distinctBy keeps the first content
            // per webId, so a content shared by two recent plans appears once.
            val contents =
                orderedRecentlyViewed?.flatMap { recLasVi ->
                    databaseManager.educationalContentRepository.getEducationalContentByWebId(recLasVi.webId) ?: emptyList()
                }?.distinctBy { educontent ->
                    educontent.webId
                } ?: emptyList()

            val educationalPlanContent = prescriptionManager.loadEducontentsWithData(contents)

            // Conversão para o modelo visual. Filtra nulos se houver.
            val visualModels =
                educationalPlanContent.mapNotNull { model ->
                    // Chamada de from tem o tipo esperado de retorno
                    EducationalContentVisualModel.from(model, false, null)
            }

            //Mapeando por plano
            _recentlyViewedContents.value =
                    educationalPlanContentManager.getSearchResults(contents, visualModels)

            //Temas distintos;
            _themes.value = databaseManager.educationalContentDataRepository.selectAllContentThemes()?.distinctBy { it.theme }

            // Set only after both the recently viewed map and the themes are assigned.
            _isLoaded.value = true

        }
    }

    /**
     * Chamado pela View sempre que o texto de pesquisa for alterado.
     */
    fun onSearchQueryChanged(newQuery: String) {
        _searchQuery.value = newQuery
    }

    /**
     * Returns contents grouped by the educationalPlanDtoId of their prescription. A null input
     * gives an empty map. Contents with no prescription or no matching visual model are dropped.
     * Order inside each plan follows the content order, e.g. A and B in plan P1 and C in P2 give
     * {P1: [A, B], P2: [C]}.
     */
    suspend fun getSearchResults(listOfEducationalContentData: List<EducationalContentData>?): Map<String, List<EducationalContentVisualModel>> {

        val contents =
            listOfEducationalContentData?.flatMap { educontentData ->
                databaseManager.educationalContentRepository.getEducationalContentByWebId(educontentData.webId) ?: emptyList()
            }?.distinctBy { educontent ->
                educontent.webId
            } ?: emptyList()

        val educationalPlanContent = prescriptionManager.loadEducontentsWithData(contents)

        // Conversão para o modelo visual. Filtra nulos se houver.
        val visualModels =
            educationalPlanContent.mapNotNull { model ->
                // Chamada de from tem o tipo esperado de retorno
                EducationalContentVisualModel.from(model, false, null)
            }

        //Mapeando por plano
        val contentsByPlan = mutableMapOf<String, MutableList<EducationalContentVisualModel>>()

        for (content in contents) {

            val prescription = databaseManager.educationalPlanPrescriptionRepository.getEducationalPlanPrescriptionByEducationalPlanPrescriptionId(content.educationalPlanPrescriptionId)

            // Matches a visual model id against the content webId; find returns the first match or
            // null.
            val visualModel = visualModels.find { visualModel -> visualModel.id == content.webId }

            if (prescription != null && visualModel != null) {
                val planId = prescription.educationalPlanDtoId
                // The first content of a plan creates its list, and later ones append to it.
                if (contentsByPlan.containsKey(planId)) {
                    contentsByPlan[planId]?.add(visualModel)
                }
                else {
                    contentsByPlan[planId] = mutableListOf(visualModel)
                }
            }
        }

        return contentsByPlan
    }

    fun getRecentlyViewedContents() : Map<String, List<EducationalContentVisualModel>> {
        return _recentlyViewedContents.value
    }

    fun getThemes() : List<EducationalContentThemeProjection> {
        // Sorted on every call rather than once at load time, so the stored flow keeps the
        // repository order.
        return themes.value?.sortedBy { it.theme } ?: emptyList()
    }

    fun navigateToBack(navigation: NavController) {

        // Goes through DebounceUtils.runDebounced with a 1000 ms window, like the other navigate
        // methods.
        DebounceUtils.runDebounced(1000L) {
            navigation.navigate("homeView/todayProgramView")
        }

    }

    fun navigateToEducationalThemePlusView(navigation: NavController, theme: String) {

        DebounceUtils.runDebounced(1000L) {
            // The theme is placed directly into the route path as its last segment.
            navigation.navigate("educationalThemePlusView/$theme")
        }

    }

    /**
     * The route takes three segments in this order: plan id, content id, then the SPONTANEOUS
     * origin.
     */
    fun navigateToContentsView(navigation: NavController, selectedContent: EducationalContentVisualModel, educationalPlanId: String) {

        val contentId = selectedContent.id
        val origin = PrescriptionViewOrigin.SPONTANEOUS

        DebounceUtils.runDebounced(1000L) {
            navigation.navigate("educationalContentView/${educationalPlanId}/${contentId}/${origin}")
        }
    }

}
