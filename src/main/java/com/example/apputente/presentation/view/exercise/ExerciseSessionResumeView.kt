/*
 * Shows the summary of one exercise session, built from a view model that loads it once for
 * exerciseId and previousPage and exposes it as state flows that redraw the screen on each
 * emission. When previousPage is anything other than historyExerciseDetailView, a gradient header
 * with the prescription name and a submit button are drawn; opened from that history page, only
 * the timeline of session items appears. Clicking a timeline card navigates to a questionnaire
 * result route built in this file. Back from the top bar, submit and the exit dialog's home button
 * all pass the NavController to the view model, which performs those navigations.
 */
package com.example.apputente.presentation.view.exercise

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.enums.QuestionnaireCodeEnum
import com.example.apputente.common.dialogs.DialogHandler
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.exercise.components.TimelineList
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.baseTextStyle
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_primary_gradient
import com.example.apputente.presentation.view.ui.theme_light_background_secondary_gradient
import com.example.apputente.presentation.view.ui.theme_light_primary
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.viewmodel.exercise.ExerciseSessionResumeViewModel
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.ScreenBackIcon

/**
 * Takes the id of the exercise to load and the route name of the screen it was opened from.
 * previousPage both chooses which parts are drawn and is forwarded to getExerciseResume and
 * navigateBack.
 */
