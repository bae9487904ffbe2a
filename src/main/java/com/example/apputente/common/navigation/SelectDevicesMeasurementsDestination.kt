package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.apputente.presentation.view.connectDevices.SelectDevicesMeasurementsView

/**
 * A classe `SelectDevicesMeasurementsDestination` gerencia a navegação para a tela de seleção
 * de medições de dispositivos.
 *
 * Ela extrai um argumento JSON da navegação e o passa para a `SelectDevicesMeasurementsView`.
 *
 * @param navController O controlador de navegação do aplicativo.
 */
class SelectDevicesMeasurementsDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // json stays null when the argument is missing. There is no default here, unlike the
        // device routes, and the view's parameter takes the nullable value as is.
        val json = backStackEntry.arguments?.getString("json")

        SelectDevicesMeasurementsView(
            navController = navController,
            json = json
        )
    }
}
