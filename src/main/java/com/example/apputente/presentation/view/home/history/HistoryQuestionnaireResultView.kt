/*
 * Renders a QuestionnaireResumeModel that the caller passes in already built, so this screen loads
 * nothing itself. The HistoryQuestionnaireDetailViewModel, also passed in, holds only the open
 * flag of the info sheet and maps the questionnaire type to the title-and-description list that
 * the sheet shows. The info button in the title sets the flag, and both the sheet's dismiss and
 * its button clear it. The sheet is composed after the template, so it is drawn above the screen.
 */
package com.example.apputente.presentation.view.home.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavController

import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.data.models.local.questionnaireData.QuestionnaireResumeModel
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.bodySmallRegular
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.listTitle
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.viewmodel.home.history.HistoryQuestionnaireDetailViewModel

import pt.jalderel.spms.telemonitsns.R

/**
 * One answered questionnaire from the history: when it was answered, its score, and each
 * question with the answers given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HistoryQuestionnaireResultView(
    navController: NavController,
    questionnaire: QuestionnaireResumeModel,
    viewModel: HistoryQuestionnaireDetailViewModel
) {
    val isOpenBottomDialog by viewModel.isOpenBottomDialog.collectAsState()
    // Created unconditionally at the top level, so the same sheet state survives recompositions
    // and is reused every time the dialog opens.
    val sheetState = rememberModalBottomSheetState()

    // Back pops the navigation stack directly, with no view-model step.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary),
        navigationIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = null,
                tint = theme_light_background_tertiary
            )
        },
        onBackClick = { navController.popBackStack() },
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = questionnaire.questionnaireName, color = theme_light_text_dark, style = headlineXS)
                // Only sets the flag; the sheet itself is composed at the end of this function
                // once the collected flag reads true.
                IconButton(onClick = { viewModel.showBottomDialog(true) }) {
                    QuestionnaireInfoIcon()
                }
            }
        },
        isScrollable = true,
        content = {
            Column(
                modifier = Modifier.padding(dimensionResource(R.dimen.space_base)),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s))
            ) {
                // Date and hour are joined by one space exactly as stored in the model, with no
                // formatting here.
                Text(
                    text = "${questionnaire.date} ${questionnaire.hour}",
                    color = theme_light_text_primary,
                    style = bodySmallRegular
                )
                // A null score draws no line at all, rather than an empty or zero value.
                questionnaire.score?.let {
                    Text(text = it.toString(), color = theme_light_text_dark, style = headlineXS)
                }
                questionnaire.listQuestion.forEach { question ->
                    HorizontalDivider(color = theme_light_background_grey)
                    // listOfNotNull drops a missing part. A question numbered "2" reads "2. text",
                    // while one without a number shows only its text.
                    Text(
                        text = listOfNotNull(question.questionNumber, question.questionText).joinToString(". "),
                        color = theme_light_text_dark,
                        style = listTitle
                    )
                    // Keeps only the non-null answer values and appends the optional sub-question
                    // answer last. For example, values "Yes" and null plus a sub answer "Daily"
                    // give "Yes, Daily". When there are none, the text is empty.
                    val answers = question.listAnswer.mapNotNull { it.value } +
                        listOfNotNull(question.subQuestionAnswer)
                    Text(text = answers.joinToString(", "), color = theme_light_text_primary, style = bodySmallRegular)
                    // A null sub-question list adds no lines. Otherwise each sub-question reads
                    // its text, a colon, then its non-null answers separated by commas.
                    question.listSubQuestion?.forEach { subQuestion ->
                        Text(
                            text = subQuestion.questionText + ": " +
                                subQuestion.listAnswer.mapNotNull { it.value }.joinToString(", "),
                            color = theme_light_text_primary,
                            style = bodySmallRegular
                        )
                    }
                }
            }
        }
    )

    // Composed after the screen content so the modal sheet lies over it.
    if (isOpenBottomDialog) {
        // A DialogManager is built from the current context on each recomposition while the flag
        // is true, and the rows come from the questionnaire's type.
        DialogManager(LocalContext.current).ShowTitleDescriptionListBottomDialog(
            onDismiss = { viewModel.showBottomDialog(false) },
            onBtnPressed = { viewModel.showBottomDialog(false) },
            list = viewModel.titleAndDescriptionToListModel(questionnaire.type),
            sheetState = sheetState
        )
    }
}