@SuppressLint("SuspiciousIndentation")
@Composable
fun ExerciseSessionResumeView(
    navController: NavController,
    exerciseId: Int,
    previousPage: String,
) {
    val context = LocalContext.current
    // The view model is scoped to the store owner behind LocalContext rather than to the
    // navigation back stack entry, so other screens that request the same type the same way get
    // the same instance. The cast throws ClassCastException if the context is not a
    // ViewModelStoreOwner.
    val viewModel = hiltViewModel<ExerciseSessionResumeViewModel>(context as ViewModelStoreOwner)
    // The same manager instance is given to DialogHandler and to ExitExerciseDialog below, so both
    // dialogs in one composition go through one manager.
    val dialogManager = DialogManager(context)


    // Collected as Compose state, so each new value recomposes the screen. The model is nullable,
    // and the reads below fall back to an empty name and no timeline while it is null.
    val exerciseSessionResumeModel by viewModel.exerciseSessionResumeModel.collectAsState()
    val exerDialogVisible by viewModel.isExerDialogVisible.collectAsState()

    DialogHandler(
        viewModel = viewModel,
        dialogManager = dialogManager,
    )

    BackHandler {
        viewModel.updateDialogProperties(true, DialogState.EXIT_EXERCISE)
    }

    // Keyed on Unit, so the load runs once when this screen enters composition. Recompositions do
    // not repeat it, and a different exerciseId or previousPage passed to an already composed
    // screen does not reload.
    LaunchedEffect(Unit) {
        viewModel.getExerciseResume(id = exerciseId,previousPage)
    }

    // Registered last, so it takes over system back and ignores it
    BackHandler {}

    CustomScreenTemplate(
        modifier = Modifier
            .background(theme_light_background_primary)
            .testTag(stringResource(id = R.string.historyExerciseResumeViewTag)),
        title = { ExerciseTopBar() },
        onBackClick = {
            viewModel.navigateBack(
                previousPage = previousPage,
                navController = navController,
            )

        },
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // Coming from historyExerciseDetailView hides this header, and the same check in
                // bottomBar hides the submit button. The history path therefore shows only the
                // timeline, while any other previousPage value shows header, timeline and submit.
                if (previousPage != "historyExerciseDetailView") {
                    // The gradient runs straight down from the top edge over 1000 pixels. Linear
                    // gradients clamp by default, so a header taller than that shows the second
                    // color solid below that point.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                brush = Brush
                                    .linearGradient(
                                        colors = listOf(
                                            theme_light_background_primary_gradient,
                                            theme_light_background_secondary_gradient,
                                        ),
                                        start = Offset.Zero, // Start of gradient
                                        end = Offset(0f, 1000f), // End of gradient
                                    ),
                            )
                            .testTag(stringResource(id = R.string.isHistoryExerciseDetailView)),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Spacer(
                            Modifier.height(
                                dimensionResource(id = R.dimen.space_m),
                            ),
                        )

                        // Decorative icon, so contentDescription is null and accessibility
                        // services skip it. The tint forces the drawable to white to match the
                        // text on the gradient.
                        Image(
                            painter = painterResource(id = R.drawable.ic_exercise32),
                            contentDescription = null,
                            modifier = Modifier
                                .size(
                                    dimensionResource(
                                        id = R.dimen.space_l,
                                    ),
                                ),
                            colorFilter = ColorFilter
                                .tint(color = theme_light_text_white),
                        )

                        Spacer(
                            Modifier.height(
                                dimensionResource(id = R.dimen.space_s),
                            ),
                        )

                        // Stays an empty string until the model arrives, so the header keeps its
                        // layout while loading.
                        Text(
                            text = (exerciseSessionResumeModel?.prescriptionName
                                ?: ""),
                            color = theme_light_text_white,
                            fontWeight = FontWeight.W700,
                            lineHeight = 24.sp,
                            style = robotoTypography.titleMedium,
                        )
                        Spacer(
                            Modifier.height(
                                dimensionResource(id = R.dimen.space_s),
                            ),
                        )
                        Text(
                            stringResource(id = R.string.session_finished_description_text),
                            color = theme_light_text_white,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W400,
                            textAlign = TextAlign.Center,
                            style = robotoTypography.bodyLarge,
                        )
                        Spacer(
                            Modifier.height(
                                dimensionResource(id = R.dimen.space_m),
                            ),
                        )
                    }
                }

                // Padded on start, end and bottom only. The spacer inside supplies the gap above
                // the timeline, so it sits the same distance below the header or, on the history
                // path, below the top bar.
                Column(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(
                                id = R.dimen.space_base,
                            ),
                            end = dimensionResource(id = R.dimen.space_base),
                            bottom = dimensionResource(id = R.dimen.space_base),
                        ),
                ) {
                    Spacer(
                        Modifier.height(
                            dimensionResource(id = R.dimen.space_m),
                        ),
                    )
                    // The timeline is drawn only when both the model and its list are non-null;
                    // otherwise this area stays blank with no placeholder.
                    exerciseSessionResumeModel?.exerciseSessionResumeList?.let {
                        // A card click navigates to historyQuestionnaireResultView with the card's
                        // id and title as path segments. For example, id 7 yields
                        // historyQuestionnaireResultView/7/ followed by the raw title text.
                        TimelineList(
                            exerciseSessionResumeList = it,
                            onCardClicked = { id, title ->
                            val code =  QuestionnaireCodeEnum.entries.find { QuestionnaireCodeEnum ->
                                QuestionnaireCodeEnum.code == title ||
                                        QuestionnaireCodeEnum.name == title ||
                                        context.getString(QuestionnaireCodeEnum.rest ?: R.string.no) == title
                            }?.code
                            navController.navigate("historyQuestionnaireResultView/$id/$title")

                            },
                        )
                    }
                }
            }
        },
        bottomBar = {
            if (previousPage != "historyExerciseDetailView")
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(id = R.dimen.space_base)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Submit hands the NavController to sendExerciseToApi, so the view model can
                    // navigate from inside that call. The button exists only when the header does.
                    CustomButton(
                        text = stringResource(id = R.string.submit),
                        textStyle = baseTextStyle,
                        textColor = theme_light_text_white,
                        backgroundColor = theme_light_primary,
                        borderColor = theme_light_primary,
                        onClick = { viewModel.sendExerciseToApi(navController) },
                        borderWidth = dimensionResource(id = R.dimen.stroke_s),
                    )
                }
        },
        navigationIcon = { ScreenBackIcon() },
        isScrollable = false,
    )

    // Drawn while the view model reports the dialog visible. Closing and the first button both
    // just call closeDialog, leaving the user on this screen. The second button sends the user
    // home through navigateToHome.
    if (exerDialogVisible) {
        ExitExerciseDialog(
            dialogManager = dialogManager,
            onClose = viewModel::closeDialog,
            onFirstButtonClick = viewModel::closeDialog,
            onSecondButtonClick = { viewModel.navigateToHome(navController) },
            context = context,
        )
    }
}
