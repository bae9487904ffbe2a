/*
 * Describes a single socket link to a remote device: its state, suspending waits for connect and
 * disconnect, an explicit close, and binary reader and writer streams for exchanging data.
 */
package com.meldalio.bluecandy.api.socket

import com.meldalio.binarydata.BinaryInputReader
import com.meldalio.binarydata.BinaryOutputWriter
import com.meldalio.bluecandy.api.BluetoothDevice

public interface BluetoothSocketConnection {
    
    public val remoteDevice: BluetoothDevice
    
    /**
     * Waits until the connection is connected.
     */
    public suspend fun awaitConnect()
    
    /**
     * Waits until the connection is disconnected.
     */
    public suspend fun awaitDisconnect()
    
    public fun close()
    
    /**
     * Lifecycle values reported by the state property.
     */
    public enum class State {
        PENDING,
        CONNECTED,
        DISCONNECTED,
        ;
    }
    
    public val state: State
    
    public val input: BinaryInputReader
    
    public val output: BinaryOutputWriter
}
