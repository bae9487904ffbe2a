/*
 * Wraps one scanned Bluetooth device for a pairing list, exposing bond-based flags and running
 * bond creation or removal on the supplied coroutine scope. pairLe delegates to pair, which sets
 * isPairing and status before launching, then sets status from the outcome when the coroutine
 * ends. Each change of isPairing or status is pushed to every listener in pairingStatusChanged or
 * statusChanged, on whichever thread makes the assignment.
 */
package com.meldalio.bluecandy.glucometer.sdk.pairing

import com.meldalio.bluecandy.api.BluetoothDevice
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.BondState
import com.meldalio.bluecandy.api.BondingException
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScanResultItem(
    val device: BluetoothDevice,
    val name: String,
    val details: String,
    val userDeviceName: String,
    val serviceUuids: List<UUID>,
    private val scope: CoroutineScope,
) {

    /**
     * Read from the device on each access, so it reflects bonds changed outside this item.
     */
    val isPaired: Boolean get() = device.bondState == BondState.BONDED

    /**
     * isPairing covers the gap before the device reports BONDED, blocking a second pairLe while
     * one is running.
     */
    val canPairLe get() = !isPaired && !isPairing

    val canUnpair get() = isPaired

    private var isPairing = false
        set(value) {
            field = value
            // Listeners run on every assignment, even when the value is unchanged.
            pairingStatusChanged.forEach { it.invoke(value) }
        }

    val pairingStatusChanged: MutableList<(Boolean) -> Unit> = mutableListOf()

    sealed class Status(val value: String) {
        class Idle : Status("Idle")
        class Paired : Status("Successfully paired")
        class Unpaired : Status("Successfully unpaired")
        class Pairing : Status("Pairing")
        class Unpairing : Status("Unpairing...")
        class Error(value: String) : Status(value)

        override fun toString() = value
    }

    var status: Status = Status.Idle()
        private set(value) {
            field = value
            statusChanged.forEach { it.invoke(value) }
        }

    val statusChanged: MutableList<(Status) -> Unit> = mutableListOf()

    /**
     * Identity rests on the device alone, so items with different names for one device count as
     * equal.
     */
    override fun hashCode() = device.hashCode()

    override fun equals(other: Any?): Boolean {
        if (other === null) return false
        if (other.javaClass != this.javaClass) return false
        other as ScanResultItem
        return other.device == this.device
    }

    fun pairLe(
        onPairingSuccessful: (ScanResultItem) -> Unit = {},
        onPairingFailed: (Throwable) -> Unit = { throw it }
    ) {
        pair(
            { device.createBondLe() }, onPairingSuccessful, onPairingFailed
        )
    }

    private fun pair(
        pairAction: suspend () -> Unit,
        onPairingSuccessful: (ScanResultItem) -> Unit,
        onPairingFailed: (Throwable) -> Unit
    ) {
        // Set before launch so canPairLe turns false at once for the caller.
        isPairing = true
        status = Status.Pairing()
        scope.launch {
            status = try {
                pairAction()
                onPairingSuccessful(this@ScanResultItem)
                Status.Paired()
            } catch (e: BluetoothException) {
                // With the default onPairingFailed the exception is rethrown here, so status is
                // not set to Error, while finally still clears isPairing.
                onPairingFailed(e)
                Status.Error("${e.message}")
            } finally {
                isPairing = false
            }
        }
    }


    /**
     * Leaves isPairing untouched and catches only BondingException.
     */
    fun unpair() {
        status = Status.Unpairing()
        scope.launch {
            status = try {
                device.removeBond()
                Status.Unpaired()
            } catch (e: BondingException) {
                Status.Error("${e.message}")
            }
        }
    }
}
