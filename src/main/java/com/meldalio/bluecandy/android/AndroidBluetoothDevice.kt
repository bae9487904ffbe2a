/*
 * Adapts an Android platform Bluetooth device to the library's BluetoothDevice interface. Most
 * operations run inside bluetoothProvider's scope and call assertCanConnect first, then delegate:
 * bonding to BluetoothDeviceBonder with per-transport instructions, RFCOMM sockets to the socket
 * factory, and GATT connections either to a GATT factory or to GattConnectionFactory. The
 * suspending connectGatt waits for the Bluetooth state flow to report true. It then retries
 * connections until one yields a GattAccess, keeping a short-lived coroutine scope per attempt for
 * error logging. Two instances are equal when they share a class and address, and Factory supplies
 * the shared dependencies for each wrapped device.
 */
package com.meldalio.bluecandy.android

import android.bluetooth.BluetoothSocket
import android.util.Log
import com.meldalio.async.bridge.asFlow
import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.bluecandy.android.bonding.BluetoothDeviceBonder
import com.meldalio.bluecandy.android.bonding.BondClassicInstruction
import com.meldalio.bluecandy.android.bonding.BondLeInstruction
import com.meldalio.bluecandy.android.bonding.RemoveBondInstruction
import com.meldalio.bluecandy.android.gatt.AndroidGattCallback
import com.meldalio.bluecandy.android.gatt.AndroidGattRemote
import com.meldalio.bluecandy.android.socket.AndroidBluetoothSocketConnectionFactory
import com.meldalio.bluecandy.android.system.SystemFeatureChecker
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.BluetoothStateChangedPublisher
import com.meldalio.bluecandy.api.BondState
import com.meldalio.bluecandy.api.UnbondReason
import com.meldalio.bluecandy.api.gatt.access.GattAccess
import com.meldalio.bluecandy.api.socket.BluetoothSocketConnection
import com.meldalio.bluecandy.core.BluetoothDevice
import com.meldalio.bluecandy.core.gatt.internal.GattCallback
import com.meldalio.bluecandy.core.gatt.internal.GattRemote
import com.meldalio.bluecandy.core.gatt.internal.access.GattConnectionFactory
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Holds no mutable state of its own; every property reads through to the wrapped platform device
 * on each access.
 */
