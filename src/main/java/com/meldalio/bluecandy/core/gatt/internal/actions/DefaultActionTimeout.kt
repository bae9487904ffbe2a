/*
 * Action timer that delegates to RxTimer and by default fires after 30,000 ms on the computation
 * scheduler. The scheduler and the duration can both be overridden, for example to use a test
 * scheduler.
 */
package com.meldalio.bluecandy.core.gatt.internal.actions

import com.meldalio.async.rx.RxTimer
import com.meldalio.async.rx.Timer
import rx.Scheduler
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class DefaultActionTimeout(
    scheduler: Scheduler = Schedulers.computation(),
    timeoutMillis: Long = DEFAULT_TIMEOUT_MILLISECONDS,
) : Timer by RxTimer(timeoutMillis, TimeUnit.MILLISECONDS, scheduler) {

    companion object {
        const val DEFAULT_TIMEOUT_MILLISECONDS = 30_000L
    }
}
