/*
 * Connects to glucometers through the injected connection manager. It forwards two streams to
 * callbacks on the UI dispatcher: connection errors go to onError as text, and each published
 * GlucometerController goes to the constructor callback. Construction injects the dependencies and
 * starts both collections right away. connect, disconnect and disconnectAll only delegate to the
 * manager.
 */
package com.meldalio.bluecandy.glucometer.sdk.connection

import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.bluecandy.api.BluetoothDeviceInfo
import com.meldalio.bluecandy.api.gatt.deviceconnection.DeviceConnectionManager
import com.meldalio.bluecandy.glucometer.sdk.objectgraph.DaggerInjector
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DeviceConnectionController(
    private val onGlucometerControllerCreated: (GlucometerController) -> Unit
) {
    @Inject internal lateinit var deviceConnectionManager: DeviceConnectionManager

    @Inject internal lateinit var dispatcherProvider: DispatcherProvider

    @Inject internal lateinit var glucometerControllerPublisher: GlucometerControllerPublisher

    private var subscriptionJob: Job? = null

    /**
     * Errors that arrive while this is still the default are dropped, so assign it early.
     */
    var onError: (String) -> Unit = {}

    init {
        // Throws IllegalStateException if InitializationManager has not built the component.
        // Injection must come before subscribe, which reads the injected fields.
        checkNotNull(DaggerInjector.blueCandyComponent) {
            "InitializationManager has not been instantiated"
        }.inject(this)
        subscribe()
    }

    /**
     * Synchronized on this instance, so concurrent connect calls reach the manager one at a time.
     */
    @Synchronized
    fun connect(deviceInfo: BluetoothDeviceInfo) {
        deviceConnectionManager.connect(deviceInfo)
    }

    fun disconnect(address: String) {
        deviceConnectionManager.disconnect(address)
    }

    fun disconnectAll() {
        deviceConnectionManager.disconnectAll()
    }

    /**
     * Cancels the supervisor job, which ends both collections, once the object is finalized.
     */
    protected fun finalize() = unsubscribe()

    private fun subscribe() {
        // The SupervisorJob keeps a failure in one collection from cancelling the other. Storing
        // it lets unsubscribe cancel both.
        val supervisor = SupervisorJob().also { subscriptionJob = it }
        val uiScope = CoroutineScope(dispatcherProvider.ui + supervisor)

        deviceConnectionManager.errors.onEach { error ->
            onError(error.throwable.message ?: "Something occurred")
        }.launchIn(uiScope)

        glucometerControllerPublisher.controllers.onEach { controller ->
            onGlucometerControllerCreated(controller)
        }.launchIn(uiScope)
    }

    private fun unsubscribe() {
        subscriptionJob?.cancel()
        subscriptionJob = null
    }
}
