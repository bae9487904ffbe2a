package com.meldalio.monitoring.track

/**
 * Implementers supply only the single-bucket check. The array overload returns true for an empty
 * array.
 */
fun interface TrackabilityChecker {

    /**
     * @return whether a specific tracking bucket is trackable
     */
    fun isTrackable(bucket: TrackingBucket): Boolean

    /**
     * @return whether all specified buckets are trackable
     */
    @Suppress("unused")
    fun isTrackable(buckets: Array<TrackingBucket>): Boolean =
        buckets.all { isTrackable(it) }
}
