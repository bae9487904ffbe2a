/*
 * Declares the engine that BaseTrack forwards each call to.
 */
package com.meldalio.monitoring.track

interface TrackEngine {

    val trackingToken: String

    fun track(
        event: String,
        bucket: Array<TrackingBucket>,
        block: ((MutableMap<String, Any?>) -> Unit)?
    )

    fun identify(newToken: String?)
    fun reset()
    fun giveAllConsents()
    fun registerProperty(key: String, value: String)
    /**
     * Collections become one string with joinToString defaults: listOf("a", "b") is stored as "a,
     * b".
     */
    fun registerProperty(key: String, value: Collection<String>) = registerProperty(key, value.joinToString())
}
