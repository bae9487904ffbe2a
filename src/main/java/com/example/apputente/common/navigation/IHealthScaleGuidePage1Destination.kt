/*
 * Navigation destination for page 1 of the iHealth HS2S scale guide, which renders that page with
 * the held NavHostController and a previous-screen string read from the back-stack entry's
 * arguments.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthScaleHS2S.IHealthScaleGuidePage1

/* iHealth HS2S scale guide, page 1 */
internal class IHealthScaleGuidePage1Destination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // When the entry carries no arguments or no "previousScreen" key, the default
        // "onboardingPlanView" is used instead of null.
        val previousScreen = backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        IHealthScaleGuidePage1(navController, previousScreen)
    }
}
