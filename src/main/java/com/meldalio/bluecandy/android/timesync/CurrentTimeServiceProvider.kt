/*
 * Supplies the logic with its GATT server handle and read callback.
 */
package com.meldalio.bluecandy.android.timesync

interface CurrentTimeServiceProvider {
    fun getCurrentTimeGattServer(): CurrentTimeGattServer
    fun getCurrentTimeCallback(): CurrentTimeCallback
}
