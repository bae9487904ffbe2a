/*
 * Shows StartExerciseView for the prescription named by the entry's prescriptionId string
 * argument, together with the held NavHostController.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.exercise.StartExerciseView

/**
 * Destination for StartExercise View of the NavigationManager
 * @param navController
 * @property navBackStackEntry::arguments prescriptionId: String
 */
internal class StartExerciseDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // The elvis default makes this local non-null: a missing key and a missing arguments
        // bundle both give an empty prescriptionId, and the view is still shown.
        val prescriptionId: String =
            navBackStackEntry.arguments?.getString("prescriptionId") ?: ""

        StartExerciseView(
            navController = navController,
            prescriptionId = prescriptionId
        )
    }
}
