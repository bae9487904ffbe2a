package com.example.apputente.common.devices.data.Vibeat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.example.apputente.common.devices.DeviceTest
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/** The PF-10AW oximeter through VibeatOximeter, over the Lepu BlePro core and LiveEventBus. */
@Config(instrumentedPackages = ["sandbox.vibeat.oximeter"])
class VibeatOximeterTest : DeviceTest() {
    private val type = WearableTypeEnum.OXIMETER_VIBEAT_PF10AW

    /** The app's screen, which MainActivity hands to DevicesManager for the oximeter's link observer. */
    private val screen = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    private fun value(code: String) = device(type).healthGroupMeasurement!!.single { it.code == code }
        .healthMeasurement.single { it.code == code }.value

    @Test fun scanConnectAndReadSpo2AndPulse() {
        val standIn = Pf10awStandIn("D4:36:39:A1:B2:C3", "PF-10AW")
        manager.lifecycleOwner = screen
        val oximeter = prescribe(type)
        val status = manager.getConnectionStatusFlow(type)
        // DevicesManager starts the SDK, whose first event makes the oximeter class scan
        await("the SDK's first scan") { manager.scanDevicesList.value.any { it.macAddress == standIn.address } }

        oximeter.startScanningDevice()
        await("the oximeter in the scan") { manager.scanDevicesList.value.any { it.macAddress == standIn.address } }
        oximeter.connectAndPairDevice()
        await("the link") { status.value == ConnectionStatusEnum.PairedConnected && standIn.isNotifying }

        oximeter.synchronizeOfflineData()
        standIn.measure(97, 72, 2.5f)
        await("the reading") { manager.isDataCollect.value }
        assertEquals("72", value("HEARTRATE"))
        assertEquals("97", value("PEROXYSAT"))

        // A programme sync reloads the devices; a link closed after it shows closed in the list too.
        runBlocking { manager.reloadDevices() }
        oximeter.unpair()
        await("the link closed") { status.value == ConnectionStatusEnum.NotScannedNotConnected }
        assertEquals(ConnectionStatusEnum.NotScannedNotConnected, device(type).connectionStatus)
    }
}
