package com.example.apputente.presentation.viewmodel.connectDevices

import androidx.navigation.NavController

import com.example.apputente.common.helpers.LoaderHelper

/**
 * Classe auxiliar para lidar com a ação do evento de envio de medições. Responsável por decidir qual método de envio
 * (exercício ou padrão) será utilizado.
 *
 * @param isExercise    Indica se o envio é feito no contexto de um exercício.
 * @param viewModel     ViewModel que executa o envio das medições.
 * @param navController Controlador de navegação para redirecionar o usuário após o envio.
 *
 * @see SynchronizeViewModel - ViewModel que gerencia a lógica de sincronização de dispositivos.
 */
class OnEventAction(private val isExercise: Boolean, private val viewModel: SynchronizeViewModel, private val navController: NavController){

    /**
     * Método que executa a ação de envio de medições.
     * Caso seja um exercício, o método de envio para exercícios será chamado.
     * Caso contrário, o método de envio padrão será chamado.
     */
    suspend fun invoke() {
        // The loader is shown before either send and is never hidden here.
        // SendMeasurementToExerciseAction hides it on both success and failure.
        LoaderHelper.showLoader()
        if (isExercise) viewModel.sendMeasurementToExercise(navController)
        else viewModel.sendMeasurement(navController)
    }

}
