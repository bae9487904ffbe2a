/*
 * Draws the exercise registration screen for the route arguments "page" and "prescriptionId".
 * "page" is first turned into a PeriodTypeEnum, and nothing is drawn unless both values are
 * non-null.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import com.example.apputente.common.configuration.enums.PeriodTypeEnum
import com.example.apputente.presentation.view.exercise.ExerciseRegisterView


class ExerciseRegisterComposable(private val navController: NavController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {

        val page = backStackEntry.arguments?.getString("page")
        val prescriptionId = backStackEntry.arguments?.getString("prescriptionId")

        // A missing argument gives null here. Any string that is not an exact constant name makes
        // valueOf throw IllegalArgumentException.
        val pte: PeriodTypeEnum? = page?.let { PeriodTypeEnum.valueOf(it) }
        if (pte != null && prescriptionId != null) {
            // This cast throws ClassCastException unless the controller passed to the constructor
            // is a NavHostController.
            ExerciseRegisterView(navController as NavHostController,prescriptionId,pte)
        }
    }
}
