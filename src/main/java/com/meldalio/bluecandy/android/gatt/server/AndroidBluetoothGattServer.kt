/*
 * Bridges a platform-neutral GATT server interface onto Android's Bluetooth GATT server and LE
 * advertiser. The lifecycle calls addService, startServer, stopServer, startAdvertising and
 * stopAdvertising are queued on the arbiter instead of running directly, so they take effect in
 * the order they were submitted. Registered services are kept in a list that outlives the native
 * server: they are replayed when startServer opens a server, and pushed at once if a server is
 * already open. Connect and disconnect events arrive through the callback created at start and
 * keep the connected-device flow current, while advertising results arrive through the
 * AdvertiseCallback overrides and set the advertising flag.
 */
package com.meldalio.bluecandy.android.gatt.server

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothStatusCodes
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.os.Build
import android.os.ParcelUuid

import com.meldalio.bluecandy.android.BluetoothProvider
import com.meldalio.bluecandy.api.BluetoothAdapter
import com.meldalio.bluecandy.api.BluetoothDevice
import com.meldalio.bluecandy.api.gatt.server.GattServer
import com.meldalio.bluecandy.api.gatt.server.ServerGattAccessFactory
import com.meldalio.bluecandy.api.gatt.specification.ServerDefinition
import com.meldalio.bluecandy.core.gatt.internal.arbiter.Arbiter
import com.meldalio.monitoring.log.Log

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

private const val TAG = "AndroidBluetoothGattServer"

