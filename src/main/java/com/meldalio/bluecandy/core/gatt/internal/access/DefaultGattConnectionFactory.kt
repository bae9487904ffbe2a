/*
 * Opens a GATT connection to a device by wiring a new GattConnection, which gets its own
 * ActionQueue over the shared arbiter, to the platform connectGatt call.
 */
package com.meldalio.bluecandy.core.gatt.internal.access

import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.bluecandy.api.BluetoothDevice
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.BluetoothStateChangedPublisher
import com.meldalio.bluecandy.core.gatt.internal.actions.ActionQueue
import com.meldalio.bluecandy.core.gatt.internal.arbiter.Arbiter
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import com.meldalio.bluecandy.core.BluetoothDevice as BlueCandyBluetoothDevice

class DefaultGattConnectionFactory(
    private val arbiter: Arbiter,
    private val bluetoothStateChangedPublisher: BluetoothStateChangedPublisher,
    private val dispatcherProvider: DispatcherProvider,
    private val coroutineContext: CoroutineContext = EmptyCoroutineContext,
) : GattConnectionFactory {

    @Throws(BluetoothException::class)
    override fun connect(
        device: BluetoothDevice,
        autoConnect: Boolean
    ): GattConnection {
        val gattConnection = GattConnection(
            arbiter = arbiter,
            actionQueue = ActionQueue(arbiter),
            bluetoothStateChangedPublisher = bluetoothStateChangedPublisher,
            dispatcherProvider = dispatcherProvider,
            coroutineContext = coroutineContext,
        )
        // Only the core BluetoothDevice type is accepted, and any other implementation fails the
        // cast. The callback is taken from the connection before the gatt handle exists, and init
        // hands that handle over afterwards, so the connection is returned already bound.
        val bluetoothGatt = (device as BlueCandyBluetoothDevice).connectGatt(
            gattConnection.callback,
            autoConnect,
        )
        gattConnection.init(bluetoothGatt)
        return gattConnection
    }
}
