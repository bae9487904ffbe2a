package com.meldalio.monitoring.track

/**
 * Parses a uri to [BaseTrack.Params].
 */
interface UriParser {
    /**
     * These are internal, so code outside this module cannot reference them.
     */
    companion object {

        internal const val TRACK_EVENT_NAME = "track_event"
        internal const val TRACK_PREFIX = "track_"
    }

    /**
     * Parses a uri to a [BaseTrack.Params] instance.
     *
     * @param uri the uri to parse
     * @return an instance of [BaseTrack.Params].
     */
    fun parse(uri: String): BaseTrack.Params
}
