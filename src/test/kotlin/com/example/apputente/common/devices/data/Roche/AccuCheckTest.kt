/*
 * Drives the Accu-Chek Instant from scan to sync against AccuChekStandIn, which holds two stored
 * glucose readings. While the scan runs, it checks that switching Bluetooth off releases the
 * scan's single Bluetooth-state listener. Once Bluetooth is back on, it stops the scan, sets the
 * found address, connects and syncs off the main thread. It expects the later reading, 105, as
 * "105.0".
 */
package com.example.apputente.common.devices.data.Roche

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import com.example.apputente.common.devices.DeviceTest
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.meldalio.bluecandy.android.AndroidBluetoothStateChangedPublisher
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Accu-Chek Instant through AccuCheck and its managers, over the com.meldalio SDK. */
@Config(instrumentedPackages = ["sandbox.roche.glucometer"])
class AccuCheckTest : DeviceTest() {
    private val type = WearableTypeEnum.ROCHEGLUCOMETER

    /**
     * Throws unless exactly one CAPGLY group holds exactly one CAPGLY measurement.
     */
    private fun glycaemia() = device(type).healthGroupMeasurement!!.single { it.code == "CAPGLY" }
        .healthMeasurement.single { it.code == "CAPGLY" }.value

    /** Bluetooth turned on or off, announced as the system does. */
    private fun bluetooth(on: Boolean) {
        // Both the adapter's state and the broadcast are set, so code that reads the adapter and
        // code that listens for the intent see the same state.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_STATE, if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF))
    }

    /** The SDK's listeners on the Bluetooth state (each holds a receiver while it listens). */
    private fun stateListeners() = shadowOf(app).getReceiversForIntent(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
        .count { it.javaClass.name.startsWith(AndroidBluetoothStateChangedPublisher::class.java.name) }

    @Test fun scanBondConnectAndSyncStoredGlucose() {
        val meter = AccuChekStandIn("E8:D0:3C:12:34:56", "92512345678")
        meter.store(98, LocalDateTime.of(2025, 6, 2, 8, 0))
        meter.store(105, LocalDateTime.of(2025, 6, 3, 8, 15))
        val accuChek = prescribe(type)
        val status = manager.getConnectionStatusFlow(type)

        accuChek.startScanningDevice()
        await("the meter in the scan") { manager.scanDevicesList.value.any { it.macAddress == meter.address } }
        // Bluetooth off ends the scan, and the scan's Bluetooth-state listener with it.
        assertEquals(1, stateListeners())
        bluetooth(false)
        // Releasing the listener can take time, so this wait allows up to 5,000 ms.
        await("the scan's listener released", 5_000) { stateListeners() == 0 }
        bluetooth(true)
        accuChek.stopScanningDevices(true)
        // The address is set after the scan stops and before connecting, so the link goes to this
        // meter.
        accuChek.macAddress = meter.address
        accuChek.connectAndPairDevice()
        await("the link") { status.value == ConnectionStatusEnum.PairedConnected }

        // offMain yields null, meaning no failure came back from the sync.
        assertNull(offMain("the sync") { device(type).synchronizeOfflineData() })
        // The reading can arrive after the sync call returns, so the test waits for a value before
        // comparing.
        await("the newest reading") { !glycaemia().isNullOrEmpty() }
        assertEquals("105.0", glycaemia())
    }
}
