/*
 * Starts the pin change flow for a route: invoking it passes the stored controller and pin change
 * view model to PinChangeFlow, and reads neither lambda argument.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.home.profile.configurations.PinChangeFlow
import com.example.apputente.presentation.viewmodel.home.profile.configurations.PinChangeViewModel

/**
 * Taking the view model as a constructor argument lets this flow share state with any other holder
 * of the same instance.
 */
internal class PinChangeFlowDestination(private val navController: NavHostController,
                                        private val pinChangeViewModel: PinChangeViewModel

): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit{
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry
    ) {
        PinChangeFlow(
            navController = navController,
            pinChangeViewModel = pinChangeViewModel
        )
    }
}
