/*
 * Suspending delay that takes a Timespan instead of raw milliseconds.
 */
package com.meldalio.async.coroutine

interface DelayProvider {

    suspend fun delay(timespan: Timespan)
}
