/*
 * Exposes one default Timespan for callers that need a timeout.
 */
package com.meldalio.async.coroutine

interface Timeouts {

    val default: Timespan
}
