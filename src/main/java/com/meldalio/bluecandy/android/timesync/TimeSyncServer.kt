/*
 * Contract for a time-sync server that can be started and stopped.
 */
package com.meldalio.bluecandy.android.timesync

interface TimeSyncServer {
    fun start()
    fun stop()
}
