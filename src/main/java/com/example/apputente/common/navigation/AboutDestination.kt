/*
 * Renders the about screen for a route: the class is itself a composable function of an animation
 * scope and a back stack entry, and invoking it passes only the stored controller to AboutView.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.home.profile.AboutView

internal class AboutDestination(private val navController: NavHostController): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit{
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        AboutView(
            navController = navController
        )
    }
}
