package com.example.apputente.common.devices.data.Starmax

import com.example.apputente.common.devices.DeviceTest
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The Starmax S5 band through StarmaxPodometerS5, over the band's SDK (com.calrano) and FastBle. */
@Config(instrumentedPackages = ["sandbox.starmax.band"])
class StarmaxS5Test : DeviceTest() {
    private val type = WearableTypeEnum.PODOMETER_STARMAX_S5

    /** Heart rate, SpO2, steps and distance (km) as the app holds them for sending. */
    private fun values() = device(type).healthGroupMeasurement!!.flatMap { it.healthMeasurement }.associate { it.code to it.value }

    @Test fun scanConnectAndReadHealthData() {
        // The address, the name, and the readings: heart rate 72, SpO2 97, 5432 steps and a
        // distance of 3890, held as "3.89" km.
        val standIn = StarmaxS5StandIn("E1:5A:33:12:34:56", "S5", 72, 97, 5432, 3890)
        val band = prescribe(type)
        val status = manager.getConnectionStatusFlow(type)
        // The scan waits for FastBle, whose start DevicesManager logs under this tag.
        await("FastBle, started by DevicesManager") { ShadowLog.getLogsForTag("StarmaxManagerInitializer").isNotEmpty() }

        band.startScanningDevice()
        await("the band in the scan") { manager.scanDevicesList.value.any { it.macAddress == standIn.address } }
        band.connectAndPairDevice()
        await("the link") { status.value == ConnectionStatusEnum.PairedConnected }
        // once its notifications are on, the band is read at once
        await("the first reading") { manager.isDataCollect.value }

        // a sync empties the values, then reads them again from the band
        band.synchronizeOfflineData()
        // The sync empties the values before it returns, so the flag is already false here.
        assertFalse(manager.isDataCollect.value)
        await("the synced reading") { manager.isDataCollect.value }
        // Values are held as strings. The distance of 3890 becomes "3.89".
        assertEquals(mapOf("HEARTRATE" to "72", "PEROXYSAT" to "97", "NSD" to "5432", "DPD" to "3.89"), values())
    }

    /** A band with no current heart rate (0) falls back to the day's history (all 0 here). */
    @Test @Config(instrumentedPackages = ["sandbox.starmax.zero"]) // a sandbox of its own, as the class's
    fun zeroCurrentHeartRateFallsBackToTheHistory() {
        // The same readings as the other test, but with the current heart rate at 0.
        val standIn = StarmaxS5StandIn("E1:5A:33:12:34:57", "S5", 0, 97, 5432, 3890)
        val band = prescribe(type)
        await("FastBle, started by DevicesManager") { ShadowLog.getLogsForTag("StarmaxManagerInitializer").isNotEmpty() }
        band.startScanningDevice()
        await("the band in the scan") { manager.scanDevicesList.value.any { it.macAddress == standIn.address } }
        band.connectAndPairDevice()
        await("the first reading") { manager.isDataCollect.value }
        // The history is all 0 too, so the heart rate stays "0" and the other values are
        // unchanged.
        assertEquals(mapOf("HEARTRATE" to "0", "PEROXYSAT" to "97", "NSD" to "5432", "DPD" to "3.89"), values())
    }
}
