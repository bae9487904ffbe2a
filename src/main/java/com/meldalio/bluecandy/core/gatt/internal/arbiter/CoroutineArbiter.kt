/*
 * Runs enqueued actions one at a time, in enqueue order, in one coroutine launched in the given
 * scope; a thrown error goes to errorHandler, whose default rethrow ends the loop.
 */
package com.meldalio.bluecandy.core.gatt.internal.arbiter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.launch

internal class CoroutineArbiter(coroutineScope: CoroutineScope) : Arbiter {
    private val queue = Channel<suspend () -> Unit>(Channel.UNLIMITED)

    override var errorHandler: (Throwable) -> Unit = { throw it }

    init {
        coroutineScope.launch {
            processQueue()
        }
    }

    override fun enqueueAction(action: suspend () -> Unit) {
        // With an unlimited channel, this send never waits for space.
        queue.trySendBlocking(action)
    }

    private suspend fun processQueue() {
        for (action in queue) {
            try {
                action()
            } catch (error: Throwable) {
                errorHandler(error)
            }
        }
    }
}
