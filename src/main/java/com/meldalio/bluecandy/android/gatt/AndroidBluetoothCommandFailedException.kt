/*
 * Signals that an Android Bluetooth call returned false, with the command and id in its message.
 */
package com.meldalio.bluecandy.android.gatt

import com.meldalio.bluecandy.api.BluetoothException

internal class AndroidBluetoothCommandFailedException(id: Any, command: String) :
    BluetoothException("Android Bluetooth Command returned false: $command\nid: $id")
