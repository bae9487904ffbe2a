/*
 * Maps a back-stack entry to VibeatOximeterGuidePage1, handing it the host controller and the
 * entry's "previousScreen" argument.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.vibeatOximeter.VibeatOximeterGuidePage1

internal class VibeatOximeterPage1Screen(
    private val navController: NavHostController
) {
    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // This uses the same key and default as the other device guide wrappers, so a missing
        // argument gives "onboardingPlanView" here as well.
        val previousScreen = backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        VibeatOximeterGuidePage1(navController, previousScreen)
    }
}
