/*
 * Builds tracking events for meter devices. connectionStateChanged wraps the state in a one-entry
 * property map and hands it to trackBluetoothDevice. That method fills the event body and calls
 * the inherited track, with the bucket set to OPTIMIZATION by default.
 */
package com.meldalio.bluecandy.core

import com.meldalio.monitoring.track.BaseTrack
import com.meldalio.monitoring.track.TrackingBucket

object Track : BaseTrack() {

    object Meter {

        fun connectionStateChanged(deviceId: String, connectionState: String) =
            trackBluetoothDevice("Device connection state changed", deviceId, mapOf("Connection state" to connectionState))

        fun trackBluetoothDevice(
            event: String,
            deviceId: String,
            properties: Map<String, String>? = null,
            options: List<String>? = null,
            trackingBucket: TrackingBucket = TrackingBucket.OPTIMIZATION,
        ) = track(event, trackingBucket) {
            // The device id goes in under the key deviceName.
            put("deviceName", deviceId)
            properties?.entries?.forEach { (k, v) -> put(k, v) }
            // An empty options list is handled like null, so no options key is written.
            if (!options.isNullOrEmpty()) {
                put("options", options)
            }
        }
    }
}
