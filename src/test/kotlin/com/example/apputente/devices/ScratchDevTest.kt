package com.example.apputente.devices

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import com.example.apputente.AppTest
import com.example.apputente.common.devices.data.Roche.AccuChekStandIn
import org.junit.Test
import androidx.compose.ui.test.*
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import pt.jalderel.spms.telemonitsns.R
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
        app.onNodeWithText("Emparelhar").performClick(); advance(1000); shot("select")
        app.onNodeWithTag(text(R.string.ROCHEGLUCOMETER)).performClick(); advance(1000); shot("scan")
        advance(3000); shot("scan3")
        awaitScreen { !shown(text(R.string.ROCHEGLUCOMETER_SCANTEXT), byText = true) }
        shot("found")
        app.onNodeWithTag(text(R.string.ROCHEGLUCOMETER)).performClick(); advance(500); shot("sheet")
        awaitScreen(30_000) { shown(text(R.string.connectViewTag)) }
        shot("connected")
        awaitScreen { server.state("987654321").getAsJsonArray("pairedDevices").size() > 0 }
        println("PAIRED " + server.state("987654321").getAsJsonArray("pairedDevices"))
        app.onNodeWithTag(text(R.string.learn_late)).performClick(); advance(1000); shot("after-late")
        app.onNodeWithTag("navigatonIcon", useUnmergedTree = true).performClick(); advance(1000); shot("home2")
        app.onNode(hasText("Sincronizar") and hasAnyAncestor(hasTestTag("AUTOMATIC") and hasAnyDescendant(hasText("Usar Glucómetro")))).performScrollTo().performClick()
        advance(1000); shot("sync")
        app.onNodeWithText(text(R.string.start_sync)).performClick(); advance(1000); shot("syncing")
        awaitScreen(30_000) { !shown(text(R.string.syncDataViewTag)) }
        shot("send")
    }
}
