/*
 * Composes the register page from two pieces: ExerciseHeader, which gets the page's view model,
 * and MeasurementsList, which gets every argument this function takes. Nothing is read or changed
 * here; all state and navigation go through the models and the navController passed down.
 */
package com.example.apputente.presentation.view.exercise

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavController

import com.example.apputente.data.models.local.business.Prescriptions.PrescriptionModel
import com.example.apputente.common.configuration.enums.PeriodTypeEnum
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel
import com.example.apputente.presentation.viewmodel.exercise.ExerciseRegisterViewModel
import com.example.apputente.presentation.viewmodel.measurements.SpontaneousPrescriptionsSharedViewModel
import com.example.apputente.presentation.viewmodel.questionnaire.QuestionnaireViewModel

import pt.jalderel.spms.telemonitsns.R

/**
 * The register page's body: the page title, then the measurements and questionnaires of this
 * period, each opening its own flow.
 */
@Composable
fun ExerciseRegisterViewContent(
    model: ExerciseRegisterViewModel,
    navController: NavController,
    page: PeriodTypeEnum,
    sharedViewModel: SpontaneousPrescriptionsSharedViewModel,
    questionnaireViewModel: QuestionnaireViewModel,
    synchronizeViewModel: SynchronizeViewModel,
    allExercises: List<PrescriptionModel>
) {
    Column {
        ExerciseHeader(model)
        // A fixed space_base gap between the header and the list.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))
        // allExercises is passed on unfiltered, together with page, so any choice of what this
        // period shows is made inside MeasurementsList or before this call.
        MeasurementsList(allExercises, model, navController, page, sharedViewModel, questionnaireViewModel, synchronizeViewModel)
    }
}
