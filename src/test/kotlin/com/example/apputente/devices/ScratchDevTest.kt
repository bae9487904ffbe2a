package com.example.apputente.devices

import android.Manifest
import android.bluetooth.BluetoothAdapter
import androidx.test.core.app.ApplicationProvider
import com.example.apputente.AppTest
import com.example.apputente.common.devices.data.Roche.AccuChekStandIn
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.LocalDateTime

class ScratchDevTest : AppTest() {
    @Test fun explore() {
        val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(ctx).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val meter = AccuChekStandIn("E8:D0:3C:12:34:56", "92512345678")
        meter.store(105, LocalDateTime.of(2025, 6, 3, 8, 15))
        val prev = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.out.println("UNCAUGHT in " + t.name); e.printStackTrace(System.out) }
        signIn("987654321", "30111965", "936789012")
        println("HOME: " + screenTexts())
    }
}
