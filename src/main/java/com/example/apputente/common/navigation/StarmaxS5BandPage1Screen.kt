/*
 * Maps a back-stack entry to StarmaxS5BandGuidePage1, forwarding the host controller and the
 * "previousScreen" argument taken from the entry.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.starmaxS5Band.StarmaxS5BandGuidePage1

internal class StarmaxS5BandPage1Screen(
    private val navController: NavHostController
) {
    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Only a null lookup, meaning no arguments bundle or no "previousScreen" key, falls back
        // to "onboardingPlanView"; any other string is passed through.
        val previousScreen = backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        StarmaxS5BandGuidePage1(navController, previousScreen)
    }
}
