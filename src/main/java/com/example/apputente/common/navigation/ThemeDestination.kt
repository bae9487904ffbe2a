/*
 * Shows the theme screen for a route: the class acts as a composable function of an animation
 * scope and a back stack entry, and calling it passes only the stored controller to ThemeView.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.home.profile.configurations.ThemeView

internal class ThemeDestination(private val navController: NavHostController
): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit{
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        ThemeView(
            navController = navController
        )
    }
}
