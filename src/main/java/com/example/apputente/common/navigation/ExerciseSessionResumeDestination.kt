/*
 * Shows the exercise session resume screen for the exerciseId integer and previousPage string
 * arguments of the back stack entry, passing along the held NavHostController.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.exercise.ExerciseSessionResumeView

/**
 * Destination for ExerciseSessionResume View of the NavigationManager
 * @param navController
 * @property navBackStackEntry::arguments exerciseId: Int
 * @property navBackStackEntry::arguments previousPage: String
 */
internal class ExerciseSessionResumeDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // Bundle.getInt returns 0 for an absent key, so this is null only when the arguments
        // bundle itself is missing; in both cases the view receives exerciseId 0.
        val paramExercise: Int? = navBackStackEntry.arguments?.getInt("exerciseId")
        val paramPreviousPage: String? =
            navBackStackEntry.arguments?.getString("previousPage")
        ExerciseSessionResumeView(
            navController = navController,
            exerciseId = paramExercise ?: 0,
            previousPage = paramPreviousPage?: ""
        )
    }
}
