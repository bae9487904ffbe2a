/*
 * One-shot timer built on Observable.timer: start schedules finishAction after the fixed delay on
 * the given scheduler, and stop cancels it.
 */
package com.meldalio.async.rx

import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.subscriptions.Subscriptions

@Deprecated("RxJava should not be used anymore, use Flow instead")
class RxTimer(
    private val delay: Long,
    private val timeUnit: TimeUnit,
    private val scheduler: Scheduler
) : Timer {

    /**
     * Starts out already unsubscribed, so stop and the first start are no-ops against it.
     */
    private var subscription: Subscription = Subscriptions.unsubscribed()

    override fun start(finishAction: () -> Unit) {
        // Restarting cancels any pending run, so only the latest start fires.
        subscription.unsubscribe()
        subscription = Observable
            .timer(delay, timeUnit, scheduler)
            .subscribe { finishAction() }
    }

    override fun stop() {
        subscription.unsubscribe()
    }
}
