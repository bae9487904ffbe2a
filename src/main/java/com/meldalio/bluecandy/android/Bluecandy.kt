package com.meldalio.bluecandy.android

import android.content.Context
import android.os.HandlerThread
import com.meldalio.async.coroutine.DelayProvider
import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.async.rx.SchedulerProvider
import com.meldalio.async.rx.TimerFactory
import com.meldalio.bluecandy.android.bonding.AndroidBondStateReceiver
import com.meldalio.bluecandy.android.bonding.BluetoothDeviceBonder
import com.meldalio.bluecandy.android.bonding.PairedBluetoothDevices
import com.meldalio.bluecandy.android.gatt.BluetoothGattFactory
import com.meldalio.bluecandy.android.socket.AndroidBluetoothSocketConnectionFactory
import com.meldalio.bluecandy.android.socket.BluetoothSocketThreadFactory
import com.meldalio.bluecandy.android.system.SystemFeatureChecker
import com.meldalio.bluecandy.api.BluetoothAdapter
import com.meldalio.bluecandy.api.BluetoothStateChangedPublisher
import com.meldalio.bluecandy.api.LocationStateChangedPublisher
import com.meldalio.bluecandy.api.gatt.config.DeviceConfigSet
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterFactory
import com.meldalio.bluecandy.api.gatt.deviceconnection.DeviceAutoConnectManagerFactory
import com.meldalio.bluecandy.api.gatt.deviceconnection.DeviceConnectionFactory
import com.meldalio.bluecandy.api.gatt.deviceconnection.DeviceConnectionManager
import com.meldalio.bluecandy.api.gatt.server.GattServer
import com.meldalio.bluecandy.api.scanning.BackgroundLeScanner
import com.meldalio.bluecandy.api.scanning.ClassicScanner
import com.meldalio.bluecandy.api.scanning.LeScanner
import com.meldalio.bluecandy.core.gatt.internal.access.GattConnectionFactory
import com.meldalio.bluecandy.core.gatt.internal.arbiter.Arbiter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * Bluecandy
 *
 * Central class of the bluecandy stack, where all the repositories, services and helpers for
 * the BLE stack are referenced.
 */
interface Bluecandy {

    /**
     * The application context the instance is bound to.
     */
    val context: Context

    /**
     * Determines if the device has the neccessary and sufficient features to support bluecandy
     */
    val systemFeatureChecker: SystemFeatureChecker

    /**
     * A provider for the [BluetoothProvider].
     */
    val bluetoothProvider: BluetoothProvider

    /**
     * A publisher for the the state of the bluetooth service.
     */
    val bluetoothStateChangedPublisher: BluetoothStateChangedPublisher

    /**
     * A publisher for the state of the location service.
     */
    val locationStateChangedPublisher: LocationStateChangedPublisher

    /**
     * A provider for the location state.
     *
     */
    val locationProvider: LocationProvider

    // scanning ---------------------------------------------------------------------------------

    val leScanner: LeScanner

    /**
     * Takes the factory that builds the PendingIntent this scanner is created with.
     */
    fun createBackgroundLeScanner(pendingIntentFactory: PendingIntentFactory): BackgroundLeScanner

    val classicScanner: ClassicScanner

    // gatt -------------------------------------------------------------------------------------

    val dataConverterFactory: DataConverterFactory

    // connection ------------------------------------------------------------------------------

    val arbiter: Arbiter

    /**
     * The bluecandy-default scheduler provider on which bluetooth operations are scheduled
     * by default. It is a single thread background thread.
     */
    val rxSchedulerProvider: SchedulerProvider

    /**
     * The bluecandy-default timer factory, using the [rxSchedulerProvider]. It
     * provides the neccessary timers to wait for connection and service discovery timeouts.
     */
    val rxTimerFactory: TimerFactory

    val dispatcherProvider: DispatcherProvider

    val delayProvider: DelayProvider

    /**
     * The background handler thread on which most of the gatt operation are
     * scheduled to.
     */
    val handlerThread: HandlerThread

    // gatt

    val gattDispatcher: CoroutineDispatcher

    val gattScope: CoroutineScope

    val gattConnectionFactory: GattConnectionFactory

    val gattServer: GattServer

    // device connection

    val deviceConnectionFactory: DeviceConnectionFactory

    /**
     * Fully qualified because the api DeviceConnectionManager imported above has the same simple
     * name. This is the core-package type.
     */
    val deviceConnectionManagerRx: com.meldalio.bluecandy.core.gatt.deviceconnection.DeviceConnectionManager

    /**
     * The api-level manager. Not to be confused with deviceConnectionManagerRx above.
     */
    val deviceConnectionManager: DeviceConnectionManager

    // device

    val deviceConfigSet: DeviceConfigSet

    val deviceAutoConnectManagerFactory: DeviceAutoConnectManagerFactory

    // le scan

    val leScannerRx: com.meldalio.bluecandy.core.scanning.LeScanner

    // Android internals -------------------------------------------------------------------------

    /**
     * The bluetooth adapter.
     */
    val bluetoothAdapter: BluetoothAdapter

    val bluetoothGattFactory: BluetoothGattFactory

    val bluetoothDeviceFactory: AndroidBluetoothDevice.Factory

    val pairedBluetoothDevices: PairedBluetoothDevices

    val androidBondStateReceiver: AndroidBondStateReceiver

    // Bonding

    val bluetoothDeviceBonder: BluetoothDeviceBonder

    // bluetooth socket

    val bluetoothSocketThreadFactory: BluetoothSocketThreadFactory

    val androidBluetoothSocketConnectionFactory: AndroidBluetoothSocketConnectionFactory

    /**
     * Builds a T from Args inside a [ProviderScope]. The scope gives the implementation this
     * Bluecandy instance and the original T.
     */
    interface Provider<T, Args> {

        /**
         * Declared as an extension on ProviderScope, so bluecandy and original are in scope
         * without qualification.
         */
        fun ProviderScope<T>.provide(
            args: Args,
        ): T

        companion object {
            /**
             * Lets a lambda with receiver stand in for a Provider, e.g. Provider<T, Args> { args
             * -> original }, without an object expression.
             */
            operator fun <T, Args> invoke(
                provide: ProviderScope<T>.(args: Args) -> T
            ): Provider<T, Args> = object : Provider<T, Args> {
                override fun ProviderScope<T>.provide(
                    args: Args,
                ): T = provide.invoke(this, args)
            }
        }
    }

    /**
     * Receiver for Provider.provide. It exposes the owning instance and the original value of type
     * T.
     */
    interface ProviderScope<T> {
        val bluecandy: Bluecandy
        val original: T
    }
}
