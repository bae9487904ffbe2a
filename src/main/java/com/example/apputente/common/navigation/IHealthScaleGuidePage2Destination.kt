/*
 * Navigation destination for page 2 of the iHealth HS2S scale guide: invoke takes the
 * previous-screen string from the entry's arguments and passes it, with the held
 * NavHostController, to that page.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthScaleHS2S.IHealthScaleGuidePage2

/* iHealth HS2S scale guide, page 2 */
internal class IHealthScaleGuidePage2Destination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing bundle and a missing key end the same way: the value is "onboardingPlanView",
        // and the page never gets null.
        val previousScreen = backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        IHealthScaleGuidePage2(navController, previousScreen)
    }
}
