/*
 * Minimal handle that lets the logic close the GATT server.
 */
package com.meldalio.bluecandy.android.timesync

interface CurrentTimeGattServer {
    fun close()
}
