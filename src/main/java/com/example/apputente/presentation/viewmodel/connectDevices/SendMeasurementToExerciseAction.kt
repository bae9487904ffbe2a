package com.example.apputente.presentation.viewmodel.connectDevices

import androidx.navigation.NavController

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.configuration.extensions.previousNavigation
import com.example.apputente.common.helpers.ExerciseHelper
import com.example.apputente.common.helpers.LoaderHelper

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Classe responsável por executar a ação de envio de medições para a tela de exercícios.
 *
 * Esta classe trata o resultado do envio das medições coletadas e, em caso de sucesso,
 * navega de volta para o destino inicial do exercício.
 *
 * @param success       indica se a operação de envio foi bem-sucedida.
 * @param viewModel     instância do SynchronizeViewModel que gerencia o estado da UI.
 * @param navController controlador de navegação usado para redirecionar o usuário.
 */
class SendMeasurementToExerciseAction(private val success: Ref.BooleanRef, private val viewModel: SynchronizeViewModel, private val navController: NavController) {

    suspend fun invoke() {
        withContext(Dispatchers.Main) {
            // success is a shared mutable Ref read when invoke runs, not when the action is built.
            // Whatever last set it chooses the branch.
            if (success.element) {
                logInfo("SynchronizeViewModel - sendMeasurementToExercise - Successfully sent data to EventHub. ${ExerciseHelper.startDestination}")
                // Guarda o dispositivo encontrado e regressa ao destino inicial do exercício
                ExerciseHelper.saveDevices(viewModel.context, viewModel.foundDevice.value!!)
                // On success, foundDevice must be non-null. Otherwise the !! above throws, so
                // there is no navigation and the loader stays visible.
                previousNavigation(navController, ExerciseHelper.startDestination)
            } else {
                logError("SynchronizeViewModel - sendMeasurementToExercise - Failed to send data to EventHub.")
            }

            // Reached on both outcomes, but not if saving or navigation throws first.
            LoaderHelper.hideLoader()
        }
    }

}
