/*
 * Builds a GattAccess for one BluetoothGatt by wrapping each service the remote reports in an
 * AndroidGattService that shares the same remote and connection.
 */
package com.meldalio.bluecandy.android.gatt

import android.bluetooth.BluetoothGatt
import com.meldalio.bluecandy.core.gatt.internal.access.GattAccess
import com.meldalio.bluecandy.core.gatt.internal.access.GattConnection

internal class AndroidGattAccess(
    remote: BluetoothGatt,
    gattConnection: GattConnection
) : GattAccess(gattConnection) {

    init {
        remote.services.forEach { add(AndroidGattService(remote, gattConnection, it)) }
    }
}
