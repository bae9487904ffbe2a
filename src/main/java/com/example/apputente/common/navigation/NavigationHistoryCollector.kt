/*
 * Adds each route fed in by observeNavigationHistory to NavigationManager and logs the whole
 * history. Destinations without a route are ignored.
 */
package com.example.apputente.common.navigation

import android.util.Log

import androidx.navigation.NavBackStackEntry

import kotlinx.coroutines.flow.FlowCollector

class NavigationHistoryCollector(private val manager: NavigationManager) : FlowCollector<NavBackStackEntry> {

    override suspend fun emit(value: NavBackStackEntry) {

        value.destination.route?.let { it ->

            manager.addRoute(it)

            Log.d("NavigationHistory", "Navegou para: ${manager.navHistory}")
        }
    }
}
