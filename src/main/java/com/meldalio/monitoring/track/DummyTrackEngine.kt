package com.meldalio.monitoring.track

/**
 * Every call is a no-op, so events, identities, consents and properties passed here are discarded.
 */
class DummyTrackEngine: TrackEngine {

    override val trackingToken = ""
    override fun track(event: String, bucket: Array<TrackingBucket>, block: ((MutableMap<String, Any?>) -> Unit)?) {
        /* not necessary to implement for dummy */
    }

    override fun identify(newToken: String?) {
        /* not necessary to implement for dummy */
    }

    override fun reset() {
        /* not necessary to implement for dummy */
    }

    override fun giveAllConsents() {
        /* not necessary to implement for dummy */
    }

    override fun registerProperty(key: String, value: String) {
        /* not necessary to implement for dummy */
    }
}
