/*
 * Shows the authentication settings screen for a route, passing the held controller and pin change
 * view model straight to AuthenticationView on every invocation; neither the animation scope nor
 * the back stack entry is read.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.home.profile.configurations.AuthenticationView
import com.example.apputente.presentation.viewmodel.home.profile.configurations.PinChangeViewModel

/**
 * The view model comes from the constructor, so the screen uses whatever instance its creator
 * holds.
 */
internal class AuthenticationDestination(private val navController: NavHostController,
                                         private val pinChangeViewModel: PinChangeViewModel
): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit{
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry
    ) {
        AuthenticationView(
            navController = navController,
            pinChangeViewModel = pinChangeViewModel
        )
    }
}
