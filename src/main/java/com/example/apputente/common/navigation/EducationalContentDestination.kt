/*
 * Renders the educational content screen for one back stack entry: invoke reads the
 * educationalPlanId, contentId and prescriptionViewOrigin string arguments from the entry and
 * hands them, with the held NavHostController, to EducationalContentView. Each missing argument
 * reaches the view as an empty string, and so does every argument when the whole bundle is
 * missing.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.educationalPlan.EducationalContentView

/**
 * Destination for EducationalContent View of the NavigationManager
 * @param navController
 * @property navBackStackEntry::arguments educationalPlanId: String
 * @property navBackStackEntry::arguments contentId: String
 * @property navBackStackEntry::arguments prescriptionViewOrigin: String
 */
internal class EducationalContentDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // The safe call gives null when the entry has no arguments bundle at all, not only when
        // this key is absent.
        val educationalPlanId: String? =
            navBackStackEntry.arguments?.getString("educationalPlanId")
        val contentId: String? = navBackStackEntry.arguments?.getString("contentId")
        val prescriptionViewOrigin: String? =
            navBackStackEntry.arguments?.getString("prescriptionViewOrigin")

        EducationalContentView(
            navController = navController,
            educationalPlanId = educationalPlanId ?: "",
            contentId = contentId ?: "",
            prescriptionViewOrigin = prescriptionViewOrigin ?: ""
        )
    }
}
