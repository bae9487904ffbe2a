package com.example.apputente.presentation.viewmodel.connectDevices

import androidx.navigation.NavController

import com.example.apputente.common.configuration.enums.DialogType
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.configuration.extensions.logWarning
import com.example.apputente.common.devices.interfaces.IWearable

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Coletor de dados para o processo de sincronização de medições de dispositivos habilitados.
 *
 * Caso haja erro na coleta, o sistema exibe uma mensagem de erro.
 * Caso a coleta seja bem-sucedida, o sistema navega para a página de envio para a próxima etapa.
 *
 * @param device      dispositivo vestível que está sendo utilizado para coleta de dados.
 * @param viewModel   instância do SynchronizeViewModel que gerencia o estado da UI.
 * @param navController controlador de navegação do aplicativo.
 * @param previous    rota anterior, passada ao evento de envio das medições.
 *
 * @see FlowCollector
 */
class CollectDataCollector(
    private val device: IWearable,
    private val viewModel: SynchronizeViewModel,
    private val navController: NavController,
    private val previous: String
) : FlowCollector<Boolean> {

    /**
     * Método que coleta o resultado do Flow.
     * Verifica a validade dos dados coletados e decide se a navegação deve ocorrer ou não.
     * A função é executada em uma Coroutine, com uma pausa de 3 segundos antes de realizar a verificação de erro.
     */
    override suspend fun emit(value: Boolean) {
        // Every emission waits 3 seconds before any check runs. The delay can be cancelled, so a
        // cancelled collection never reaches the checks or navigation.
        delay(3.seconds)
        withContext(Dispatchers.Main) {

            // Coletar todas as medições de saúde do dispositivo
            val measurements = device.healthGroupMeasurement
                ?.flatMap { it.healthMeasurement.orEmpty() } ?: emptyList()

            // Verifica se há algum valor inválido
            val hasInvalidData = measurements.any { it.value.isNullOrEmpty() || it.value == "0" }

            // A measurement is invalid when its value is null, empty or exactly "0". A null group
            // list or null measurement list adds nothing, so it is never flagged.
            if (hasInvalidData) {
                logWarning("Dados inválidos encontrados.")
                viewModel.updateDialogVisibility(DialogType.ERROR, true)
            }

            // Verifica se os dados foram coletados e não há erros
            if (!value || hasInvalidData || viewModel.isShowErrorDialog.value) {
                // Any one of these keeps the user here: a false emission, invalid data, or an
                // error dialog already visible. The dialog opened just above counts.
                logWarning("Dados não coletados ou inválidos. Permanecendo na tela atual.")
            } else {
                logInfo("Dados coletados com sucesso, navegando para a próxima tela.")
                viewModel.onEvent(SynchronizeEvent.SyncGoToSendMeasurement, navController = navController, previous = previous)
            }
        }
    }

}
