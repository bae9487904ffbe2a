/*
 * Keeps the hosting service alive for a fixed window. onCreate takes the server handle and
 * callback from the provider, logs every sent reply and starts a 60-second timer, and onStart
 * starts that timer again. When the timer's block runs, stopObservable emits so the host can stop
 * itself. Sending a reply only logs and does not end the window. onCreate must run before
 * onDestroy, because onDestroy reads the lateinit fields it sets.
 */
package com.meldalio.bluecandy.android.timesync

import com.meldalio.async.rx.Timer
import com.meldalio.async.rx.TimerFactory
import com.meldalio.monitoring.log.Log
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject
import rx.subscriptions.Subscriptions

class CurrentTimeService(timerFactory: TimerFactory) {

    companion object {
        private const val TIMEOUT_SECONDS = 60L
    }

    private lateinit var currentTimeGattServer: CurrentTimeGattServer
    private lateinit var currentTimeCallback: CurrentTimeCallback
    /**
     * Starts as an empty subscription so unsubscribe has a target before onCreate replaces it.
     */
    private var responseSentSubscription: Subscription = Subscriptions.empty()
    private val timer: Timer = timerFactory.create(TIMEOUT_SECONDS, TimeUnit.SECONDS)

    private val stopSubject = PublishSubject.create<Unit>()
    val stopObservable: Observable<Unit> = stopSubject.asObservable()

    fun onCreate(currentTimeServiceProvider: CurrentTimeServiceProvider) {
        currentTimeGattServer = currentTimeServiceProvider.getCurrentTimeGattServer()
        currentTimeCallback = currentTimeServiceProvider.getCurrentTimeCallback()
        responseSentSubscription = currentTimeCallback.responseSentObservable.subscribe {
            Log.d("CurrentTime was sent to device")
        }
        startTimer()
    }

    private fun startTimer() {
        timer.start {
            Log.d("Sending CurrentTime timed out. Stopping service.")
            stopSubject.onNext(Unit)
        }
    }

    fun onStart() {
        Log.d("Starting service")
        startTimer()
    }

    fun onDestroy() {
        timer.stop()
        // The callback drops its server reference before the server is closed, so read requests
        // arriving in between get no reply instead of reaching a closed server.
        currentTimeCallback.resetGattServer()
        responseSentSubscription.unsubscribe()
        currentTimeGattServer.close()
        Log.d("Stopping service")
    }
}
