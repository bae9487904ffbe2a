/*
 * Renders the educational plan screen for one back stack entry: invoke reads the prescriptionId
 * and prescriptionViewOrigin string arguments and passes them, with the held NavHostController, to
 * EducationalPlanView.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.educationalPlan.EducationalPlanView

/**
 * Destination for EducationalPlan View of the NavigationManager
 * @param navController
 * @property navBackStackEntry::arguments prescriptionId: String
 * @property navBackStackEntry::arguments prescriptionViewOrigin: String
 */
internal class EducationalPlanDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        val prescriptionId: String? =
            navBackStackEntry.arguments?.getString("prescriptionId")
        val prescriptionViewOrigin: String? =
            navBackStackEntry.arguments?.getString("prescriptionViewOrigin")

        // A missing argument or missing arguments bundle becomes an empty string, so the view
        // cannot tell an absent prescriptionId from one passed as empty.
        EducationalPlanView(
            navController = navController,
            prescriptionId = prescriptionId ?: "",
            prescriptionViewOrigin = prescriptionViewOrigin ?: ""
        )
    }
}
