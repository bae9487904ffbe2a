/*
 * Shows the configurations screen for a route: invoking this composable function object forwards
 * the stored controller and theme view model to ConfigurationsView, and reads no arguments from
 * the back stack entry.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.home.profile.configurations.ConfigurationsView
import com.example.apputente.presentation.viewmodel.home.profile.configurations.ThemeViewModel

/**
 * The theme view model is taken at construction, so the screen works on the caller's instance.
 */
internal class ConfigurationsDestination(private val navController: NavHostController,
                                         private val themeViewModel: ThemeViewModel
): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit{
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry
    ) {
        ConfigurationsView(
            navController = navController,
            themeViewModel = themeViewModel
        )
    }
}
