/*
 * Starts the exercise plan for a prescription and, only when that succeeds, opens the exercise
 * register screen for the before period. ExerciseHelper makes the start call with the view model's
 * API, network and retry helpers. A false result or a thrown exception is only logged, and the
 * loader is hidden whatever happens.
 */
package com.example.apputente.presentation.viewmodel.measurements

import androidx.navigation.NavController

import com.example.apputente.common.configuration.enums.PeriodTypeEnum
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.ExerciseHelper
import com.example.apputente.common.helpers.LoaderHelper

suspend fun startExercisePlan(prescriptionId: String?, model: SpontaneousPrescriptionsSharedViewModel, navController: NavController) {
    try {
        val isSuccess = ExerciseHelper.startExercisePlan(prescriptionId, model, model.apiManager, model.networkManager, model.retryHandler)

        if (isSuccess) {
            // Set before navigating because the route below reads this shared value.
            ExerciseHelper.periodTypeEnum = PeriodTypeEnum.BEFORE
            navController.navigate("exerciseRegisterView/${ExerciseHelper.periodTypeEnum}/$prescriptionId")
            logInfo("ExerciseRegisterViewModel - Navigation to exercises for prescription: $prescriptionId")
        } else {
            logError("ExerciseRegisterViewModel - Exercise plan start returned false. Navigation skipped.")
        }
    } catch (e: Exception) {
        logError("ExerciseRegisterViewModel - Failed to start exercise plan: ${e.localizedMessage}")
    } finally {
        // Runs after both success and failure, so the loader shown by the caller is always
        // dismissed.
        LoaderHelper.hideLoader()
    }
}
