/*
 * Builds the screen that opens an exercise session for one prescription: a title, a description, a
 * list of step circles with an estimated duration, and a proceed button. The composable gets
 * InitialExerciseViewModel from Hilt, asks it to load data for the prescription ID, and observes
 * its LiveData model as Compose state. When the model arrives, the screen recomposes and adds the
 * circle list, while the texts and the button show from the start. Pressing proceed hands the
 * NavController to the view model, so the next destination is chosen there, while the back icon
 * pops the back stack directly.
 */
package com.example.apputente.presentation.view.exercise

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavController

import com.example.apputente.data.models.local.common.ListOfCircleImagesLayoutModel
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.components.ListOfImageCircles
import com.example.apputente.presentation.view.ui.theme_light_background_gradient
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.viewmodel.exercise.InitialExerciseViewModel
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.ScreenBackIcon

/**
 * This composable function represents a view that introduces and starts a set of exercises.
 *
 * It displays an introduction message about exercises and estimates the time needed to complete them.
 * It also provides a button to proceed to the next step.
 *
 * @param navController
 *     The controller used for navigating to the next exercises
 * @param prescriptionId
 *     The ID of the medical prescription associated with the exercises.
 *
 * @see com.example.apputente.presentation.viewmodel.exercise.InitialExerciseViewModel
 * @see com.example.apputente.data.models.local.exercises.InitialExerciseModel
 */
@Composable
fun InitialExerciseView(
    navController: NavController,
    prescriptionId: String,
) {
    // hiltViewModel scopes the instance to the current navigation back stack entry, so the same
    // view model and its loaded model survive recomposition and configuration changes while this
    // destination stays on the stack.
    val viewModel = hiltViewModel<InitialExerciseViewModel>()
    // observeAsState yields null until the LiveData holds a value, which is why the model is read
    // through a null check further down; each new value triggers recomposition.
    val initialExerciseModel by viewModel.initialExerciseModel.observeAsState()

    // Keying on Unit runs the load once when the composable enters composition, not on every
    // recomposition. If it leaves and re-enters composition, for example after a configuration
    // change, the load runs again on the same view model.
    LaunchedEffect(Unit) {
        viewModel.loadInitialExerciseData(prescriptionId)
    }

    // No loading indicator appears while the data loads. The
    // screen simply shows the texts without the step circles until the model is set.
    CustomScreenTemplate(
        modifier =
            Modifier.fillMaxSize().background(brush = theme_light_background_gradient).testTag(
                stringResource(
                    R.string.initialExerciseViewTag,
                ),
            ),
        navigationIcon = { ScreenBackIcon() },
        onBackClick = { navController.popBackStack() },
        content = {
            Column(
                modifier =
                    Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // This inner column centres the title and description and pads them horizontally,
                // while the outer column keeps the circle list aligned to the start.
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.space_base)),
                ) {
                    Spacer(Modifier.height(dimensionResource(R.dimen.space_base)))
                    Text(
                        text = stringResource(R.string.lets_begin_exercises_title),
                        modifier =
                            Modifier.fillMaxWidth(),
                        style = robotoTypography.headlineMedium,
                        color = theme_light_text_white,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_m)))
                    Text(
                        text = stringResource(R.string.lets_begin_exercises_description),
                        modifier =
                            Modifier.fillMaxWidth(),
                        style = robotoTypography.bodyLarge,
                        color = theme_light_text_white,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        lineHeight = 26.sp,
                    )
                }
                Spacer(Modifier.height(dimensionResource(R.dimen.space_m)))
                // The circle list is composed only once the model is non-null. A null
                // estimatedTime is replaced with an empty string before formatting, so the header
                // never shows the word null, and the model's exercise list is passed as the circle
                // images.
                initialExerciseModel?.let { model ->
                    ListOfImageCircles(
                        listOfSteps =
                            ListOfCircleImagesLayoutModel(
                                headerTitle =
                                    stringResource(
                                        R.string.initial_exercise_estimated_time,
                                        model.estimatedTime ?: "",
                                    ),
                                circleImagesList = model.exerciseList,
                            ),
                    )
                }
            }
        },
        bottomBar = {
            Box(
                modifier = Modifier.padding(dimensionResource(R.dimen.space_base)),
                contentAlignment = Alignment.TopStart,
            ) {
                // The click handler does not check whether the model has loaded. startExercise
                // receives the NavController and performs the navigation itself.
                CustomButton(
                    borderWidth = dimensionResource(R.dimen.stroke_s),
                    backgroundColor = theme_light_background_primary,
                    text = stringResource(R.string.proceed),
                    textColor = theme_light_text_white,
                    icon = {},
                    onClick = { viewModel.startExercise(navController) },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        },
        isScrollable = true,
    )
}
