/*
 * Maps a back-stack entry to the third Choicemmed thermometer guide page, passing
 * ChoicemmedThermometerGuidePage3 the host controller and the entry's "previousScreen" argument.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedThermometer.ChoicemmedThermometerGuidePage3

internal class ChoicemmedThermometerPage3Screen(
    private val navController: NavHostController
) {
    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The key and its default match every other guide-page wrapper in this package, so routes
        // must register the argument under exactly "previousScreen".
        val previousScreen = backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        ChoicemmedThermometerGuidePage3(navController, previousScreen)
    }
}
