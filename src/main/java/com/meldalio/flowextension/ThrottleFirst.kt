package com.meldalio.flowextension

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Emits an item, then drops whatever arrives within the next periodMillis. The require check
 * throws when the flow is collected, not when this is called.
 */
fun <T> Flow<T>.throttleFirst(periodMillis: Long = 500): Flow<T> {
    return channelFlow<T> {
        require(periodMillis > 0) {
            "period needs to be > 0"
        }
        val mutex = Mutex()
        produce<Any>(capacity = Channel.UNLIMITED) {

            /* 
             * The incoming flow can emit NULL values which would throw an exception here.
             * Use a dummy symbol instead.
             */
            collect {
                mutex.withLock {
                    /*
                    * Important to put the send() below inside the mutex' withLock,
                    * otherwise, we could drop items when elements are added to the channel
                    * after the tryReceive loop below, but before we emit the first element
                    * here.
                    */
                    send(it ?: NULL)
                }
            }

        }.run {
            /*
             * Get first element, then continuously consume from the channel until it is either
             * closed, or has no further elements at this time.
             * The mutex acquired by withLock is crucial to prevent chaining of results.
             */
            while (!isClosedForReceive) {
                // A closed channel gives null here, ending the loop.
                receiveCatching().getOrNull()?.let { firstElement ->
                    send(if (firstElement === NULL) null as T else firstElement as T)
                    delay(periodMillis)
                    mutex.withLock {
                        // Discards everything queued during the delay. It stops at the first empty
                        // or closed result, which can't be mistaken for an item because nulls
                        // travel as NULL.
                        while (tryReceive().getOrNull() != null) { /* discard */ }
                    }
                }
            }
        }
    }
}

internal val NULL = Symbol("NULL")
