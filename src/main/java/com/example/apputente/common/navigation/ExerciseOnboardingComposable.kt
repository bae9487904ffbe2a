package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.example.apputente.presentation.view.exercise.preview.OnboardingExerciseView

import kotlin.jvm.functions.Function4

/**
 * Destination content with the four-argument shape a navigation route expects; scope, entry,
 * composer and the Int are all ignored.
 */
class ExerciseOnboardingComposable(private val navController: NavController) :
    Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer?,
        p4: Int
    ) {
        OnboardingExerciseView(navController)
    }
}
