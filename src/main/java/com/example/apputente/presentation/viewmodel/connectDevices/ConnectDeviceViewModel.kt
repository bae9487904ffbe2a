/*
 * Drives the device connection screen. observeConnectionStatus collects the status flow from
 * DevicesManager for one wearable type, and passes each emission through getDeviceInfo to
 * updateViewState. updateViewState looks up the registered device and fills the title,
 * description, image, failure flag and button flows. The two paired statuses produce the success
 * layout, and every other status produces the error layout with a Retry button. configureButtons
 * then rewrites the button fields from the same status, and the click handlers only raise event
 * flags that the screen observes.
 */
package com.example.apputente.presentation.viewmodel.connectDevices

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.managers.NetworkManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.common.session.SessionManagerWrapper
import com.example.apputente.presentation.viewmodel.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

/**
 * Dependencies arrive by constructor injection. The application also supplies the localized
 * strings, and the session, API, network and retry services are only passed on to
 * DevicesManager.logDeviceInfo.
 */
class ConnectDeviceViewModel @Inject constructor(private val application: Application, private val sessionManager: SessionManagerWrapper, private val apiManager: APIManager, private val networkManager: NetworkManager, private val retryHandler: RetryHandler) : BaseViewModel() {

    /**
     * Null until updateViewState finds a registered device for the current type.
     */
    private val _deviceImgRes = MutableStateFlow<Int?>(null)
    val deviceImgRes: StateFlow<Int?> get() = _deviceImgRes

    private val _deviceName = MutableStateFlow<String>("")
    val deviceName: StateFlow<String> get() = _deviceName

    private val _deviceIdentify = MutableStateFlow<String>("")
    val deviceIdentify: StateFlow<String> get() = _deviceIdentify

    private val _connectTitle = MutableStateFlow<String>("")
    val connectTitle: StateFlow<String> get() = _connectTitle

    private val _connectDescription = MutableStateFlow<String>("")
    val connectDescription: StateFlow<String> get() = _connectDescription

    private val _showCustomOutlineButton = MutableStateFlow(true)
    val showCustomOutlineButton: StateFlow<Boolean> get() = _showCustomOutlineButton

    /**
     * Set true by onLearnLateClicked; this flag and learnNowEvent are the only outputs of the two
     * click handlers.
     */
    private val _learnLateEvent = MutableStateFlow(false)
    val learnLateEvent: StateFlow<Boolean> get() = _learnLateEvent

    private val _learnNowEvent = MutableStateFlow(false)
    val learnNowEvent: StateFlow<Boolean> get() = _learnNowEvent

    private val _customOutlineButtonText = MutableStateFlow<String>("")
    val customOutlineButtonText: StateFlow<String> get() = _customOutlineButtonText

    private val _buttonText = MutableStateFlow<String>("")
    val buttonText: StateFlow<String> get() = _buttonText

    /**
     * Starts as NotScannedNotConnected until the status flow emits its first value.
     */
    val _connectionStatus = MutableStateFlow(ConnectionStatusEnum.NotScannedNotConnected)
    val connectionStatus: StateFlow<ConnectionStatusEnum> get() = _connectionStatus

    private val _connectionFailed = MutableStateFlow(false)
    val connectionFailed: StateFlow<Boolean> get() = _connectionFailed

    // Variable to hold the current device's wearable type
    private var wearableDeviceType: WearableTypeEnum? = null

    // Instance of DevicesManager to handle device-related operations
    private val devicesManager = DevicesManager.getInstance(application)

    // String Resources
    val stringResource: Application = application

    /**
     * Observe the connection status of the device.
     * Updates the view state whenever the connection status changes.
     */
    fun observeConnectionStatus(wearableType: WearableTypeEnum) {
        // The collector runs in viewModelScope, so it is cancelled when the view model is cleared;
        // each call starts its own collector.
        viewModelScope.launch {
            devicesManager.getConnectionStatusFlow(wearableType).collect { status ->
                // Update the connection status when it changes
                _connectionStatus.value = status
                getDeviceInfo(wearableType, status)
            }
        }
    }

