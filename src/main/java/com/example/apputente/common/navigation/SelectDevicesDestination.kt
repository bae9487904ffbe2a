/*
 * Renders SelectDevicesView for a back-stack entry with only the shared navController; no route
 * arguments are read here.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.connectDevices.SelectDevicesView

/** Navigation destination for the [SelectDevicesView]. */
class SelectDevicesDestination(private val navController: NavHostController) {
    /**
     * Because invoke is a member extension and not an operator, it is called by name inside an
     * AnimatedContentScope.
     */
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        SelectDevicesView(navController)
    }
}
