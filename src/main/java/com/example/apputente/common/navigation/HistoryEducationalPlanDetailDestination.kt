/*
 * Shows HistoryEducationalPlanDetailView for the plan identified by the entry's
 * educationalPlanDtoId string argument, together with the held NavHostController.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.home.history.HistoryEducationalPlanDetailView

internal class HistoryEducationalPlanDetailDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // Null when the key or the arguments bundle is missing; the view then receives an empty
        // string as the identifier.
        val educationalPlanDtoId = navBackStackEntry.arguments?.getString("educationalPlanDtoId")
        HistoryEducationalPlanDetailView(
            navController = navController,
            educationalPlanDtoId = educationalPlanDtoId ?: ""
        )
    }
}
