package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.presentation.view.connectDevices.NoDeviceFoundView

/**
 * A classe `NoDeviceFoundDestination` gerencia a navegação para a tela de "nenhum dispositivo encontrado"
 * com base nos argumentos fornecidos durante a navegação.
 *
 * Ela determina o tipo de dispositivo não encontrado e a tela anterior.
 *
 * @param navController O controlador de navegação do aplicativo.
 */
class NoDeviceFoundDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val extractedWearableDeviceType =
            backStackEntry.arguments?.getString("wearableDeviceType")
        // The argument must be an exact WearableTypeEnum constant name. A missing one becomes "",
        // and valueOf then throws IllegalArgumentException.
        val type = WearableTypeEnum.valueOf(extractedWearableDeviceType ?: "")
        // A missing previousScreen falls back to "homeView", the same default the other device
        // screens use.
        val previousScreenValue =
            backStackEntry.arguments?.getString("previousScreen") ?: "homeView"

        NoDeviceFoundView(
            wearableDeviceType = type,
            navController = navController,
            previousScreen = previousScreenValue
        )
    }
}
