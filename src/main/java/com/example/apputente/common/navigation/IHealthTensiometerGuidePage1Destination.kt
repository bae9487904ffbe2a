/*
 * Shows the first page of the iHealth tensiometer guide for a back-stack entry. It passes along
 * the entry's previousScreen argument so the page receives the screen it was opened from.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthTensiometerKN550.IHealthTensiometerGuidePage1

/** Navigation destination for the [IHealthTensiometerGuidePage1]. */
class IHealthTensiometerGuidePage1Destination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // If the entry has no arguments bundle, or no previousScreen string, this falls back to
        // "onboardingPlanView", so the route may leave the argument out.
        val previousScreen: String =
            backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        IHealthTensiometerGuidePage1(navController, previousScreen)
    }
}
