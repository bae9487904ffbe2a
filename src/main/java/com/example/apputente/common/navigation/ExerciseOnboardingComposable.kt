/*
 * Draws the exercise onboarding screen, handing it the outer controller. The class implements the
 * composable function type, so an instance can serve directly as a navigation destination's
 * content.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.example.apputente.presentation.view.exercise.preview.OnboardingExerciseView


class ExerciseOnboardingComposable(private val navController: NavController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        OnboardingExerciseView(navController)
    }
}
