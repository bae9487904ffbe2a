/*
 * Maps a back-stack entry to the fourth Choicemmed thermometer guide page, giving
 * ChoicemmedThermometerGuidePage4 the shared controller and the "previousScreen" argument read
 * from the entry.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedThermometer.ChoicemmedThermometerGuidePage4

internal class ChoicemmedThermometerPage4Screen(
    private val navController: NavHostController
) {
    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The value is read fresh on each composition, so whatever the entry's arguments hold at
        // that time is what the page receives.
        val previousScreen = backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        ChoicemmedThermometerGuidePage4(navController, previousScreen)
    }
}
