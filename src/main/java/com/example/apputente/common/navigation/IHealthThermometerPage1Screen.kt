/*
 * Renders the first iHealth thermometer guide page for a back-stack entry, passing
 * IHealthThermometerGuidePage1 the host controller and the entry's "previousScreen" argument.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthThermometerNT13B.IHealthThermometerGuidePage1

internal class IHealthThermometerPage1Screen(
    private val navController: NavHostController
) {
    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A null bundle or an absent key both resolve to "onboardingPlanView" through the safe
        // call and the Elvis operator.
        val previousScreen = backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        IHealthThermometerGuidePage1(navController, previousScreen)
    }
}
