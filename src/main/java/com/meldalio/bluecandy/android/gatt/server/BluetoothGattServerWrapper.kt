/*
 * Wraps a BluetoothGattServer and serves as its callback, passing every server event on to the
 * supplied callback while registering services one at a time. addService sends a service straight
 * to the server only when none is pending. Otherwise it queues the service in arrival order. When
 * onServiceAdded reports the pending service, it clears the pending slot, submits the next queued
 * service and then forwards the event. The server field must be assigned before any method that
 * uses it, and the remaining methods delegate to it directly.
 */
package com.meldalio.bluecandy.android.gatt.server

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService

class BluetoothGattServerWrapper(
    private val callback: BluetoothGattServerCallback,
) : BluetoothGattServerCallback() {

    /**
     * This is assigned after construction, because the platform server is opened with this wrapper
     * as its callback. Touching it before assignment throws UninitializedPropertyAccessException.
     */
    internal lateinit var server: BluetoothGattServer

    /**
     * This holds the service the server is currently registering, or null when nothing is pending.
     * While it is non-null, new services go to serviceQueue instead.
     */
    private var serviceBeingAdded: BluetoothGattService? = null
    /**
     * Services waiting to be submitted, oldest first. It is only read or changed under this
     * object's monitor, together with serviceBeingAdded.
     */
    private val serviceQueue = mutableListOf<BluetoothGattService>()

    /**
     * Synchronized so that onServiceAdded cannot clear serviceBeingAdded between the null check
     * and the queueing. Example: adding A, B and C quickly submits A and leaves the queue as [B,
     * C].
     */
    @Synchronized
    fun addService(service: BluetoothGattService) {
        if (serviceBeingAdded == null) {
            serviceBeingAdded = service
            server.addService(service)
        } else {
            serviceQueue.add(service)
        }
    }

    fun sendResponse(
        device: BluetoothDevice,
        requestId: Int,
        status: Int,
        offset: Int,
        value: ByteArray,
    ): Boolean = server.sendResponse(device, requestId, status, offset, value)

    fun clearServices() {
        server.clearServices()
    }

    fun connect(device: BluetoothDevice, autoConnect: Boolean): Boolean =
        server.connect(device, autoConnect)

    fun cancelConnection(device: BluetoothDevice) {
        server.cancelConnection(device)
    }

    fun close() {
        server.close()
    }

    /**
     * Returns the platform's integer status code rather than a Boolean.
     */
    fun notifyCharacteristicChanged(
        device: BluetoothDevice,
        characteristic: BluetoothGattCharacteristic,
        confirm: Boolean,
        value: ByteArray,
    ): Int = server.notifyCharacteristicChanged(device, characteristic, confirm, value)

    @Deprecated(
        message = "Use BluetoothGattServer#notifyCharacteristicChanged(BluetoothDevice, " +
                "as this is not memory safe.",
        replaceWith = ReplaceWith(
            expression = "server.notifyCharacteristicChanged(device, characteristic, confirm, value)",
        ),
    )
    fun notifyCharacteristicChanged(
        device: BluetoothDevice,
        characteristic: BluetoothGattCharacteristic,
        confirm: Boolean,
    ): Boolean =
        server.notifyCharacteristicChanged(device, characteristic, confirm)

    /**
     * This and the other overrides below, apart from onServiceAdded, forward the event to callback
     * unchanged.
     */
    override fun onConnectionStateChange(device: BluetoothDevice, status: Int, newState: Int) =
        callback.onConnectionStateChange(device, status, newState)

    @Synchronized
    override fun onServiceAdded(status: Int, service: BluetoothGattService) {
        // Comparison is by identity. It throws IllegalStateException if the reported service is
        // not the one submitted, including when nothing was pending.
        check(serviceBeingAdded === service)

        // Cleared before dequeuing, so that addService below takes the direct path and submits the
        // next service instead of queuing it again.
        serviceBeingAdded = null

        // addService locks the same monitor this method already holds, which JVM monitors allow
        // reentrantly. Continuing the example, reporting A submits B and leaves [C].
        serviceQueue.removeFirstOrNull()?.let { nextService ->
            addService(nextService)
        }

        // By now the next queued service, if any, has already been handed to the server. A failed
        // status is passed on as reported.
        callback.onServiceAdded(status, service)
    }

    override fun onCharacteristicReadRequest(
        device: BluetoothDevice,
        requestId: Int,
        offset: Int,
        characteristic: BluetoothGattCharacteristic,
    ) = callback.onCharacteristicReadRequest(device, requestId, offset, characteristic)

    override fun onCharacteristicWriteRequest(
        device: BluetoothDevice,
        requestId: Int,
        characteristic: BluetoothGattCharacteristic,
        preparedWrite: Boolean,
        responseNeeded: Boolean,
        offset: Int,
        value: ByteArray,
    ) = callback.onCharacteristicWriteRequest(
        device,
        requestId,
        characteristic,
        preparedWrite,
        responseNeeded,
        offset,
        value,
    )

    override fun onDescriptorReadRequest(
        device: BluetoothDevice,
        requestId: Int,
        offset: Int,
        descriptor: BluetoothGattDescriptor,
    ) = callback.onDescriptorReadRequest(device, requestId, offset, descriptor)

    override fun onDescriptorWriteRequest(
        device: BluetoothDevice,
        requestId: Int,
        descriptor: BluetoothGattDescriptor,
        preparedWrite: Boolean,
        responseNeeded: Boolean,
        offset: Int,
        value: ByteArray,
    ) = callback.onDescriptorWriteRequest(
        device,
        requestId,
        descriptor,
        preparedWrite,
        responseNeeded,
        offset,
        value,
    )

    override fun onExecuteWrite(device: BluetoothDevice, requestId: Int, execute: Boolean) =
        callback.onExecuteWrite(device, requestId, execute)

    override fun onNotificationSent(device: BluetoothDevice, status: Int) =
        callback.onNotificationSent(device, status)

    override fun onMtuChanged(device: BluetoothDevice, mtu: Int) =
        callback.onMtuChanged(device, mtu)

    override fun onPhyUpdate(device: BluetoothDevice, txPhy: Int, rxPhy: Int, status: Int) =
        callback.onPhyUpdate(device, txPhy, rxPhy, status)

    override fun onPhyRead(device: BluetoothDevice, txPhy: Int, rxPhy: Int, status: Int) =
        callback.onPhyRead(device, txPhy, rxPhy, status)
}
