/*
 * Drives a wearable's detail screen. getDeviceInfo loads a device by type from DevicesManager into
 * a state flow, and the other StateFlows hold the text, bottom sheet and dialog state for the UI.
 * onEvent sends screen events either to navigation or to unpairing. Unpairing runs in a coroutine:
 * it marks the device disconnected, waits one second, unpairs it through DevicesManager and the
 * device, removes the Bluetooth bond by reflection and reloads devices. It then reports the MAC
 * address to TelecuidadosApi and navigates back once that is confirmed. getDeviceInfo must run
 * before onEvent, because it sets the device type that the events use.
 */
package com.example.apputente.presentation.viewmodel.home.myPlan

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.ContentValues
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.util.Log

import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController

import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.extensions.previousNavigation
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.managers.NetworkManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.common.session.SessionManagerWrapper
import com.example.apputente.data.models.dto.patient.MockTelecuidadosApi
import com.example.apputente.data.models.dto.patient.TelecuidadosApi
import com.example.apputente.presentation.viewmodel.BaseViewModel

import java.lang.reflect.Method

import javax.inject.Inject

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pt.jalderel.spms.telemonitsns.R

class DetailDeviceViewModel @Inject constructor(
    private val application: Application,
    private val sessionManager: SessionManagerWrapper,
    private val apiManager: APIManager,
    private val networkManager: NetworkManager,
    private val retryHandler: RetryHandler,
) : BaseViewModel() {

    /**
     * Set only by getDeviceInfo. Until then it is null, so ForgetDevice fails on the !! assertion,
     * LearnToUse puts "null" into the route and getDisplayMethodUseText falls to its else branch.
     */
    private var wearableDeviceType: WearableTypeEnum? = null
    /**
     * Every device lookup, unpair and reload in this ViewModel goes through this instance from
     * getInstance.
     */
    private val devicesManager = DevicesManager
        .getInstance(application)

    /**
     * Null until getDeviceInfo runs. Unpairing sets it to null when no device of the type exists,
     * and otherwise to the device object after the unpair steps.
     */
    private val _device: MutableStateFlow<IWearable?> = MutableStateFlow(null)
    val device: StateFlow<IWearable?> = _device

    private val _description : MutableStateFlow<String> = MutableStateFlow("")
    val description: StateFlow<String> = _description

    private val _info : MutableStateFlow<String> = MutableStateFlow("")
    val info: StateFlow<String> = _info

    private val _isOpenBottomDialog: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isOpenBottomDialog: StateFlow<Boolean> = _isOpenBottomDialog

    /**
     * Holds which dialog the UI should show, starting at FORGET_DEVICE_ACTIVE. Whether it is shown
     * is tracked separately by _dialogVisible.
     */
    private val _dialogStateActive: MutableStateFlow<DialogState> = MutableStateFlow(DialogState.FORGET_DEVICE_ACTIVE)
    val dialogStateActive: StateFlow<DialogState> = _dialogStateActive

    private val _dialogVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val dialogVisible: StateFlow<Boolean> = _dialogVisible

    /**
     * Set to true only when TelecuidadosApi confirms the unpairing, and to false when that report
     * fails.
     */
    private val _showSuccessDialog = MutableStateFlow(false)
    val showSuccessDialog: StateFlow<Boolean> = _showSuccessDialog

    /**
     * Receives the MAC address of each unpaired device through informUnpairing, whose callback
     * reports success.
     */
    private val telecuidadosApi: TelecuidadosApi = MockTelecuidadosApi() //Mock API

    /**
     * Only logLocalUnpair writes to this preferences file, using MAC addresses as keys.
     */
    private fun getSharedPreferences(): SharedPreferences {
        return application.getSharedPreferences("Dispositivo esquecido", MODE_PRIVATE)
    }

    /**
     * The log line asserts the device with !!, so a type with no device in DevicesManager throws
     * here, after _device has been set to null.
     */
    fun getDeviceInfo(wearableTypeEnum: WearableTypeEnum){
        wearableDeviceType = wearableTypeEnum
        _device.value = devicesManager.getDeviceByType(wearableTypeEnum)
        Log.i("DEVICESMANGER", device.value!!.connectionStatus.toString())
    }
    /**
     * Setting the text and opening the bottom sheet together lets the sheet show the new content;
     * disableBottomDialog closes it again.
     */
    fun setInfoDescription(description:String, info:String){
        _description.value = description
        _info.value = info
        _isOpenBottomDialog.value = true
    }
    fun disableBottomDialog(){
        _isOpenBottomDialog.value = false
    }

    fun showSuccessDialog(){
        _showSuccessDialog.value = true
    }

    fun disableShowSuccessDialog(){
        _showSuccessDialog.value = false
    }

    // Pairing flags of the prescribed devices list, reset when that screen closes
    private val _startPairingMedDevice = MutableStateFlow(false)
    /**
     * These flags are written only through the two update methods below.
     */
    private val _startPairingGluDevice = MutableStateFlow(false)

    fun updateStartPairingMedDevice(value: Boolean) {
        _startPairingMedDevice.value = value
    }

    fun updateStartPairingGluDevice(value: Boolean) {
        _startPairingGluDevice.value = value
    }

    /**
     * previousScreen is passed unchanged into both the guide route and previousNavigation. For
     * example, LearnToUse with previousScreen "myPlan" builds
     * "onBoardingGlobalDeviceGuideView/<type>?previousScreen=myPlan", where <type> is the string
     * form of wearableDeviceType.
     */
    fun onEvent(event: DetailDeviceEvent, navController: NavController, previousScreen:String = "previousScreen"){
        when (event) {

            DetailDeviceEvent.LearnToUse -> {
                navController.navigate("onBoardingGlobalDeviceGuideView/${wearableDeviceType}?previousScreen=$previousScreen")
            }

            DetailDeviceEvent.NavigateBack -> {
                previousNavigation(navController, previousScreen)
            }
            DetailDeviceEvent.ForgetDevice -> {
                handleDeviceUnpairing(wearableDeviceType!!, navController, previousScreen)
            }
        }
    }

    /**
     * Only the oximeter and thermometer types get device_measurement_instructions. Every other
     * case, including a null type, gets usage_instructions.
     */
    fun getDisplayMethodUseText(): Int{
        return when (wearableDeviceType){
            WearableTypeEnum.IHEALTHOXIMETER -> (R.string.device_measurement_instructions)
            WearableTypeEnum.IHEALTHTENSIOMETER -> R.string.usage_instructions
            WearableTypeEnum.IHEALTHTHERMOMETER -> R.string.device_measurement_instructions
            WearableTypeEnum.IHEALTHSCALE -> R.string.usage_instructions
            WearableTypeEnum.ROCHEGLUCOMETER -> R.string.usage_instructions
            WearableTypeEnum.FORATENSIOMETER -> R.string.usage_instructions
            WearableTypeEnum.OXIMETER_VIBEAT_PF10AW -> R.string.usage_instructions
            else -> R.string.usage_instructions
        }
    }

    fun updateDialogState(state: DialogState){
        _dialogStateActive.value = state
    }

    fun updateIsDialogVisible(visible: Boolean){
        _dialogVisible.value = visible
    }

    //region Desparing Devices

    private fun handleDeviceUnpairing(wearableTypeEnum: WearableTypeEnum, navController: NavController, previousScreen: String) {
        // Runs in viewModelScope, so the delay and the later steps are tied to the ViewModel's
        // lifetime.
        viewModelScope.launch {

            // Mostrar um spinner de progresso
            LoaderHelper.showLoader()

            // Without a device of this type, the exposed device is cleared, the spinner hidden
            // and nothing else happens.
            val device = devicesManager.getDeviceByType(wearableTypeEnum) ?: run {
                _device.value = null
                LoaderHelper.hideLoader()
                // Ends the coroutine, so no bond removal, reload or API call happens.
                return@launch
            }
            val macAddress = device.macAddress

            // The status is set before the one-second delay. The check afterwards unpairs only if
            // the status is still NotScannedNotConnected by then; otherwise it goes straight to
            // bond removal.
            device.connectionStatus = ConnectionStatusEnum.NotScannedNotConnected
             // Aguarda 1 segundo
            delay(1.toDuration(DurationUnit.SECONDS))

            if (device.connectionStatus == ConnectionStatusEnum.NotScannedNotConnected) {
                devicesManager.unPairDevice(device, this@DetailDeviceViewModel, apiManager,networkManager,retryHandler )
                device.unpair()
            }

            // Executar removeBond no thread da UI
            val isRemoveBondSuccessful = removeBond(macAddress)

            // Devices are reloaded after the bond attempt whatever its result, so the manager's
            // list is refreshed before either branch runs.
            devicesManager.reloadDevices()

            // Retornar ao thread da UI
            withContext(Dispatchers.Main) {
                // In the success branch the loader is hidden later, inside the API callback. In
                // the failure branch it is hidden here right away, before that callback fires.
                if (isRemoveBondSuccessful) {
                    handleSuccessfulUnpairing(macAddress, navController,previousScreen)
                } else {
                    handleFailedUnpairing(macAddress, navController,previousScreen)
                    // Ocultar o spinner
                    LoaderHelper.hideLoader()

                }
            }
            // Runs right after the branch and may come before the informUnpairing callback, so the
            // UI gets the unpaired device object before any navigation.
            _device.value = device
        }
    }

    /**
     * The loader is hidden in the callback whatever the result. Only a confirmed report shows the
     * success dialog and navigates back.
     */
    private fun handleSuccessfulUnpairing(macAddress: String, navController: NavController, previousScreen: String) {

        telecuidadosApi.informUnpairing(macAddress) { success ->
            // Ocultar o spinner
            LoaderHelper.hideLoader()
            if (success) {

                _showSuccessDialog.value = true
                // Após confirmar, realizar a navegação de volta
                previousNavigation(navController, previousScreen)

            } else {

                _showSuccessDialog.value = false
                // Log de erro se necessário
                Log.e(ContentValues.TAG, "Erro ao chamar API Telecuidados")
            }
        }
    }

    /**
     * The address is stored in preferences before the API call, so a failed bond removal still
     * leaves a local record even if the report fails.
     */
    private fun handleFailedUnpairing(macAddress: String, navController: NavController, previousScreen: String) {

        // Como a tentativa de remover o bond falhou, consideramos o dispositivo como desparceirado
        logLocalUnpair(macAddress)

        // Chamar a API Telecuidados para informar que o dispositivo foi desparceirado
        telecuidadosApi.informUnpairing(macAddress) { success ->
            if (success) {
                _showSuccessDialog.value = true
                // Após confirmar, realizar a navegação de volta
                previousNavigation(navController, previousScreen)
            } else {
                // Falha ao informar Telecuidados
                _showSuccessDialog.value = false

                Log.e(ContentValues.TAG, "Erro ao chamar API Telecuidados")
            }
        }
    }

    /**
     * Calls BluetoothDevice.removeBond by reflection and returns its result. With no adapter,
     * device and method are null, and casting the null result to Boolean throws. That exception, a
     * missing method or an invalid address are all caught and give false.
     */
    private fun removeBond(macAddress: String): Boolean {
        return try {
            val device = getBluetoothDeviceByMacAddress(macAddress)
            val method: Method? = device?.javaClass?.getMethod("removeBond")
            method?.invoke(device) as Boolean
        } catch (e: Exception) {
            Log.e(ContentValues.TAG, "Erro ao remover MAC Adress: ${e.message}")
            false
        }
    }

    /**
     * getDefaultAdapter returns null when the device has no Bluetooth. getRemoteDevice throws
     * IllegalArgumentException for a malformed address, which removeBond then catches.
     */
    private fun getBluetoothDeviceByMacAddress(macAddress: String): BluetoothDevice? {
        // Obter o BluetoothAdapter padrão
        val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

        // Verificar se o Bluetooth é suportado
        return if (bluetoothAdapter != null) {
            // Obter o dispositivo Bluetooth remoto pelo endereço MAC
            bluetoothAdapter.getRemoteDevice(macAddress)
        } else {
            // O Bluetooth não é suportado
            null
        }
    }

    private fun logLocalUnpair(address: String) {
        Log.i(ContentValues.TAG, "Registrando localmente que o dispositivo $address foi desemparelhado.")

        // The edit extension applies the change asynchronously by default. The value true is
        // stored under the MAC address key, and a repeated unpair of the same address overwrites
        // it.
        getSharedPreferences().edit {
            putBoolean(address, true)
        }
    }

    //endregion
}
