package com.example.apputente.common.devices.data.Roche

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
import java.time.LocalDateTime
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScratchRocheTest {
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "no $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test fun glucometer() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val standIn = AccuChekStandIn("E8:D0:3C:12:34:56", "92512345678")
        standIn.store(98, LocalDateTime.of(2025, 6, 2, 8, 0))
        standIn.store(105, LocalDateTime.of(2025, 6, 3, 8, 15))
        val manager = DevicesManager.getInstance(app)
        val meter = AccuCheck(RegisterCallbacks(app), app).also(manager::addDevice)
        val status = manager.getConnectionStatusFlow(meter.wearableDeviceType)
        meter.startScanningDevice()
        await("scan") { manager.scanDevicesList.value.any { it.macAddress == standIn.address } }
        meter.stopScanningDevices(true)
        meter.macAddress = standIn.address
        meter.connectAndPairDevice()
        await("link") { status.value == ConnectionStatusEnum.PairedConnected }
        println("BONDED " + standIn.isBonded)
        val registry = manager.getDeviceByType(meter.wearableDeviceType)!!
        Thread { registry.synchronizeOfflineData() }.start()
        await("reading") { registry.healthGroupMeasurement!!.first().healthMeasurement!!.first().value?.isNotEmpty() == true }
        println("VALUE " + registry.healthGroupMeasurement)
    }

    companion object {
        @BeforeClass @JvmStatic fun keyStore() = FakeAndroidKeyStore.install()
    }
}
