/*
 * Shows EducationalPlanPlusView with the held NavHostController; invoke reads nothing from the
 * back stack entry, so this screen takes no route arguments.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.educationalPlan.EducationalPlanPlusView

/**
 * Destination for EducationalPlanPlus View of the NavigationManager
 * @param navController
 */
internal class EducationalPlanPlusDestination(
    private val navController: NavHostController,
) {
    /**
     * The operator modifier lets callers use the instance as a function, as in destination(scope,
     * entry).
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        EducationalPlanPlusView(
            navController = navController
        )
    }
}
