/*
 * Operator shorthands, so that `subs += s` adds a subscription to a CompositeSubscription and
 * `subs -= s` removes it.
 */
package com.meldalio.async.rx

import rx.Subscription
import rx.subscriptions.CompositeSubscription

@Deprecated("RxJava should not be used anymore, use Flow instead")
operator fun CompositeSubscription.plusAssign(subscription: Subscription) {
    add(subscription)
}

@Deprecated("RxJava should not be used anymore, use Flow instead")
operator fun CompositeSubscription.minusAssign(subscription: Subscription) {
    remove(subscription)
}
