/*
 * Loads one educational plan prescription by its id and shows its contents one at a time, starting
 * at a chosen content, with forward and back navigation for scheduled viewing. The loadData
 * coroutine fills two content lists, the current-content StateFlow and the loaded flag. Every
 * getter and navigation method reads that shared state, so before loading finishes they return
 * empty strings, null, zero or false. startViewTimer marks the current content as viewed after a
 * delay. markContentAsViewed records the view locally and submits it for each plan prescription
 * that contains the content.
 */
package com.example.apputente.presentation.viewmodel.educationalPlan

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.PrescriptionViewOrigin
import com.example.apputente.common.configuration.extensions.DebounceUtils
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.managers.EducationalPlanContentManager
import com.example.apputente.common.managers.HistoryManager
import com.example.apputente.common.managers.PrescriptionManager
import com.example.apputente.data.models.dto.educationalContents.EducationalContentRequest
import com.example.apputente.data.models.local.business.Prescriptions.EducationalPlanPrescriptionModel
import com.example.apputente.data.models.visualModels.EducationalPlan.EducationalContentVisualModel
import com.example.apputente.data.models.visualModels.EducationalPlan.EducationalPlanVisualModel
import com.example.apputente.presentation.viewmodel.BaseViewModel
import com.meldalio.monitoring.log.Log
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen state for a single educational content inside a plan, built from three navigation
 * arguments and three managers.
 */
