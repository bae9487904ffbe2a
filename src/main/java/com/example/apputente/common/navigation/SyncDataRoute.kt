/*
 * Opens the synchronization screen for one wearable by resolving the wearableDeviceType argument
 * to WearableTypeEnum and passing it, the navigation controller and the SynchronizeViewModel given
 * at construction to SyncDataView.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.presentation.view.connectDevices.SyncDataView
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel

class SyncDataRoute(
    private val navController: NavHostController,
    private val synchronizedViewModel: SynchronizeViewModel
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {

        val wearableDeviceType = backStackEntry.arguments?.getString("wearableDeviceType")
        // The name must match a constant exactly, including case; an absent argument becomes an
        // empty string, and valueOf throws IllegalArgumentException for it.
        val wearableType = WearableTypeEnum.valueOf(
            wearableDeviceType ?: ""
        )
        SyncDataView(navController, wearableType, synchronizedViewModel)
    }
}
