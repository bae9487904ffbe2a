package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.presentation.view.connectDevices.SynchronizeDeviceView
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel

/**
 * Componente responsável por configurar a rota de navegação para a tela de sincronização de dispositivos vestíveis.
 * Recebe o controlador de navegação como parâmetro para realizar as transições de tela e o ViewModel para gerenciar o estado da sincronização.
 *
 * @param navController Controlador de navegação utilizado para navegar entre telas.
 * @param synchronizedViewModel ViewModel que gerencia o estado da sincronização de dispositivos.
 */
class SynchronizeDeviceDestination(
    private val navController: NavHostController,
    private val synchronizedViewModel: SynchronizeViewModel
) {

    /**
     * Função que renderiza a tela para sincronizar dispositivos vestíveis.
     * Ela recebe o tipo de dispositivo vestível extraído da navegação e exibe a tela `SynchronizeDeviceView`.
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

        // Renderiza a tela de sincronização do dispositivo
        SynchronizeDeviceView(
            navController = navController,
            wearableDeviceType = type,
            synchronizedViewModel = synchronizedViewModel
        )
    }
}
