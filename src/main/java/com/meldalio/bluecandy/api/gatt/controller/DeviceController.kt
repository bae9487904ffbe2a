package com.meldalio.bluecandy.api.gatt.controller

import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.bluecandy.api.errors.ErrorInfo
import com.meldalio.bluecandy.api.gatt.safeTryEmit
import com.meldalio.bluecandy.api.gatt.access.GattAccess
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterFactory
import com.meldalio.bluecandy.api.gatt.protocol.OptionalProtocol
import com.meldalio.bluecandy.api.gatt.protocol.Protocol
import com.meldalio.bluecandy.api.gatt.specification.DelegatedReadOnlyProperty
import com.meldalio.bluecandy.api.gatt.specification.ServiceDefinition

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

public abstract class DeviceController(
    dispatcherProvider: DispatcherProvider,
    context: CoroutineContext = EmptyCoroutineContext,
) {
    private lateinit var gattAccess: GattAccess

    private var initialized: Boolean = false

    public val errors: Flow<ErrorInfo> get() = _errors.asSharedFlow()
    /**
     * Both capacities are unbounded. Emitting never has to wait on slow collectors, and every
     * error is replayed to collectors that subscribe later.
     */
    private val _errors: MutableSharedFlow<ErrorInfo> = MutableSharedFlow(
        replay = Int.MAX_VALUE,
        extraBufferCapacity = Int.MAX_VALUE,
    )

    protected fun reportError(errorInfo: ErrorInfo) {
        _errors.safeTryEmit(errorInfo)
    }

    /**
     * Filled by requiredProtocol and optionalProtocol while subclass properties initialize. That
     * finishes before init can be called.
     */
    private val requiredProtocols = mutableListOf<Protocol<*>>()
    private val optionalProtocols = mutableListOf<OptionalProtocol<*, *>>()

    /**
     * Eases the definition of Protocols for the given Definitions.
     * Treated as **required** - if the specific Protocol can not be found,
     * [BlueCandy] fails to connect to this [DeviceController].
     *
     */
    protected fun <TDefinition : ServiceDefinition,
        TProtocol : Protocol<TDefinition>> requiredProtocol(
        protocol: TProtocol,
    ): DelegatedReadOnlyProperty<TProtocol> =
        protocol
            .also { requiredProtocols.add(it) }
            .let { DelegatedReadOnlyProperty(it) }

    /**
     * Eases the definition of Protocols for the given Definitions.
     * Treated as **optional** - if the specific Protocol can not be found,
     * [BlueCandy] continues as normal. However, this Protocol will not
     * be available in your implementation.
     *
     * Warning: This results in an error if you try to access it.
     * See [OptionalProtocol.protocol] for details.
     *
     * @see OptionalProtocol
     */
    protected fun <TDefinition : ServiceDefinition, TProtocol : Protocol<TDefinition>>
        optionalProtocol(protocol: TProtocol): OptionalProtocol<TDefinition, TProtocol> =
        OptionalProtocol<TDefinition, TProtocol>(protocol)
            .also { optionalProtocols.add(it) }

    // This can't be an `init` method, because at that point protocols aren't initialized yet
    public fun init(gattAccess: GattAccess, dataConverterFactory: DataConverterFactory) {
        // A second call throws IllegalStateException. The flag is set before protocol init, so a
        // failed init cannot be retried either.
        check(!initialized) { "Already initialized. Can only be initialized once." }
        this.initialized = true
        this.gattAccess = gattAccess
        try {
            // we initialize optional protocols first
            optionalProtocols.forEach { it.init(gattAccess, dataConverterFactory) }
            requiredProtocols.forEach { it.init(gattAccess, dataConverterFactory) }

            onStartedInternal()
        } finally {
            // Launched in finally so the scope is still cancelled on disconnect even when protocol
            // init or onStartedInternal throws.
            scope.launch {
                // make sure the scope is cancelled after onDisconnected was called.
                gattAccess.state.first { it == GattAccess.State.Disconnected }
                onDisconnectedInternal()
            }
        }
    }

    protected open fun onDisconnected() {}
    protected open suspend fun onPerform() {}

    /**
     * Throws IllegalStateException before init, since gattAccess is lateinit until then.
     */
    protected fun disconnect() {
        check(initialized) { "Not initialized." }
        gattAccess.close()
    }

    private fun onStartedInternal() {
        // Runs inside scope, so onPerform is cancelled when the scope is cancelled after
        // disconnection.
        scope.launch {
            onPerform()
        }
    }

    // Called from `init` above.
    internal fun onDisconnectedInternal() {
        try {
            onDisconnected()
        } finally {
            // Runs even if onDisconnected throws, cancelling every coroutine still running in
            // scope.
            supervisorJob.cancel()
        }
    }

    /**
     * Must stay declared before scope, whose initializer reads it during construction.
     */
    private val supervisorJob = SupervisorJob()
    /**
     * The SupervisorJob keeps one failing child from cancelling its siblings. The io dispatcher is
     * added after context, so it replaces any dispatcher in context.
     */
    protected val scope: CoroutineScope =
        CoroutineScope(context + dispatcherProvider.io + supervisorJob)
}
