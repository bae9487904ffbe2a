/*
 * Renders the second Choicemmed thermometer guide page, handing ChoicemmedThermometerGuidePage2
 * the shared controller and the "previousScreen" string taken from the back-stack entry.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedThermometer.ChoicemmedThermometerGuidePage2

internal class ChoicemmedThermometerPage2Screen(
    private val navController: NavHostController
) {
    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // For example, an entry whose arguments hold "previousScreen" = "homeView" passes
        // "homeView" through unchanged, while a missing key gives "onboardingPlanView".
        val previousScreen = backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        ChoicemmedThermometerGuidePage2(navController, previousScreen)
    }
}
