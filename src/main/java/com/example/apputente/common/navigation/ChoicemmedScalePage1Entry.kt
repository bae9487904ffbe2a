/*
 * Turns a navigation back-stack entry into the ChoicemmedScaleGuidePage2 composable, reading the
 * "previousScreen" argument from the entry and passing it to that page together with the host
 * controller.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedScale.ChoicemmedScaleGuidePage2

internal class ChoicemmedScalePage1Entry(
    private val navController: NavHostController
) {
    /**
     * Reads the argument from the entry on every composition instead of storing it in the class,
     * so one instance can serve any entry it is handed.
     */
    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The scale guide's second page, with the same "previousScreen" default as page 1.
        val previousScreen = backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        ChoicemmedScaleGuidePage2(navController, previousScreen)
    }
}