    /**
     * Retrieves device-related information based on the provided wearable device type.
     * Updates the device name, image resource, and logs the device info.
     */
    fun getDeviceInfo(wearableDeviceType: WearableTypeEnum, status: ConnectionStatusEnum) {
        // Stored here because updateViewState reads this field rather than a parameter; until it
        // is set, updateViewState does nothing.
        this.wearableDeviceType = wearableDeviceType

        logInfo("ConnectDeviceView ${status.name} $wearableDeviceType")
        updateViewState(status)
    }

    /**
     * Updates the view state based on the current connection status.
     * Depending on whether the device is connected or disconnected, updates UI labels and button visibility.
     */
    fun updateViewState(status: ConnectionStatusEnum) {
        // If no type has been set, or DevicesManager has no device of that type, no flow changes
        // and the screen keeps its previous values.
        wearableDeviceType?.let {
            val device = devicesManager.getDeviceByType(it)

            device?.let {
                _deviceName.value = it.name
                _deviceIdentify.value = it.macAddress
                // PairedConnected and PairedNotConnected both count as success.
                // NotScannedNotConnected, NotPairedNotConnected and any other status take the
                // error branch, with connectionFailed set to true.
                when (status) {
                    ConnectionStatusEnum.PairedConnected, ConnectionStatusEnum.PairedNotConnected -> {
                        _connectTitle.value = stringResource.getString(R.string.Connect_DeviceScreen_Title)
                        _connectDescription.value = stringResource.getString(R.string.Connect_DeviceScreen_Description)
                        _deviceImgRes.value = it.connectSuccessImg
                        _connectionFailed.value = false
                        _showCustomOutlineButton.value = true
                        _customOutlineButtonText.value = stringResource.getString(R.string.learn_late)
                        _buttonText.value = stringResource.getString(R.string.learn_use_device)
                    }

                    else -> {
                        _connectTitle.value = stringResource.getString(R.string.Connect_DeviceScreen_ErrorTitle)
                        _connectDescription.value = stringResource.getString(R.string.Connect_DeviceScreen_ErrorDescription)
                        _deviceImgRes.value = it.connectErrorImg
                        _connectionFailed.value = true
                        _showCustomOutlineButton.value = false
                        _customOutlineButtonText.value = ""
                        _buttonText.value = stringResource.getString(R.string.Retry)
                    }
                }
                // Call the function to configure buttons based on the connection status
                configureButtons(status)
            }

            // Runs after the UI fields are set, on every status emission. It hands DevicesManager
            // this view model and the injected services, along with the device's type and MAC
            // address.
            device?.let { registeredDevice ->
                devicesManager.logDeviceInfo(registeredDevice.wearableDeviceType, application, registeredDevice.macAddress, this, sessionManager, apiManager, networkManager, retryHandler)
            }
        }
    }

    /**
     * Only raises the event flag for the screen to react to; the view model itself does no
     * navigation.
     */
    fun onLearnNowClicked() {
        _learnNowEvent.value = true
    }

    fun onLearnLateClicked() {
        _learnLateEvent.value = true
    }

    /**
     * Configures the visibility and text of the buttons based on the device's connection status.
     */
    private fun configureButtons(status: ConnectionStatusEnum) {
        // Rewrites the button fields after updateViewState's branch. For the two paired statuses
        // and the two not-connected statuses, the values match what that branch set. Any other
        // status ends with the outline button shown and the learn texts set, which overrides the
        // error branch's Retry.
        when (status) {
            ConnectionStatusEnum.NotPairedNotConnected, ConnectionStatusEnum.NotScannedNotConnected -> {
                _showCustomOutlineButton.value = false // Hide the custom outline button
                _customOutlineButtonText.value = ""
                _buttonText.value = stringResource.getString(R.string.Retry) // Set retry button text
            }

            else -> {
                _showCustomOutlineButton.value = true // Show the custom outline button
                _customOutlineButtonText.value = stringResource.getString(R.string.learn_late) // Set for "learn later"
                _buttonText.value = stringResource.getString(R.string.learn_use_device) // Set for "use device"
            }
        }
    }
}
