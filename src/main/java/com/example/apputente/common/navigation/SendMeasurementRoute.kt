/*
 * Opens the screen that sends a wearable's measurements. It parses the device type into
 * WearableTypeEnum, reads which screen came before, and passes both with the SynchronizeViewModel
 * and NavigationManager's navHistory to SendMeasurementView.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.presentation.view.connectDevices.SendMeasurementView
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel

class SendMeasurementRoute(
    private val navController: NavHostController,
    private val synchronizedViewModel: SynchronizeViewModel,
    private val manager: NavigationManager,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val wearableDeviceType = backStackEntry.arguments?.getString("wearableDeviceType")
        // Without a previousScreen argument the value falls back to "homeView", so the view always
        // gets a non-null string.
        val previousScreen = backStackEntry.arguments?.getString("previousScreen") ?: "homeView"
        // An empty or unknown device type makes valueOf throw IllegalArgumentException.
        val wearableType = WearableTypeEnum.valueOf(wearableDeviceType ?: "")
        SendMeasurementView(navController, wearableType, synchronizedViewModel, previousScreen, manager.navHistory)
    }
}
