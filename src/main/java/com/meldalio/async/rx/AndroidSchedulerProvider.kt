/*
 * Supplies the RxJava schedulers: the shared I/O and computation pools, the Android main thread
 * for UI work, and immediate execution on the calling thread.
 */
package com.meldalio.async.rx

import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AndroidSchedulerProvider : SchedulerProvider {

    override val io: Scheduler = Schedulers.io()
    override val ui: Scheduler = AndroidSchedulers.mainThread()
    override val immediate: Scheduler = Schedulers.immediate()
    override val computation: Scheduler = Schedulers.computation()
}
