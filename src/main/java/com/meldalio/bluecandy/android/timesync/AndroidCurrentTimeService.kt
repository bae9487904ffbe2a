/*
 * Android service that hosts a GATT server offering one primary service with a readable,
 * notifiable current-time characteristic. onCreate injects dependencies, subscribes to the logic's
 * stop signal, then hands itself to CurrentTimeService as provider. That call opens the server
 * through getCurrentTimeGattServer. Each start command calls logic.onStart, which starts the timer
 * again. onDestroy lets the logic close the server before the stop subscription is cleared.
 */
package com.meldalio.bluecandy.android.timesync

import android.app.Service
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.IBinder
import com.meldalio.async.rx.SchedulerProvider
import com.meldalio.async.rx.TimerFactory
import com.meldalio.async.rx.plusAssign
import com.meldalio.bluecandy.android.objectgraph.Injector
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

class AndroidCurrentTimeService : Service(), CurrentTimeServiceProvider {

    companion object {

        /**
         * Kept in the companion, so every instance of this service reuses the same characteristic
         * and service objects.
         */
        private val currentTimeCharacteristic = BluetoothGattCharacteristic(
            CHARACTERISTIC_CURRENT_TIME,
            BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ
        )

        private val timeGattService = BluetoothGattService(
            SERVICE_CURRENT_TIME_UUID,
            BluetoothGattService.SERVICE_TYPE_PRIMARY
        ).apply {
            addCharacteristic(currentTimeCharacteristic)
        }
    }

    @Inject internal lateinit var logic: CurrentTimeService
    @Inject internal lateinit var callbackAndroid: AndroidCurrentTimeCallback
    @Inject internal lateinit var schedulerProvider: SchedulerProvider
    @Inject internal lateinit var timerFactory: TimerFactory

    private val subscriptions = CompositeSubscription()

    override fun onCreate() {
        super.onCreate()
        // Injection must come first because the lateinit fields are read right after it, and
        // reading them earlier throws UninitializedPropertyAccessException.
        Injector.INSTANCE.timeSyncComponent.inject(this)

        // Subscribed before logic.onCreate because stopObservable comes from a PublishSubject,
        // which does not replay emissions to late subscribers.
        subscriptions += logic.stopObservable.subscribe {
            stopSelf()
        }
        logic.onCreate(this)
    }

    override fun getCurrentTimeGattServer(): CurrentTimeGattServer {
        val manager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        // openGattServer can return null. In that case no service is added and the callback keeps
        // no server, but a wrapper is still returned so close stays callable.
        val gattServer: BluetoothGattServer? = manager.openGattServer(this, callbackAndroid)
        gattServer?.let {
            gattServer.addService(timeGattService)
            callbackAndroid.setGattServer(gattServer)
        }
        return AndroidCurrentTimeGattServer(gattServer)
    }

    override fun getCurrentTimeCallback(): CurrentTimeCallback = callbackAndroid

    /**
     * Returning null means clients cannot bind, so the service runs only through start commands.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        logic.onStart()
        // If the process is killed, the system does not recreate the service unless new start
        // intents arrive.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        logic.onDestroy()
        subscriptions.clear()
        super.onDestroy()
    }
}
