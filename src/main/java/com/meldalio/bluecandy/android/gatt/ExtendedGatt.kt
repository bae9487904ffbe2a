/*
 * Integer GATT status codes that the status mapping uses alongside the BluetoothGatt constants, in
 * both directions.
 */
package com.meldalio.bluecandy.android.gatt

object ExtendedGatt {
    const val GATT_CONNECTION_TERMINATED_BY_PEER_USER = 19
    const val GATT_CONNECTION_TERMINATED_BY_LOCAL_HOST = 22
    const val GATT_CONNECTION_TIMEOUT = 8
    const val GATT_INTERNAL_ERROR = 129
    const val GATT_ERROR = 133
}
