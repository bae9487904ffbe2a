package com.meldalio.bluecandy.api.gatt.deviceconnection

import com.meldalio.bluecandy.api.BluetoothDeviceInfo
import com.meldalio.bluecandy.api.errors.ErrorInfo
import kotlinx.coroutines.flow.Flow

/**
 * This manages the connect/disconnect and auto-connect procedure.
 * To establish a connection to a remote device you need a [BluetoothDeviceInfo] of this device.
 */
interface DeviceConnectionManager {

    /**
     * The flow acts as the output for all errors occurring in the [DeviceAutoConnectManager]s.
     *
     * See [DeviceAutoConnectManager.errors] for more details about the error nature.
     */
    val errors: Flow<ErrorInfo>

    /**
     * The manager's [DeviceAutoConnectManager]s.
     */
    val deviceAutoConnectManagers: List<DeviceAutoConnectManager>

    /**
     * Connects to the given device.
     *
     * @param deviceInfo A [BluetoothDeviceInfo] instance. This can stem either from a bonded device or a discovered device.
     */
    fun connect(deviceInfo: BluetoothDeviceInfo)

    /**
     * Disconnects the device with the given address.
     *
     * @param address The address of the device to disconnect.
     */
    fun disconnect(address: String)

    /**
     * Disconnects all currently open connections, as if [disconnect] was called.
     */
    fun disconnectAll()
}
