/*
 * Handles one successful questionnaire submission from the batch sender. It logs the result,
 * starts the save-and-finish step in the view model's scope on the IO dispatcher, and then shows
 * the success dialog. Because launch returns at once, the dialog is requested without waiting for
 * the save to finish.
 */
package com.example.apputente.presentation.viewmodel.questionnaire

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.data.models.local.questionnaireData.QuestionnaireSubmissionRequestDTO
import com.example.apputente.data.models.visualModels.QuestionnaireVisualModel
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Logs the successful submission, starts the follow-up work on the IO dispatcher
 * and shows the success dialog.
 */
suspend fun onQuestionnaireSent(
    result: Unit?,
    model: QuestionnaireResultViewModel,
    listOfPrescriptionIdAndEventHub: List<Pair<String, Long>>,
    requestDTO: QuestionnaireSubmissionRequestDTO,
    formTemplate: QuestionnaireVisualModel,
    index: Int,
    validRequestDTOs: List<QuestionnaireSubmissionRequestDTO>,
    questionnaireViewModel: QuestionnaireViewModel,
    synchronizedViewModel: SynchronizeViewModel,
    navController: NavController,
) {
    logInfo("QuestionnaireResultViewModel - sendQuestionnaire - Questionnaire sucess: $result")

    // The save runs in a new coroutine bound to the view model's lifetime, so this function does
    // not suspend on it and the caller's loop can move on.
    model.viewModelScope.launch(Dispatchers.IO) {
        // Every batch argument is passed through unchanged, including this payload's index and the
        // full list of valid payloads.
        model.saveQuestionnaireAndFinish(
            listOfPrescriptionIdAndEventHub = listOfPrescriptionIdAndEventHub,
            requestDTO = requestDTO,
            formTemplate = formTemplate,
            index = index,
            validRequestDTOs = validRequestDTOs,
            questionnaireViewModel = questionnaireViewModel,
            synchronizedViewModel = synchronizedViewModel,
            navController = navController,
        )
    }

    model.showDialog(DialogState.QUESTIONNAIRE_SUCCESS)
}
