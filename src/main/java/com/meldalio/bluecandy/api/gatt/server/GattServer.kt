/*
 * Public contract for a local GATT server: services are added through factories, serving and
 * advertising are started and stopped separately, and both flags plus the connected device list
 * are exposed as StateFlows.
 */
package com.meldalio.bluecandy.api.gatt.server

import com.meldalio.bluecandy.api.BluetoothDevice
import com.meldalio.bluecandy.api.gatt.specification.ServerDefinition
import kotlinx.coroutines.flow.StateFlow

public interface GattServer {
    public val services: List<ServerDefinition>
    public fun addService(factory: ServerGattAccessFactory<out ServerDefinition>, includeInAdvertising: Boolean)

    public fun startServer()
    public fun stopServer()

    public val state: StateFlow<State>

    public fun startAdvertising()
    public fun stopAdvertising()

    public val connectedDevices: StateFlow<List<BluetoothDevice>>

    public data class State(
        val isServing: Boolean,
        val isAdvertising: Boolean,
    )
}
