/*
 * Lists spontaneous prescriptions of one type using two activity-scoped view models.
 * SpontaneousPrescriptionsSharedViewModel fetches and exposes three filtered lists, and
 * SynchronizeViewModel has its pending prescription ids cleared first. Each non-empty list adds a
 * header item and one image card per entry to a single LazyColumn, and an empty list adds nothing.
 * Taps go three ways: a measurement stores the selection and opens the manual entry route, a
 * questionnaire uses QuestionnaireClickAction, and an exercise plan asks the view model to start
 * it.
 */
package com.example.apputente.presentation.view.measurements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.example.apputente.common.configuration.enums.PrescriptionTypeEnum
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.components.ListCardImage
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel
import com.example.apputente.presentation.viewmodel.measurements.SpontaneousPrescriptionsSharedViewModel

import pt.jalderel.spms.telemonitsns.R

/**
 * What the patient can record outside the day's schedule, for one prescription type: measurement
 * groups (opening their manual entry), questionnaires and exercise plans.
 */
@Composable
fun SpontaneousPrescriptionsListView(
    navController: NavController,
    prescriptionType: PrescriptionTypeEnum
) {
    val context = LocalContext.current
    // The activity owns the view model, so the detail screen reads the group selected here.
    val model: SpontaneousPrescriptionsSharedViewModel = viewModel(context as ViewModelStoreOwner)
    // Scoped to the activity like the shared model, so the clear below applies to the instance
    // that other screens get the same way.
    val synchronizeViewModel: SynchronizeViewModel = viewModel(context as ViewModelStoreOwner)
    // Each list is collected on its own, so a section appears or vanishes as its list becomes
    // non-empty or empty.
    val measurements by model.measurementsFilteredList.collectAsState()
    val questionnaires by model.questionnairesFilteredList.collectAsState()
    val exercisePlans by model.exercisePlansFilteredList.collectAsState()
    // Resolved once per composition and shared by every card in all three sections.
    val imageSize = dimensionResource(R.dimen.size_xl)

    // The clear runs before the fetch in the same effect, and both repeat each time the
    // prescription type changes, not only on first entry.
    LaunchedEffect(prescriptionType) {
        // What is picked here is spontaneous: no prescription slot left from a Today card goes with it
        synchronizeViewModel.updateListOfPrescriptionIdAndEventHub(null)
        model.fetchData(prescriptionType)
    }

    // popBackStack returns false when nothing is left to pop. In that case back navigates to the
    // Today tab route instead.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(context.getString(R.string.manualMeasurementsListViewTag)),
        navigationIcon = { ManualMeasurementsDetailNavigationIcon() },
        onBackClick = {
            if (!navController.popBackStack()) navController.navigate("homeView/todayProgramView")
        },
        content = {
            LazyColumn(modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.space_base))) {
                if (measurements.isNotEmpty()) {
                    item { ManualMeasurementsListMeasurementsHeader() }
                    // Every measurement logo is resolved with the same fixed type and source
                    // strings plus the group's code. The tap stores the selection before
                    // navigating so the detail screen finds it in the shared model.
                    itemsIndexed(measurements) { index, measurement ->
                        ListCardImage(
                            img = painterResource(
                                model.getLogo("BIOMETRIC_PARAMETER", "MANUALBIO", measurement.code)
                            ),
                            title = measurement.description,
                            modifier = Modifier.testTag("measurement-$index"),
                            imageSize = imageSize,
                            onClick = {
                                model.updateSelectedMeasurement(measurement)
                                navController.navigate("manualMeasurementsDetailView")
                            }
                        )
                        // The Spacer sits inside each item, so a gap also follows a section's last
                        // card, before the next header.
                        Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))
                    }
                }
                if (questionnaires.isNotEmpty()) {
                    item { ManualMeasurementsListQuestionnairesHeader() }
                    // The click handler is an object built per item from the questionnaire and
                    // navController, and a null title shows as an empty card title.
                    itemsIndexed(questionnaires) { index, questionnaire ->
                        ListCardImage(
                            img = painterResource(R.drawable.ic_questionnaire_manual),
                            title = questionnaire.title ?: "",
                            modifier = Modifier.testTag("questionnaire-$index"),
                            imageSize = imageSize,
                            onClick = QuestionnaireClickAction(questionnaire, navController)
                        )
                        Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))
                    }
                }
                if (exercisePlans.isNotEmpty()) {
                    item { SpontaneousPrescriptionsListExercisesHeader() }
                    // The safe call before toString passes a null prescriptionId on as null, not
                    // as the text "null".
                    itemsIndexed(exercisePlans) { index, exercisePlan ->
                        ListCardImage(
                            img = painterResource(R.drawable.ic_exercise),
                            title = exercisePlan.description,
                            modifier = Modifier.testTag("exercise-$index"),
                            imageSize = imageSize,
                            onClick = {
                                model.startExercisePlan(navController, exercisePlan.prescriptionId?.toString())
                            }
                        )
                        // Gives the same per-item spacing as the other two sections, including
                        // after the final card.
                        Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))
                    }
                }
            }
        }
    )
}
