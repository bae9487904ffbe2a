/*
 * Builds and caches the Bluetooth object graph for Android. Each service is created on first read
 * by a replaceable provider function and stored in a lazy property. Reading a property calls its
 * provider with a scope whose bluecandy is this instance, so the default providers in the
 * companion fetch their dependencies through the same lazy properties, and a replaced provider is
 * seen by every service that depends on it. The scope's original builds the companion default on
 * demand, so a replacement can wrap or adjust it. Nothing is built at construction, and creation
 * order follows whichever property is read first.
 */
package com.meldalio.bluecandy.android

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.meldalio.async.coroutine.AndroidDispatcherProvider
import com.meldalio.async.coroutine.DefaultDelayProvider
import com.meldalio.async.coroutine.DelayProvider
import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.async.rx.AndroidSchedulerProvider
import com.meldalio.async.rx.RxTimerFactory
import com.meldalio.async.rx.SchedulerProvider
import com.meldalio.async.rx.TimerFactory
import com.meldalio.bluecandy.android.Bluecandy.Provider
import com.meldalio.bluecandy.android.Bluecandy.ProviderScope
import com.meldalio.bluecandy.android.bonding.AndroidBondStateReceiver
import com.meldalio.bluecandy.android.bonding.BluetoothDeviceBonder
import com.meldalio.bluecandy.android.bonding.PairedBluetoothDevices
import com.meldalio.bluecandy.android.bonding.PairedBluetoothDevicesImpl
import com.meldalio.bluecandy.android.gatt.BluetoothGattFactory
import com.meldalio.bluecandy.android.gatt.server.AndroidBluetoothGattServer
import com.meldalio.bluecandy.android.scanning.AndroidBackgroundLeScanner
import com.meldalio.bluecandy.android.scanning.AndroidClassicScanner
import com.meldalio.bluecandy.android.scanning.AndroidLeScanner
import com.meldalio.bluecandy.android.socket.AndroidBluetoothSocketConnectionFactory
import com.meldalio.bluecandy.android.socket.BluetoothSocketThreadFactory
import com.meldalio.bluecandy.android.socket.DefaultBluetoothSocketThreadFactory
import com.meldalio.bluecandy.android.system.SystemFeatureChecker
import com.meldalio.bluecandy.api.BluetoothAdapter
import com.meldalio.bluecandy.api.BluetoothStateChangedPublisher
import com.meldalio.bluecandy.api.LocationStateChangedPublisher
import com.meldalio.bluecandy.api.gatt.config.DeviceConfigSet
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterFactory
import com.meldalio.bluecandy.api.gatt.dataconverters.DefaultDataConverterFactory
import com.meldalio.bluecandy.api.gatt.deviceconnection.DeviceAutoConnectManagerFactory
import com.meldalio.bluecandy.api.gatt.deviceconnection.DeviceConnectionFactory
import com.meldalio.bluecandy.api.gatt.server.GattServer
import com.meldalio.bluecandy.api.scanning.BackgroundLeScanner
import com.meldalio.bluecandy.api.scanning.ClassicScanner
import com.meldalio.bluecandy.core.fake.FakeBluetoothAdapter
import com.meldalio.bluecandy.core.gatt.deviceconnection.DefaultDeviceAutoConnectManagerFactory
import com.meldalio.bluecandy.core.gatt.deviceconnection.DefaultDeviceConnectionFactory
import com.meldalio.bluecandy.core.gatt.deviceconnection.DeviceConnectionManager
import com.meldalio.bluecandy.core.gatt.internal.access.DefaultGattConnectionFactory
import com.meldalio.bluecandy.core.gatt.internal.access.GattConnectionFactory
import com.meldalio.bluecandy.core.gatt.internal.arbiter.Arbiter
import com.meldalio.bluecandy.core.gatt.internal.arbiter.CoroutineArbiter
import com.meldalio.bluecandy.core.scanning.LeScanner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Each constructor parameter supplies one service and defaults to the matching companion provider.
 * As a data class, equality and copy go by the context and these provider values only. The lazy
 * properties are not part of equals, and a copy starts with none of them built, so reading its
 * handlerThread starts a second thread.
 */
