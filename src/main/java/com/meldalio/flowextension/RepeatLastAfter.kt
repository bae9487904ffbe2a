package com.meldalio.flowextension

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/**
 * Repeats the last value emitted from the flow every [millis] milliseconds.
 *
 * Each new value is emitted immediately and then re-emitted every [millis] milliseconds until the next value
 * arrives or the upstream flow completes.
 */
fun <A> Flow<A>.repeatLastAfter(millis: Long): Flow<A> = channelFlow {
    var reEmissionJob: Job? = null
    // Parented to the producer's job, so cancelling collection of the resulting flow also cancels
    // any running re-emission loop.
    val scope = CoroutineScope(coroutineContext + Job(coroutineContext.job))
    collect { a ->
        // Cancel current re-emission when there is a new one
        reEmissionJob?.cancel()

        send(a)

        // Re-emit the value periodically under a separate scope so that this job alone can be canceled when a new
        // value arrives.
        scope.launch {
            // With millis = 1000 and a value arriving at t=0, it is sent at 0, 1000 and 2000 ms
            // until the next value cancels this loop.
            while (isActive) {
                delay(millis)
                send(a)
            }
        }
            .also { reEmissionJob = it }
    }
    // Cancel re-emission when the inner flow completes
    reEmissionJob?.cancel()
    scope.cancel()
}
