package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.presentation.view.connectDevices.ConnectDeviceView

/**
 * Componente responsável por configurar a rota de navegação para a tela de conexão de dispositivos vestíveis.
 * Recebe o controlador de navegação como parâmetro para realizar as transições de tela.
 *
 * @param navController Controlador de navegação utilizado para navegar entre telas.
 */
class ConnectDeviceDestination(private val navController: NavHostController) {

    /**
     * Função que renderiza a tela para conectar dispositivos vestíveis.
     * Ela extrai os argumentos da navegação e exibe a tela `ConnectDeviceView` com o tipo de dispositivo selecionado.
     *
     * @param scope Escopo de animação para a composição da tela.
     * @param backStackEntry Entrada de retorno da navegação contendo os argumentos de navegação.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Extração dos argumentos
        val extractedWearableDeviceType =
            backStackEntry.arguments?.getString("wearableDeviceType")

        // Conversão do tipo de dispositivo para o enum
        val type = WearableTypeEnum.valueOf(extractedWearableDeviceType ?: "")
        // previousScreen is optional, and "homeView" is used without it. The wearableDeviceType
        // conversion above has no such fallback: a missing argument becomes "", which valueOf
        // rejects with IllegalArgumentException. The route must therefore always carry an exact
        // WearableTypeEnum constant name.
        val previousScreenValue =
            backStackEntry.arguments?.getString("previousScreen") ?: "homeView"

        // Renderiza a tela de conexão de dispositivo
        ConnectDeviceView(
            wearableDeviceType = type,
            navController = navController,
            previousScreen = previousScreenValue
        )
    }
}