data class BluecandyImpl(
    override val context: Context,

    private val dispatcherProviderProvider: Provider<DispatcherProvider, Unit> = DISPATCHER_PROVIDER,
    private val delayProviderProvider: Provider<DelayProvider, Unit> = DELAY_PROVIDER,
    private val bluetoothGattFactoryProvider: Provider<BluetoothGattFactory, Unit> = BLUETOOTH_GATT_FACTORY,
    private val bluetoothProviderProvider: Provider<BluetoothProvider, Unit> = BLUETOOTH_PROVIDER,
    private val locationProviderProvider: Provider<LocationProvider, Unit> = LOCATION_PROVIDER,
    private val pairedBluetoothDevicesProvider: Provider<PairedBluetoothDevices, Unit> = PAIRED_BLUETOOTH_DEVICES,
    private val bluetoothStateChangedPublisherProvider: Provider<BluetoothStateChangedPublisher, Unit> = BLUETOOTH_STATE_CHANGED_PUBLISHER,
    private val locationStateChangedPublisherProvider: Provider<LocationStateChangedPublisher, Unit> = LOCATION_STATE_CHANGED_PUBLISHER,
    private val androidBondStateReceiverProvider: Provider<AndroidBondStateReceiver, Unit> = ANDROID_BOND_STATE_RECEIVER,
    private val bluetoothDeviceBonderProvider: Provider<BluetoothDeviceBonder, Unit> = BLUETOOTH_DEVICE_BONDER,
    private val bluetoothSocketThreadFactoryProvider: Provider<BluetoothSocketThreadFactory, Unit> = BLUETOOTH_SOCKET_THREAD_FACTORY,
    private val androidBluetoothSocketConnectionFactoryProvider: Provider<AndroidBluetoothSocketConnectionFactory, Unit> = ANDROID_BLUETOOTH_SOCKET_CONNECTION_FACTORY,
    private val systemFeatureCheckerProvider: Provider<SystemFeatureChecker, Unit> = SYSTEM_FEATURE_CHECKER,
    private val handlerThreadProvider: Provider<HandlerThread, Unit> = HANDLER_THREAD,
    private val gattDispatcherProvider: Provider<CoroutineDispatcher, Unit> = GATT_DISPATCHER,
    private val gattScopeProvider: Provider<CoroutineScope, Unit> = GATT_SCOPE,
    private val arbiterProvider: Provider<Arbiter, Unit> = ARBITER,
    private val gattConnectionFactoryProvider: Provider<GattConnectionFactory, Unit> = GATT_CONNECTION_FACTORY,
    private val bluetoothDeviceFactoryProvider: Provider<AndroidBluetoothDevice.Factory, Unit> = BLUETOOTH_DEVICE_FACTORY,
    private val bluetoothAdapterProvider: Provider<BluetoothAdapter, Unit> = BLUETOOTH_ADAPTER,
    private val deviceConfigSetProvider: Provider<DeviceConfigSet, Unit> = DEVICE_CONFIG_SET,
    private val dataConverterFactoryProvider: Provider<DataConverterFactory, Unit> = DATA_CONVERTER_FACTORY,
    private val deviceConnectionFactoryProvider: Provider<DeviceConnectionFactory, Unit> = DEVICE_CONNECTION_FACTORY,
    private val rxSchedulerProviderProvider: Provider<SchedulerProvider, Unit> = RX_SCHEDULER_PROVIDER,
    private val rxTimerFactoryProvider: Provider<TimerFactory, Unit> = RX_TIMER_FACTORY,
    private val deviceAutoConnectManagerFactoryProvider: Provider<DeviceAutoConnectManagerFactory, Unit> = DEVICE_AUTO_CONNECT_MANAGER_FACTORY,
    private val deviceConnectionManagerProvider: Provider<DeviceConnectionManager, Unit> = DEVICE_CONNECTION_MANAGER,
    private val leScannerProvider: Provider<LeScanner, Unit> = LE_SCANNER,
    private val backgroundLeScannerProvider: Provider<BackgroundLeScanner, PendingIntentFactory> = BACKGROUND_LE_SCANNER,
    private val classicScannerProvider: Provider<ClassicScanner, Unit> = CLASSIC_SCANNER,
    private val gattServerProvider: Provider<GattServer, Unit> = GATT_SERVER,
) : Bluecandy {

    // Every property below follows one pattern: the first read runs the provider once under
    // Kotlin's synchronized lazy, and later reads return that same object. The companion default
    // passed in is what original builds, so a provider that just returns original behaves like the
    // default. A provider that reads its own property through bluecandy re-enters the same lazy
    // initializer.
    override val dispatcherProvider: DispatcherProvider by lazy {
        dispatcherProviderProvider.provideWithDefault(DISPATCHER_PROVIDER)
    }

    override val delayProvider: DelayProvider by lazy {
        delayProviderProvider.provideWithDefault(DELAY_PROVIDER)
    }

    override val bluetoothGattFactory: BluetoothGattFactory by lazy {
        bluetoothGattFactoryProvider.provideWithDefault(BLUETOOTH_GATT_FACTORY)
    }

    // Most other defaults read this one (pairing, bonding, sockets, scanners, adapter), so a
    // replacement here reaches all of them. Building the default first forces
    // bluetoothGattFactory.
    override val bluetoothProvider: BluetoothProvider by lazy {
        bluetoothProviderProvider.provideWithDefault(BLUETOOTH_PROVIDER)
    }

    override val locationProvider: LocationProvider by lazy {
        locationProviderProvider.provideWithDefault(LOCATION_PROVIDER)
    }

    override val pairedBluetoothDevices: PairedBluetoothDevices by lazy {
        pairedBluetoothDevicesProvider.provideWithDefault(PAIRED_BLUETOOTH_DEVICES)
    }

    override val bluetoothStateChangedPublisher: BluetoothStateChangedPublisher by lazy {
        bluetoothStateChangedPublisherProvider.provideWithDefault(BLUETOOTH_STATE_CHANGED_PUBLISHER)
    }

    override val locationStateChangedPublisher: LocationStateChangedPublisher by lazy {
        locationStateChangedPublisherProvider.provideWithDefault(LOCATION_STATE_CHANGED_PUBLISHER)
    }

    // The default receiver runs on its own IO scope with a SupervisorJob, separate from gattScope.
    override val androidBondStateReceiver: AndroidBondStateReceiver by lazy {
        androidBondStateReceiverProvider.provideWithDefault(ANDROID_BOND_STATE_RECEIVER)
    }

    override val bluetoothDeviceBonder: BluetoothDeviceBonder by lazy {
        bluetoothDeviceBonderProvider.provideWithDefault(BLUETOOTH_DEVICE_BONDER)
    }

    override val bluetoothSocketThreadFactory: BluetoothSocketThreadFactory by lazy {
        bluetoothSocketThreadFactoryProvider.provideWithDefault(BLUETOOTH_SOCKET_THREAD_FACTORY)
    }

    override val androidBluetoothSocketConnectionFactory: AndroidBluetoothSocketConnectionFactory by lazy {
        androidBluetoothSocketConnectionFactoryProvider.provideWithDefault(ANDROID_BLUETOOTH_SOCKET_CONNECTION_FACTORY)
    }

    override val systemFeatureChecker: SystemFeatureChecker by lazy {
        systemFeatureCheckerProvider.provideWithDefault(SYSTEM_FEATURE_CHECKER)
    }

    // A replacement must return a thread that is already started. The default gattDispatcher takes
    // its looper, and HandlerThread.getLooper returns null for a thread that is not alive.
    override val handlerThread: HandlerThread by lazy {
        handlerThreadProvider.provideWithDefault(HANDLER_THREAD)
    }

    override val gattDispatcher: CoroutineDispatcher by lazy {
        gattDispatcherProvider.provideWithDefault(GATT_DISPATCHER)
    }

    // The default arbiter takes this scope, and the scope is built from gattDispatcher. So the
    // first read of arbiter forces handlerThread, gattDispatcher and gattScope in that order.
    override val gattScope: CoroutineScope by lazy {
        gattScopeProvider.provideWithDefault(GATT_SCOPE)
    }

    override val arbiter: Arbiter by lazy {
        arbiterProvider.provideWithDefault(ARBITER)
    }

    override val gattConnectionFactory: GattConnectionFactory by lazy {
        gattConnectionFactoryProvider.provideWithDefault(GATT_CONNECTION_FACTORY)
    }

    override val bluetoothDeviceFactory: AndroidBluetoothDevice.Factory by lazy {
        bluetoothDeviceFactoryProvider.provideWithDefault(BLUETOOTH_DEVICE_FACTORY)
    }

    // The choice between a real and a fake adapter is made once, at first read. Later changes in
    // adapter availability do not swap the cached instance.
    override val bluetoothAdapter: BluetoothAdapter by lazy {
        bluetoothAdapterProvider.provideWithDefault(BLUETOOTH_ADAPTER)
    }

    override val deviceConfigSet: DeviceConfigSet by lazy {
        deviceConfigSetProvider.provideWithDefault(DEVICE_CONFIG_SET)
    }

    override val dataConverterFactory: DataConverterFactory by lazy {
        dataConverterFactoryProvider.provideWithDefault(DATA_CONVERTER_FACTORY)
    }

    override val deviceConnectionFactory: DeviceConnectionFactory by lazy {
        deviceConnectionFactoryProvider.provideWithDefault(DEVICE_CONNECTION_FACTORY)
    }

    override val rxSchedulerProvider: SchedulerProvider by lazy {
        rxSchedulerProviderProvider.provideWithDefault(RX_SCHEDULER_PROVIDER)
    }

    override val rxTimerFactory: TimerFactory by lazy {
        rxTimerFactoryProvider.provideWithDefault(RX_TIMER_FACTORY)
    }

    override val deviceAutoConnectManagerFactory: DeviceAutoConnectManagerFactory by lazy {
        deviceAutoConnectManagerFactoryProvider.provideWithDefault(DEVICE_AUTO_CONNECT_MANAGER_FACTORY)
    }

    // Holds the core DeviceConnectionManager type. deviceConnectionManager below exposes the same
    // instance under the api type.
    override val deviceConnectionManagerRx: DeviceConnectionManager by lazy {
        deviceConnectionManagerProvider.provideWithDefault(DEVICE_CONNECTION_MANAGER)
    }

    override val classicScanner: ClassicScanner by lazy {
        classicScannerProvider.provideWithDefault(CLASSIC_SCANNER)
    }

    override val gattServer: GattServer by lazy {
        gattServerProvider.provideWithDefault(GATT_SERVER)
    }

    override val leScannerRx: LeScanner by lazy {
        leScannerProvider.provideWithDefault(LE_SCANNER)
    }

    // This is not a separate lazy. Each read returns the object cached in
    // deviceConnectionManagerRx, so both properties refer to one instance.
    override val deviceConnectionManager: com.meldalio.bluecandy.api.gatt.deviceconnection.DeviceConnectionManager
        get() = deviceConnectionManagerRx

    // The same sharing as above applies: leScanner and leScannerRx return one cached LeScanner,
    // built by LE_SCANNER or its replacement.
    override val leScanner: com.meldalio.bluecandy.api.scanning.LeScanner
        get() = leScannerRx

    // Unlike the properties, nothing is cached here, so each call builds a new scanner. The
    // pendingIntentFactory is passed as the provider's argument and also to original, so a wrapper
    // sees the same factory the default would use.
    override fun createBackgroundLeScanner(pendingIntentFactory: PendingIntentFactory): BackgroundLeScanner {
        return backgroundLeScannerProvider.provideWithDefault(BACKGROUND_LE_SCANNER, pendingIntentFactory)
    }

    // Runs this provider with a scope whose `original` yields what the default provider would create.
    private fun <T, Args> Provider<T, Args>.provideWithDefault(
        defaultProvider: Provider<T, Args>,
        args: Args,
    ): T {
        // A new scope is created for every call and lives only while the provider runs. Its
        // bluecandy points back at this instance, so dependencies resolve through the lazy
        // properties.
        return object : ProviderScope<T> {
            override val bluecandy: Bluecandy
                get() = this@BluecandyImpl
            /**
             * This is a getter, not a stored value. Each read of original runs the default
             * provider again and builds a new object, separate from the cached property. For
             * example, reading original twice inside a handlerThread replacement starts two
             * threads.
             */
            override val original: T
                get() = with(defaultProvider) { provide(args) }
        }.provide(args)
    }

    // Same as above for the case with no argument: Unit is passed to both the provider and the
    // default.
    private fun <T> Provider<T, Unit>.provideWithDefault(
        defaultProvider: Provider<T, Unit>
    ): T {
        return object : ProviderScope<T> {
            override val bluecandy: Bluecandy
                get() = this@BluecandyImpl
            override val original: T
                get() = with(defaultProvider) { provide(Unit) }
        }.provide(Unit)
    }

    // These are the default providers. Each reads its dependencies through bluecandy, so the
    // object it gets depends on which providers the instance was built with, not on these
    // constants.
    companion object {

        /**
         * These are the name given to the GATT handler thread and the name given to its coroutine
         * dispatcher.
         */
        private const val GATT_HANDLER_THREAD_NAME = "GattThread"
        private const val GATT_COROUTINE_DISPATCHER_NAME = "GattCoroutineDispatcher"

        private val DISPATCHER_PROVIDER: Provider<DispatcherProvider, Unit> = Provider { AndroidDispatcherProvider() }
        private val DELAY_PROVIDER: Provider<DelayProvider, Unit> = Provider { DefaultDelayProvider() }
        private val BLUETOOTH_GATT_FACTORY: Provider<BluetoothGattFactory, Unit> = Provider { BluetoothGattFactory(bluecandy.context) }
        /**
         * Example chain: the first read of bluecandy.bluetoothAdapter runs BLUETOOTH_ADAPTER,
         * which reads bluetoothProvider. That runs this lambda, which reads bluetoothGattFactory.
         * Each of these is then cached for later readers.
         */
        private val BLUETOOTH_PROVIDER: Provider<BluetoothProvider, Unit> = Provider { BluetoothProvider(bluecandy.context, bluecandy.bluetoothGattFactory) }
        private val LOCATION_PROVIDER: Provider<LocationProvider, Unit> = Provider { LocationProvider(bluecandy.context) }
        private val PAIRED_BLUETOOTH_DEVICES: Provider<PairedBluetoothDevices, Unit> = Provider { PairedBluetoothDevicesImpl(bluecandy.bluetoothProvider) }
        private val BLUETOOTH_STATE_CHANGED_PUBLISHER: Provider<BluetoothStateChangedPublisher, Unit> = Provider { AndroidBluetoothStateChangedPublisher(bluecandy.context, bluecandy.bluetoothProvider) }
        private val LOCATION_STATE_CHANGED_PUBLISHER: Provider<LocationStateChangedPublisher, Unit> = Provider { AndroidLocationStateChangedPublisher(bluecandy.context, bluecandy.locationProvider) }
        /**
         * Creates a fresh scope on Dispatchers.IO with a SupervisorJob, so one failed child job
         * does not cancel the others. The bonder and the real adapter both receive this one
         * receiver through the lazy property.
         */
        private val ANDROID_BOND_STATE_RECEIVER: Provider<AndroidBondStateReceiver, Unit> = Provider { AndroidBondStateReceiver(bluecandy.context, CoroutineScope(Dispatchers.IO + SupervisorJob())) }
        private val BLUETOOTH_DEVICE_BONDER: Provider<BluetoothDeviceBonder, Unit> = Provider { BluetoothDeviceBonder(bluecandy.bluetoothProvider, bluecandy.dispatcherProvider, bluecandy.delayProvider, bluecandy.androidBondStateReceiver) }
        private val BLUETOOTH_SOCKET_THREAD_FACTORY: Provider<BluetoothSocketThreadFactory, Unit> = Provider { DefaultBluetoothSocketThreadFactory() }
        private val ANDROID_BLUETOOTH_SOCKET_CONNECTION_FACTORY: Provider<AndroidBluetoothSocketConnectionFactory, Unit> = Provider { AndroidBluetoothSocketConnectionFactory(bluecandy.bluetoothProvider, bluecandy.bluetoothSocketThreadFactory) }
        private val SYSTEM_FEATURE_CHECKER: Provider<SystemFeatureChecker, Unit> = Provider { SystemFeatureChecker(bluecandy.context.packageManager) }
        /**
         * start() is called before the thread is returned, so its looper exists when
         * GATT_DISPATCHER builds a Handler on it.
         */
        private val HANDLER_THREAD: Provider<HandlerThread, Unit> = Provider { HandlerThread(GATT_HANDLER_THREAD_NAME).also { it.start() } }
        /**
         * Coroutines dispatched here run on that single handler thread, in the order the handler
         * receives them.
         */
        private val GATT_DISPATCHER: Provider<CoroutineDispatcher, Unit> = Provider { Handler(bluecandy.handlerThread.looper).asCoroutineDispatcher(GATT_COROUTINE_DISPATCHER_NAME) }
        /**
         * The SupervisorJob keeps a failed child from cancelling the scope and its other children.
         */
        private val GATT_SCOPE: Provider<CoroutineScope, Unit> = Provider { CoroutineScope(bluecandy.gattDispatcher + SupervisorJob()) }
        /**
         * GATT_CONNECTION_FACTORY and GATT_SERVER share this arbiter through the lazy property, so
         * client connections and the server use the same arbiter and scope.
         */
        private val ARBITER: Provider<Arbiter, Unit> = Provider { CoroutineArbiter(bluecandy.gattScope) }
        private val GATT_CONNECTION_FACTORY: Provider<GattConnectionFactory, Unit> = Provider { DefaultGattConnectionFactory(bluecandy.arbiter, bluecandy.bluetoothStateChangedPublisher, bluecandy.dispatcherProvider) }
        private val BLUETOOTH_DEVICE_FACTORY: Provider<AndroidBluetoothDevice.Factory, Unit> = Provider {
            AndroidBluetoothDevice.Factory(
                bluecandy.bluetoothProvider,
                bluecandy.bluetoothDeviceBonder,
                bluecandy.systemFeatureChecker,
                bluecandy.androidBluetoothSocketConnectionFactory,
                bluecandy.gattConnectionFactory,
                bluecandy.dispatcherProvider,
                bluecandy.bluetoothStateChangedPublisher
            )
        }
        /**
         * Checked once, when the adapter is first read. If hasBluetoothAdapter is true, the
         * Android adapter is built; otherwise a FakeBluetoothAdapter is used.
         * DEVICE_CONNECTION_FACTORY, DEVICE_CONNECTION_MANAGER and GATT_SERVER each get whichever
         * was chosen.
         */
        private val BLUETOOTH_ADAPTER: Provider<BluetoothAdapter, Unit> = Provider {
            if (bluecandy.bluetoothProvider.hasBluetoothAdapter) {
                AndroidBluetoothAdapter(
                    bluecandy.bluetoothProvider,
                    bluecandy.androidBluetoothSocketConnectionFactory,
                    bluecandy.bluetoothDeviceFactory,
                    bluecandy.dispatcherProvider,
                    bluecandy.androidBondStateReceiver
                )
            } else {
                // The fake path builds none of the socket, device-factory or bond-receiver
                // dependencies, since only the true branch reads them.
                FakeBluetoothAdapter()
            }
        }
        /**
         * Built from a fresh builder with nothing added before build().
         */
        private val DEVICE_CONFIG_SET: Provider<DeviceConfigSet, Unit> = Provider { DeviceConfigSet.Builder().build() }
        private val DATA_CONVERTER_FACTORY: Provider<DataConverterFactory, Unit> = Provider { DefaultDataConverterFactory() }
        private val DEVICE_CONNECTION_FACTORY: Provider<DeviceConnectionFactory, Unit> = Provider {
            DefaultDeviceConnectionFactory(
                bluecandy.bluetoothAdapter,
                bluecandy.gattConnectionFactory,
                bluecandy.deviceConfigSet,
                bluecandy.dataConverterFactory,
                bluecandy.dispatcherProvider
            )
        }
        private val RX_SCHEDULER_PROVIDER: Provider<SchedulerProvider, Unit> = Provider { AndroidSchedulerProvider() }
        /**
         * The timer runs on the computation scheduler of whatever rxSchedulerProvider is in place,
         * so replacing the scheduler provider also moves the timers.
         */
        private val RX_TIMER_FACTORY: Provider<TimerFactory, Unit> = Provider { RxTimerFactory(bluecandy.rxSchedulerProvider.computation) }
        private val DEVICE_AUTO_CONNECT_MANAGER_FACTORY: Provider<DeviceAutoConnectManagerFactory, Unit> = Provider {
            DefaultDeviceAutoConnectManagerFactory(
                bluecandy.deviceConnectionFactory,
                bluecandy.rxTimerFactory,
                bluecandy.deviceConfigSet,
                bluecandy.dispatcherProvider
            )
        }
        /**
         * Reading this forces the adapter, the state publisher and the auto-connect factory. The
         * auto-connect factory in turn forces deviceConnectionFactory and rxTimerFactory.
         */
        private val DEVICE_CONNECTION_MANAGER: Provider<DeviceConnectionManager, Unit> = Provider {
            DeviceConnectionManager(
                bluecandy.bluetoothAdapter,
                bluecandy.bluetoothStateChangedPublisher,
                bluecandy.deviceAutoConnectManagerFactory,
                bluecandy.dispatcherProvider
            )
        }
        private val LE_SCANNER: Provider<LeScanner, Unit> = Provider {
            AndroidLeScanner(
                bluecandy.bluetoothProvider,
                bluecandy.bluetoothStateChangedPublisher,
                bluecandy.bluetoothDeviceFactory,
                bluecandy.dispatcherProvider
            )
        }
        /**
         * Here `it` is the PendingIntentFactory passed to createBackgroundLeScanner. This is the
         * only default that uses its argument.
         */
        private val BACKGROUND_LE_SCANNER: Provider<BackgroundLeScanner, PendingIntentFactory> = Provider {
            AndroidBackgroundLeScanner(
                bluecandy.bluetoothProvider,
                it
            )
        }
        private val CLASSIC_SCANNER: Provider<ClassicScanner, Unit> = Provider {
            AndroidClassicScanner(
                bluecandy.bluetoothProvider,
                bluecandy.bluetoothDeviceFactory,
                bluecandy.context,
                bluecandy.dispatcherProvider
            )
        }
        /**
         * Uses the same arbiter as GATT client connections, plus the adapter chosen by
         * BLUETOOTH_ADAPTER, which may be the fake one.
         */
        private val GATT_SERVER: Provider<GattServer, Unit> = Provider {
            AndroidBluetoothGattServer(
                bluecandy.arbiter,
                bluecandy.bluetoothProvider,
                bluecandy.bluetoothAdapter,
            )
        }
    }
}
