/*
 * Implements the core BluetoothDevice with fixed identity values and no bond, so it can be listed
 * and inspected. Every operation that would reach a remote device throws BluetoothException at
 * once: GATT connection in both its callback and suspend forms, Classic and LE bonding, bond
 * removal and RFCOMM socket creation.
 */
package com.meldalio.bluecandy.core.fake

import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.BondState
import com.meldalio.bluecandy.api.gatt.access.GattAccess
import com.meldalio.bluecandy.api.socket.BluetoothSocketConnection
import com.meldalio.bluecandy.core.BluetoothDevice
import com.meldalio.bluecandy.core.gatt.internal.GattCallback
import com.meldalio.bluecandy.core.gatt.internal.GattRemote
import java.util.UUID

/**
 * FakeBluetoothAdapter.getBluetoothDevice passes only the address, so devices obtained there keep
 * the "?" name.
 */
internal class FakeBluetoothDevice(
    override val address: String = "FAKE_ADDRESS",
    override val name: String = "?",
) : BluetoothDevice {

    /**
     * Always NONE, which agrees with the adapter's empty bondedDevices set.
     */
    override val bondState: BondState
        get() = BondState.NONE

    override fun connectGatt(callback: GattCallback, autoConnect: Boolean): GattRemote {
        throw BluetoothException("Fake BluetoothDevice cannot establish a connection.")
    }

    /**
     * The suspend variants throw before ever suspending, so callers see the failure immediately.
     */
    override suspend fun connectGatt(autoConnect: Boolean): GattAccess {
        throw BluetoothException("Fake BluetoothDevice cannot establish a connection.")
    }

    override suspend fun createBondClassic() {
        throw BluetoothException("Fake BluetoothDevice cannot create a Bluetooth Classic bond.")
    }

    override suspend fun createBondLe() {
        throw BluetoothException("Fake BluetoothDevice cannot create a Bluetooth Low Energy  bond.")
    }

    override suspend fun removeBond() {
        throw BluetoothException("Fake BluetoothDevice cannot remove a bond.")
    }

    override fun createRfcommSocketToServiceRecord(uuid: UUID): BluetoothSocketConnection {
        throw BluetoothException("Fake BluetoothDevice cannot create a RFCOMM socket.")
    }
}
