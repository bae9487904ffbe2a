package com.example.apputente.common.devices.data.Choicemmed

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.devices.DeviceTest
import com.example.apputente.common.devices.enums.WearableTypeEnum
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The CS20M scale through ChoicemmedScale: the QN SDK's licence check refuses, so the SDK is not started and refuses the scan. */
@Config(instrumentedPackages = ["sandbox.choicemmed.scale"])
class ChoicemmedScaleTest : DeviceTest() {
    private val type = WearableTypeEnum.SCALE_CHOICEMMED_CS20M

    /**
     * Reads the app's own log table, not logcat.
     */
    private fun logged(text: String) = runBlocking { LogsManager.getInstance().getAllLogs() }.any { text in it.message }

    @Test fun licenceRefusedSoTheScanIsRefused() {
        val scale = prescribe(type)
        scale.startScanningDevice()
        // The refusal comes asynchronously, so the test waits for its log line.
        await("the SDK's refusal") { logged("Choicemmed scale start scan error") }
        // Nothing was found by the refused scan.
        assertTrue(manager.scanDevicesList.value.isEmpty())
    }
}
