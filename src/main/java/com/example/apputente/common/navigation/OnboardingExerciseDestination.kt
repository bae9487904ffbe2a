/*
 * Opens a nested exercise flow rather than a single screen: invoke delegates to the
 * NavigationManager's ExerciseNavigation, passing the held controller and onboardingExerciseView
 * as the start destination.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class OnboardingExerciseDestination(
    private val manager: NavigationManager,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        manager.ExerciseNavigation(
            navController = navController,
            startDestination = "onboardingExerciseView"
        )
    }
}
