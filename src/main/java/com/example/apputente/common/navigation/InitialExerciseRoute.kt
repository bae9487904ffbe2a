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
        // An entry without the "prescriptionId" argument yields an empty string, not null.
        val prescriptionId = backStackEntry.arguments?.getString("prescriptionId") ?: ""

        InitialExerciseView(navController = navController, prescriptionId = prescriptionId)
    }

}
