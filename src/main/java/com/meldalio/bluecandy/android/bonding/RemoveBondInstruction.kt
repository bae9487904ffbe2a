/*
 * Removes a device's bond by calling removeBond through reflection, then checks bondState every
 * 100 ms until the device is no longer bonded, giving up after 2500 ms. Reflection failures and
 * the timeout are each rethrown as BluetoothException with the cause attached.
 */
package com.meldalio.bluecandy.android.bonding

import android.bluetooth.BluetoothDevice
import com.meldalio.bluecandy.api.BluetoothException
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

internal class RemoveBondInstruction : BondInstruction {

    override suspend fun run(device: BluetoothDevice) {
        try {
            // Setting isAccessible before invoke turns off Java access checks on the reflected
            // method.
            device::class.java.getMethod("removeBond").apply {
                isAccessible = true
            }.invoke(device)
            withTimeout(MAX_TOTAL_BOND_REMOVAL_DELAY_MS) {
                // Any state other than BOND_BONDED ends the wait. With a 100 ms delay and a 2500
                // ms limit, about 25 checks run at most.
                while (device.bondState == BluetoothDevice.BOND_BONDED) {
                    delay(WAIT_FOR_BOND_REMOVAL_DELAY_MS)
                }
            }
        } catch (e: InvocationTargetException) {
            throw BluetoothException("Error while removing bond", e)
        } catch (e: IllegalAccessException) {
            throw BluetoothException("Can't access Android's removeBond method", e)
        } catch (e: TimeoutCancellationException) {
            throw BluetoothException(
                "Timeout expired when waiting for bond to be removed",
                e
            )
        }
    }

    companion object {
        private const val WAIT_FOR_BOND_REMOVAL_DELAY_MS = 100L
        private const val MAX_TOTAL_BOND_REMOVAL_DELAY_MS = 2500L // 2500 ms
    }
}
