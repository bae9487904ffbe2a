package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.presentation.view.connectDevices.ScanDeviceView

/**
 * A classe `ScanDeviceDestination` gerencia a navegação para a tela de escaneamento de
 * dispositivos vestíveis com base no tipo de dispositivo selecionado.
 *
 * Ela coleta os argumentos de navegação para determinar o tipo de dispositivo vestível e a
 * tela anterior e, em seguida, carrega a `ScanDeviceView` correspondente.
 *
 * @param navController O controlador de navegação do aplicativo.
 */
class ScanDeviceDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val extractedWearableDeviceType =
            backStackEntry.arguments?.getString("wearableDeviceType") ?: ""
        // valueOf needs the exact constant name, case included. A missing argument falls back to
        // "", which matches no WearableTypeEnum constant, so valueOf throws
        // IllegalArgumentException.
        val type = WearableTypeEnum.valueOf(extractedWearableDeviceType)
        // Without a previousScreen argument, the view receives "homeView" as the screen it came
        // from.
        val previousScreenValue =
            backStackEntry.arguments?.getString("previousScreen") ?: "homeView"


        ScanDeviceView(
            wearableDeviceType = type,
            navController = navController,
            previousScreen = previousScreenValue
        )
    }
}
