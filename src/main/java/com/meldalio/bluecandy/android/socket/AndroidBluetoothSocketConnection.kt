/*
 * Drives one Android Bluetooth client socket on its own handler thread and exposes it as a
 * BluetoothSocketConnection. The init block hands SocketHandler.handleSocket to the thread
 * factory. That handler first connects the socket, or checks that it is already connected, then
 * reads it until end of stream and feeds each chunk into a FeedableInputReader that callers read
 * through input. The state moves from PENDING to CONNECTED to DISCONNECTED in an AwaitableState,
 * which awaitConnect and awaitDisconnect suspend on. Output goes straight to the socket's output
 * stream.
 */
package com.meldalio.bluecandy.android.socket

import android.bluetooth.BluetoothSocket
import com.meldalio.async.coroutine.AwaitableState
import com.meldalio.binarydata.BinaryDataException
import com.meldalio.binarydata.BinaryInputReader
import com.meldalio.binarydata.BinaryOutputWriter
import com.meldalio.binarydata.FeedableInputReader
import com.meldalio.bluecandy.android.BluetoothProvider
import com.meldalio.bluecandy.api.BluetoothDevice
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.socket.BluetoothSocketConnection
import java.io.IOException
import java.io.InputStream

class AndroidBluetoothSocketConnection(
    private val bluetoothProvider: BluetoothProvider,
    private val socket: BluetoothSocket,
    private val isInitiallyConnected: Boolean,
    threadFactory: BluetoothSocketThreadFactory,
    override val remoteDevice: BluetoothDevice
) : BluetoothSocketConnection {

    /**
     * Set by the handler thread when connecting fails or a supposedly connected socket is found
     * disconnected, each time before the state becomes DISCONNECTED, and awaitConnect throws it.
     */
    private var errorDuringConnect: BluetoothException? = null

    /**
     * Handles the input- and output-stream of the given [socket].
     * If isInitiallyConnected is false then the [socket] will be connected first.
     * This [SocketHandler] runs in its own thread.
     */
    inner class SocketHandler() {

        /**
         * This method is run in its own thread.
         */
        fun handleSocket() {
            initSocket()
            // Reading only starts when init reached CONNECTED, and after a failed connect the
            // thread simply ends here.
            if (state == BluetoothSocketConnection.State.CONNECTED) {
                readSocketUntilEnd()
            }
        }

        private fun initSocket() {
            if(isInitiallyConnected) {
                if(socket.isConnected) {
                    updateState(BluetoothSocketConnection.State.CONNECTED)
                } else {
                    closeFaultySocket()
                }
            } else {
                connectSocket()
            }
        }

        private fun closeFaultySocket() {
            errorDuringConnect = try {
                close()
                BluetoothException("Socket should be already connected but is actually disconnected.")
            } catch (ex: IOException) {
                BluetoothException("Closing already disconnected socket failed.", ex)
            }
            updateState(BluetoothSocketConnection.State.DISCONNECTED)
        }

        private fun connectSocket() {
            // Discovery is cancelled before connecting, because an ongoing discovery slows
            // connecting, but only when the provider reports that scanning is allowed.
            if (bluetoothProvider.isAllowedToScan) {
                bluetoothProvider.adapter.cancelDiscovery()
            }
            try {
                socket.connect()
                updateState(BluetoothSocketConnection.State.CONNECTED)
            } catch (ex: IOException) {
                errorDuringConnect = BluetoothException("Android error during connect." , ex)
                updateState(BluetoothSocketConnection.State.DISCONNECTED)
            }
        }

        private fun readSocketUntilEnd() {
            // A positive max receive packet size is used as the buffer size, so 990 gives a
            // 990-byte buffer, while 0 or less falls back to 1024.
            val optimalBufferSize = if (socket.maxReceivePacketSize > 0) socket.maxReceivePacketSize else FALLBACK_BUFFER_SIZE
            val inputStream = socket.inputStream
            readStreamToEnd(inputStream, optimalBufferSize)
            // After end of stream or a read error, the socket is closed and the state becomes
            // DISCONNECTED, which releases awaitDisconnect.
            close()
            updateState(BluetoothSocketConnection.State.DISCONNECTED)
        }

        private fun readStreamToEnd(inputStream: InputStream, optimalBufferSize: Int) {
            if (optimalBufferSize < 1) {
                throw IllegalArgumentException("optimalBufferSize must be > 0")
            }
            val buffer = ByteArray(optimalBufferSize)
            do {
                // On IOException the reader is closed with a BinaryDataException carrying the
                // cause, so consumers of input see the failure, and the loop stops.
                var continueLooping = try {
                    readStream(inputStream, buffer)
                } catch (ex: IOException) {
                    inputReaderIntern.close(BinaryDataException("Error during reading input stream." , ex))
                    false
                }
            } while(continueLooping)
            inputReaderIntern.close()
        }

        private fun readStream(inputStream: InputStream, buffer: ByteArray): Boolean {
            val length = inputStream.read(buffer)
            return if (length != -1) {
                // Only the bytes read are copied because the buffer is reused, so 20 bytes read
                // into a 1024-byte buffer feed a 20-byte array.
                inputReaderIntern.feed(buffer.copyOfRange(0, length))
                true
            } else {
                false
            }
        }
    }


    override val state: BluetoothSocketConnection.State
        get() = stateIntern.state

    private fun updateState(newState: BluetoothSocketConnection.State) {
        stateIntern.update(newState)
    }

    override suspend fun awaitConnect() {
        // Waits for whichever of CONNECTED or DISCONNECTED comes first, so a failed connect throws
        // here instead of suspending forever.
        val connectedState = stateIntern.await(BluetoothSocketConnection.State.CONNECTED, BluetoothSocketConnection.State.DISCONNECTED)
        if(connectedState == BluetoothSocketConnection.State.DISCONNECTED) {
            throw errorDuringConnect ?: BluetoothException("Cannot await connect, because socket is already disconnected.")
        }
    }

    override suspend fun awaitDisconnect() {
        stateIntern.await(BluetoothSocketConnection.State.DISCONNECTED)
    }

    override val input: BinaryInputReader
        get() = inputReaderIntern

    override fun close() {
        try {
            socket.close()
        } catch (ex: IOException) {
            throw BluetoothException("Could not close client socket.", ex)
        }
    }

    override val output: BinaryOutputWriter = AndroidBinaryOutputWriter(socket.outputStream)

    private val socketHandler = SocketHandler()
    private val stateIntern: AwaitableState<BluetoothSocketConnection.State> = AwaitableState(BluetoothSocketConnection.State.PENDING)
    private val inputReaderIntern: FeedableInputReader = FeedableInputReader()

    companion object {
        /**
         * The optimal buffer size is the max packet size of the socket.
         * This is a fallback that is only used if the socket does not specify its max packet size.
         */
        const val FALLBACK_BUFFER_SIZE = 1024
    }

    /**
     * This runs after all property initializers above, so stateIntern, inputReaderIntern and
     * socketHandler exist before the handler starts.
     */
    init {
        threadFactory.start(socketHandler::handleSocket)
    }

}
