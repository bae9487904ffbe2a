/*
 * Tracks one GATT connection through a fixed state machine and publishes its state as a StateFlow
 * and as Rx observables. Platform events arrive on the inner Callback, which queues state changes
 * on the arbiter. CONNECTED leads to Connected and service discovery, and successful discovery
 * leads through ConnectedServicesDiscovered to GattAccessReady; DISCONNECTED leads to closeIntern.
 * Read and write results go to the action queue, and notifications go to the distributor. Every
 * failure funnels into reportError, which emits on errors and starts a disconnect; init(remote)
 * must run before anything that touches remote.
 */
package com.meldalio.bluecandy.core.gatt.internal.access

import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.binarydata.DataReader
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.BluetoothStateChangedPublisher
import com.meldalio.bluecandy.api.errors.ErrorInfo
import com.meldalio.bluecandy.api.gatt.GattStatus
import com.meldalio.bluecandy.api.gatt.GattStatusException
import com.meldalio.bluecandy.api.gatt.safeTryEmit
import com.meldalio.bluecandy.api.gatt.access.Characteristic
import com.meldalio.bluecandy.api.gatt.access.Descriptor
import com.meldalio.bluecandy.api.gatt.access.GattAccess
import com.meldalio.bluecandy.core.errors.TagFactory
import com.meldalio.bluecandy.core.gatt.internal.ConnectionState
import com.meldalio.bluecandy.core.gatt.internal.GattCallback
import com.meldalio.bluecandy.core.gatt.internal.GattRemote
import com.meldalio.bluecandy.core.gatt.internal.actions.Action
import com.meldalio.bluecandy.core.gatt.internal.actions.ActionQueue
import com.meldalio.bluecandy.core.gatt.internal.arbiter.Arbiter
import com.meldalio.bluecandy.core.gatt.internal.arbiter.ArbiterBuffer
import com.meldalio.bluecandy.core.gatt.internal.arbiter.enqueueAction
import com.meldalio.monitoring.log.Log
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rx.Completable
import rx.Observable
import rx.subjects.BehaviorSubject

