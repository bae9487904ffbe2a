/*
 * Adapts the platform Bluetooth adapter to the library's BluetoothAdapter interface. Every call
 * reads the adapter fresh from BluetoothProvider. Operations that need the connect permission
 * check it first. Platform devices and server sockets are wrapped in the library's own types
 * through the injected factories. Failures surface as BluetoothException, except a failed rename,
 * which is only logged. Bond state changes are passed straight through from the receiver given at
 * construction.
 */
package com.meldalio.bluecandy.android

import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.bluecandy.android.socket.AndroidBluetoothServerSocket
import com.meldalio.bluecandy.android.socket.AndroidBluetoothSocketConnectionFactory
import com.meldalio.bluecandy.api.BluetoothAdapter
import com.meldalio.bluecandy.api.BluetoothDevice
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.BondStateAction
import com.meldalio.bluecandy.api.BondStateReceiver
import com.meldalio.bluecandy.api.socket.BluetoothServerSocket
import com.meldalio.monitoring.log.Log
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.flow.Flow

class AndroidBluetoothAdapter(
    private val bluetoothProvider: BluetoothProvider,
    private val socketFactory: AndroidBluetoothSocketConnectionFactory,
    private val androidBluetoothDeviceFactory: AndroidBluetoothDevice.Factory,
    private val dispatcherProvider: DispatcherProvider,
    bondStateReceiver: BondStateReceiver,
) : BluetoothAdapter {

    /**
     * Read from the provider on every access rather than cached, so each member uses whatever
     * adapter the provider currently returns.
     */
    private val adapter: android.bluetooth.BluetoothAdapter
        get() = bluetoothProvider.adapter

    override var name: String?
        get() = adapter.name
        @Throws(BluetoothException::class)
        set(value) {
            if (!isAllowedToConnect) {
                throw BluetoothException("Needs BLUETOOTH_CONNECT permission")
            }
            // setName reports failure by returning false; the setter logs it and returns normally
            // instead of throwing.
            if (!adapter.setName(value)) {
                Log.e("AndroidBluetoothAdapter", "Could not set name to $value")
            }
        }

    override val isEnabled: Boolean
        get() = adapter.isEnabled

    override val isAllowedToScan: Boolean
        get() = bluetoothProvider.isAllowedToScan

    override val isAllowedToConnect: Boolean
        get() = bluetoothProvider.isAllowedToConnect

    override val isAllowedToAdvertise: Boolean
        get() = bluetoothProvider.isAllowedToAdvertise

    override val bondedDevices: Set<BluetoothDevice>
        get() {
            if (!isAllowedToConnect) {
                throw BluetoothException("Needs BLUETOOTH_CONNECT permission")
            }

            val bondedAndroidDevices = adapter.bondedDevices

            // Each platform device gets a new wrapper from the factory, so an empty bonded set
            // yields an empty set.
            return bondedAndroidDevices.map { androidBluetoothDeviceFactory.create(it) }.toSet()
        }

    /**
     * Assigned once at construction; collecting this flow collects the receiver's state flow.
     */
    override val bondStateActions: Flow<Result<BondStateAction>> = bondStateReceiver.state

    @Throws(BluetoothException::class)
    override fun enable() {
        if (!isAllowedToConnect) {
            throw BluetoothException("Needs BLUETOOTH_CONNECT permission")
        }

        // A false result from the provider becomes an exception, so a normal return means enabling
        // was accepted.
        if (!bluetoothProvider.enableBluetooth()) {
            throw BluetoothException("Could not enable Bluetooth")
        }
    }

    override fun getBluetoothDevice(address: String): com.meldalio.bluecandy.core.BluetoothDevice {
        // Unlike the other device and socket members, this does not check the connect permission
        // before asking the platform.
        val androidBluetoothDevice = adapter.getRemoteDevice(address)
        return androidBluetoothDeviceFactory.create(androidBluetoothDevice)
    }

    @Throws(BluetoothException::class)
    override fun listenUsingRfcommWithServiceRecord(name: String, uuid: UUID): BluetoothServerSocket {
        if (!isAllowedToConnect) {
            throw BluetoothException("Needs BLUETOOTH_CONNECT permission")
        }
        return try {
            val androidBluetoothServerSocket =
                adapter.listenUsingRfcommWithServiceRecord(name, uuid)
            AndroidBluetoothServerSocket(socketFactory, androidBluetoothServerSocket, dispatcherProvider, androidBluetoothDeviceFactory)
        } catch (e: IOException) {
            throw BluetoothException("Android exception in listenUsingRfcommWithServiceRecord: " + e.message, e)
        }
    }

    override fun toString(): String {
        // Returns the constant version label, not any adapter state.
        return VERSION
    }

    companion object {
        const val VERSION = "Android 2.0"
    }
}