@HiltViewModel
class EducationalContentViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val prescriptionManager: PrescriptionManager,
    private val historyManager: HistoryManager,
    private val educationalPlanContentManager: EducationalPlanContentManager,
) : BaseViewModel() {

    /**
     * The three navigation arguments are read once at construction. If any of them is null,
     * loadData returns at once and isLoaded stays false.
     */
    val educationalPlanId: String? = savedStateHandle["educationalPlanId"]
    val contentId: String? = savedStateHandle["contentId"]
    val prescriptionViewOrigin: String? = savedStateHandle["prescriptionViewOrigin"]
    /**
     * Shared database access, used only by the marking functions to find every plan prescription
     * that holds a content.
     */
    val databaseManager = DatabaseManager.getInstance()

    private val _educationalPlanPrescriptionModel =
        MutableStateFlow<EducationalPlanPrescriptionModel?>(null)
    val educationalPlanPrescriptionModel: StateFlow<EducationalPlanPrescriptionModel?> =
        _educationalPlanPrescriptionModel

    private val _educationalPlanModel = MutableStateFlow<EducationalPlanVisualModel?>(null)
    val educationalPlanModel: StateFlow<EducationalPlanVisualModel?> = _educationalPlanModel

    private val _educationalContentModel = MutableStateFlow<EducationalContentVisualModel?>(null)
    val educationalContentModel: StateFlow<EducationalContentVisualModel?> =
        _educationalContentModel

    /**
     * Becomes true only as the last step of the loadData coroutine and is never reset.
     */
    private val _isLoaded = MutableStateFlow(false)
    val isLoaded: StateFlow<Boolean> = _isLoaded

    /**
     * Contents in plan order. getOriginalContentIndex counts positions in this list.
     */
    private var originalContents: List<EducationalContentVisualModel> = emptyList()
    /**
     * The same contents rotated so that the start content comes first. All navigation and
     * "current" lookups use this list.
     */
    private var orderedContents: List<EducationalContentVisualModel> = emptyList()

    init {
        // Starts loading with the saved navigation arguments.
        loadData(educationalPlanId, contentId, prescriptionViewOrigin)
    }

    fun loadData(
        educationalPlanId: String?,
        contentId: String?,
        prescriptionViewOrigin: String?
    ) {

        if (educationalPlanId == null || contentId == null || prescriptionViewOrigin == null) {
            return
        }

        viewModelScope.launch {

            val educationalPlanPrescriptionModel =
                prescriptionManager.getEducationalPlanPrescriptionById(
                    educationalPlanId
                )

            val contentIds = educationalPlanPrescriptionModel?.content?.map { it.uniqueWebId }
            // View history for the plan's content ids. A null plan or a null result becomes an
            // empty list, so later steps never see null.
            val prescriptionsViews = historyManager.getPrescriptionsViews(contentIds ?: emptyList()) ?: emptyList()

            // Keep only the contents due today or overdue
            if (prescriptionViewOrigin == "SCHEDULED") {
                // Filtering happens before the visual model is built, so a scheduled session only
                // ever offers the filtered contents. The result is assigned back onto the loaded
                // prescription model.
                val filteredContent = prescriptionManager.getEducationalContentsForTodayAndOverdue(
                    educationalPlanPrescriptionModel,
                    prescriptionsViews
                )
                educationalPlanPrescriptionModel?.content = filteredContent
            }

            // PrescriptionViewOrigin.valueOf throws if the string does not exactly match a
            // constant name.
            val educationalPlanVisualModel = EducationalPlanVisualModel.from(
                model = educationalPlanPrescriptionModel,
                contentViews = prescriptionsViews,
                prescriptionViewOrigin = PrescriptionViewOrigin.valueOf(prescriptionViewOrigin),
            )

            _educationalPlanModel.value = educationalPlanVisualModel


            originalContents = educationalPlanVisualModel?.contents ?: listOf()
            // If contentId is not in the list, plan order is kept and the first plan content is
            // shown. An empty plan leaves the current content null.
            orderedContents = reorderContents(originalContents, contentId)
            _educationalContentModel.value = orderedContents.firstOrNull()


            _isLoaded.value = true
        }
    }

    /**
     * Rotates the list so the start content is first while keeping the cyclic order. For example,
     * [A,B,C,D] starting at C gives index 2, then drop(2) [C,D] plus take(2) [A,B], which is
     * [C,D,A,B]. If the id is not found, the list is returned unchanged.
     */
    private fun reorderContents(
        contents: List<EducationalContentVisualModel>,
        startContentId: String?
    ): List<EducationalContentVisualModel> {

        val index = contents.indexOfFirst { it.id == startContentId }
        if (index == -1) return contents

        return contents.drop(index) + contents.take(index)
    }

    fun prescriptionViewOriginIsScheduled(): Boolean {
        return prescriptionViewOrigin == "SCHEDULED"
    }

    /**
     * Gives a 1-based position in plan order, not in the rotated order. With [A,B,C,D] rotated to
     * start at C, current C gives 3. A null or missing current gives -1 + 1 = 0.
     */
    fun getOriginalContentIndex(): Int {
        return originalContents.indexOf(_educationalContentModel.value) + 1
    }

    /**
     * 0-based position in the rotated list, or -1 when there is no current content.
     */
    fun getCurrentContentIndex(): Int {
        return orderedContents.indexOf(_educationalContentModel.value)
    }

    /**
     * Returns the element of orderedContents equal to the current model. When there is none,
     * getOrNull(-1) yields null, and the text getters below then fall back to an empty string.
     */
    fun getCurrentEducationalContentVisualModel(): EducationalContentVisualModel? {
        val index = orderedContents.indexOf(_educationalContentModel.value)
        return orderedContents.getOrNull(index)
    }

    fun getTotalEducationalContents(): Int {
        return orderedContents.size
    }

    fun getEducationalContentTitle(): String {
        return getCurrentEducationalContentVisualModel()?.title ?: ""
    }

    fun getEducationalContentThema(): String {
        return getCurrentEducationalContentVisualModel()?.theme ?: ""
    }

    fun getEducationalContentImage(): String {
        return getCurrentEducationalContentVisualModel()?.image ?: ""
    }

    fun getEducationalContentDescription(): String {
        return getCurrentEducationalContentVisualModel()?.description ?: ""
    }

    /**
     * Only scheduled viewing can move. SPONTANEOUS and any other origin always return null. There
     * is no wrap-around: with 4 contents and current index 3, 3 + 1 = 4 is out of range and gives
     * null.
     */
    private fun getNeighborContent(direction: Int): EducationalContentVisualModel? {
        return when (prescriptionViewOrigin) {
            "SPONTANEOUS" -> null

            "SCHEDULED" -> {
                val currentContentIndex = getCurrentContentIndex()
                orderedContents.getOrNull(currentContentIndex + direction)
            }

            else -> null
        }
    }

    fun getNextEducationalContentTitle(): String? {
        return getNeighborContent(1)?.title
    }

    fun getEducationalContentGoal(): String {
        return getCurrentEducationalContentVisualModel()?.goal ?: ""
    }

    fun existsNextEducationalContent(): Boolean {
        return getNeighborContent(1) != null
    }

    fun existsPreviousEducationalContent(): Boolean {
        return getNeighborContent(-1) != null
    }

    /**
     * Spontaneous viewing holds a single content, so it is always last. For SCHEDULED with no
     * contents, both sides are -1, so the result is true.
     */
    fun isLastEducationalContent(): Boolean {
        return when (prescriptionViewOrigin) {
            "SPONTANEOUS" -> true
            "SCHEDULED" -> getCurrentContentIndex() == orderedContents.lastIndex
            else -> false
        }
    }

    /**
     * Changes the current content only when a neighbor exists, so in spontaneous mode this does
     * nothing.
     */
    fun navigateToNextEducationalContent() {
        val nextContent = getNeighborContent(1)
        if (nextContent != null) {
            _educationalContentModel.value = nextContent
        }
    }

    fun navigateToPreviousEducationalContent() {
        val prevContent = getNeighborContent(-1)
        if (prevContent != null) {
            _educationalContentModel.value = prevContent
        }
    }

    fun contentIsViewed(): Boolean {
        return _educationalContentModel.value?.viewed ?: false
    }

    /**
     * Holds the running timer so that a new call can cancel the previous wait.
     */
    private var viewTimerJob: Job? = null

    fun startViewTimer() {
        // Cancelling first ensures that at most one wait is pending, for the content shown most
        // recently.
        viewTimerJob?.cancel()
        viewTimerJob = viewModelScope.launch {

            val educationalContentVisualModel = getCurrentEducationalContentVisualModel()

            if (educationalContentVisualModel == null) return@launch

            // Content that is already viewed is re-marked at once; otherwise it counts as viewed
            // only after being shown for 5 seconds. The next content's timer cancels only the
            // wait; a mark already started is completed.
            if (educationalContentVisualModel.viewed) {
                withContext(NonCancellable) { markContentAsViewed() }
            } else {
                delay(5000) // 5 seconds
                // If the user navigated during the 5 seconds, the content now shown differs from
                // the one captured, so nothing is marked.
                if (getCurrentEducationalContentVisualModel() != educationalContentVisualModel) return@launch
                withContext(NonCancellable) { markContentAsViewed() }
            }
        }
    }

    /**
     * Setting viewed on the current object also updates the same object inside both content lists,
     * because they share references. StateFlow does not emit for this in-place change. With no
     * current content, the id and unique id become empty strings.
     */
    suspend fun markContentAsViewed() {
        val currentContentId = getCurrentEducationalContentVisualModel()?.id ?: ""
        val currentContentUniqueWebId =
            getCurrentEducationalContentVisualModel()?.uniqueWebId ?: ""
        val origin = prescriptionViewOrigin

        // Atualiza estado local da UI
        _educationalContentModel.value?.let { it.viewed = true }

        // An unknown origin only logs, but the local viewed flag has already been set above.
        when (origin) {
            "SCHEDULED" -> {
                markPlannedContent(currentContentId, currentContentUniqueWebId, origin)
            }

            "SPONTANEOUS" -> {
                markSpontaneousContent(currentContentId, currentContentUniqueWebId, origin)
            }

            else -> {
                Log.d("Unknown prescription view origin")
            }
        }
    }

    /**
     * Records one local view and then submits one request per plan prescription that contains this
     * content id. Every submission uses the SPONTANEOUS origin. A null repository result still
     * records the local view but submits nothing.
     */
    private suspend fun markSpontaneousContent(
        currentContentId: String,
        currentContentUniqueWebId: String,
        origin: String
    ) {
        val educationalPlanPrescriptionModels =
            databaseManager.prescriptionRepository.getListOfEducationalPlanPrescriptionsByWebId(
                currentContentId
            )

        educationalPlanContentManager.addPrescriptionView(
            webId = currentContentId,
            contentUniqueWebId = currentContentUniqueWebId,
            origin = origin,
            lastVisualizationDate = null
        )

        educationalPlanPrescriptionModels?.forEach { educationPlanWithPrescription ->
            val prescription = educationPlanWithPrescription.educationalPlanPrescription.prescription
            val educationalPlanPrescription = educationPlanWithPrescription.educationalPlanPrescription.educationalPlanPrescription
            val educationalContent = educationPlanWithPrescription.educationalContent

            educationalPlanContentManager.submitEducationlContent(
                educationalContentRequest = EducationalContentRequest.from(origin, educationalContent.uniqueWebId),
                prescriptionBD = prescription.prescriptionIdBd,
                eventHubPrescriptionId = prescription.eventHubPrescriptionId,
                prescriptionUUID = educationalPlanPrescription.educationalPlanDtoId,
                contentWebId = educationalContent.webId,
                contentUniqueWebId = educationalContent.uniqueWebId
            )
        }
    }

    /**
     * Same lookup and local view as the spontaneous path. The difference is the origin each
     * submission carries.
     */
    private suspend fun markPlannedContent(
        currentContentId: String,
        currentContentUniqueWebId: String,
        origin: String
    ) {
        val educationalPlanPrescriptionModels =
            databaseManager.prescriptionRepository.getListOfEducationalPlanPrescriptionsByWebId(
                currentContentId
            )

        educationalPlanContentManager.addPrescriptionView(
            webId = currentContentId,
            contentUniqueWebId = currentContentUniqueWebId,
            origin = origin,
            lastVisualizationDate = null
        )

        educationalPlanPrescriptionModels?.forEach { educationPlanWithPrescription ->
            val prescription = educationPlanWithPrescription.educationalPlanPrescription.prescription
            val educationalPlanPrescription = educationPlanWithPrescription.educationalPlanPrescription.educationalPlanPrescription
            val educationalContent = educationPlanWithPrescription.educationalContent

            // Only the row for the content actually being viewed keeps the scheduled origin. For
            // example, if the content also belongs to another plan with a different unique id,
            // that row is submitted as SPONTANEOUS.
            val origin = if (educationalContent.uniqueWebId == currentContentUniqueWebId) {
                origin
            } else {
                "SPONTANEOUS"
            }

            educationalPlanContentManager.submitEducationlContent(
                educationalContentRequest = EducationalContentRequest.from(origin, educationalContent.uniqueWebId),
                prescriptionBD = prescription.prescriptionIdBd,
                eventHubPrescriptionId = prescription.eventHubPrescriptionId,
                prescriptionUUID = educationalPlanPrescription.educationalPlanDtoId,
                contentWebId = educationalContent.webId,
                contentUniqueWebId = educationalContent.uniqueWebId
            )
        }
    }

    private var lastClickTime: Long = 0
    /**
     * Window in milliseconds passed to DebounceUtils for both back navigation and exit.
     */
    private val debounceTime = 1000L

    fun navigateToBack(navigation: NavController) {
        DebounceUtils.runDebounced(debounceTime) {
            navigation.popBackStack()
        }
    }

    fun exitContent(navigation: NavController) {

        // In both known origins the action pops the back stack. Any other value only logs and
        // leaves the screen open.
        val localPrescriptionViewOrigin = prescriptionViewOrigin

        DebounceUtils.runDebounced(debounceTime) {
            when (localPrescriptionViewOrigin) {
                "SCHEDULED" ->
                    navigation.popBackStack()
                "SPONTANEOUS" ->
                    navigation.popBackStack()
                else -> {
                    Log.d("Unknown prescription view origin")
                }
            }
        }
    }

    private val _showInfoDialog = MutableStateFlow(false)
    /**
     * Dialog visibility is set only by onDialogShow, which the UI calls with the desired state.
     */
    val showInfoDialog: StateFlow<Boolean> get() = _showInfoDialog.asStateFlow()

    fun onDialogShow(value: Boolean) {
        _showInfoDialog.value = value
    }


}
