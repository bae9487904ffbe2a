/*
 * Shows the result screen of a filled questionnaire: a header with the questionnaire name, the
 * count of answered parent questions, a progress bar and a summary badge, then a scrollable list
 * of the visible questions and a bottom action button. Three view models are taken from the
 * hosting context's store, so this screen shares their state with other screens that use the same
 * owner. QuestionnaireViewModel supplies the loaded model, the question list and the exit-dialog
 * state. QuestionnaireResultViewModel supplies progress and the button label and handles the
 * button press. The screen switches between a plain exercise mode ("EXERCISE" result type) and a
 * normal mode that offers back navigation through an exit dialog.
 */
package com.example.apputente.presentation.view.questionnaire

import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.enums.QuestionnaireResultEnum
import com.example.apputente.common.dialogs.DialogHandler
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.presentation.view.components.CircularText
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.baseTextStyle
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.listSubTitle
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_dark_text_primary
import com.example.apputente.presentation.view.ui.theme_dark_text_secondary
import com.example.apputente.presentation.view.ui.theme_light_background_progressbar
import com.example.apputente.presentation.view.ui.theme_light_background_secondary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel
import com.example.apputente.presentation.viewmodel.questionnaire.PageType
import com.example.apputente.presentation.viewmodel.questionnaire.QuestionnaireResultViewModel
import com.example.apputente.presentation.viewmodel.questionnaire.QuestionnaireViewModel
import pt.jalderel.spms.telemonitsns.R

/**
 * questionnaireResultType selects exercise mode when it equals "EXERCISE" and is otherwise passed
 * on to the result handler. questionnaireType keys the loading effect and is forwarded into
 * navigation routes. questionnaireId is the id handed to loadQuestionnaire.
 */
