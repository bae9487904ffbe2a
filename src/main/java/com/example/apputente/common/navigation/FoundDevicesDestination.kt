package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.presentation.view.connectDevices.FoundDevicesView

/**
 * A classe `FoundDevicesDestination` gerencia a navegação para a tela de dispositivos encontrados,
 * com base no tipo de dispositivo vestível e na tela anterior.
 *
 * Ela recebe os argumentos de navegação e carrega a `FoundDevicesView` com as informações corretas.
 *
 * @param navController O controlador de navegação do aplicativo.
 */
class FoundDevicesDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Extração dos argumentos
        val extractedWearableDeviceType =
            backStackEntry.arguments?.getString("wearableDeviceType")
        // A null argument turns into "", which names no WearableTypeEnum constant, so valueOf
        // throws. Callers must always put a valid constant name in the route.
        val type = WearableTypeEnum.valueOf(extractedWearableDeviceType ?: "")
        // "homeView" is used as the previous screen when the argument is absent.
        val previousScreenValue =
            backStackEntry.arguments?.getString("previousScreen") ?: "homeView"

        FoundDevicesView(
            wearableDeviceType = type,
            navController = navController,
            previousScreen = previousScreenValue
        )
    }
}
