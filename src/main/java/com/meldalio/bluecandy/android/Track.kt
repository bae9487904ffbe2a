/*
 * Sends a tracking event for a GATT error status; the whole object is marked deprecated.
 */
package com.meldalio.bluecandy.android

import com.meldalio.monitoring.track.BaseTrack
import com.meldalio.monitoring.track.TrackingBucket

@Deprecated("Unknown error won't be tracked anymore")
object Track: BaseTrack() {

    /**
     * Records the status under the key "status", in the SERVICE_DELIVERY bucket unless another
     * bucket is passed.
     */
    fun trackUnknownGattError(
        status: Int,
        trackingBucket: TrackingBucket = TrackingBucket.SERVICE_DELIVERY
    ) {
        track("AndroidUnknownGATTError", trackingBucket) {
            this["status"] = status
        }
    }

}
