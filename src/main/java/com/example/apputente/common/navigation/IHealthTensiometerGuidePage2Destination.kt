/*
 * Navigation destination for page 2 of the iHealth KN-550 tensiometer guide, which renders that
 * page with the NavHostController held by the class and the previous-screen value read from the
 * back-stack entry.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthTensiometerKN550.IHealthTensiometerGuidePage2

/* iHealth KN-550 tensiometer guide, page 2 */
internal class IHealthTensiometerGuidePage2Destination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The safe call yields null if the entry has no arguments, and getString yields null if
        // the key is absent; either case falls back to "onboardingPlanView".
        val previousScreen = backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        IHealthTensiometerGuidePage2(navController, previousScreen)
    }
}
