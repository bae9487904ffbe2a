/*
 * Lets a coroutine suspend in await until pull is called, and remembers a pull that comes first so
 * that the next await returns at once. State changes run under the object's lock, and only one
 * waiter may be suspended at a time.
 */
package com.meldalio.async.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class Trigger {

    private var currentContinuation: Continuation<Unit>? = null
    /**
     * This is a Boolean, so several pulls with no waiter give a single wakeup.
     */
    private var triggered = false

    @Synchronized
    fun pull() {
        when (currentContinuation) {
            null -> triggered = true
            else -> {
                currentContinuation!!.resume(Unit)
                currentContinuation = null
            }
        }
    }

    @Synchronized
    private fun handleContinuation(continuation: Continuation<Unit>) {
        // A second await while another is still suspended throws IllegalStateException.
        check(currentContinuation == null) { "Only one await call allowed per pull" }

        if (triggered) {
            triggered = false
            continuation.resume(Unit)
        } else {
            currentContinuation = continuation
            // If the waiter is cancelled, it is dropped, so a later pull sets the flag instead of
            // resuming it.
            @Suppress("UNCHECKED_CAST")
            (continuation as? CancellableContinuation<Unit>)?.invokeOnCancellation { clearContinuation(continuation) }
        }
    }

    @Synchronized
    private fun clearContinuation(continuation: Continuation<Unit>) {
        // The identity check clears only this waiter, never a newer one.
        if (currentContinuation === continuation) currentContinuation = null
    }

    suspend fun await() = suspendCancellableCoroutine(::handleContinuation)
}
