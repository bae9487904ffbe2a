/*
 * Draws the unfiltered history screen from both controllers and the route history that the shared
 * NavigationManager keeps.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.example.apputente.presentation.view.home.history.HistoryView


class HistoryComposable(
    private val innerNavController: NavController,
    private val navController: NavController,
    private val manager: NavigationManager
) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // navHistory is read on each composition. The last argument is null here, where
        // HistoryFilteredComposable passes the route's prescription type string.
        HistoryView(
            innerNavController,
            navController,
            manager.navHistory,
            null
        )
    }
}
