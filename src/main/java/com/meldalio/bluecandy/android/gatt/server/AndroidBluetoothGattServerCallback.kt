/*
 * Receives the platform's GATT server callbacks and hands each one to arbiter.enqueueAction,
 * inside which it is routed by device address to that device's AndroidServersideConnection and
 * answered through server.sendResponse. A connection is built when a device connects. It is
 * dropped, together with that device's pending prepared writes, when its link goes down. Prepared
 * writes wait in preparedWrites and reach the connection only when the client executes them.
 * Requests from an address without a connection are answered with GattError and an empty value.
 */
package com.meldalio.bluecandy.android.gatt.server

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile

import com.meldalio.binarydata.toHex
import com.meldalio.bluecandy.android.gatt.mapGattStatus
import com.meldalio.bluecandy.api.gatt.GattStatus
import com.meldalio.bluecandy.api.gatt.server.ServerGattAccessFactory
import com.meldalio.bluecandy.core.gatt.internal.arbiter.Arbiter
import com.meldalio.monitoring.log.Log

private const val TAG = "AndroidBluetoothServerCallback"

/**
 * One instance serves every device; services pairs each platform service with the factory that
 * creates its per-connection application.
 */
internal class AndroidBluetoothGattServerCallback(
    private val arbiter: Arbiter,
    internal val server: AndroidBluetoothGattServer,
    internal val connectionCallback: ConnectionCallback,
    internal val services: Iterable<Pair<BluetoothGattService, ServerGattAccessFactory<*>>>
) : BluetoothGattServerCallback() {

    /**
     * Device address to live connection: filled on STATE_CONNECTED, emptied on disconnect, and
     * looked up by every read, write and execute request.
     */
    internal val serverSideConnections = mutableMapOf<String, AndroidServersideConnection>()

    /**
     * Prepared writes per device address: each characteristic or descriptor value is assembled at
     * its offsets and written when the client executes them.
     */
    private val preparedWrites = mutableMapOf<String, MutableMap<Any, ByteArray>>()

    /**
     * Copies value into the attribute's buffer at offset, growing it with zero bytes as needed.
     * For example, an empty buffer given two bytes at offset 3 becomes five bytes, the first three
     * zero, and a later write at offset 0 overwrites from the start without shrinking it. Always
     * reports Success, so write errors only show at execute time.
     */
    private fun prepareWrite(device: BluetoothDevice, attribute: Any, offset: Int, value: ByteArray): GattStatus {
        val values = preparedWrites.getOrPut(device.address) { mutableMapOf() }
        val prepared = values[attribute] ?: byteArrayOf()
        values[attribute] = prepared.copyOf(maxOf(prepared.size, offset + value.size)).also { value.copyInto(it, offset) }
        return GattStatus.Success
    }

    override fun onConnectionStateChange(
        device: BluetoothDevice,
        status: Int,
        newState: Int
    ) {
        arbiter.enqueueAction {
            Log.d(TAG, "onConnectionStateChange($device, $status, $newState)")
            // A link that drops counts whatever its status (supervision timeout, remote termination).
            if (status == BluetoothGatt.GATT_SUCCESS || newState != BluetoothProfile.STATE_CONNECTED) {
                // Only a successful connect, or any state other than connected, gets here; a
                // connect with an error status is ignored.
                when (newState) {
                    BluetoothProfile.STATE_DISCONNECTED,
                    BluetoothProfile.STATE_DISCONNECTING -> {
                        // Pending prepared writes are dropped so a later connection from the same
                        // address starts empty.
                        preparedWrites.remove(device.address)
                        // The device callback fires even when no connection was recorded for this
                        // address.
                        serverSideConnections.remove(device.address).let {
                            it?.onDisconnect()
                            connectionCallback.onDeviceDisconnected(device)
                        }
                    }
                    BluetoothProfile.STATE_CONNECTED -> {
                        // Each service's factory creates a fresh application for this link, keyed
                        // by the service's instance id, and connects it to a remote access for
                        // this device and service so it can notify or disconnect.
                        serverSideConnections[device.address] = AndroidServersideConnection(
                            services.map { (service, serviceRegistry) ->
                                serviceRegistry.create(service.instanceId).apply {
                                    connect(AndroidRemoteServerGattAccess(server, device, service))
                                }
                            }
                        )
                        connectionCallback.onDeviceConnected(device)
                    }
                }
            }
        }
    }

    override fun onCharacteristicReadRequest(
        device: BluetoothDevice,
        requestId: Int,
        offset: Int,
        characteristic: BluetoothGattCharacteristic
    ) {
        arbiter.enqueueAction {
            Log.d(TAG, "onCharacteristicReadRequest($device, $requestId, $offset, ${characteristic.id})")
            // A device with no connection yields GattError and an empty value.
            var (status, value) = serverSideConnections[device.address]?.onCharacteristicRead(characteristic.id)
                ?: (GattStatus.GattError to byteArrayOf())
            // The response carries the value from offset on, so long reads continue; a 10-byte
            // value read at offset 4 sends bytes 4 to 9, and an offset at or past the end gives an
            // empty slice.
            value = value.sliceArray(offset..value.lastIndex)
            val mappedStatus = mapGattStatus(status)
            server.sendResponse(device, requestId, mappedStatus, offset, value)
            Log.d(TAG, "┗ answered with status $mappedStatus, [${value.toHex()}]")
        }
    }

    override fun onCharacteristicWriteRequest(
        device: BluetoothDevice,
        requestId: Int,
        characteristic: BluetoothGattCharacteristic,
        preparedWrite: Boolean,
        responseNeeded: Boolean,
        offset: Int,
        value: ByteArray
    ) {
        arbiter.enqueueAction {
            Log.d(TAG, "onCharacteristicWriteRequest($device, $requestId, ${characteristic.id}, $preparedWrite, $responseNeeded, $offset, ${value.toHex()})")
            // A prepared write is only buffered here; an ordinary write goes to the connection at
            // once with the value as received, and a missing connection gives GattError.
            val status = if (preparedWrite) prepareWrite(device, characteristic, offset, value)
            else serverSideConnections[device.address]?.onCharacteristicWrite(
                characteristic.id,
                value
            ) ?: GattStatus.GattError
            // When the client asked for no response, none is sent, though the write has still been
            // carried out or buffered.
            if (responseNeeded) {
                val mappedStatus = mapGattStatus(status)
                // A prepared write is answered with the part it received, which the client checks.
                server.sendResponse(device, requestId, mappedStatus, offset, if (preparedWrite) value else byteArrayOf())
                Log.d(TAG, "┗ answered with status $mappedStatus")
            }
        }
    }

    override fun onDescriptorReadRequest(
        device: BluetoothDevice,
        requestId: Int,
        offset: Int,
        descriptor: BluetoothGattDescriptor
    ) {
        arbiter.enqueueAction {
            Log.d(TAG, "onDescriptorReadRequest($device, $requestId, $offset, ${descriptor.id})")
            val (status, value) = serverSideConnections[device.address]?.onDescriptorRead(
                descriptor.id
            ) ?: (GattStatus.GattError to byteArrayOf())
            val mappedStatus = mapGattStatus(status)
            // Same offset slicing as characteristic reads: the tail from offset, or empty past the
            // end.
            val sliceOfValue = value.sliceArray(offset..value.lastIndex)
            server.sendResponse(device, requestId, mappedStatus, offset, sliceOfValue)
            Log.d(TAG, "┗ answered with status $mappedStatus, [${sliceOfValue.toHex()}]")
        }
    }

    override fun onDescriptorWriteRequest(
        device: BluetoothDevice,
        requestId: Int,
        descriptor: BluetoothGattDescriptor,
        preparedWrite: Boolean,
        responseNeeded: Boolean,
        offset: Int,
        value: ByteArray
    ) {
        arbiter.enqueueAction {
            Log.d(TAG, "onDescriptorWriteRequest($device, $requestId, ${descriptor.id}, $preparedWrite, $responseNeeded, $offset, ${value.toHex()})")
            // Descriptors follow the characteristic path: prepared parts are buffered under the
            // descriptor object, others go to the connection directly.
            val status = if (preparedWrite) prepareWrite(device, descriptor, offset, value)
            else serverSideConnections[device.address]?.onDescriptorWrite(
                descriptor.id,
                value
            ) ?: GattStatus.GattError
            if (responseNeeded) {
                val mappedStatus = mapGattStatus(status)
                server.sendResponse(device, requestId, mappedStatus, offset, if (preparedWrite) value else byteArrayOf())
                Log.d(TAG, "┗ answered with status $mappedStatus")
            }
        }
    }

    /**
     * Writes the device's prepared values in the order they were first prepared, or drops them when
     * the client cancels; the first failing write gives the answer's status.
     */
    override fun onExecuteWrite(device: BluetoothDevice, requestId: Int, execute: Boolean) {
        arbiter.enqueueAction {
            Log.d(TAG, "onExecuteWrite($device, $requestId, $execute)")
            var status: GattStatus = GattStatus.Success
            // The buffer is removed whether the client executes or cancels; on cancel, or with
            // nothing prepared, nothing is written and the answer is Success.
            preparedWrites.remove(device.address)?.takeIf { execute }?.forEach { (attribute, value) ->
                if (status == GattStatus.Success) {
                    val connection = serverSideConnections[device.address]
                    // Once a write fails, later entries are skipped. Any key that is not a
                    // characteristic was stored by onDescriptorWriteRequest, so it is taken as a
                    // descriptor.
                    status = when (attribute) {
                        is BluetoothGattCharacteristic -> connection?.onCharacteristicWrite(attribute.id, value)
                        else -> connection?.onDescriptorWrite((attribute as BluetoothGattDescriptor).id, value)
                    } ?: GattStatus.GattError
                }
            }
            val mappedStatus = mapGattStatus(status)
            // The execute answer carries offset 0 and no value.
            server.sendResponse(device, requestId, mappedStatus, 0, byteArrayOf())
            Log.d(TAG, "┗ answered with status $mappedStatus")
        }
    }
}
