/*
 * Renders the first Choicemmed thermometer guide page for a back-stack entry, forwarding the host
 * controller and the entry's "previousScreen" argument to ChoicemmedThermometerGuidePage1.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedThermometer.ChoicemmedThermometerGuidePage1

internal class ChoicemmedThermometerPage1Screen(
    private val navController: NavHostController
) {
    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If the destination is opened without this argument, both the safe call and the Elvis
        // fallback yield "onboardingPlanView", so the page never receives null.
        val previousScreen = backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        ChoicemmedThermometerGuidePage1(navController, previousScreen)
    }
}
