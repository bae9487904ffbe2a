/*
 * Creates RxTimer instances that share the factory's scheduler, each with its own delay and time
 * unit.
 */
package com.meldalio.async.rx

import java.util.concurrent.TimeUnit
import rx.Scheduler

@Deprecated("RxJava should not be used anymore, use Flow instead")
class RxTimerFactory(private val scheduler: Scheduler) : TimerFactory {

    override fun create(delay: Long, timeUnit: TimeUnit): Timer {
        return RxTimer(delay, timeUnit, scheduler)
    }
}