class AndroidBluetoothDevice private constructor(
    private val bluetoothDevice: android.bluetooth.BluetoothDevice,
    private val bluetoothProvider: BluetoothProvider,
    private val bluetoothDeviceBonder: BluetoothDeviceBonder,
    private val systemFeatureChecker: SystemFeatureChecker,
    private val socketFactory: AndroidBluetoothSocketConnectionFactory,
    private val gattConnectionFactory: GattConnectionFactory,
    private val dispatcherProvider: DispatcherProvider,
    private val bluetoothStateChangedPublisher: BluetoothStateChangedPublisher
) : BluetoothDevice {

    override val address: String
        get() = bluetoothDevice.address

    override val name: String
        get() = bluetoothProvider.run {
            assertCanConnect()
            // The platform may report no name, so null becomes an empty string rather than
            // reaching callers.
            return bluetoothDevice.name ?: ""
        }

    override val bondState: BondState
        get() = bluetoothProvider.run {
            assertCanConnect()
            return mapAndroidBondState(bluetoothDevice.bondState)
        }

    @Throws(BluetoothException::class)
    override fun connectGatt(callback: GattCallback, autoConnect: Boolean): GattRemote = bluetoothProvider.run {
        // The library callback is wrapped so platform GATT events reach it, and the resulting gatt
        // object is wrapped the same way for the caller.
        val gatt = gattFactory.createGatt(bluetoothDevice, AndroidGattCallback(callback), autoConnect)
        return AndroidGattRemote(gatt)
    }

    override suspend fun createBondLe() = bluetoothProvider.run {
        assertCanConnect()
        bluetoothDeviceBonder.bond(bluetoothDevice, BondLeInstruction(systemFeatureChecker))
    }

    @Throws(BluetoothException::class)
    override suspend fun createBondClassic() = bluetoothProvider.run {
        assertCanConnect()
        bluetoothDeviceBonder.bond(bluetoothDevice, BondClassicInstruction())
    }

    override suspend fun removeBond() = bluetoothProvider.run {
        assertCanConnect()
        // Unlike the two bond methods, removing a bond also checks that Bluetooth is enabled
        // before running the instruction.
        assertBluetoothEnabled()
        RemoveBondInstruction().run(bluetoothDevice)
    }

    @Throws(BluetoothException::class, IOException::class)
    override fun createRfcommSocketToServiceRecord(uuid: UUID): BluetoothSocketConnection = bluetoothProvider.run {
        assertCanConnect()
        val bluetoothSocket: BluetoothSocket =
            try {
                bluetoothDevice.createRfcommSocketToServiceRecord(uuid)
            } catch (ioException: IOException) {
                // Creation failures reach the caller as BluetoothException, with the IOException
                // kept as the cause.
                throw BluetoothException(
                    "Cannot create RfcommSocket",
                    ioException
                )
            }
        // The socket connection is given this device so it can refer back to the device that
        // created it.
        return socketFactory.create(bluetoothSocket, false, this@AndroidBluetoothDevice)
    }

    override suspend fun connectGatt(autoConnect: Boolean): GattAccess {
        bluetoothProvider.assertCanConnect()
        bluetoothStateChangedPublisher.state.filter { it }.first() // Wait for Bluetooth enabled
        // Each pass is one connection attempt; the loop ends only by returning a GattAccess or by
        // throwing, including on cancellation.
        while (true) {

            val connection = gattConnectionFactory.connect(this, autoConnect)
            // A fresh Job per attempt lets this attempt's logging coroutines be cancelled without
            // touching those of earlier or later attempts.
            val bag = Job()
            val scope = CoroutineScope(dispatcherProvider.io + bag)
            connection.errors.onEach { error ->
                val propertiesString = error.properties.entries.joinToString { "${it.key}: ${it.value}" }
                Log.w("AndroidBluetoothDevice", "GATT connection error: $error ($propertiesString)")
            }.launchIn(scope)
            // Runs on its own coroutine so the caller's wait below is not blocked by it.
            scope.launch {
                // Stop the error collection once the connection has ended
                connection.onGattAccessReady.asFlow().collect()
                bag.cancel()
            }

            val gattAccess = try {

                // Returns null if the ready flow completes without emitting, meaning the
                // connection ended before GATT access was ready, which sends the loop into another
                // attempt.
                connection.onGattAccessReady.asFlow().firstOrNull()

            } catch (exception: CancellationException) {

                // Disconnecting before rethrowing keeps a cancelled caller from leaving a pending
                // connection open, and rethrowing preserves cooperative cancellation.
                connection.disconnect()
                throw exception
            }
            if (gattAccess != null) {
                return gattAccess
            }
            // After a failed attempt, no reconnect is tried until the state flow emits true again.
            bluetoothStateChangedPublisher.state.filter { it }.first() // Wait for Bluetooth re-enabled
        }
    }

    class Factory(
        private val bluetoothProvider: BluetoothProvider,
        private val bluetoothDeviceBonder: BluetoothDeviceBonder,
        private val systemFeatureChecker: SystemFeatureChecker,
        private val socketFactory: AndroidBluetoothSocketConnectionFactory,
        private val gattConnectionFactory: GattConnectionFactory,
        private val dispatcherProvider: DispatcherProvider,
        private val bluetoothStateChangedPublisher: BluetoothStateChangedPublisher
    ) {

        /**
         * Each call builds a new wrapper, so equal devices may be distinct objects that compare
         * equal by address.
         */
        fun create(bluetoothDevice: android.bluetooth.BluetoothDevice): BluetoothDevice {
            return AndroidBluetoothDevice(
                bluetoothDevice,
                bluetoothProvider,
                bluetoothDeviceBonder,
                systemFeatureChecker,
                socketFactory,
                gattConnectionFactory,
                dispatcherProvider,
                bluetoothStateChangedPublisher
            )
        }
    }

    /**
     * Consistent with equals, which compares only address.
     */
    override fun hashCode() = address.hashCode()

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        // Requires the exact runtime class, so instances of a subclass never equal an instance of
        // this class.
        if (other::class.java != this::class.java) return false
        return (other as AndroidBluetoothDevice).address == address
    }

    override fun toString() = bluetoothProvider.run {
        // Name and bond state are read only when connecting is allowed, since their getters first
        // call assertCanConnect; otherwise only the address is printed.
        if (isAllowedToConnect) {
            "$name ($address, $bondState)"
        } else {
            address
        }
    }

    companion object {

        /**
         * For example, BOND_BONDED maps to BONDED, and any value outside the three platform
         * constants maps to ERROR.
         */
        fun mapAndroidBondState(androidBondState: Int): BondState {
            return when (androidBondState) {
                android.bluetooth.BluetoothDevice.BOND_NONE -> BondState.NONE
                android.bluetooth.BluetoothDevice.BOND_BONDING -> BondState.BONDING
                android.bluetooth.BluetoothDevice.BOND_BONDED -> BondState.BONDED
                else -> BondState.ERROR
            }
        }

        // Values of the hidden Android BluetoothDevice.UNBOND_REASON_* constants
        fun mapAndroidUnbondReason(androidUnbondReason: Int): UnbondReason {
            // Any code not listed, such as 0 or 10, maps to UNBOND_REASON_UNKNOWN; for example, 3
            // maps to UNBOND_REASON_AUTH_CANCELED.
            return when (androidUnbondReason) {
                3 -> UnbondReason.UNBOND_REASON_AUTH_CANCELED
                1 -> UnbondReason.UNBOND_REASON_AUTH_FAILED
                2 -> UnbondReason.UNBOND_REASON_AUTH_REJECTED
                6 -> UnbondReason.UNBOND_REASON_AUTH_TIMEOUT
                5 -> UnbondReason.UNBOND_REASON_DISCOVERY_IN_PROGRESS
                8 -> UnbondReason.UNBOND_REASON_REMOTE_AUTH_CANCELED
                4 -> UnbondReason.UNBOND_REASON_REMOTE_DEVICE_DOWN
                7 -> UnbondReason.UNBOND_REASON_REPEATED_ATTEMPTS
                9 -> UnbondReason.UNBOND_REASON_REMOVED
                else -> UnbondReason.UNBOND_REASON_UNKNOWN
            }
        }
    }

}
