/*
 * Draws the history screen filtered by the "prescriptionTypeEnum" route argument, together with
 * both controllers and the NavigationManager route history.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.example.apputente.presentation.view.home.history.HistoryView


class HistoryFilteredComposable(
    private val innerNavController: NavController,
    private val navController: NavController,
    val manager: NavigationManager
) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing argument, or a missing arguments bundle, becomes an empty string. So
        // HistoryView gets a non-null value here, unlike the null HistoryComposable passes.
        val prescriptionTypeEnum = backStackEntry.arguments?.getString("prescriptionTypeEnum") ?: ""
        HistoryView(
            innerNavController,
            navController,
            manager.navHistory,
            prescriptionTypeEnum
        )
    }
}
