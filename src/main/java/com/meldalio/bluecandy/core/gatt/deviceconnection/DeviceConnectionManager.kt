/*
 * Manages one auto-connect manager per Bluetooth device address and keeps each one enabled or
 * disabled to match the adapter state. It also merges their error streams into a single flow.
 * `connect` creates a manager, starts it in the adapter's current state, and starts a job that
 * tags each of its errors with an adapter snapshot. A flow of adapter-state changes then toggles
 * every registered manager. `disconnect` and `disconnectAll` dispose the managers and cancel their
 * error jobs, keyed by the same address.
 */
package com.meldalio.bluecandy.core.gatt.deviceconnection

import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.bluecandy.api.BluetoothAdapter
import com.meldalio.bluecandy.api.BluetoothDeviceInfo
import com.meldalio.bluecandy.api.BluetoothStateChangedPublisher
import com.meldalio.bluecandy.api.errors.ErrorInfo
import com.meldalio.bluecandy.api.gatt.deviceconnection.DeviceAutoConnectManager
import com.meldalio.bluecandy.api.gatt.deviceconnection.DeviceAutoConnectManagerFactory
import com.meldalio.bluecandy.core.errors.TagFactory
import com.meldalio.monitoring.log.Log
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DeviceConnectionManager(
    private val bluetoothAdapter: BluetoothAdapter,
    bluetoothStateChangedPublisher: BluetoothStateChangedPublisher,
    private val deviceAutoConnectManagerFactory: DeviceAutoConnectManagerFactory,
    dispatcherProvider: DispatcherProvider
) : com.meldalio.bluecandy.api.gatt.deviceconnection.DeviceConnectionManager {

    /**
     * Created once per instance from the shared companion factory, and also returned by toString
     * and appended to every forwarded error.
     */
    private val tag: String = tagFactory.create()

    private val devices = ConcurrentHashMap<String, DeviceAutoConnectManager>()
    /**
     * Keyed by the same address as devices, so disconnect can cancel the collector that belongs to
     * a device.
     */
    private val errorCollectionJobs = ConcurrentHashMap<String, Job>()

    /**
     * SupervisorJob keeps one failing collector from cancelling the state collector or other
     * devices' error collectors.
     */
    private val scope = CoroutineScope(dispatcherProvider.io + SupervisorJob())

    /**
     * Every collector, including a late one, gets all errors emitted since construction, and with
     * these capacities emit never suspends.
     */
    private val _errors = MutableSharedFlow<ErrorInfo>(
        replay = Int.MAX_VALUE,
        extraBufferCapacity = Int.MAX_VALUE
    )
    override val errors: Flow<ErrorInfo>
        get() = _errors.asSharedFlow()

    /**
     * Runs for the lifetime of the scope, and each reported adapter state enables or disables
     * every manager registered at that moment.
     */
    init {
        bluetoothStateChangedPublisher
            .state
            .onEach { isEnabled -> updateEnabledAll(isEnabled = isEnabled) }
            .launchIn(scope)
    }

    override val deviceAutoConnectManagers: List<DeviceAutoConnectManager>
        /**
         * Returns a copy, so callers don't see later connects or disconnects.
         */
        @Synchronized get() = devices.values.toList()

    @Synchronized
    override fun connect(deviceInfo: BluetoothDeviceInfo) {

        val address = deviceInfo.address
        // A repeated connect for a known address is ignored, and the existing manager keeps its
        // state.
        if (devices[address] != null) return

        val deviceConnectionManager = deviceAutoConnectManagerFactory.create(
            deviceInfo = deviceInfo
        )
        // A device added while the adapter is off stays disabled until the state flow reports the
        // adapter as enabled.
        updateEnabled(
            deviceAutoConnectManager = deviceConnectionManager,
            isEnabled = bluetoothAdapter.isEnabled
        )

        // Adapter values are read when each error arrives, not when the device connected, so they
        // describe the adapter at failure time.
        errorCollectionJobs[deviceInfo.address] = deviceConnectionManager
            .errors
            .onEach { errorInfo ->
                errorInfo.append(tag)
                errorInfo.properties[KEY_BLUETOOTH_ADAPTER_ENABLED] =
                    bluetoothAdapter.isEnabled.toString()
                errorInfo.properties[KEY_BLUETOOTH_IS_ALLOWED_TO_SCAN] =
                    bluetoothAdapter.isAllowedToScan.toString()
                errorInfo.properties[KEY_BLUETOOTH_IS_ALLOWED_TO_CONNECT] =
                    bluetoothAdapter.isAllowedToConnect.toString()
                errorInfo.properties[KEY_BLUETOOTH_IS_ALLOWED_TO_ADVERTISE] =
                    bluetoothAdapter.isAllowedToAdvertise.toString()
                if (bluetoothAdapter.isAllowedToConnect) {
                    // bonded devices are only queried when connecting is allowed
                    errorInfo.properties[KEY_BONDED_DEVICES_COUNT] =
                        bluetoothAdapter.bondedDevices.size.toString()
                }
                _errors.emit(errorInfo)
            }
            .launchIn(scope)

        // Because connect is synchronized and checked above, the slot is still empty here, so the
        // new manager is always stored.
        devices.putIfAbsent(address, deviceConnectionManager)
    }

    @Synchronized
    private fun updateEnabled(deviceAutoConnectManager: DeviceAutoConnectManager, isEnabled: Boolean) {
        if (isEnabled) {
            deviceAutoConnectManager.enable()
        } else {
            deviceAutoConnectManager.disable()
        }
    }

    @Synchronized
    private fun updateEnabledAll(isEnabled: Boolean) {
        for (deviceConnectionManager in devices.values) {
            updateEnabled(deviceAutoConnectManager = deviceConnectionManager, isEnabled = isEnabled)
        }
    }

    @Synchronized
    override fun disconnect(address: String) {
        // An unknown address only logs a warning, and the job removal below still runs.
        val deviceConnectionManager = devices.remove(address)
        if (deviceConnectionManager != null) {
            deviceConnectionManager.dispose()
        } else {
            Log.w("trying to disconnect $address, but device not present")
        }

        val errorCollectionJob = errorCollectionJobs.remove(address)
        errorCollectionJob?.cancel()
    }

    @Synchronized
    override fun disconnectAll() {
        // Managers are disabled before dispose is called on them, and only then are the maps
        // cleared.
        updateEnabledAll(isEnabled = false)
        devices.values.forEach { it.dispose() }
        devices.clear()
        errorCollectionJobs.values.forEach { it.cancel() }
        errorCollectionJobs.clear()
    }

    override fun toString() = tag

    companion object {
        private const val TAG = "DeviceConnectionManager"
        private val tagFactory = TagFactory(TAG)

        private const val KEY_BLUETOOTH_ADAPTER_ENABLED = "bluetoothAdapter.isEnabled"
        private const val KEY_BLUETOOTH_IS_ALLOWED_TO_SCAN = "bluetoothAdapter.isAllowedToScan"
        private const val KEY_BLUETOOTH_IS_ALLOWED_TO_CONNECT = "bluetoothAdapter.isAllowedToConnect"
        private const val KEY_BLUETOOTH_IS_ALLOWED_TO_ADVERTISE = "bluetoothAdapter.isAllowedToAdvertise"
        private const val KEY_BONDED_DEVICES_COUNT = "bluetoothAdapter.bondedDevices.count"
    }
}
