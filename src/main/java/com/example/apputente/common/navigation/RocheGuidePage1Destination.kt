/*
 * Shows page 1 of the Roche glucometer guide for a back-stack entry, forwarding navController and
 * the previousScreen route argument.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.rocheGlucometerACInstant.RocheGuidePage1

/** Navigation destination for the [RocheGuidePage1]. */
class RocheGuidePage1Destination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Uses "onboardingPlanView" when the entry has no arguments or no previousScreen string,
        // so page 1 can be reached without that argument.
        val previousScreen: String =
            backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        RocheGuidePage1(navController, previousScreen)
    }
}
