package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.onboardingPlan.OnBoardingPlanView

/**
 * Onboarding plan destination. It takes no route arguments and needs nothing from the back stack
 * entry, only the shared controller.
 */
class OnboardingPlanRoute(private val navController: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        OnBoardingPlanView(
            navController = navController,
        )
    }
}
