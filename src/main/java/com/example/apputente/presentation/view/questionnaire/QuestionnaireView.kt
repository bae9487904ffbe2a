/*
 * Shows a questionnaire one question at a time, driven by a QuestionnaireViewModel shared at
 * activity level. The screen asks the model to load the questionnaire and to set progress from an
 * optional index, then reads the current question, progress counts and dialog flag back from it on
 * each recomposition. The bottom bar decides between going back one destination, advancing inside
 * the model, and opening the result screen. The exit dialog clears the model's data and picks a
 * destination from the navigation history and the exercise-flow flag. Nothing but the exit dialog
 * is drawn while the model's questionnaireVisualModel is null.
 */
package com.example.apputente.presentation.view.questionnaire

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.configuration.extensions.previousNavigation
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.common.helpers.ExerciseHelper
import com.example.apputente.presentation.view.components.CircularShape
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.questionnaire.util.BottomBarQuestionnaire
import com.example.apputente.presentation.view.questionnaire.util.QuestionContent
import com.example.apputente.presentation.view.ui.listSubTitle
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_dark_text_secondary
import com.example.apputente.presentation.view.ui.theme_light_background_progressbar
import com.example.apputente.presentation.view.ui.theme_light_background_secondary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.viewmodel.questionnaire.PageType
import com.example.apputente.presentation.viewmodel.questionnaire.QuestionnaireViewModel
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

/**
 * isFromResult fills the progress bar, marks the bottom bar's last step and lets Next go back once
 * the model reports finished(); navigationHistory decides both the exercise flow and where the
 * exit dialog leads; index, when given, moves the model's progress.
 */
