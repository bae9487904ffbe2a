/*
 * Shows the verification screen that comes before the device search, forwarding navController and
 * the screen it was reached from.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.connectDevices.VerificationBeforeDeviceSearchView

/** Navigation destination for the [VerificationBeforeDeviceSearchView]. */
class VerificationBeforeDeviceSearchDestination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Falls back to "homeView" when previousScreen is absent, unlike the guide pages, which
        // default to "onboardingPlanView".
        val previousScreen: String =
            backStackEntry.arguments?.getString("previousScreen") ?: "homeView"
        VerificationBeforeDeviceSearchView(navController, previousScreen)
    }
}
