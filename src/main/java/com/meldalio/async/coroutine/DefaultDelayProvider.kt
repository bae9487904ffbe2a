/*
 * Suspends for the timespan after converting it to milliseconds.
 */
package com.meldalio.async.coroutine

import kotlinx.coroutines.delay

class DefaultDelayProvider : DelayProvider {

    override suspend fun delay(timespan: Timespan) = delay(timespan.inMillis)
}
