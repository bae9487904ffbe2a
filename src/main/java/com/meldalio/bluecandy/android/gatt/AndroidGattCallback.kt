/*
 * Adapts Android's BluetoothGattCallback events into the library's GattCallback. Raw status ints
 * become GattStatus, and Android characteristic and descriptor objects become nested ids built
 * from their UUIDs and instance ids. Every event except connection state changes goes through one
 * shared CallbackChecker. The checker turns a null gatt, characteristic or descriptor into a
 * single onFatalError report. From then on it silently drops every later checked event. Connection
 * state changes bypass the checker, so they are still forwarded after a fatal error.
 */
package com.meldalio.bluecandy.android.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import com.meldalio.binarydata.BaseDataReader
import com.meldalio.bluecandy.android.mapConnectionState
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.gatt.GattStatus
import com.meldalio.bluecandy.api.gatt.access.Characteristic
import com.meldalio.bluecandy.api.gatt.access.Descriptor
import com.meldalio.bluecandy.api.gatt.access.Service
import com.meldalio.bluecandy.core.gatt.internal.GattCallback

internal class AndroidGattCallback
internal constructor(
    private val callback: GattCallback,
) : BluetoothGattCallback() {

    // One checker per callback instance, so its dead flag and collected errors are shared by all
    // event types on this connection.
    private val callbackChecker = CallbackChecker(callback)

    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)

        // Not routed through callbackChecker: a null gatt is not checked here, and state changes
        // are still delivered after the checker has gone dead.
        callback.onConnectionStateChange(
            mapConnectionState(newState),
            mapGattStatus(status)
        )
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        super.onServicesDiscovered(gatt, status)

        callbackChecker.canSendCallback(gatt, status) { gattStatus ->
            callback.onServicesDiscovered(gattStatus)
        }
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        super.onCharacteristicRead(gatt, characteristic, status)

        // A null value is passed on as an empty reader, so the read still reaches the callback
        // with zero bytes rather than failing.
        callbackChecker.canSendCallback(gatt, characteristic, status) { gattStatus, gattCharacteristic ->
            callback.onCharacteristicRead(
                getCharacteristicId(gattCharacteristic),
                BaseDataReader(gattCharacteristic.value ?: ByteArray(0)),
                gattStatus
            )
        }
    }

    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?
    ) {
        super.onCharacteristicChanged(gatt, characteristic)

        // Change notifications carry no status, so GATT_SUCCESS is supplied; the lambda ignores
        // the mapped status, and it only matters if a null argument sends this event down the
        // fatal path.
        callbackChecker.canSendCallback(gatt, characteristic, BluetoothGatt.GATT_SUCCESS) { _, gattCharacteristic ->
            callback.onCharacteristicChanged(
                getCharacteristicId(gattCharacteristic),
                BaseDataReader(gattCharacteristic.value ?: ByteArray(0))
            )
        }
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        super.onCharacteristicWrite(gatt, characteristic, status)

        callbackChecker.canSendCallback(gatt, characteristic, status, sendCallback = { gattStatus, gattCharacteristic ->
            callback.onCharacteristicWrite(
                getCharacteristicId(gattCharacteristic),
                gattStatus
            )
        })
    }

    override fun onDescriptorRead(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?,
        status: Int
    ) {
        super.onDescriptorRead(gatt, descriptor, status)

        callbackChecker.canSendCallback(gatt, descriptor, status) { gattStatus, gattDescriptor ->
            callback.onDescriptorRead(
                getDescriptorId(gattDescriptor),
                BaseDataReader(gattDescriptor.value ?: ByteArray(0)),
                gattStatus
            )
        }
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?,
        status: Int
    ) {
        super.onDescriptorWrite(gatt, descriptor, status)

        callbackChecker.canSendCallback(gatt, descriptor, status) { gattStatus, gattDescriptor ->
            callback.onDescriptorWrite(
                getDescriptorId(gattDescriptor),
                gattStatus
            )
        }
    }

    // The descriptor id nests its parent characteristic's id, which nests the service id, so a
    // descriptor is identified by the whole service, characteristic and descriptor chain.
    private fun getDescriptorId(descriptor: BluetoothGattDescriptor) =
        Descriptor.Id(
            characteristicId = getCharacteristicId(descriptor.characteristic),
            uuid = descriptor.uuid,
        )

    // instanceId is kept alongside uuid so two characteristics sharing a UUID within a service
    // still get distinct ids.
    private fun getCharacteristicId(characteristic: BluetoothGattCharacteristic) =
        Characteristic.Id(
            serviceId = getServiceId(characteristic.service),
            uuid = characteristic.uuid,
            instanceId = characteristic.instanceId,
        )

    private fun getServiceId(service: BluetoothGattService) =
        Service.Id(
            uuid = service.uuid,
            instanceId = service.instanceId,
        )

    // Gatekeeper for the event handlers: it records null Android arguments as fatal errors and
    // either forwards the event or reports all collected errors once and stops.
    private class CallbackChecker(
        private val callback: GattCallback,
    ) {

        // Set to false only on the fatal path, right before onFatalError; every later call returns
        // at once, so onFatalError fires at most once per checker.
        private var isAlive = true

        // The characteristic and descriptor overloads append here before the isAlive check, so
        // entries added after the checker is dead are never reported.
        private val fatalErrors = mutableListOf<BluetoothException>()
        private val fatalErrorOccurred: Boolean
            get() = fatalErrors.isNotEmpty()

        fun canSendCallback(
            gatt: BluetoothGatt?,
            status: Int,
            sendCallback: (GattStatus) -> Unit,
        ) {
            if (!isAlive) {
                return
            }

            // A null gatt is recorded but processing continues, so the status can still be mapped
            // and attached on the fatal path.
            if (gatt == null) {
                fatalErrors += BluetoothException("Android's BluetoothGatt is null in callback")
            }

            val gattStatus = mapGattStatus(status)

            // Example: a read with a null characteristic and a failing status adds the
            // null-characteristic exception, then the status exception, marks the checker dead and
            // reports both; sendCallback is not run.
            if (fatalErrorOccurred) {
                addStatusIfFailed(gattStatus)
                isAlive = false
                callback.onFatalError(fatalErrors)
            } else {
                sendCallback(gattStatus)
            }
        }

        // Only reached on the fatal path, so a failing status on its own is never fatal; it is
        // forwarded through sendCallback like any other status.
        private fun addStatusIfFailed(status: GattStatus) {
            if (status.failure) {
                fatalErrors += BluetoothException(
                    "Additional to fatal error, GATT status reports failure: ${status.message}"
                )
            }
        }

        fun canSendCallback(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int,
            sendCallback: (GattStatus, BluetoothGattCharacteristic) -> Unit,
        ) {
            // The null is recorded before delegating, so the base overload sees fatalErrorOccurred
            // and takes the fatal path.
            if (characteristic == null) {
                fatalErrors += BluetoothException("Android's BluetoothGattCharacteristic is null in callback")
            }

            // When characteristic is null the fatal path runs and this lambda is never invoked;
            // the let only narrows the type.
            canSendCallback(gatt, status) { gattStatus ->
                characteristic?.let { notNullCharacteristic ->
                    sendCallback(gattStatus, notNullCharacteristic)
                }
            }
        }

        fun canSendCallback(
            gatt: BluetoothGatt?,
            descriptor: BluetoothGattDescriptor?,
            status: Int,
            sendCallBack: (GattStatus, BluetoothGattDescriptor) -> Unit,
        ) {
            // Same as the characteristic overload: recording the null first forces the fatal path
            // in the base overload.
            if (descriptor == null) {
                fatalErrors += BluetoothException("Android's BluetoothGattDescriptor is null in callback")
            }

            canSendCallback(gatt, status) { gattStatus ->
                descriptor?.let { notNullDescriptor ->
                    sendCallBack(gattStatus, notNullDescriptor)
                }
            }
        }
    }
}
