package com.example.apputente.common.devices.data.iHealth

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.devices.DeviceTest
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.manager.RegisterCallbacks
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** An iHealth device (the HS2S scale) through its class: the SDK's licence refuses, so nothing is found or linked. */
@Config(instrumentedPackages = ["sandbox.ihealth"])
class IHealthScaleHS2STest : DeviceTest() {
    private val type = WearableTypeEnum.IHEALTHSCALE

    private fun logged(text: String) = runBlocking { LogsManager.getInstance().getAllLogs() }.any { text in it.message }

    @Test fun licenceRefusedSoNothingIsFoundOrConnected() {
        val scale = prescribe(type)
        val status = manager.getConnectionStatusFlow(type)
        // Scanning starts only after the licence has answered, so the refusal is settled first.
        await("the licence's answer to DevicesManager's start") { logged("iHealth SDK authentication failed") }

        // as the scan screen does: discovery, then the SDK callbacks of the type
        scale.startScanningDevice()
        RegisterCallbacks(app).registerCallbackForDevice(type)
        scale.stopScanningDevices(true)
        // Checked once the scan is stopped: the refused SDK found nothing.
        assertTrue(manager.scanDevicesList.value.isEmpty())

        scale.connectAndPairDevice()
        // A connect attempt leaves the status unchanged.
        assertEquals(ConnectionStatusEnum.NotScannedNotConnected, status.value)
    }
}
