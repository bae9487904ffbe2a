/*
 * Opens the data collection screen for one wearable: the device type is read from the back-stack
 * arguments, parsed into WearableTypeEnum and passed to CollectDataView along with the
 * SynchronizeViewModel given at construction.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.presentation.view.connectDevices.CollectDataView
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel

class CollectDataRoute(
    private val navController: NavHostController,
    private val synchronizedViewModel: SynchronizeViewModel
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {

        val wearableDeviceType = backStackEntry.arguments?.getString("wearableDeviceType")
        // A missing argument becomes an empty string; valueOf throws IllegalArgumentException for
        // it and for any name that does not exactly match a constant.
        val wearableType = WearableTypeEnum.valueOf(wearableDeviceType ?: "")
        CollectDataView(navController, wearableType, synchronizedViewModel)
    }
}
