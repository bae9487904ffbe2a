package com.meldalio.bluecandy.api.gatt.deviceconnection

import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.errors.ErrorInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * A connection to a [BluetoothDeviceInfo].
 * Provides access to automatic connection (re-)establishment and disconnect.
 */
interface DeviceConnection {

    /**
     * The connection state of this device connection.
     */
    val state: StateFlow<State>

    /**
     * The flow acts as the output for all errors of this connection.
     */
    val errors: Flow<ErrorInfo>

    /**
     * Pending covers setup and negotiation, and only Ready means usable. The state StateFlow
     * always holds one of these values.
     */
    enum class State {
        /**
         * Busy setting up connection or negotiating properties.
         */
        Pending,

        /**
         * Connected to the endpoint gatt server and ready.
         */
        Ready,

        /**
         * Not connected to the endpoint gatt server.
         */
        Disconnected
    }

    /**
     * Starts or re-starts an automatic connection process.
     *
     * @throws BluetoothException If the connection process fails.
     */
    @Throws(BluetoothException::class)
    fun autoConnect()

    /**
     * Closes the connection to the device.
     */
    fun close()

    companion object {
        // Shared key name, so code that writes the device type id and code that reads it use the
        // same string.
        const val DEVICE_TYPE_ID_KEY = "deviceTypeId"
    }
}
