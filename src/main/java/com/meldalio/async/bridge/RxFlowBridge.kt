package com.meldalio.async.bridge

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import rx.Observable
import rx.Observer

/**
 * Cold flow: each collector subscribes anew. Completion closes the channel; an error closes it
 * with that error. The buffer is unbounded, so a slow collector neither loses values nor blocks
 * the thread that emits them.
 */
fun <T> Observable<T>.asFlow(): Flow<T> {
    return callbackFlow {
        val subscription = this@asFlow.subscribe(object : Observer<T> {

            override fun onNext(value: T) {
                if (!isClosedForSend) {
                    // Drop value if the channel is already closed
                    trySend(value)
                }
            }

            override fun onCompleted() {
                close()
            }

            override fun onError(error: Throwable) {
                close(error)
            }
        })

        // Holds the producer open until the channel closes, then unsubscribes, including on
        // cancelled collection.
        awaitClose { subscription.unsubscribe() }
    }.buffer(Channel.UNLIMITED)
}
