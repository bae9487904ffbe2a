package com.example.apputente.devices

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import com.example.apputente.AppTest
import com.example.apputente.common.devices.data.Roche.AccuChekStandIn
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.LocalDateTime

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScratchDevTest : AppTest() {
    var n = 0
    fun shot(label: String) {
        println("== SCREEN $label: " + screenTexts())
        val view = app.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("/work/build/devflow/shots").mkdirs()
        File("/work/build/devflow/shots/${++n}-$label.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test fun explore() {
        val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(ctx).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val meter = AccuChekStandIn("E8:D0:3C:12:34:56", "92512345678")
        meter.store(105, LocalDateTime.of(2025, 6, 3, 8, 15))
        signIn("987654321", "30111965", "936789012")
        advance(2000)
        shot("home")
    }
}
