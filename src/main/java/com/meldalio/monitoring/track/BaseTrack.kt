/*
 * Gives tracking subclasses a shared front end: the companion holds one TrackEngine and UriParser
 * for all instances, and every public and protected member forwards to that engine. Events come
 * either as a name, buckets and a map-filling block, or as Params, which are unpacked into the
 * same engine call; URIs are first parsed into Params. init must run before any member is used,
 * since both companion fields are lateinit.
 */
package com.meldalio.monitoring.track

@Suppress("NO_REFLECTION_IN_CLASS_PATH")
abstract class BaseTrack {

    companion object {

        /**
         * Reading either field before init throws UninitializedPropertyAccessException.
         */
        private lateinit var trackEngine: TrackEngine
        private lateinit var uriParser: UriParser

        @JvmStatic
        fun init(trackEngine: TrackEngine, uriParser: UriParser) {
            this.trackEngine = trackEngine
            this.uriParser = uriParser
        }
    }

    /**
     * By default the event is filed under OPTIMIZATION only and has no properties.
     */
    data class Params(
        val event: String,
        val bucket: Collection<TrackingBucket> = listOf(TrackingBucket.OPTIMIZATION),
        val properties: Map<String, Any> = mapOf()
    )

    // ---------------------------------------------------------------------------------------------
    // public
    // ---------------------------------------------------------------------------------------------

    val trackingToken: String
        get() = trackEngine.trackingToken

    fun identify(newToken: String? = null) {
        trackEngine.identify(newToken = newToken)
    }

    fun reset() {
        trackEngine.reset()
    }

    fun giveAllConsents() {
        trackEngine.giveAllConsents()
    }

    // ---------------------------------------------------------------------------------------------
    // protected
    // ---------------------------------------------------------------------------------------------

    protected fun registerProperty(key: String, value: String) {
        trackEngine.registerProperty(key, value)
    }

    /**
     * The engine's default overload joins the values into one string.
     */
    protected fun registerProperty(key: String, value: Collection<String>) {
        trackEngine.registerProperty(key, value)
    }

    @Suppress("unused")
    protected fun track(
        event: String,
        bucket: Array<TrackingBucket> = arrayOf(TrackingBucket.OPTIMIZATION),
        block: ((MutableMap<String, Any?>) -> Unit)? = null
    ) {
        trackEngine.track(
            event = event,
            bucket = bucket,
            block = block
        )
    }

    /**
     * Tracks [event] into a single [bucket]; the block fills the properties map as its receiver.
     */
    protected fun track(
        event: String,
        bucket: TrackingBucket,
        block: MutableMap<String, Any?>.() -> Unit
    ) = track(event, arrayOf(bucket), block)

    /**
     * The parsed Params goes through track(Params).
     */
    @Suppress("unused")
    protected fun trackFromUriInternal(uri: String) = uriParser.parse(uri).let { track(it) }

    protected fun track(params: Params?) {
        // A null Params is ignored and nothing is tracked.
        params?.let {
            // The bucket collection becomes an array, and the block copies each property into the
            // engine's map, overwriting any equal key.
            trackEngine.track(
                event = it.event,
                bucket = it.bucket.toTypedArray(),
                block = { map ->
                    it.properties.entries.forEach { (key, value) -> map[key] = value }
                }
            )
        }
    }
}
