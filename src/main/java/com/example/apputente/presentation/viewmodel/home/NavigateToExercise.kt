/*
 * Starts the exercise plan for a prescription and, on success, navigates to the exercise
 * registration route with the BEFORE period. The loader is shown first and hidden in the finally
 * block, so it is dismissed whether the start succeeds, returns false or throws. ExerciseHelper
 * gets the view model's API manager, network manager and retry handler. Its shared periodTypeEnum
 * is set before the route is built.
 */
package com.example.apputente.presentation.viewmodel.home

import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.PeriodTypeEnum
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.ExerciseHelper
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.data.models.visualModels.TodayVisualModels.TodayCardInterface

internal class NavigateToExercise(
    private val todayCardPrescription: TodayCardInterface,
    private val prescriptionId: String?,
    private val viewModel: TodayProgramViewModel,
    private val navigation: NavController
) {
    suspend operator fun invoke() {
        LoaderHelper.showLoader()
        logInfo("ExerciseRegisterViewModel - Starting exercise plan for prescription ID: ${todayCardPrescription.cardType}")

        try {
            val started = ExerciseHelper.startExercisePlan(
                prescriptionId = prescriptionId,
                viewModel = viewModel,
                apiManager = viewModel.apiManager,
                networkManager = viewModel.networkManager,
                retryHandler = viewModel.retryHandler
            )

            if (started) {
                ExerciseHelper.periodTypeEnum = PeriodTypeEnum.BEFORE
                val periodType = ExerciseHelper.periodTypeEnum
                // The route embeds the enum's string form and the prescription id, and a null id
                // becomes the text "null" in the path.
                navigation.navigate("exerciseRegisterView/$periodType/$prescriptionId")
                logInfo("ExerciseRegisterViewModel - Navigation to exercises for prescription: ${todayCardPrescription.cardType}")
            } else {
                logError("ExerciseRegisterViewModel - Exercise plan start returned false. Navigation skipped.")
            }
        } catch (e: Exception) {
            // Exceptions from starting the plan or navigating are logged and not rethrown, so they
            // do not reach the caller.
            logError("ExerciseRegisterViewModel - Failed to start exercise plan: ${e.localizedMessage}")
        } finally {
            LoaderHelper.hideLoader()
        }
    }
}
