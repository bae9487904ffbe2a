/*
 * Loads the measurement device list from the shared DevicesManager singleton when the view model
 * is created, converting each device into a DTO held in Compose state so the screen recomposes
 * when the list arrives. onEvent turns the three user choices into navigation on the caller's
 * NavController and writes an info log for each on an IO coroutine. All logging goes through the
 * LogsManager singleton.
 */
package com.example.apputente.presentation.viewmodel.onboardingPlan

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.data.models.dto.measurement.MeasurementDeviceDTO
import com.example.apputente.presentation.viewmodel.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeasurementDeviceViewModel @Inject constructor(
    application: Application // Injetar o Application
) : BaseViewModel() {

    // Lista de dispositivos de medição
    private var _measurementDevice by mutableStateOf<List<MeasurementDeviceDTO>>(emptyList())
    /**
     * Read-only view of the state, so only fetchMeasurementDevice can replace the list.
     */
    val measurementDevice: List<MeasurementDeviceDTO> get() = _measurementDevice

    // Instância do DevicesManager para gerenciar os dispositivos
    val devicesManager: DevicesManager = DevicesManager.getInstance(application)

    // Inicialização do ViewModel
    init {
        // Starts loading right away; until the load finishes, measurementDevice is the empty list.
        fetchMeasurementDevice()

        // Log de inicialização do ViewModel
        CoroutineScope(Dispatchers.IO).launch {
            // Logged on a standalone IO scope that is not tied to viewModelScope, so clearing the
            // view model does not cancel it.
            LogsManager.getInstance().log(LogType.INFO, "MeasurementDeviceView inicializado")
        }
    }

    // Função para buscar os dispositivos de medição
    private fun fetchMeasurementDevice() {
        // Runs in viewModelScope, so the fetch is cancelled if the view model is cleared first.
        viewModelScope.launch {
            // On any exception the list keeps its previous value, which is empty at first, and
            // only an error log is written.
            try {
                val wearables = devicesManager.getListDevices()
                // Each device's shortname, subtitle and img become the DTO's title, desc and icon;
                // assigning a new list triggers recomposition.
                _measurementDevice = wearables.map {
                    MeasurementDeviceDTO(
                        title = it.shortname,
                        desc = it.subtitle,
                        icon = it.img
                    )
                }
                // Log de sucesso ao buscar os dispositivos de medição
                LogsManager.getInstance().log(LogType.INFO, "Dados dos dispositivos de medição obtidos com sucesso. Contagem dos dispositivos: ${wearables.size}")
            } catch (e: Exception) {
                // Captura a exceção e regista a mensagem de erro
                LogsManager.getInstance().log(LogType.ERROR, "Erro ao buscar dados dos dispositivos de medição: ${e.message}")
            }
        }
    }

    // Função para lidar com eventos de navegação
    fun onEvent(event: MeasurementDeviceEvent, navController: NavController) {
        when (event) {
            is MeasurementDeviceEvent.NavigateBack -> {
                navController.popBackStack()
                CoroutineScope(Dispatchers.IO).launch {
                    LogsManager.getInstance().log(LogType.INFO, "Navigated back from Measurement Devices")
                }
            }
            is MeasurementDeviceEvent.NavigatePairDevice -> {
                // Route strings must match destinations registered in the navigation graph.
                navController.navigate("selectDevicesView")
                CoroutineScope(Dispatchers.IO).launch {
                    LogsManager.getInstance().log(LogType.INFO, "Navegou para emparelhar dispositivo")
                }
            }
            is MeasurementDeviceEvent.NavigateWithoutPairing -> {
                navController.navigate("homeView/todayProgramView")
                CoroutineScope(Dispatchers.IO).launch {
                    LogsManager.getInstance().log(LogType.INFO, "Navegado sem emparelhamento")
                }
            }
        }

        // Checked after every event, so an empty list, whether the fetch is unfinished or failed,
        // adds one extra info log.
        if (measurementDevice.isEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                LogsManager.getInstance().log(LogType.INFO, "Navegou para outra página (lista de dispositivos vazia)")
            }
        }
    }
}
