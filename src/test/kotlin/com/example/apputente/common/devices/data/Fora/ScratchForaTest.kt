package com.example.apputente.common.devices.data.Fora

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
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScratchForaTest {
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "no $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test fun tensiometer() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val standIn = ForaTensiometerStandIn("C0:26:DA:31:28:01", "FORA P30 PLUS")
        standIn.store(135, 88, 76, 2025, 3, 14, 8, 30)
        standIn.store(128, 82, 71, 2025, 3, 15, 9, 5)
        val manager = DevicesManager.getInstance(app)
        val meter = FORATensiometerP30Plus(FORATensiometerP30PlusCallback(app), RegisterCallbacks(app), app).also(manager::addDevice)
        val status = manager.getConnectionStatusFlow(meter.wearableDeviceType)
        meter.startScanningDevice()
        await("scan") { manager.scanDevicesList.value.any { it.macAddress == standIn.address } }
        meter.stopScanningDevices(true)
        meter.macAddress = standIn.address
        meter.connectAndPairDevice()
        await("link") { status.value == ConnectionStatusEnum.PairedConnected }
        val registry = manager.getDeviceByType(meter.wearableDeviceType)!!
        Thread { registry.synchronizeOfflineData() }.start()
        await("reading") { registry.healthGroupMeasurement!!.first().healthMeasurement!!.first().value?.isNotEmpty() == true }
        println("VALUE " + registry.healthGroupMeasurement)
    }

    companion object {
        @BeforeClass @JvmStatic fun keyStore() = FakeAndroidKeyStore.install()
    }
}
