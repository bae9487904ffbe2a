/*
 * Navigation destination for page 4 of the iHealth KN-550 tensiometer guide, which renders that
 * page with the held NavHostController and a previous-screen string taken from the back-stack
 * entry.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthTensiometerKN550.IHealthTensiometerGuidePage4

/* iHealth KN-550 tensiometer guide, page 4 */
internal class IHealthTensiometerGuidePage4Destination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // With no arguments on the entry, or no "previousScreen" key among them, the value
        // defaults to "onboardingPlanView", so the page always gets a non-null string.
        val previousScreen = backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        IHealthTensiometerGuidePage4(navController, previousScreen)
    }
}
