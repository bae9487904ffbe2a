/*
 * Shows EducationalThemePlusView for the theme named by the entry's theme string argument, passing
 * along the held NavHostController.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.educationalPlan.EducationalThemePlusView

internal class EducationalThemePlusDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // theme is null when the key or the whole arguments bundle is missing; it then reaches the
        // view as an empty string.
        val theme = navBackStackEntry.arguments?.getString("theme")
        EducationalThemePlusView(
            navController = navController,
            theme = theme ?: ""
        )
    }
}
