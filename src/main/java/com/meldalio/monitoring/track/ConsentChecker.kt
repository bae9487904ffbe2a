package com.meldalio.monitoring.track

/**
 * Implementers supply only the single-bucket check. The array overload returns true for an empty
 * array.
 */
fun interface ConsentChecker {

    /**
     * @return whether consent is given for a specific tracking bucket
     */
    fun isConsentGiven(bucket: TrackingBucket): Boolean

    /**
     * @return whether consent is given for all specified buckets
     */
    @Suppress("unused")
    fun isConsentGiven(buckets: Array<TrackingBucket>): Boolean =
        buckets.all { isConsentGiven(it) }
}
