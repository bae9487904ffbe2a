/*
 * Wraps an Android Bluetooth server socket so that a coroutine can await incoming connections.
 * accept suspends, then launches the blocking Android accept on a lazily created scope that uses
 * the IO dispatcher. When a socket arrives, the connection factory wraps it as an already
 * connected connection with its remote device, and the waiting caller is resumed. Cancelling the
 * wait closes the server socket, which makes the pending Android accept fail with an IOException.
 */
package com.meldalio.bluecandy.android.socket

import android.bluetooth.BluetoothSocket
import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.bluecandy.android.AndroidBluetoothDevice
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.socket.BluetoothServerSocket
import com.meldalio.bluecandy.api.socket.BluetoothSocketConnection
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class AndroidBluetoothServerSocket(
    private val socketFactory: AndroidBluetoothSocketConnectionFactory,
    private val serverSocket: android.bluetooth.BluetoothServerSocket,
    dispatcherProvider: DispatcherProvider,
    private val androidBluetoothDeviceFactory: AndroidBluetoothDevice.Factory,
) : BluetoothServerSocket {

    override suspend fun accept(): BluetoothSocketConnection {
        return suspendCancellableCoroutine {
            it.invokeOnCancellation {
                close()
            }
            serverSocketScope.launch {
                try {
                    val socket = acceptSocket()
                    // If the caller cancelled while the accept was blocking, the new socket is
                    // closed instead of being resumed to nobody.
                    if(it.isCancelled)
                        socket.close()
                    else
                        it.resumeWith(Result.success(
                            socketFactory.create(socket, true, androidBluetoothDeviceFactory.create(socket.remoteDevice))))
                } catch (ex: BluetoothException) {
                    it.resumeWith(Result.failure(ex))
                }
            }
        }
    }

    override fun close() {
        try {
            serverSocket.close()
        } catch (ex: IOException) {
            throw BluetoothException("Could not close server socket.", ex)
        }
    }

    private fun acceptSocket(): BluetoothSocket {
        return try {
            var socket: BluetoothSocket? = null
            // Keeps accepting until a non-null socket is returned, and an IOException, such as the
            // one after close, leaves the loop through the catch as a BluetoothException.
            while (socket == null) {
                socket = serverSocket.accept()
            }
            socket
        } catch (ex: IOException) {
            throw BluetoothException("Android exception in accept: " + ex.message, ex)
        }
    }


    private val serverSocketScope by lazy {
        CoroutineScope(dispatcherProvider.io)
    }

}
