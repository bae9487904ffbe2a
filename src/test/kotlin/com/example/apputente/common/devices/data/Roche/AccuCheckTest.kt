package com.example.apputente.common.devices.data.Roche

import com.example.apputente.common.devices.DeviceTest
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.annotation.Config

/** The Accu-Chek Instant through AccuCheck and its managers, over the com.meldalio SDK. */
@Config(instrumentedPackages = ["sandbox.roche.glucometer"])
class AccuCheckTest : DeviceTest() {
    private val type = WearableTypeEnum.ROCHEGLUCOMETER

    private fun glycaemia() = device(type).healthGroupMeasurement!!.single { it.code == "CAPGLY" }
        .healthMeasurement.single { it.code == "CAPGLY" }.value

    @Test fun scanBondConnectAndSyncStoredGlucose() {
        val meter = AccuChekStandIn("E8:D0:3C:12:34:56", "92512345678")
        meter.store(98, LocalDateTime.of(2025, 6, 2, 8, 0))
        meter.store(105, LocalDateTime.of(2025, 6, 3, 8, 15))
        val accuChek = prescribe(type)
        val status = manager.getConnectionStatusFlow(type)

        accuChek.startScanningDevice()
        await("the meter in the scan") { manager.scanDevicesList.value.any { it.macAddress == meter.address } }
        // The scan is stopped and the found address set before connecting.
        accuChek.stopScanningDevices(true)
        accuChek.macAddress = meter.address
        accuChek.connectAndPairDevice()
        await("the link") { status.value == ConnectionStatusEnum.PairedConnected }

        assertNull(offMain("the sync") { device(type).synchronizeOfflineData() })
        // The value is filled after the sync returns, so it is awaited.
        await("the newest reading") { !glycaemia().isNullOrEmpty() }
        // The later reading (105, 3 June) is kept, written as a decimal.
        assertEquals("105.0", glycaemia())
    }
}
