package com.meldalio.bluecandy.api.gatt.deviceconnection

import com.meldalio.bluecandy.api.errors.ErrorInfo
import kotlinx.coroutines.flow.Flow

/**
 * Created per BluetoothDeviceInfo by DeviceAutoConnectManagerFactory. Errors from all instances
 * are collected in DeviceConnectionManager.errors.
 */
interface DeviceAutoConnectManager {

    /**
     * The flow acts as the output for all errors occurring during auto connect operation.
     */
    val errors: Flow<ErrorInfo>

    /**
     * The healthiness state of the auto connect manager.
     */
    val isEnabled: Boolean

    /**
     * Enables automatic (re-)connection.
     */
    fun enable()

    /**
     * Stops automatic re-connections. Can be re-enabled by calling [enable].
     */
    fun disable()

    /**
     * Does the same job as [disable] and releases the manager.
     */
    fun dispose()
}
