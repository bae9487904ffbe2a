/*
 * Keeps one device connected while enabled. Enabling creates a DeviceConnection and calls
 * autoConnect on it. A disconnect, or a BluetoothException during autoConnect, clears the
 * connection; if the manager is still enabled, a timer with the configured delay is started and
 * later calls connect again. Each connection's errors are tagged with this manager's name and
 * replayed through errors. State is changed only inside @Synchronized methods.
 */
package com.meldalio.bluecandy.core.gatt.deviceconnection

import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.async.rx.Timer
import com.meldalio.async.rx.TimerFactory
import com.meldalio.async.rx.plusAssign
import com.meldalio.bluecandy.api.BluetoothDeviceInfo
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.errors.ErrorInfo
import com.meldalio.bluecandy.api.gatt.config.DeviceConfigSet
import com.meldalio.bluecandy.api.gatt.deviceconnection.DeviceConnectionFactory
import com.meldalio.bluecandy.api.gatt.safeTryEmit
import com.meldalio.bluecandy.core.errors.TagFactory
import com.meldalio.monitoring.log.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rx.subscriptions.CompositeSubscription

class DeviceAutoConnectManager(
    private val deviceInfo: BluetoothDeviceInfo,
    private val deviceConnectionFactory: DeviceConnectionFactory,
    private val deviceConfigSet: DeviceConfigSet,
    private val timerFactory: TimerFactory,
    dispatcherProvider: DispatcherProvider,
) : com.meldalio.bluecandy.api.gatt.deviceconnection.DeviceAutoConnectManager {

    /**
     * A tag built from TAG; it is appended to every forwarded error and returned by toString.
     */
    private val name = tagFactory.create()

    private var subscriptions = CompositeSubscription()
    private var currentDeviceConnection: DeviceConnection? = null

    private var reconnectTimer: Timer? = null

    private val scope = CoroutineScope(dispatcherProvider.io + SupervisorJob())
    /**
     * Unbounded replay keeps every error for collectors that subscribe later.
     */
    private val _errors = MutableSharedFlow<ErrorInfo>(
        replay = Int.MAX_VALUE,
        extraBufferCapacity = Int.MAX_VALUE,
    )
    private var connectionErrorJob: Job? = null
    override var isEnabled: Boolean = false
        private set

    override val errors: Flow<ErrorInfo>
        get() = _errors.asSharedFlow()

    /**
     * The timer field doubles as the pending-reconnect flag, so it must be nulled whenever the
     * timer is stopped or fires.
     */
    val isReconnectScheduled: Boolean
        get() = reconnectTimer != null

    @Synchronized
    override fun enable() {
        if (!isEnabled) {
            isEnabled = true
            if (currentDeviceConnection == null) {
                connect()
            }
        }
    }

    @Synchronized
    override fun disable() {
        if (isEnabled) {
            isEnabled = false
            // isEnabled is cleared first, so a later onDisconnected resets state without
            // scheduling a reconnect.
            currentDeviceConnection?.close()
            if (isReconnectScheduled) {
                reconnectTimer?.stop()
                reconnectTimer = null
            }
        }
    }

    @Synchronized
    private fun connect() {
        // While a timer is pending, this only logs a non-fatal crash and returns, which leaves
        // scheduledReconnect as the only way out of the delay.
        if (isReconnectScheduled) {
            Log.logNonFatalCrash(Throwable("DeviceAutoConnectManager: connect called even though a reconnect delay timer was scheduled."))
            return
        }

        checkConnectionDoesNotExist()

        val connection = deviceConnectionFactory.create(deviceInfo) as DeviceConnection

        subscriptions += connection.onDisconnected.subscribe(::onDisconnected)

        // Only one error-forwarding job exists; the previous connection's job is cancelled before
        // the new one starts collecting.
        connectionErrorJob?.cancel()
        connectionErrorJob = connection.errors
            .onEach { onError(it) }
            .launchIn(scope)

        try {
            connection.autoConnect()
            // Assigned only after autoConnect returns, so on failure the field stays null and
            // onDisconnected can schedule a retry.
            currentDeviceConnection = connection
        } catch (e: BluetoothException) {
            onError(ErrorInfo(e, "Could not autoConnect. Is the bluetooth adapter enabled?"))
            onDisconnected()
        }
    }

    @Synchronized
    private fun onDisconnected() {
        // Example: while enabled with a reconnectDelay of 5 seconds, a disconnect drops the
        // subscriptions and connection, then starts a 5-second timer that calls
        // scheduledReconnect.
        reset()
        if (isEnabled) scheduleReconnect()
    }

    private fun onError(errorInfo: ErrorInfo) {
        errorInfo.append(name)
        _errors.safeTryEmit(errorInfo)
    }

    @Synchronized
    private fun reset() {
        // An unsubscribed CompositeSubscription cannot be reused, so a fresh one is created for
        // the next connection.
        subscriptions.unsubscribe()
        subscriptions = CompositeSubscription()
        currentDeviceConnection = null
    }

    @Synchronized
    private fun scheduleReconnect() {
        if (!isReconnectScheduled) {
            // The delay is read on each call, keyed by the device's typeId.
            val reconnectDelay = deviceConfigSet.get(deviceInfo.typeId).reconnectDelay
            reconnectTimer = timerFactory.create(reconnectDelay.time, reconnectDelay.timeUnit).apply {
                start(::scheduledReconnect)
            }
        }
    }

    @Synchronized
    internal fun scheduledReconnect() {
        // Ignores a firing after disable cleared the timer, or one that comes while a connection
        // exists.
        if (isReconnectScheduled && currentDeviceConnection == null) {
            reconnectTimer = null
            connect()
        }
    }

    /**
     * Stops forwarding errors after disable; errors already emitted stay replayable.
     */
    override fun dispose() {
        disable()
        connectionErrorJob?.cancel()
        connectionErrorJob = null
    }

    private fun checkConnectionDoesNotExist() {
        if (currentDeviceConnection != null) {
            Log.logNonFatalCrash(IllegalStateException("Cannot connect when a connection is already assigned"))
        }
    }

    override fun toString(): String = name

    companion object {
        private const val TAG = "DeviceAutoConnectManager"
        private val tagFactory = TagFactory(TAG)
    }
}
