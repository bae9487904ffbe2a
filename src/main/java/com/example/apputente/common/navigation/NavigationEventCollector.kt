/*
 * Turns each NavigationEvent into a call on the host controller. NavigateTo navigates to its
 * route, and PopBackStack pops one entry.
 */
package com.example.apputente.common.navigation

import androidx.navigation.NavHostController

import kotlinx.coroutines.flow.FlowCollector

class NavigationEventCollector(
    private val navController: NavHostController
) : FlowCollector<NavigationEvent> {

    override suspend fun emit(value: NavigationEvent) {
       when (value) {
            is NavigationEvent.NavigateTo -> {
                navController.navigate(value.route) {
                    // Before navigating, entries back to and including "loginPinView" are popped
                    // without saving their state, so Back does not return there.
                    popUpTo("loginPinView") {
                        inclusive = true
                        saveState = false
                    }
                }
            }
            NavigationEvent.PopBackStack -> {
                navController.popBackStack()
            }
        }
    }
}
