/*
 * Declares a server socket whose suspending accept returns one connection per call.
 */
package com.meldalio.bluecandy.api.socket

public interface BluetoothServerSocket {
    
    public suspend fun accept(): BluetoothSocketConnection
    
    public fun close()
}
