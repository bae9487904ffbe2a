/*
 * Fire-and-forget subscription helpers: onSuccess runs the action on success and ignores any
 * error, and invoke lets a Completable or Single be called like a function with the same effect.
 */
package com.meldalio.async.rx

import rx.Completable
import rx.Single

@Deprecated("RxJava should not be used anymore, use Flow instead")
fun Completable.onSuccess(successAction: () -> Unit) {
    // Passing an error handler, even an empty one, keeps RxJava from raising
    // OnErrorNotImplementedException.
    subscribe({ successAction() }, { _: Throwable -> })
}

@Deprecated("RxJava should not be used anymore, use Flow instead")
fun <T> Single<T>.onSuccess(successAction: (T) -> Unit) {
    subscribe({ successAction(it) }, { })
}

@Deprecated("RxJava should not be used anymore, use Flow instead")
operator fun Completable.invoke(successAction: () -> Unit) {
    onSuccess(successAction)
}

@Deprecated("RxJava should not be used anymore, use Flow instead")
operator fun <T> Single<T>.invoke(successAction: (T) -> Unit) {
    onSuccess(successAction)
}
