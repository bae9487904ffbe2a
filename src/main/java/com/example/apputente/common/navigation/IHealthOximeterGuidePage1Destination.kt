/*
 * Navigation destination for page 1 of the iHealth PO3 oximeter guide: invoke reads the calling
 * screen from the back-stack entry and renders that page with it and the NavHostController passed
 * at construction.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthOximeterPO3.IHealthOximeterGuidePage1

/* iHealth PO3 oximeter guide, page 1 */
internal class IHealthOximeterGuidePage1Destination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A null arguments bundle or an absent key both give "onboardingPlanView", so the page
        // always receives a non-null value.
        val previousScreen = backStackEntry.arguments?.getString("previousScreen") ?: "onboardingPlanView"
        IHealthOximeterGuidePage1(navController, previousScreen)
    }
}
