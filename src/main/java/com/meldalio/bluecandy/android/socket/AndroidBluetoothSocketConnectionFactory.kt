/*
 * Builds AndroidBluetoothSocketConnection instances from the injected Bluetooth provider and
 * thread factory, so callers pass only the socket, whether it is already connected, and the remote
 * device. Each new connection immediately starts its socket handling through the thread factory.
 */
package com.meldalio.bluecandy.android.socket

import android.bluetooth.BluetoothSocket
import com.meldalio.bluecandy.android.BluetoothProvider
import com.meldalio.bluecandy.api.BluetoothDevice
import com.meldalio.bluecandy.api.socket.BluetoothSocketConnection
import javax.inject.Inject

class AndroidBluetoothSocketConnectionFactory @Inject constructor(
    private val bluetoothProvider: BluetoothProvider,
    private val threadFactory: BluetoothSocketThreadFactory
) {
    fun create(socket: BluetoothSocket, isInitiallyConnected:Boolean, remoteDevice: BluetoothDevice): BluetoothSocketConnection {
        return AndroidBluetoothSocketConnection(bluetoothProvider, socket, isInitiallyConnected, threadFactory, remoteDevice)
    }
}
