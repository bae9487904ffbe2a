/*
 * Shows HistoryExerciseDetailView for the exercise named by the entry's exerciseName string
 * argument, passing along the held NavHostController.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.home.history.HistoryExerciseDetailView

internal class HistoryExerciseDetailDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // A missing key or missing bundle gives null here, which reaches the view as an empty
        // exercise name.
        val exerciseName: String? = navBackStackEntry.arguments?.getString("exerciseName")
        HistoryExerciseDetailView(
            navController = navController,
            exerciseName = exerciseName ?: ""
        )
    }
}
