/*
 * Translates Android BluetoothProfile connection-state integers one-to-one into the library's
 * ConnectionState values.
 */
package com.meldalio.bluecandy.android

import android.bluetooth.BluetoothProfile
import com.meldalio.bluecandy.core.gatt.internal.ConnectionState

/**
 * Only the four profile states are accepted; any other integer throws IllegalArgumentException
 * with the value in the message.
 */
fun mapConnectionState(androidConnectionState: Int): ConnectionState =
    when (androidConnectionState) {
        BluetoothProfile.STATE_DISCONNECTED -> ConnectionState.DISCONNECTED
        BluetoothProfile.STATE_CONNECTING -> ConnectionState.CONNECTING
        BluetoothProfile.STATE_CONNECTED -> ConnectionState.CONNECTED
        BluetoothProfile.STATE_DISCONNECTING -> ConnectionState.DISCONNECTING
        else -> throw IllegalArgumentException("Invalid androidConnectionState: $androidConnectionState")
    }
