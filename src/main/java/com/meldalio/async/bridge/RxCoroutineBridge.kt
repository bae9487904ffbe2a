/*
 * Suspending extensions that let coroutines await RxJava 1 Completable and Single results. Each
 * subscribes, resumes with Unit or the value, or throws the error it receives, and unsubscribes
 * when the awaiting coroutine is cancelled.
 */
package com.meldalio.async.bridge

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import rx.Completable
import rx.CompletableSubscriber
import rx.Single
import rx.SingleSubscriber
import rx.Subscription

suspend fun Completable.awaitRx() {
    return suspendCancellableCoroutine { continuation ->
        this.subscribe(object : CompletableSubscriber {

            override fun onCompleted() {
                continuation.resume(Unit)
            }

            override fun onError(e: Throwable) {
                continuation.resumeWithException(e)
            }

            // The Completable's subscription arrives only through this callback, so the
            // cancellation hook is attached here; a null subscription leaves cancellation without
            // an unsubscribe.
            override fun onSubscribe(d: Subscription?) {
                if (d != null) {
                    continuation.invokeOnCancellation {
                        d.unsubscribe()
                    }
                }
            }
        })
    }
}

suspend fun <T> Single<T>.awaitRx(): T {
    return suspendCancellableCoroutine { continuation ->
        val subscription = this.subscribe(object : SingleSubscriber<T>() {

            override fun onSuccess(value: T) {
                continuation.resume(value)
            }

            override fun onError(error: Throwable) {
                continuation.resumeWithException(error)
            }
        })

        // Cancelling the awaiting coroutine unsubscribes from the Single.
        continuation.invokeOnCancellation {
            subscription.unsubscribe()
        }
    }
}
