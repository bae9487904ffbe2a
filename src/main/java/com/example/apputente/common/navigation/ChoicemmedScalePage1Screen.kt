/*
 * Turns a back-stack entry into ChoicemmedScaleGuidePage1, passing it the host controller and the
 * "previousScreen" value read from the entry's arguments.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedScale.ChoicemmedScaleGuidePage1

internal class ChoicemmedScalePage1Screen(
    private val navController: NavHostController
) {
    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Only a null result triggers the default "onboardingPlanView": either the entry has no
        // arguments bundle, or the bundle has no string under "previousScreen".
        val previousScreen = backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        ChoicemmedScaleGuidePage1(navController, previousScreen)
    }
}
