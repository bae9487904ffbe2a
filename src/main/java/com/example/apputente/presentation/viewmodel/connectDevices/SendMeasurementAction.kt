package com.example.apputente.presentation.viewmodel.connectDevices

import androidx.navigation.NavController

import com.example.apputente.common.configuration.enums.DialogType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Classe responsável por executar a ação de envio de medições.
 *
 * Ela navega para a tela do programa do dia e exibe uma mensagem de sucesso.
 *
 * @param navController controlador de navegação usado para redirecionar o usuário.
 * @param viewModel     instância do SynchronizeViewModel que gerencia o estado da UI.
 */
class SendMeasurementAction(private val navController: NavController, private val viewModel: SynchronizeViewModel) {

    suspend fun invoke() {
        withContext(Dispatchers.Main) {
            // Navega para a tela do programa do dia
            navController.navigate("homeView/todayProgramView") {
                // Pops back to the graph's start destination and keeps it. Back then leads there
                // instead of into the sync screens.
                popUpTo(navController.graph.startDestinationId)
            }

            // The success dialog is raised only after navigate returns.
            viewModel.updateDialogVisibility(DialogType.SEND_SUCCESS, isVisible = true)
        }
    }

}
