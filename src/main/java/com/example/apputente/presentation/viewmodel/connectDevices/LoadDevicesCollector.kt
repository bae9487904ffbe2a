package com.example.apputente.presentation.viewmodel.connectDevices

import com.example.apputente.common.devices.interfaces.IWearable

import kotlinx.coroutines.flow.FlowCollector

/**
 * Coletor de dados para o processo de sincronização de dispositivos.
 *
 * A finalidade é atualizar a lista de dispositivos disponíveis para conexão no ViewModel.
 * Esta informação é utilizada pela UI para exibir a lista de dispositivos para o usuário.
 *
 * @param viewModel   instância do SynchronizeViewModel que gerencia o estado da UI.
 *
 * @see FlowCollector
 */
class LoadDevicesCollector(private val viewModel: SynchronizeViewModel) : FlowCollector<List<IWearable>> {

    /**
     * Método que coleta o resultado do Flow.
     * Atualiza o estado da UI com a lista de dispositivos disponíveis para conexão.
     */
    override suspend fun emit(value: List<IWearable>) {
        // Each emission replaces the whole list. An empty list clears the devices shown, and the
        // latest emission always wins.
        viewModel._selectDevices.value = value
    }

}
