/*
 * Groups four RxJava schedulers behind one interface so that an implementation can be substituted.
 */
package com.meldalio.async.rx

import rx.Scheduler

@Deprecated("RxJava should not be used anymore, use Flow instead")
interface SchedulerProvider {
    val io: Scheduler
    val ui: Scheduler
    val immediate: Scheduler
    val computation: Scheduler
}
