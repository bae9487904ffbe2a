/*
 * Drives a prescribed AOJ-20A from scan to link against AojThermometerStandIn. It first sends an
 * error frame, then a real measurement. It checks that the error only shows up in the log and
 * leaves no value, while the measurement fills in the body temperature.
 */
package com.example.apputente.common.devices.data.Choicemmed

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.devices.DeviceTest
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.pridevan.plugin.ble.AHDevicePlugin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.annotation.Config

/** The AOJ-20A thermometer through ChoicemmedThermometer, over the com.pridevan plugin. */
@Config(instrumentedPackages = ["sandbox.choicemmed.thermometer"])
class ChoicemmedThermometerTest : DeviceTest() {
    private val type = WearableTypeEnum.THERMOMETER_CHOICEMMED_AOJ20A

    /**
     * Throws unless exactly one BODYTEMP group holds exactly one BODYTEMP measurement.
     */
    private fun bodyTemp() = device(type).healthGroupMeasurement!!.single { it.code == "BODYTEMP" }
        .healthMeasurement.single { it.code == "BODYTEMP" }.value

    @Test fun scanConnectAndReadTemperature() {
        val standIn = AojThermometerStandIn("C0:26:DA:12:34:56", "AOJ-20A")
        val thermometer = prescribe(type)
        val status = manager.getConnectionStatusFlow(type)
        // Scanning starts only once the plugin reports Bluetooth available.
        await("the plugin, started by DevicesManager") { AHDevicePlugin.getInstance().isBluetoothAvailable }

        thermometer.startScanningDevice()
        await("the thermometer in the scan") { manager.scanDevicesList.value.any { it.macAddress == standIn.address } }
        // The address found in the scan becomes the thermometer's id.
        assertEquals(standIn.address, thermometer.id)
        thermometer.connectAndPairDevice()
        await("the link") { status.value == ConnectionStatusEnum.PairedConnected && standIn.isNotifying }
        thermometer.synchronizeOfflineData()

        // A measurement the thermometer could not take comes as an error frame: logged, no value.
        standIn.fail(2)
        await("the error in the app's log") { runBlocking { LogsManager.getInstance().getAllLogs() }.any { "Code: 2" in it.message } }
        // The error frame stores no value, so the temperature stays an empty string and
        // isDataCollect stays false.
        assertEquals("", bodyTemp())
        assertFalse(manager.isDataCollect.value)

        standIn.measure(36.7f)
        await("the reading") { manager.isDataCollect.value }
        // A reading sent as 36.7f is held as the string "36.7".
        assertEquals("36.7", bodyTemp())
    }
}
