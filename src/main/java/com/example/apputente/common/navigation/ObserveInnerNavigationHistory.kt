/*
 * Feeds each back-stack change of the inner controller to NavigationManager, suspending until the
 * calling coroutine is cancelled.
 */
package com.example.apputente.common.navigation

import androidx.navigation.NavController

suspend fun observeInnerNavigationHistory(innerController: NavController, manager: NavigationManager) {
    innerController.currentBackStackEntryFlow.collect(
        InnerNavigationHistoryCollector(manager)
    )
}
