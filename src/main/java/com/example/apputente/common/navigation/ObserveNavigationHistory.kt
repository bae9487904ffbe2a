/*
 * Feeds each back-stack change of the outer controller to NavigationManager, suspending while it
 * collects.
 */
package com.example.apputente.common.navigation

import androidx.navigation.NavController

suspend fun observeNavigationHistory(navController: NavController, manager: NavigationManager) {
    navController.currentBackStackEntryFlow.collect(
        NavigationHistoryCollector(manager)
    )
}
