/*
 * Navigation destination for page 2 of the Fora P30 Plus tensiometer guide, which renders that
 * page with the NavHostController it holds and a previous-screen value taken from the back-stack
 * entry.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.foraTensiometerP30Plus.ForaTensiometerGuidePage2

/* Fora P30 Plus tensiometer guide, page 2 */
internal class ForaTensiometerGuidePage2Destination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // If the entry has no arguments, or no "previousScreen" key, the value becomes
        // "onboardingPlanView"; any stored string, even empty, is passed unchanged.
        val previousScreen = backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        ForaTensiometerGuidePage2(navController, previousScreen)
    }
}