@Composable
fun QuestionnaireResultView(
    navController: NavController,
    questionnaireResultType: String?,
    questionnaireType: String?,
    questionnaireId: String? = null,
) {
    val context = LocalContext.current

    // The current context must implement ViewModelStoreOwner (normally the hosting activity),
    // otherwise this cast throws; scoping to it rather than to the navigation entry lets the
    // questionnaire view models outlive this destination.
    val viewModelStoreOwner = context as ViewModelStoreOwner



    val questionnaireResultViewModel =
        hiltViewModel<QuestionnaireResultViewModel>(viewModelStoreOwner)

    val questionnaireViewModel =
        hiltViewModel<QuestionnaireViewModel>(viewModelStoreOwner)

    // Created through the plain viewModel factory rather than Hilt, but from the same store owner
    // as the other two.
    val synchronizeViewModel: SynchronizeViewModel =
        viewModel(viewModelStoreOwner)

    // Read once per composition; while it is null the whole screen template is skipped and only
    // the dialog check at the bottom runs.
    val questionnaireModel = questionnaireViewModel.questionnaireVisualModel

    val dialogManager = DialogManager(LocalContext.current)
    // Collecting these flows makes the screen recompose when the dialog state, its visibility or
    // the progress value changes.
    val dialogState by questionnaireViewModel.dialogState.collectAsState()
    val isDialogVisible by questionnaireViewModel.isDialogVisible.collectAsState()
    val progress by questionnaireResultViewModel.progress.collectAsState()
    // An exact, case-sensitive string match; any other value, including null, gives the normal
    // mode.
    val isExercise = questionnaireResultType == "EXERCISE"
    val textTotal = stringResource(R.string.textTotal)
    val textQuestion = stringResource(R.string.textQuestions)

    // Wires the result view model's dialog events to the dialog manager created above; the exit
    // dialog below is driven separately by QuestionnaireViewModel.
    DialogHandler(
        questionnaireResultViewModel,
        dialogManager
    )

    LaunchedEffect(questionnaireResultType) {
    }

    // Keyed on questionnaireType, so loading reruns when the type changes but not when only the id
    // changes; a null id is passed as an empty string.
    LaunchedEffect(questionnaireType) {
        questionnaireViewModel.loadQuestionnaire(questionnaireId.orEmpty())
    }

    if (questionnaireModel != null) {
        CustomScreenTemplate(
            modifier = Modifier
                .fillMaxSize()
                .background(theme_light_background_secondary)
                .testTag(context.getString(R.string.questionnaireViewTag)),
            navigationIcon = {
                if (!isExercise) {
                    // Exercise mode shows no back arrow, and onBackClick below does nothing in
                    // that mode either.
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_back),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.size_xl)),
                        tint = theme_light_background_tertiary
                    )
                }
            },
            onBackClick = {
                if (!isExercise) {
                    // The state is set before visibility so that, once visible, the check at the
                    // bottom of the screen already sees EXIT_QUESTIONNAIRE instead of a stale
                    // state.
                    questionnaireViewModel.setDialogState(DialogState.EXIT_QUESTIONNAIRE)
                    questionnaireViewModel.setDialogVisibility(true)
                }
            },
            title = {
                Text(
                    text = questionnaireModel.name,
                    modifier = Modifier.testTag(context.getString(R.string.questionnaireTitleTag)),
                    color = theme_light_text_dark,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,     // Força o texto a continuar em uma linha só
                    style = robotoTypography.bodySmall.copy(fontSize = 16.sp),
                )
            },
            topBar = {
                ClickableText(
                    text = AnnotatedString(context.getString(R.string.topbar_clicable_text_questionnaire)),
                    style = robotoTypography.bodySmall.copy(
                        color = theme_light_text_link,
                        fontSize = 12.sp,
                        textDecoration = TextDecoration.Underline
                    ),
                    onClick = {
                        navController.navigate("onBoardingQuestionnaireView/${PageType.INSTRUCTION}/${questionnaireType.orEmpty()}?questionnaireDtoID=${questionnaireModel.id}")
                    }
                )
            },
            content = {
                Box(
                    modifier =
                        Modifier
                            .padding(dimensionResource(R.dimen.space_base))
                ) {
                    Column {
                        Box {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {

                                // weight(1f) gives this column all the row width left over after
                                // the fixed spacer and the circular badge, so long names shrink
                                // this side and leave the badge alone.
                                Column(Modifier.weight(1f)) {
                                    Row(verticalAlignment = Alignment.CenterVertically) {

                                        Icon(
                                            painter = painterResource(R.drawable.ic_questionnaire_manual),
                                            contentDescription = null,
                                            modifier = Modifier.size(dimensionResource(R.dimen.icon_size))
                                        )
                                        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_xs)))
                                        Text(
                                            text = questionnaireModel.name,
                                            modifier = Modifier.testTag(context.getString(R.string.questionnaireResultNameTag)),
                                            color = theme_dark_text_primary,
                                            style = headlineXS
                                        )
                                    }

                                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_xs)))

                                    Row(verticalAlignment = Alignment.Top) {
                                        // Builds the label by concatenation, for example with
                                        // three answered parent questions it reads as textTotal, a
                                        // space, 3, a space, textQuestion; it counts
                                        // answeredParentQuestions, not the visible questions
                                        // listed below.
                                        Text(
                                            text =
                                                textTotal + " " + questionnaireModel.answeredParentQuestions.size + " " + textQuestion,
                                            modifier = Modifier.testTag(context.getString(R.string.questionnaireResultTotalTag)),
                                            color = theme_dark_text_secondary,
                                            style = listSubTitle
                                        )
                                    }

                                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_x)))

                                    // The lambda form reads progress when the bar draws; Material3
                                    // treats the value as a fraction from 0 to 1 of the track to
                                    // fill.
                                    LinearProgressIndicator(
                                        progress = { progress },
                                        modifier = Modifier.fillMaxWidth()
                                            .testTag(context.getString(R.string.questionnaireResultLinearProgressTag))
                                            .clip(RoundedCornerShape(dimensionResource(R.dimen.radius_8))),
                                        color = theme_light_text_link,
                                        trackColor = theme_light_background_progressbar
                                    )
                                }
                                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_s)))
                                // Sits at the right edge of the header row, separated from the
                                // weighted column by the space_s spacer.
                                CircularText(
                                    text = questionnaireViewModel.getAnsweredQuestionsString(),
                                    modifier = Modifier.testTag(context.getString(R.string.questionnaireResultCircularTextTag))
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_m)))
                        Text(
                            text = context.getString(R.string.text_questionnaireResult),
                            modifier = Modifier.fillMaxWidth()
                                .testTag(context.getString(R.string.questionnaireResultDescriptionTag)),
                            color = theme_light_text_dark,
                            style = robotoTypography.bodySmall
                        )

                        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_m)))

                        // fillMaxSize lets the list take the height left under the header and
                        // description, so only the question rows scroll.
                        LazyColumn(
                            modifier = Modifier
                                .testTag(context.getString(R.string.questionnaireResultLazyColumTag))
                                .fillMaxSize()
                        ) {
                            // Read again from the view model rather than from the captured
                            // questionnaireModel, and defaults to an empty list, which renders no
                            // rows.
                            val visibleQuestions = questionnaireViewModel.questionnaireVisualModel?.visibleQuestions.orEmpty()
                            // The item's own value is ignored; QuestionnaireResultItem is built
                            // with the whole list, the models, the type, the exercise flag and the
                            // NavController, then invoked with this LazyItemScope and the index so
                            // each row is chosen by position.
                            itemsIndexed(visibleQuestions) { index, _ ->
                                QuestionnaireResultItem(
                                    visibleQuestions,
                                    questionnaireModel,
                                    questionnaireViewModel,
                                    questionnaireType,
                                    isExercise,
                                    questionnaireModel,
                                    navController
                                ).invoke(this, index)
                            }
                        }
                    }
                }
            },
            bottomBar = {
                Box(
                    modifier =
                        Modifier
                            .padding(dimensionResource(R.dimen.space_base))
                ) {
                    // In normal mode buttonText.value is read as a string resource id held by
                    // QuestionnaireResultViewModel and resolved through the context, so the label
                    // follows whatever id that view model currently holds.
                    val buttonText = when {
                        isExercise -> context.getString(R.string.close)
                        else -> context.getString(questionnaireResultViewModel.buttonText.value)
                    }

                    CustomButton(
                        modifier = Modifier.testTag(context.getString(R.string.questionnaireResultSubmitButtomTag)),
                        borderWidth = dimensionResource(R.dimen.stroke_s),
                        borderColor = theme_light_background_tertiary,
                        onClick = {
                            when {
                                // Exercise mode always sends the EXERCISE enum's toString value,
                                // whatever string arrived in questionnaireResultType.
                                isExercise -> {
                                    questionnaireResultViewModel.handleQuestionnaireResult(
                                        questionnaireResultEnum = QuestionnaireResultEnum.EXERCISE.toString(),
                                        questionnaireViewModel = questionnaireViewModel,
                                        synchronizedViewModel = synchronizeViewModel,
                                        navController = navController
                                    )
                                }

                                else -> {
                                    // The raw route argument is forwarded, with null becoming an
                                    // empty string; the same three collaborators are handed over
                                    // so the result view model can act on the questionnaire,
                                    // synchronization and navigation itself.
                                    questionnaireResultViewModel.handleQuestionnaireResult(
                                        questionnaireResultEnum = questionnaireResultType.orEmpty(),
                                        questionnaireViewModel = questionnaireViewModel,
                                        synchronizedViewModel = synchronizeViewModel,
                                        navController = navController
                                    )
                                }
                            }
                        },
                        text = buttonText,
                        textStyle = baseTextStyle,
                        textColor = theme_light_text_white,
                        backgroundColor = theme_light_background_tertiary
                    )
                }
            },
        )

    }

    // Both conditions are needed: visibility alone could show the dialog while another dialog
    // state is active, and this check sits outside the null check so it is evaluated even before
    // the model loads.
    if (isDialogVisible && dialogState == DialogState.EXIT_QUESTIONNAIRE) {
        dialogManager.ExitQuestionnaire(
            onDismiss = {
                questionnaireViewModel.setDialogVisibility(false)
            },
            onExit = {
                questionnaireViewModel.setDialogVisibility(false)
                questionnaireViewModel.clearData()
                navController.navigate("manualMeasurementsListView/QUESTIONNAIRES") {
                    // Popping up to destination id 0 inclusively is the usual way to clear the
                    // whole back stack, so Back from the list cannot return into the
                    // questionnaire; launchSingleTop keeps a second copy of the list from being
                    // pushed on top.
                    popUpTo(0) { inclusive = true }
                    launchSingleTop = true
                }
            },
            modifier = Modifier.testTag(context.getString(R.string.dialogExitQuestionnaireTag))
        )
    }
}
