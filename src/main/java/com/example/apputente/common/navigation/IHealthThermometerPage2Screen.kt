/*
 * Renders the second iHealth thermometer guide page, passing IHealthThermometerGuidePage2 the
 * shared controller and the "previousScreen" string read from the back-stack entry.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthThermometerNT13B.IHealthThermometerGuidePage2

internal class IHealthThermometerPage2Screen(
    private val navController: NavHostController
) {
    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // For example, opening this destination with no arguments gives "onboardingPlanView";
        // opening it with "previousScreen" set forwards that value unchanged.
        val previousScreen = backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        IHealthThermometerGuidePage2(navController, previousScreen)
    }
}