@Composable
fun QuestionnaireView(
    navController: NavController,
    index: Int? = null,
    isFromResult: Boolean,
    isExercise: Boolean,
    navigationHistory: List<String>,
    questionnaireType: String? = null,
    questionnaireDtoId: String
) {
    // Scoped to the activity, as the result screen reads it: both see the same answers
    val model: QuestionnaireViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner)
    // Remembered per composition and never reassigned in this function, so it stays
    // EXIT_QUESTIONNAIRE; model.setDialogState updates the model, not this value, and only this
    // value is checked before showing the exit dialog.
    val dialogState = remember { mutableStateOf(DialogState.EXIT_QUESTIONNAIRE) }
    val context = LocalContext.current
    // Built on each recomposition because it is not remembered; it only provides the
    // ExitQuestionnaire composable used at the end.
    val myDialog = DialogManager(context)
    // Collected as state, so a call to setDialogVisibility on the model recomposes the screen and
    // shows or hides the exit dialog.
    val dialogVisible by model.isDialogVisible.collectAsState()
    // Read directly rather than collected; while it is null the whole screen body is skipped.
    val questionnaireVisualModel = model.questionnaireVisualModel
    val coroutineScope = rememberCoroutineScope()
    // Read once per composition and used only for the progress bar fraction.
    val answeredQuestionsCount = model.getAnsweredQuestionsCount()
    // True when the given flag is set or when the history holds the exercise register route
    // pattern; it picks the EXERCISE result route and the exercise exit destination.
    val isExerciseFlow = navigationHistory.contains("exerciseRegisterView/{page}/{prescriptionId}") || isExercise
    logInfo("QuestionnaireView ${isExerciseFlow} ${questionnaireType} ${questionnaireDtoId}")

    // Keyed on questionnaireType, so the load runs on first composition and again only when that
    // key changes, although the load itself uses questionnaireDtoId.
    LaunchedEffect(questionnaireType) {
        model.loadQuestionnaire(questionnaireDtoId)
    }

    // Reruns when index changes; a null index leaves the model's progress as it is.
    LaunchedEffect(index) {
        index?.let {
            model.updateProgress(index = index)
        }
    }

    // With enabled set to false this handler does not consume system back presses, so the exit
    // dialog is reached through the toolbar back icon.
    BackHandler(enabled = false) {
        model.setDialogState(DialogState.EXIT_QUESTIONNAIRE)
        model.setDialogVisibility(true)
    }

    questionnaireVisualModel?.let { visualModel ->
        // Render UI if questionnaire data is loaded

        CustomScreenTemplate(
            modifier = Modifier
                .fillMaxSize()
                .background(theme_light_background_secondary)
                .testTag(context.getString(R.string.questionnaireViewTag)),
            navigationIcon = ComposableSingletonsQuestionnaireView.questionnaireBackIcon,
            onBackClick = {
                model.setDialogState(DialogState.EXIT_QUESTIONNAIRE)
                model.setDialogVisibility(true)
            },
            content = {
                val currentQuestion = model.getCurrentQuestion()
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(dimensionResource(R.dimen.space_base)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Header row, optional texts and the answer area stack from the top; the
                    // answer box below takes the remaining height.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The fraction is answered over visible questions, e.g. 3 answered of
                            // 12 visible gives 0.25; coming from the result screen it is always 1.
                            // The division is done in floating point, so an empty visible list
                            // gives NaN or infinity instead of an exception.
                            LinearProgressIndicator(
                                progress = {
                                    if (isFromResult) 1f
                                    else answeredQuestionsCount / visualModel.visibleQuestions.size.toFloat()
                                },
                                modifier = Modifier
                                    .weight(1f)
                                    .testTag(context.getString(R.string.progressTag))
                                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.radius_8))),
                                color = theme_light_text_link,
                                trackColor = theme_light_background_progressbar,
                                strokeCap = StrokeCap.Round,
                                gapSize = -(dimensionResource(id = R.dimen.stroke_l)),
                                drawStopIndicator = {
                                    ProgressIndicatorDefaults.drawStopIndicator(
                                        this,
                                        0.dp,
                                        Color.Transparent,
                                        StrokeCap.Round
                                    )
                                }
                            )

                            // Keeps the counter text apart from the bar, which takes all remaining
                            // width through weight(1f).
                            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_s)))

                            // Counts parent questions, unlike the bar, which counts visible
                            // questions; with 2 of 5 parent questions answered it reads "2/5" even
                            // if the bar shows a different fraction.
                            Text(
                                text = "${visualModel.answeredParentQuestions.size}/${visualModel.maxParentQuestions}",
                                modifier = Modifier.wrapContentWidth(),
                                color = theme_light_text_secondary,
                                style = robotoTypography.headlineSmall.copy(fontSize = 14.sp)
                            )
                        }

                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))

                        // Inside run, description, question, instructions and id refer to the
                        // current question; a null current question leaves only the header row.
                        currentQuestion?.run {
                            // Each optional text is followed by its own spacer, so a missing field
                            // also drops its gap.
                            description?.let {

                                Text(
                                    text = it,
                                    modifier = Modifier.align(Alignment.CenterHorizontally),
                                    color = theme_light_text_dark,
                                    style = robotoTypography.bodyLarge.copy(
                                        fontSize = 18.sp,
                                        fontWeight = FontWeight.W500
                                    ),
                                    textAlign = TextAlign.Start
                                )

                                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_l)))
                            }

                            // The numbered heading only appears when the question text is present.
                            question?.let {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    Row(
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        // The badge shows the number the visual model assigns to
                                        // this question id, or an empty circle when it returns
                                        // null.
                                        CircularShape(
                                            text = visualModel.getQuestionNumber(id) ?: "",
                                            modifier = Modifier
                                                .padding(horizontal = 6.dp)
                                                .size(32.dp)
                                                .background(
                                                    theme_light_background_tertiary,
                                                    CircleShape
                                                ),
                                            color = theme_light_text_white,
                                            style = listSubTitle
                                        )

                                        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_s)))

                                        Text(
                                            text = it,
                                            color = theme_light_text_dark,
                                            style = robotoTypography.headlineSmall,
                                        )
                                    }
                                }

                                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
                            }

                            // Instructions are aligned to the start, while the description above
                            // is centred in the column.
                            instructions?.let {
                                Text(
                                    text = it,
                                    modifier = Modifier.align(Alignment.Start),
                                    color = theme_dark_text_secondary,
                                    style = robotoTypography.bodyMedium.copy(fontWeight = FontWeight.W400),
                                    textAlign = TextAlign.Start
                                )

                                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                            }

                            // weight(1f) gives the answer content whatever height is left below
                            // the texts.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // this@run passes the current question item itself, not the
                                // composable scope.
                                QuestionContent(

                                    questionItem = this@run,
                                    viewModel = model,
                                    navController = navController,
                                    isFromResult = isFromResult
                                )
                            }
                        }
                    }
                }
            },
            bottomBar = {
                val isFirst = model.isFirstQuestion()
                val hasAnswers =
                    model.getCurrentQuestion()?.selectedAnswers?.isNotEmpty() ?: false
                BottomBarQuestionnaire(
                    isFirstStep = isFirst,
                    isHighlighted = hasAnswers,
                    model = model,
                    onPreviousPressed = {
                        model.previousQuestion()
                    },

                    onNextPressed = {
                        when {
                            // The order of checks matters: coming from the result screen with the
                            // model finished, Next goes back one destination before hasNext is
                            // tried.
                            isFromResult && model.finished() -> {
                                navController.navigateUp()
                            }

                            // While another question remains, the step runs in the screen's
                            // coroutine scope, and NextQuestionAction is invoked with that scope.
                            model.hasNext() -> {
                                coroutineScope.launch {
                                    NextQuestionAction(model)(this)
                                }
                            }

                            // With no next question, the result route gets EXERCISE or
                            // QUESTIONNAIRE as its first segment, followed by the type and the DTO
                            // id.
                            isExerciseFlow -> {
                                navController.navigate("questionnaireResultView/EXERCISE/$questionnaireType/$questionnaireDtoId")
                            }

                            else -> {
                                navController.navigate(
                                    "questionnaireResultView/QUESTIONNAIRE/$questionnaireType/$questionnaireDtoId"
                                )
                            }
                        }
                    },
                    isLastStep = isFromResult,
                    isExerciseFlow,
                    navController,
                    questionnaireType,
                    questionnaireDtoId
                )
            },
            title = {
                Text(
                    text = visualModel.name,
                    modifier = Modifier
                        .testTag(context.getString(R.string.questionnaireTitleTag)),
                    color = theme_light_text_dark,
                    style = robotoTypography.bodySmall.copy(fontSize = 16.sp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            },

            topBar = {
                ClickableText(
                    text = AnnotatedString(
                        context.getString(R.string.instructions)
                    ),
                    modifier = Modifier
                        .width(56.dp),
                    style = robotoTypography.bodySmall.copy(
                        color = theme_light_text_link,
                        fontSize = 12.sp,
                        textDecoration = TextDecoration.Underline
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    onClick = {
                        navController.navigate(
                            "onBoardingQuestionnaireView/${PageType.INSTRUCTION}/${questionnaireType ?: ""}?questionnaireDtoID=${visualModel.id}"
                        )
                    }
                )
            }
        )
    }

    // The dialog needs both the model's visibility flag and the local state, which stays
    // EXIT_QUESTIONNAIRE in this function.
    if (dialogVisible && dialogState.value == DialogState.EXIT_QUESTIONNAIRE) {
        // The first lambda only hides the dialog; the second confirms the exit.
        myDialog.ExitQuestionnaire(
            onDismiss = {
                model.setDialogVisibility(false)
            },
            {
                // Hiding comes first and clearData is called before leaving, because the
                // activity-scoped model outlives this screen.
                model.setDialogVisibility(false)
                model.clearData()

                // Takes the second history entry, or an empty string when the history has fewer
                // than two entries, so the check below never throws.
                val afterExerciseList = navigationHistory.getOrNull(1).orEmpty()
                // Compares only the part before the first slash, e.g.
                // "manualMeasurementsListView/QUESTIONNAIRES" gives "manualMeasurementsListView";
                // an entry without a slash is compared whole.
                if (afterExerciseList.substringBefore("/") == "manualMeasurementsListView") {
                    navController.navigate("manualMeasurementsListView/QUESTIONNAIRES") {
                        // Pops back to destination id 0 inclusive, so the list screen is not
                        // stacked on top of the questionnaire screens.
                        popUpTo(0) { inclusive = true }
                        // Keeps a second copy of the list screen from being pushed if it is
                        // already on top.
                        launchSingleTop = true
                    }

                } else if (isExerciseFlow) {
                    // The exercise flow leaves through previousNavigation with the exercise start
                    // destination instead of a fixed route.
                    previousNavigation(navController, ExerciseHelper.startDestination)
                } else {
                    // Any other exit goes to the home view's today program route, and the back
                    // stack is not cleared.
                    navController.navigate("homeView/todayProgramView")
                }
            },
            Modifier.testTag(context.getString(R.string.dialogExitQuestionnaireTag))
        )
    }
}