class GattConnection(
    arbiter: Arbiter,
    private val actionQueue: ActionQueue,
    private val bluetoothStateChangedPublisher: BluetoothStateChangedPublisher,
    dispatcherProvider: DispatcherProvider,
    coroutineContext: CoroutineContext = EmptyCoroutineContext
) {
    companion object {
        private val tagFactory = TagFactory("GattConnection")
        const val DEVICE_CONNECTION_TAG = "DeviceConnectionTag"
        private const val TAG = "GattConnection"
    }

    /**
     * Set by the first DISCONNECTED callback; from then on every connection-state callback is
     * ignored, so the callback enqueues closeIntern at most once.
     */
    private var disconnectEventReceived = false
    /**
     * Assigned only in init; disconnectIntern's queued block, closeIntern, discoverServicesIntern
     * and gattAccessReadyIntern all read it and throw UninitializedPropertyAccessException if init
     * was skipped.
     */
    private lateinit var remote: GattRemote

    private val bluetoothStateChangedJob: CompletableJob = Job()
    /**
     * The scope's own Job replaces any Job in the given context, so cancelling
     * bluetoothStateChangedJob in closeIntern stops the Bluetooth-off collector started in init.
     */
    private val bluetoothStateChangedScope =
        CoroutineScope(coroutineContext + dispatcherProvider.io + bluetoothStateChangedJob)

    private val tag = tagFactory.create()
    /**
     * Shadows the constructor parameter, so every unqualified arbiter.enqueueAction below goes
     * through this ArbiterBuffer.
     */
    private val arbiter = ArbiterBuffer(arbiter)

    private val _state = MutableStateFlow<State>(State.Pending)
    val state: StateFlow<State> get() = _state

    /**
     * Seeded with Pending, so a subscriber that arrives before any transition still receives the
     * current state.
     */
    private val onStateChangedSubject =
        BehaviorSubject.create(state.value)
    private val onGattAccessReadySubject = BehaviorSubject.create<GattAccess>()
    private val characteristicChangedDistributor =
        CharacteristicChangedDistributor(actionQueue)

    val onStateChanged: Observable<State> = onStateChangedSubject.asObservable()
    val onGattAccessReady: Observable<GattAccess> = onGattAccessReadySubject.asObservable()
    /**
     * Replay Int.MAX_VALUE makes every error ever emitted reach late collectors, and the extra
     * buffer keeps tryEmit from failing for lack of space.
     */
    private val _errors = MutableSharedFlow<ErrorInfo>(
        replay = Int.MAX_VALUE,
        extraBufferCapacity = Int.MAX_VALUE
    )
    val errors: Flow<ErrorInfo> get() = _errors.asSharedFlow()
    /**
     * toCompletable discards elements and completes only when the subject completes, which happens
     * in dispose, queued by closeIntern after Disconnected is published.
     */
    val onDisconnected: Completable =
        onStateChanged
            .filter { it is State.Disconnected }
            .toCompletable()

    val callback: GattCallback = Callback()

    // Auxiliary

    sealed class State private constructor(val ordinal: Int, val name: String) {
        object Pending : State(0, "Pending")
        object Connected : State(1, "Connected")
        object ConnectedServicesDiscovered : State(2, "ConnectedServicesDiscovered")
        data class GattAccessReady(val gattAccess: GattAccess) : State(3, "GattAccessReady")
        object Disconnecting : State(4, "Disconnecting")
        object Disconnected : State(5, "Disconnected")
    }

    /*
     GattConnection State machine.

     Allowed transitions:

     Pending -> Connected
     Pending -> Disconnecting
     Pending -> Disconnected

     Connected -> ConnectedServicesDiscovered
     Connected -> Disconnecting
     Connected -> Disconnected

     ConnectedServicesDiscovered -> GattAccessReady
     ConnectedServicesDiscovered -> Disconnecting
     ConnectedServicesDiscovered -> Disconnected

     GattAccessReady -> Disconnecting
     GattAccessReady -> Disconnected

     Disconnecting -> Disconnected

     Disconnected -> (no transitions allowed, connection is closed)
     */

    init {
        // Every action-queue error goes through reportError, so it throws if nobody collects
        // errors at that moment.
        actionQueue.onError
            .subscribe {
                reportError(it)
            }
    }

    fun init(remote: GattRemote) {
        Log.setValue(DEVICE_CONNECTION_TAG, tag)
        Log.i(tag, "connection created: ${state.value.name}")
        this.remote = remote
        arbiter.enable()

        // Disconnect as soon as Bluetooth gets turned off
        val bluetoothState = bluetoothStateChangedPublisher.state
        // Only false values pass the filter. Each time Bluetooth reports disabled,
        // disconnectIntern runs directly in the io scope rather than through the arbiter.
        bluetoothState.filter { enabled -> !enabled }
            .onEach { disconnectIntern() }
            .launchIn(bluetoothStateChangedScope)
    }

    fun getCharacteristicChangedObservable(
        characteristicId: Characteristic.Id
    ): Observable<DataReader> {
        return characteristicChangedDistributor.getObservable(characteristicId)
    }

    // Actions

    fun enqueueAction(action: Action) {
        actionQueue.enqueue(action)
    }

    // Arbiter

    fun disconnect() {
        // The arbiter defers the work, and disconnectIntern ignores repeats once Disconnecting or
        // Disconnected is reached.
        arbiter.enqueueAction {
            disconnectIntern()
        }
    }

    fun retryAccessReady() {
        arbiter.enqueueAction {
            // Only ConnectedServicesDiscovered may move to GattAccessReady. Once access is ready
            // or a disconnect has begun, the retry is skipped instead of producing an invalid
            // transition.
            if (state.value == State.ConnectedServicesDiscovered) {
                gattAccessReadyIntern()
                Log.i(tag, "Retry attempt")
            } else {
                Log.i(tag, "Retry attempted and ignored, because the state already changed to ${state.value.name}")
            }
        }
    }

    // Disconnect

    private fun disconnectIntern() {
        // The guard sends remote.disconnect at most once per connection. The cast makes the
        // enqueue resolve against the Arbiter type rather than ArbiterBuffer.
        if (state.value != State.Disconnecting && state.value != State.Disconnected) {
            changeStatusIntern(State.Disconnecting)
            (arbiter as Arbiter).enqueueAction {
                remote.disconnect()
            }
        }
    }

    // Close connection

    internal fun closeIntern() {
        // Returning early makes a second close, for example from a second DISCONNECTED path, do
        // nothing.
        if (state.value == State.Disconnected) {
            return
        }

        // Disconnected is published before the queue and remote are torn down. Completing the
        // subjects is queued afterwards, so subscribers see Disconnected before onCompleted.
        changeStatusIntern(State.Disconnected)

        actionQueue.dispose()
        remote.close()
        bluetoothStateChangedJob.cancel()

        (arbiter as Arbiter).enqueueAction {
            dispose()
        }
    }

    /**
     * Completing onStateChangedSubject is what completes onDisconnected.
     */
    internal fun dispose() {
        onStateChangedSubject.onCompleted()
        onGattAccessReadySubject.onCompleted()
        characteristicChangedDistributor.dispose()
    }

    // State changes

    @Synchronized
    internal fun changeStatusIntern(newState: State) {
        // Encodes the transition table above. An invalid transition is only reported: execution
        // still reaches the assignment below and the new state is applied.
        val stateIsValid = when (state.value) {
            is State.Pending -> when (newState) {
                is State.Connected,
                is State.Disconnected,
                is State.Disconnecting -> true

                else -> false
            }

            is State.Connected -> when (newState) {
                is State.ConnectedServicesDiscovered,
                is State.Disconnected,
                is State.Disconnecting -> true

                else -> false
            }

            is State.ConnectedServicesDiscovered -> when (newState) {
                is State.GattAccessReady,
                is State.Disconnected,
                is State.Disconnecting -> true

                else -> false
            }

            is State.GattAccessReady -> when (newState) {
                is State.Disconnected,
                is State.Disconnecting -> true

                else -> false
            }

            is State.Disconnecting -> when (newState) {
                is State.Disconnected -> true
                else -> false
            }

            is State.Disconnected -> {
                false
            }
        }

        if (!stateIsValid) {
            val cause = GattConnectionException(
                "State transition is invalid from " + state.value.name +
                        " to " + newState + ". Check documentation of GattConnection " +
                        "for more information."
            )
            // While live, the error goes to the errors flow and triggers a disconnect. For
            // example, Disconnected (5) to Connected is not below 4, so it is only logged as a
            // non-fatal crash.
            if (state.value.ordinal < State.Disconnecting.ordinal) {
                reportError(ErrorInfo(cause, "GattConnection"))
            } else {
                Log.setValue("GattConnectionTag", tag)
                Log.logNonFatalCrash(cause)
            }
        }

        logConnectionStateChange(tag, "changeStatusIntern: " + newState.name)
        // The StateFlow is updated before the Rx subject, so an Rx subscriber reading state.value
        // sees the new state.
        _state.value = newState
        onStateChangedSubject.onNext(newState)
    }

    // Discover services

    internal fun discoverServicesIntern() {
        remote.discoverServices()
    }

    // Obtain GattAccess

    internal fun gattAccessReadyIntern() {
        // Access is built for this connection. The state changes before onGattAccessReady emits,
        // so its subscribers observe GattAccessReady.
        val gattAccess = remote.getGattAccess(this)
        changeStatusIntern(State.GattAccessReady(gattAccess))
        onGattAccessReadySubject.onNext(gattAccess)
    }

    private fun reportError(errorInfo: ErrorInfo) {
        // With no active collector of errors, this throws synchronously to the caller (an
        // action-queue subscriber or a callback) and wraps the original throwable; nothing is
        // emitted or disconnected.
        if (_errors.subscriptionCount.value == 0) {
            val cause = GattConnectionException(
                "No error handler for GattConnection defined and error occurred. " +
                        "Please subscribe to onError and handle errors.",
                errorInfo.throwable
            )
            throw cause
        }

        // Tags the error, then emits and disconnects from one arbiter action. disconnect queues a
        // further arbiter action, so the actual disconnect happens after the emission.
        errorInfo.append(tag)
        arbiter.enqueueAction {
            _errors.safeTryEmit(errorInfo)

            if (state.value.ordinal < State.Disconnecting.ordinal) {
                disconnect()
            }
        }
    }

    private fun logConnectionStateChange(tag: String, newState: String) {
        Log.i(tag, newState)
    }

    override fun toString() = tag

    // Internal classes

    private inner class Callback : GattCallback {
        override fun onConnectionStateChange(
            newConnectionState: ConnectionState, status: GattStatus
        ) {
            logConnectionStateChange(
                tag,
                "GattCallback::onConnectionStateChange: " + newConnectionState.name + ", status: " + status.message,
            )
            // After DISCONNECTED, even a later CONNECTED is ignored, because the connection is
            // already being closed.
            if (disconnectEventReceived) {
                return
            }

            if (newConnectionState == ConnectionState.CONNECTED) {
                // A failed status is reported instead of advancing. reportError then disconnects,
                // since the state is still below Disconnecting.
                if (!errorReported(status)) {
                    arbiter.enqueueAction {
                        changeStatusIntern(State.Connected)
                        // Discovery is requested only after the state is Connected, so
                        // onServicesDiscovered always finds Connected as the prior state.
                        discoverServicesIntern()
                    }
                }
            } else if (newConnectionState == ConnectionState.DISCONNECTED) {
                disconnectEventReceived = true
                arbiter.enqueueAction {
                    closeIntern()
                }
            }
        }

        override fun onServicesDiscovered(status: GattStatus) {
            if (!errorReported(status)) {
                arbiter.enqueueAction {
                    changeStatusIntern(State.ConnectedServicesDiscovered)
                    // Both transitions run in one arbiter action, so no queued disconnect can slip
                    // between ConnectedServicesDiscovered and GattAccessReady.
                    gattAccessReadyIntern()
                }
            }
        }

        /**
         * Returns true when status.failure is set, after reporting a GattStatusException tagged
         * with this connection.
         */
        private fun errorReported(status: GattStatus): Boolean {
            if (status.failure) {
                val error = ErrorInfo(GattStatusException(status), tag)
                reportError(error)
                return true
            }
            return false
        }

        override fun onCharacteristicChanged(
            characteristicId: Characteristic.Id, dataReader: DataReader
        ) {
            // Notifications bypass both the arbiter and the action queue and are passed straight
            // to the distributor, keyed by characteristic id.
            characteristicChangedDistributor.next(characteristicId, dataReader)
        }

        override fun onCharacteristicRead(
            characteristicId: Characteristic.Id, dataReader: DataReader, status: GattStatus
        ) {
            callbackForCurrentAction { action ->
                action.onCharacteristicRead(characteristicId, dataReader, status)
            }
        }

        override fun onCharacteristicWrite(
            characteristicId: Characteristic.Id, status: GattStatus
        ) {
            callbackForCurrentAction { action ->
                action.onCharacteristicWrite(characteristicId, status)
            }
        }

        override fun onDescriptorRead(
            descriptorId: Descriptor.Id, dataReader: DataReader, status: GattStatus
        ) {
            callbackForCurrentAction { action ->
                action.onDescriptorRead(descriptorId, dataReader, status)
            }
        }

        override fun onDescriptorWrite(descriptorId: Descriptor.Id, status: GattStatus) {
            callbackForCurrentAction { action ->
                action.onDescriptorWrite(descriptorId, status)
            }
        }

        /**
         * Read and write results reach actions only through the action queue's
         * tryExecuteForRunningAction, never through the arbiter.
         */
        fun callbackForCurrentAction(callbackAction: (Action) -> Unit) {
            actionQueue.tryExecuteForRunningAction(callbackAction)
        }

        override fun onFatalError(reasons: List<BluetoothException>) {
            // Each reason is reported separately, and any extra disconnects they cause are ignored
            // by disconnectIntern. If no errors collector exists, the first report throws and the
            // rest are never reported.
            for (reason in reasons) {
                reportError(ErrorInfo(reason, tag))
            }
        }
    }
}
