package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.exercise.preview.OnboardingExerciseView

/**
 * Exercise onboarding preview destination. It reads no arguments from the back stack entry and
 * passes the view only the controller.
 */
class OnboardingExerciseRoute(private val navController: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        OnboardingExerciseView(navController = navController)
    }
}
