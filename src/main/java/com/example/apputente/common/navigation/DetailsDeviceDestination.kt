/*
 * Turns a device route's arguments into typed values and shows the device details screen. The
 * wearable type name is parsed into WearableTypeEnum, and the program flag and previous screen get
 * defaults. All of them go, with the controller and the injected view model, to DetailsDeviceView.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.presentation.view.home.myPlan.DetailsDeviceView
import com.example.apputente.presentation.viewmodel.home.myPlan.DetailDeviceViewModel

internal class DetailsDeviceDestination(private val navController: NavHostController,
                                        private val detailDeviceViewModel: DetailDeviceViewModel
): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit{
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry
    ) {
        val wearableDeviceType: String? = backStackEntry
            .arguments?.getString("wearableDeviceType")

        // valueOf needs an exact constant name and throws IllegalArgumentException otherwise; a
        // missing argument is passed to it as an empty string.
        val wearableDevice: WearableTypeEnum =
            WearableTypeEnum.valueOf(wearableDeviceType ?: "")

        // Bundle.getBoolean gives false for an absent key, and the elvis covers a null bundle.
        val programState = backStackEntry.arguments?.getBoolean("programState") ?: false

        // Example: with no previousScreen argument the screen receives "homeView".
        val previousScreeName: String =
            backStackEntry.arguments?.getString("previousScreen") ?: "homeView"

        DetailsDeviceView(
            navController = navController,
            wearableDeviceType = wearableDevice,
            previousScreen = previousScreeName,
            programState = programState,
            model = detailDeviceViewModel
        )
    }
}
