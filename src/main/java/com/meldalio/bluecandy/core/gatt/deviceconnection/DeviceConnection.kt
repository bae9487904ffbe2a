/*
 * Drives one Bluetooth device's GATT connection. autoConnect opens the connection and subscribes
 * to its streams. Each time GATT access becomes ready, a controller is built from the device
 * type's config and initialised. GATT access failures during init are retried a limited number of
 * times, and other failures close the connection. Low-level connection states are folded into
 * three public states, and on final disconnect onDisconnected completes and the coroutine scope is
 * cancelled. autoConnect must run before close.
 */
package com.meldalio.bluecandy.core.gatt.deviceconnection

import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.bluecandy.api.BluetoothAdapter
import com.meldalio.bluecandy.api.BluetoothDeviceInfo
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.errors.ErrorInfo
import com.meldalio.bluecandy.api.gatt.access.GattAccess
import com.meldalio.bluecandy.api.gatt.access.GattAccessException
import com.meldalio.bluecandy.api.gatt.config.DeviceConfigSet
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterFactory
import com.meldalio.bluecandy.core.errors.ErrorCollector
import com.meldalio.bluecandy.core.errors.TagFactory
import com.meldalio.bluecandy.core.gatt.internal.access.GattConnection
import com.meldalio.bluecandy.core.gatt.internal.access.GattConnectionFactory
import com.meldalio.monitoring.log.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import rx.Completable
import rx.Subscription
import rx.subjects.AsyncSubject
import rx.subjects.SerializedSubject
import com.meldalio.bluecandy.api.gatt.deviceconnection.DeviceConnection as ApiDeviceConnection

class DeviceConnection(
    private val bluetoothAdapter: BluetoothAdapter,
    private val deviceInfo: BluetoothDeviceInfo,
    private val gattConnectionFactory: GattConnectionFactory,
    private val deviceConfigSet: DeviceConfigSet,
    private val dataConverterFactory: DataConverterFactory,
    dispatcherProvider: DispatcherProvider,
) : ApiDeviceConnection {

    companion object {
        /**
         * retryCount is pre-incremented and never reset here, so with 3 the first two init
         * failures retry and the third closes the connection.
         */
        private const val MAX_TRIES = 3
        private const val TAG = "DeviceConnection"

        private val tagFactory = TagFactory("DeviceConnection")
    }

    /**
     * Guards close: the lateinit connection and subscription exist only once autoConnect has run.
     */
    private var autoConnected = false
    private lateinit var connection: GattConnection
    private lateinit var onGattAccessReadySubscription: Subscription
    private var retryCount = 0

    private val tag: String = tagFactory.create()

    // Serialized so that onCompleted may be invoked concurrently
    private val onDisconnectSubject: SerializedSubject<Unit, Unit> = AsyncSubject.create<Unit>().toSerialized()
    val onDisconnected: Completable = onDisconnectSubject.toCompletable()

    private val _state = MutableStateFlow<ApiDeviceConnection.State>(ApiDeviceConnection.State.Pending)
    override val state: StateFlow<ApiDeviceConnection.State>
        get() = _state

    private val supervisorJob = SupervisorJob()
    private val scope = CoroutineScope(dispatcherProvider.io + supervisorJob)

    /**
     * Every collected error gets the device type id attached. Collection runs in scope, which
     * stops when the device disconnects.
     */
    private val errorCollector = ErrorCollector(scope, tag) {
        it.properties["deviceTypeId"] = deviceInfo.typeId
    }
    override val errors: Flow<ErrorInfo> get() = errorCollector.errors

    @Synchronized
    @Throws(BluetoothException::class)
    override fun autoConnect() {
        val device = bluetoothAdapter.getBluetoothDevice(deviceInfo.address)
        connection = gattConnectionFactory.connect(device, true)
        autoConnected = true

        errorCollector.add(connection.errors)

        // The subscription is kept so close can stop further ready events. An error on this stream
        // closes the connection instead of retrying.
        onGattAccessReadySubscription = connection.onGattAccessReady.subscribe(
            { onGattAccessReady(it) },
            { closeConnectionOnUnknownError(it) },
        )

        connection.onStateChanged.subscribe { onStateChanged(it) }
    }

    @Synchronized
    override fun close() {
        check(autoConnected) { "Can only close connection: No connection was established" }
        // Unsubscribing before disconnect keeps a late ready event from starting a controller on a
        // connection being torn down.
        onGattAccessReadySubscription.unsubscribe()

        connection.disconnect()
    }

    /**
     * Runs on every ready emission, including those caused by retryAccessReady, so a fresh
     * controller is created each time.
     */
    internal fun onGattAccessReady(gattAccess: GattAccess) {
        val deviceConfig = deviceConfigSet.get(deviceInfo.typeId)
        val controller = deviceConfig.controllerFactory.create(deviceInfo)
        errorCollector.add(controller.errors)

        try {
            controller.init(gattAccess, dataConverterFactory)
        } catch (e: GattAccessException) {
            retryOrCloseConnection(gattAccess.toString(), e)
        } catch (e: IllegalArgumentException) {
            closeConnectionOnIllegalArgumentError(e)
        }
    }

    private fun retryOrCloseConnection(
        gattAccessText: String,
        error: GattAccessException,
    ) {
        Log.logNonFatalCrash(error, "Retry or close connection: $gattAccessText")

        // Example: the first failure makes retryCount 1, below 3, so it retries. The third failure
        // makes it 3, so the connection closes.
        if (++retryCount < MAX_TRIES) {
            connection.retryAccessReady()
        } else {
            // close is synchronized, and re-entering it on the thread that already holds the lock
            // does not block.
            close()
            Log.i(tag, "Max retries reached, closing connection")
        }
    }

    private fun closeConnectionOnUnknownError(error: Throwable) {
        close()
        Log.logNonFatalCrash(error, "Unhandled error during gatt access")
    }

    private fun closeConnectionOnIllegalArgumentError(error: IllegalArgumentException) {
        // The device may have been removed while the controller was being started
        close()
        Log.logNonFatalCrash(error, "Disconnection: device removed while controller was started")
    }

    override fun toString() = tag

    internal fun onStateChanged(state: GattConnection.State) {
        // Every pre-ready state maps to Pending. Only GattAccessReady is Ready, and both
        // Disconnecting and Disconnected report Disconnected.
        _state.value = when (state) {
            is GattConnection.State.Pending,
            is GattConnection.State.Connected,
            is GattConnection.State.ConnectedServicesDiscovered,
            -> ApiDeviceConnection.State.Pending
            is GattConnection.State.GattAccessReady -> ApiDeviceConnection.State.Ready
            is GattConnection.State.Disconnecting,
            is GattConnection.State.Disconnected,
            -> ApiDeviceConnection.State.Disconnected
        }

        // Only the final Disconnected state completes onDisconnected and cancels the scope.
        // Disconnecting leaves them running.
        if (state == GattConnection.State.Disconnected) {
            onDisconnectSubject.onCompleted()
            supervisorJob.cancel()
        }
    }
}
