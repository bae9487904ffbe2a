/*
 * Saves one questionnaire submission and, only when it is the last of a batch, resets shared
 * questionnaire and synchronization state and opens today's program. Callers pass each request's
 * index within validRequestDTOs, so the cleanup branch runs only for the final index.
 */
package com.example.apputente.presentation.viewmodel.questionnaire

import androidx.navigation.NavController
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.data.models.local.questionnaireData.QuestionnaireSubmissionRequestDTO
import com.example.apputente.data.models.visualModels.QuestionnaireVisualModel
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun QuestionnaireResultViewModel.saveQuestionnaireAndFinish(
    listOfPrescriptionIdAndEventHub: List<Pair<String, Long>>,
    requestDTO: QuestionnaireSubmissionRequestDTO,
    formTemplate: QuestionnaireVisualModel,
    index: Int,
    validRequestDTOs: List<QuestionnaireSubmissionRequestDTO>,
    questionnaireViewModel: QuestionnaireViewModel,
    synchronizedViewModel: SynchronizeViewModel,
    navController: NavController,
) {
    // The request's questionnaireId fills the prescription-id argument that saveQuestionnaire uses
    // for the active prescription lookup.
    saveQuestionnaire(listOfPrescriptionIdAndEventHub, requestDTO.questionnaireId, formTemplate)

    // Navigate only after all are processed
    if (index == validRequestDTOs.lastIndex) {
        // With three requests, indices 0 and 1 only save, while index 2 (lastIndex) clears and
        // navigates; an empty list gives lastIndex -1, which no index matches.
        questionnaireViewModel.clearData()
        synchronizedViewModel.updateListOfPrescriptionIdAndEventHub(null)
        logInfo("All questionnaires saved and data cleared.")
        // Navigation is launched on the Main dispatcher because NavController calls belong on the
        // main thread.
        CoroutineScope(Dispatchers.Main).launch {
            navigateToTodayProgram(navController)
        }
    }
}
