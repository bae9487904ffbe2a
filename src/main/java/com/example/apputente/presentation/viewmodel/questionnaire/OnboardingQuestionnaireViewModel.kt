/*
 * Holds the state of a two-page questionnaire onboarding screen. Page 1 shows the questionnaire's
 * introduction and page 2 shows its goal and instructions. loadQuestionnaire and
 * updatePrescriptionId fill state-backed fields from coroutines, so the display getters recompute
 * as that data arrives. Next and back actions move from page 1 to page 2 first, and only navigate
 * from page 2. navController must be assigned, and setQuestionnaireType called, before the second
 * click for the route to carry a type.
 */
package com.example.apputente.presentation.viewmodel.questionnaire

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.business.questionnaire.QuestionnaireRepository
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.data.models.visualModels.QuestionnaireVisualModel
import com.meldalio.monitoring.log.Log
import javax.inject.Inject
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

class OnboardingQuestionnaireViewModel @Inject constructor(
    application: Application,
    private val questionnaireRepository: QuestionnaireRepository,
) : AndroidViewModel(application) {
    /**
     * Only handleNavigation changes this, and only from 1 to 2, so nothing here returns the screen
     * to page 1.
     */
    private var currentPage by mutableIntStateOf(1)
    /**
     * Set to true just before a page-2 navigation action runs.
     */
    private var isNavigation by mutableStateOf(false)
    var prescriptionId by mutableStateOf<Long?>(null)
        private set
    var pageType: PageType by mutableStateOf(PageType.INTRODUCTION)
    private var questionnaire: QuestionnaireVisualModel? by mutableStateOf(null)
    private var currentQuestionnaireType by mutableStateOf("")

    val context = application
    private val nextButtonText = context.getString(R.string.next)
    private val startButtonText = context.getString(R.string.button_text_init_questionnaire)
    val closeButtonText = context.getString(R.string.close)

    /**
     * The caller must assign this; every navigation call checks isInitialized and does nothing if
     * it is unset.
     */
    lateinit var navController: NavController

    fun updatePrescriptionId(questionnaireID: String?) {
        viewModelScope.launch {
            if (!questionnaireID.isNullOrEmpty()) {
                val questionnairePrescription = DatabaseManager.getInstance()
                    .questionnairePrescriptionRepository.getQuestionnairePrescriptionByQuestionnaireDtoId(
                        questionnaireID
                    )
                // Becomes null when no prescription is found; a null or empty id leaves the
                // previous value untouched.
                prescriptionId = questionnairePrescription?.prescriptionId?.toLong()
            }
        }
    }

    fun loadQuestionnaire(questionnaireID: String?) {
        viewModelScope.launch {
            if (!questionnaireID.isNullOrEmpty()) {
                Log.d(TAG, "loadQuestionnaire - questionnaireID: $questionnaireID")
                // The state-backed assignment makes icon, title and description re-evaluate with
                // the loaded data.
                questionnaire = questionnaireRepository.getQuestionnaireByID(questionnaireID)
            }
        }
    }

    val icon: Int?
        get() = if (this.currentPage == 1) questionnaire?.introductionImage else R.drawable.ic_paperquest

    val title: String?
        get() = if (this.currentPage == 1) context.getString(
            R.string.onBoardingQuestionnaireViewTitle, questionnaire?.name
        ) else questionnaire?.goal

    val description: String?
        get() = if (this.currentPage == 1) questionnaire?.introduction else questionnaire?.instructions

    /**
     * On page 2, INTRODUCTION shows the start label and INSTRUCTION shows the close label; page 1
     * always shows the next label.
     */
    val buttonText: String
        get() = if (this.currentPage == 2) {
            when (pageType) {
                PageType.INTRODUCTION -> startButtonText
                PageType.INSTRUCTION -> closeButtonText
            }
        } else nextButtonText


    fun onNextButtonClick(questionnaireDtoId: String) {
        handleNavigation {
            navigateToRoute(
                currentQuestionnaireType, questionnaireDtoId
            )
        }
    }

    fun navigateBackToQuestionnaireView() {
        handleNavigation {
            if (::navController.isInitialized) {
                navController.navigateUp()
            }
        }
    }

    /**
     * The first click on page 1 only switches to page 2 and drops the action. For example,
     * pressing next twice shows the instructions and then navigates.
     */
    private fun handleNavigation(navigationAction: () -> Unit) {
        if (this.currentPage == 1) {
            this.currentPage = 2
        } else {
            isNavigation = true
            navigationAction()
        }
    }

    /**
     * Both branches build the same route; a null or empty type leaves questionnaireType= empty.
     * launchSingleTop avoids stacking a second copy of the destination, and restoreState restores
     * its saved state.
     */
    private fun navigateToRoute(questionnaireType: String?, questionnaireDtoId: String) {
        if (!questionnaireType.isNullOrEmpty()) {
            if (::navController.isInitialized) {
                navController.navigate(
                    "questionnaireView?index=1&isFromResult=false&questionnaireType=$questionnaireType&questionnaireDtoId=$questionnaireDtoId"
                ) {
                    launchSingleTop = true
                    restoreState = true
                }
            }
        } else if (::navController.isInitialized) {
            navController.navigate(
                "questionnaireView?index=1&isFromResult=false&questionnaireType=&questionnaireDtoId=$questionnaireDtoId"
            ) {
                launchSingleTop = true
                restoreState = true
            }
        }
    }

    fun setQuestionnaireType(questionnaireType: String?) {
        Log.d(TAG, "setQuestionnaireCode: $pageType")
        // A null type keeps the previously set type.
        if (questionnaireType != null) {
            this.currentQuestionnaireType = questionnaireType
        }
    }

    fun updatePageType(pageType: PageType) {
        this.pageType = pageType
    }

    companion object {
        private const val TAG = "OnboardingQuestionnaireViewModel"
    }
}
