package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedScale.ChoicemmedScaleGuidePage1

internal class ChoicemmedScalePage1Entry(
    private val navController: NavHostController
) {
    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Shows the same scale guide page as the Page1Screen wrapper in this package, with the
        // same "previousScreen" default of "onboardingPlanView".
        val previousScreen = backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        ChoicemmedScaleGuidePage1(navController, previousScreen)
    }
}
