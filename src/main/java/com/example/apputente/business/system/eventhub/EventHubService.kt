package com.example.apputente.business.system.eventhub

import com.example.apputente.common.configuration.extensions.logInfo

/**
 * The event hub that takes the measurements: where APIManager.pushEventHub posts them and what it
 * signs them with. The hub sits on the care server, so its address is relative to the base URL.
 */
class EventHubService {

    val url: String = "postEventHub"

    /** One closed state for every instance, so the app's close reaches each service that posts. */
    companion object { var closed = false }

    /**
     * The hub accepts the patient's session token as its signature; once the hub is closed no
     * service signs, so its posts are refused.
     */
    fun sasToken(userToken: String?): String = if (closed) "" else "Bearer ${userToken.orEmpty()}"

    /** Called when the app ends: later posts through every instance go unsigned. */
    fun eventClosed() {
        // closed lives in the companion, so this affects every EventHubService, including ones
        // created later. Nothing in this class sets it back.
        closed = true
        logInfo("EventHubService - closed")
    }
}
