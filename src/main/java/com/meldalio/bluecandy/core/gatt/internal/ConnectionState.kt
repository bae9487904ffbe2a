/*
 * States that a connection reports through onConnectionStateChange.
 */
package com.meldalio.bluecandy.core.gatt.internal

enum class ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING
}