class AndroidBluetoothGattServer(
    private val arbiter: Arbiter,
    private val bluetoothProvider: BluetoothProvider,
    private val bluetoothAdapter: BluetoothAdapter,
) : AdvertiseCallback(), GattServer, ConnectionCallback {

    /**
     * Null whenever no server is open. startServer requires null and stopServer requires non-null,
     * so calling either twice in a row throws inside the queued action; the direct helpers below
     * throw IllegalArgumentException while it is null.
     */
    internal var bluetoothGattServer: BluetoothGattServerWrapper? = null
    /**
     * Survives stop and start. stopServer clears only the native services, not this list, so the
     * next startServer adds every recorded service again.
     */
    private val _services = mutableListOf<Service>()

    private val _connectedDevices = MutableStateFlow<List<BluetoothDevice>>(emptyList())
    override val connectedDevices: StateFlow<List<BluetoothDevice>> = _connectedDevices.asStateFlow()

    private val _state = MutableStateFlow(GattServer.State(isServing = false, isAdvertising = false))
    override val state: StateFlow<GattServer.State> = _state.asStateFlow()

    override val services: List<ServerDefinition>
        get() = _services.map { it.factory.definition }

    /**
     * Requires an open server, otherwise it throws. Devices are compared at adapter level, so a
     * repeated connect event for an address already listed skips server.connect entirely. A device
     * is appended only when server.connect returns true.
     */
    override fun onDeviceConnected(device: android.bluetooth.BluetoothDevice) {
        requireNotNull(bluetoothGattServer).let { server ->
            val btDevice = bluetoothAdapter.getBluetoothDevice(device.address)
            _connectedDevices.update {
                if (!it.contains(btDevice) && server.connect(device, true)) {
                    it + bluetoothAdapter.getBluetoothDevice(device.address)
                } else {
                    it
                }
            }
        }
    }

    override fun onDeviceDisconnected(device: android.bluetooth.BluetoothDevice) {
        // Removing a device that is not in the list leaves the list unchanged.
        _connectedDevices.update { it - bluetoothAdapter.getBluetoothDevice(device.address) }
    }

    override fun addService(
        factory: ServerGattAccessFactory<out ServerDefinition>,
        includeInAdvertising: Boolean
    ) = arbiter.enqueueAction {
        Log.d(TAG, "addService(${factory.definition.uuid}, $includeInAdvertising)")

        // Conversion happens once, so the same BluetoothGattService instance is added to the
        // native server now and on every later start.
        val service = factory.definition.toBtService()

        _services.add(
            Service(
                btService = service,
                factory = factory,
                includeInAdvertising = includeInAdvertising
            )
        )

        // With no server open, the service is only recorded here and is added when startServer
        // runs.
        bluetoothGattServer?.let {
            it.addService(service)
            Log.d(TAG, "┗ added Android service ${service.id}")
        }
    }

    override fun startServer() = arbiter.enqueueAction {
        Log.d(TAG, "startServer()")

        require(bluetoothGattServer == null) { "Server already running" }

        // The callback reads the service list through a view, so services added later through
        // addService are served to the clients that connect after them.
        bluetoothGattServer = bluetoothProvider.manager.openGattServerWrapper(
            bluetoothProvider.context,
            AndroidBluetoothGattServerCallback(
                arbiter = arbiter,
                server = this@AndroidBluetoothGattServer,
                connectionCallback = this@AndroidBluetoothGattServer,
                services = _services.asSequence().map { it.btService to it.factory }.asIterable(),
            ),
        ).also { server ->
            _services.forEach {
                server.addService(it.btService)
                Log.d(TAG, "┗ added Android service ${it.btService.id}")
            }
        }

        // isServing becomes true only after all stored services have been handed to the new
        // server.
        _state.update { it.copy(isServing = true) }
    }

    override fun stopServer() = arbiter.enqueueAction {
        Log.d(TAG, "stopServer()")

        requireNotNull(bluetoothGattServer).let {
            // Services are cleared first, then each tracked connection is cancelled using the
            // current list, and only then is the server closed. The list is emptied afterwards
            // without waiting for disconnect callbacks.
            it.clearServices()
            connectedDevices.value.forEach { device ->
                it.cancelConnection(bluetoothProvider.getAndroidDevice(device))
            }
            it.close()
        }
        _connectedDevices.value = emptyList()
        bluetoothGattServer = null

        _state.update { it.copy(isServing = false) }
    }

    override fun startAdvertising() = arbiter.enqueueAction {
        Log.d(TAG, "startAdvertising()")

        // isAdvertising is not set here; it turns true only in onStartSuccess. A timeout of 0
        // removes the time limit. Only services flagged includeInAdvertising put their UUIDs in
        // the advertisement, and the device name goes in the scan response.
        bluetoothProvider.adapter.bluetoothLeAdvertiser.startAdvertising(
            AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED)
                .setConnectable(true)
                .setTimeout(0)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .build(),
            AdvertiseData.Builder().also {
                _services.filter { it.includeInAdvertising }
                    .forEach { service ->
                        it.addServiceUuid(ParcelUuid(service.factory.definition.uuid))
                    }
            }
                .setIncludeTxPowerLevel(true)
                .build(),
            AdvertiseData.Builder()
                .setIncludeDeviceName(true)
                .build(),
            this
        )
    }

    override fun stopAdvertising() = arbiter.enqueueAction {
        Log.d(TAG, "stopAdvertising()")

        bluetoothProvider.adapter.bluetoothLeAdvertiser.stopAdvertising(this)

        // Set directly because stopping produces no callback.
        _state.update { it.copy(isAdvertising = false) }
    }

    /**
     * errorCode is ignored, and any failure just clears the flag.
     */
    override fun onStartFailure(errorCode: Int) {
        _state.update { it.copy(isAdvertising = false) }
    }

    override fun onStartSuccess(settingsInEffect: AdvertiseSettings?) {
        _state.update { it.copy(isAdvertising = true) }
    }

    fun sendResponse(
        device: android.bluetooth.BluetoothDevice,
        requestId: Int,
        status: Int,
        offset: Int,
        value: ByteArray
    ): Boolean = requireNotNull(bluetoothGattServer).sendResponse(
        device,
        requestId,
        status,
        offset,
        value
    )

    fun notifyCharacteristicChanged(
        device: android.bluetooth.BluetoothDevice,
        characteristic: BluetoothGattCharacteristic,
        confirm: Boolean,
        value: ByteArray,
    ): Boolean = requireNotNull(bluetoothGattServer).let { server ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            server.notifyCharacteristicChanged(
                device,
                characteristic,
                confirm,
                value,
            ) == BluetoothStatusCodes.SUCCESS
        } else {
            @Suppress("DEPRECATION")
            characteristic.value = value
            @Suppress("DEPRECATION")
            server.notifyCharacteristicChanged(device, characteristic, confirm)
        }
    }

    /**
     * Throws if no server is open.
     */
    fun cancelConnection(device: android.bluetooth.BluetoothDevice) {
        requireNotNull(bluetoothGattServer).cancelConnection(device)
    }

    /**
     * Pairs a native service with the factory whose definition supplies the UUID used for
     * advertising and the services property.
     */
    internal data class Service(
        val btService: BluetoothGattService,
        val factory: ServerGattAccessFactory<out ServerDefinition>,
        val includeInAdvertising: Boolean,
    )
}
