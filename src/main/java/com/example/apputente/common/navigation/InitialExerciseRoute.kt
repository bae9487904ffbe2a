package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.exercise.InitialExerciseView

class InitialExerciseRoute(private val navController: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The "prescriptionId" argument is passed to the view as its category. An entry without it
        // yields an empty string, not null.
        val category = backStackEntry.arguments?.getString("prescriptionId") ?: ""

        InitialExerciseView(navController = navController, prescriptionId = category)
    }

}
