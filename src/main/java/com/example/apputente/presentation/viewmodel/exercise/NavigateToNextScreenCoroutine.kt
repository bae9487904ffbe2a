/*
 * Moves the exercise registration flow forward based on which period was just finished. BEFORE and
 * AFTER both pass the period to ExerciseHelper.saveExercisePlanElements and then clear the view
 * model's active elements. BEFORE then sets the next start route and navigates itself, while AFTER
 * hands navigation to ExerciseHelper.
 */
package com.example.apputente.presentation.viewmodel.exercise

import android.util.Log
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.PeriodTypeEnum
import com.example.apputente.common.helpers.ExerciseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NavigateToNextScreenCoroutine(
    private val model: ExerciseRegisterViewModel,
    private val navController: NavController,
    private val page: PeriodTypeEnum
    ) {
    suspend operator fun invoke() {
        when (page) {
            PeriodTypeEnum.BEFORE -> {
                ExerciseHelper.saveExercisePlanElements(page)
                model._exerciseElementsActive.clear()
                // The next start route is the AFTER registration for the same prescription. If
                // prescriptionId is null, both routes contain the literal text "null".
                ExerciseHelper.startDestination = "exerciseRegisterView/${PeriodTypeEnum.AFTER}/${model.prescriptionId?.value}"
                // NavController.navigate must run on the main thread, and invoke may be called
                // from another dispatcher.
                withContext(Dispatchers.Main) {
                    navController.navigate("initialExerciseView/${model.prescriptionId?.value}")
                }
            }

            // DURING only logs. It saves nothing, clears nothing and does not navigate.
            PeriodTypeEnum.DURING -> {
                Log.d("EXERCISEHELPER", "DURING")
            }

            PeriodTypeEnum.AFTER -> {
                ExerciseHelper.saveExercisePlanElements(page)

                model._exerciseElementsActive.clear()
                // Unlike BEFORE, this branch does not change startDestination.
                ExerciseHelper.getExerciseSessionModel(navController = navController)
            }
        }
    }
}
