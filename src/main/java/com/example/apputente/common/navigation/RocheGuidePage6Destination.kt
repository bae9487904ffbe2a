/*
 * Shows page 6 of the Roche glucometer guide for a back-stack entry, forwarding navController and
 * the previousScreen route argument.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.rocheGlucometerACInstant.RocheGuidePage6

/** Navigation destination for the [RocheGuidePage6]. */
class RocheGuidePage6Destination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Uses "onboardingPlanView" when the entry has no arguments or no previousScreen string,
        // the same default as the other Roche pages.
        val previousScreen: String =
            backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        RocheGuidePage6(navController, previousScreen)
    }
}
