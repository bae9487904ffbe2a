package com.example.apputente.common.devices.data.Choicemmed

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.devices.manager.RegisterCallbacks
import com.example.apputente.common.session.FakeAndroidKeyStore
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScratchThermoTest {
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "no $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test fun thermometer() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val standIn = AojThermometerStandIn("C0:26:DA:12:34:56", "AOJ-20A")
        val manager = DevicesManager.getInstance(app)
        val thermometer = ChoicemmedThermometer(RegisterCallbacks(app), app).also(manager::addDevice)
        val status = manager.getConnectionStatusFlow(thermometer.wearableDeviceType)
        Thread.sleep(2000)
        println("STATUS " + com.pridevan.plugin.ble.AHDevicePlugin.getInstance().managerStatus)
        thermometer.startScanningDevice()
        println("SCANNING " + com.pridevan.plugin.ble.device.logic.BTScanController.getInstance().isScanWorking + " adapter=" + com.pridevan.plugin.ble.link.BleLinkManager.getInstance().adapter + " cbs=" + shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks)
        await("scan") { manager.scanDevicesList.value.any { it.macAddress == standIn.address } }
        thermometer.connectAndPairDevice()
        await("link") { status.value == ConnectionStatusEnum.PairedConnected }
        await("notify") { standIn.isNotifying }
        Thread.sleep(500)
        standIn.measure(36.7f)
        await("reading") { manager.isDataCollect.value }
        println("VALUE " + manager.listDevices.first().healthGroupMeasurement)
    }

    companion object {
        @BeforeClass @JvmStatic fun keyStore() = FakeAndroidKeyStore.install()
    }
}
