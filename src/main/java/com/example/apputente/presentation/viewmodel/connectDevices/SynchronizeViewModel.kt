package com.example.apputente.presentation.viewmodel.connectDevices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.DialogType
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * ViewModel responsible for managing the state and logic for the Synchronize View.
 *
 * This class handles the synchronization process with a wearable device and the navigation
 * to the measurement sending view. It also manages various dialog states related to device
 * scanning and synchronization.
 */
class SynchronizeViewModel : ViewModel() {

    /**
     * Sends the grouped measurements through retryHandler. On success it marks the matching info
     * record as synchronized.
     */
    private suspend fun syncMeasurementRecordsWithRetry(
        groupMeasurements: List<ManualGroupMeasurement>,
        deviceType: String,
        eventHubPrescriptionId: Long?,
        currentTimestamp: String,
        measurementType: String,
        infoRecordId: Int?
    ) {
        retryHandler.executeWithRetry(
            apiCall = {
                buildSyncMeasurementRequest(
                    measurement = groupMeasurements,
                    context = this,
                    manufacturer = deviceType,
                    eventHubPrescriptionId = eventHubPrescriptionId,
                    currentTimestamp = currentTimestamp,
                    measureSource = measurementType
                )
            },
            onSuccess = {
                logInfo("SUCCESS - SynchronizeViewModel - syncMeasurementRecords")
                viewModelScope.launch {
                    // This runs in a new coroutine bound to viewModelScope, so it is cancelled if
                    // the ViewModel is cleared. Only a successful response marks the record
                    // "SYNC". Failed responses and exhausted retries leave its status unchanged.
                    databaseManager.getInfoRepository().updateInfoRecordsStatusByInfoRecordId(listOf(infoRecordId), "SYNC")
                }
            },
            onUnsuccessfulResponse = { responseCode ->
                logError("ERROR - SynchronizeViewModel - syncMeasurementRecords | ${responseCode.name}")
            },
            onMaxRetriesReached = {
                logError("onMaxRetriesReached - SynchronizeViewModel - syncMeasurementRecords - Max tries reached trying to call API")
            }
        )
    }

    /**
     * Estabelece uma relação de latência fixa entre o momento do download das medições
     * e a navegação para a tela de 'SynchronizeMeasurement'
     */
    private suspend fun awaitAndNavigateAfterSync(device: IWearable, isError: Ref.BooleanRef, navController: NavController) {
        // hasAnyEmpty verifica se a lista de medições do dispositivo têm medições vazias
        delay(3.seconds)
        // When healthGroupMeasurement is null, hasAnyEmpty is also null. The check below treats
        // that as having no empty values, so the flow still navigates.
        val hasAnyEmpty = device.healthGroupMeasurement?.any { group ->
            group.healthMeasurement.any { it.value.isNullOrEmpty() }
        }
        if(hasAnyEmpty == true) {
            logError("synchronizeDeviceAndNavigate - Medições do dispositivo estão nulas ou vazias")
            isError.element = true
        } else {
            // The flag is reset on every call so that an earlier failure stored in the shared Ref
            // does not block navigation. The caller reads the outcome from isError.
            isError.element = false
        }

        if (isError.element) {
            logError("synchronizeDeviceAndNavigate - Exibindo diálogo de erro após sincronização")
            // Atualizar a visibilidade do diálog se houver erro após a sincronização
            updateDialogVisibility(DialogType.ERROR, true)
        } else {
            logInfo("synchronizeDeviceAndNavigate - Navegando para a tela de envio de medições após sincronização bem-sucedida")
            // Navega para a view de envio de medições se não houver erro após a sincronização
            onEvent(SynchronizeEvent.SyncGoToSendMeasurement, navController, screenName = "synchronizeDeviceView")
        }
    }
}
