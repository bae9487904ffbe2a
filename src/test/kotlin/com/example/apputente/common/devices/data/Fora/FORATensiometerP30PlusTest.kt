package com.example.apputente.common.devices.data.Fora

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.devices.DeviceTest
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.velveria.pclinklibrary.exceptions.CheckSumErrException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The FORA P30 Plus through FORATensiometerP30Plus and its callbacks, over the PCLink library. */
@Config(instrumentedPackages = ["sandbox.fora.tensiometer"])
class FORATensiometerP30PlusTest : DeviceTest() {
    private val type = WearableTypeEnum.FORATENSIOMETER

    /** Systolic, diastolic and pulse as the app holds them for sending. */
    private fun values() = device(type).healthGroupMeasurement!!.flatMap { it.healthMeasurement }
        .filter { it.code in listOf("SYSBLOPRE", "DIABLOPRE", "HEARTRATE") }.associate { it.code to it.value }

    @Test fun scanConnectAndSyncStoredBloodPressure() {
        val meter = ForaTensiometerStandIn("C0:26:DA:31:28:01", "FORA P30 PLUS")
        meter.store(135, 88, 76, 2025, 3, 14, 8, 30)
        meter.store(128, 82, 71, 2025, 3, 15, 9, 5)
        val fora = prescribe(type)
        val status = manager.getConnectionStatusFlow(type)

        // Connecting before the meter is found: no device at the empty address, an error logged.
        fora.connectAndPairDevice()
        await("the error logged") { runBlocking { LogsManager.getInstance().getAllLogs() }.any { "Erro genérico" in it.message } }

        fora.startScanningDevice()
        await("the meter in the scan") { manager.scanDevicesList.value.any { it.macAddress == meter.address } }
        fora.stopScanningDevices(true)
        fora.macAddress = meter.address
        fora.connectAndPairDevice()
        await("the link") { status.value == ConnectionStatusEnum.PairedConnected }
        // On linking the app counts the stored records (to clear a full meter); a sync waits for it, as a patient does.
        await("the records counted") { ShadowLog.getLogsForTag("FORA").any { it.msg.startsWith("Quantidade de registros") } }

        assertNull(offMain("the sync") { device(type).synchronizeOfflineData() })
        val newest = mapOf("SYSBLOPRE" to "128", "DIABLOPRE" to "82", "HEARTRATE" to "71")
        assertEquals(newest, values())

        // A garbled answer fails its checksum: the sync is refused and the values stay as they were.
        meter.store(141, 90, 80, 2025, 3, 16, 7, 45)
        meter.corruptNextAnswer()
        assertTrue(offMain("the refused sync") { device(type).synchronizeOfflineData() } is CheckSumErrException)
        assertEquals(newest, values())
    }
}
