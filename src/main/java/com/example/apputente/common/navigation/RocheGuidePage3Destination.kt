/*
 * Shows page 3 of the Roche glucometer guide for a back-stack entry, forwarding navController and
 * the previousScreen route argument.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.rocheGlucometerACInstant.RocheGuidePage3

/** Navigation destination for the [RocheGuidePage3]. */
class RocheGuidePage3Destination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Uses "onboardingPlanView" when the entry has no arguments or no previousScreen string,
        // the same default as the other Roche pages.
        val previousScreen: String =
            backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        RocheGuidePage3(navController, previousScreen)
    }
}
