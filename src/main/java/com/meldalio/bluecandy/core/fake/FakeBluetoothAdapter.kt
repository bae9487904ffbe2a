/*
 * An inert BluetoothAdapter that reports itself disabled, without scan, connect or advertise
 * rights, with no bonded devices and no bond events. Enabling and RFCOMM listening throw
 * BluetoothException. Device lookup still succeeds and returns a FakeBluetoothDevice for any
 * address.
 */
package com.meldalio.bluecandy.core.fake

import com.meldalio.bluecandy.api.BluetoothAdapter
import com.meldalio.bluecandy.api.BluetoothDevice
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.BondStateAction
import com.meldalio.bluecandy.api.socket.BluetoothServerSocket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import java.util.UUID

internal class FakeBluetoothAdapter : BluetoothAdapter {

    override var name: String? = "FakeBluetoothAdapter"

    override val bondedDevices: Set<BluetoothDevice>
        get() = emptySet()
    override val bondStateActions: Flow<Result<BondStateAction>>
        get() = emptyFlow()

    /**
     * All four flags start false and nothing here sets them, so callers always see a disabled
     * adapter without permissions.
     */
    override var isEnabled = false
        private set
    override var isAllowedToScan = false
        private set
    override var isAllowedToConnect = false
        private set
    override var isAllowedToAdvertise = false
        private set

    override fun enable() {
        throw BluetoothException("The Fake Bluetooth Adapter cannot be enabled")
    }

    /**
     * The address is not checked, and each call builds a new device object.
     */
    override fun getBluetoothDevice(address: String): BluetoothDevice {
        return FakeBluetoothDevice(address)
    }

    override fun listenUsingRfcommWithServiceRecord(name: String, uuid: UUID): BluetoothServerSocket {
        throw BluetoothException("Fake BluetoothAdapter cannot listen for RFCOMM.")
    }

    /**
     * Returns the VERSION constant, not the adapter name.
     */
    override fun toString(): String {
        return VERSION
    }

    companion object {
        const val VERSION = "Fake 2.0"
    }
}
