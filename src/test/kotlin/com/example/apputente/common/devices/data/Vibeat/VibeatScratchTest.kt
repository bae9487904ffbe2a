package com.example.apputente.common.devices.data.Vibeat

import android.Manifest
import android.bluetooth.BluetoothAdapter
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.example.apputente.AppTest
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class VibeatScratchTest : AppTest() {
    fun texts() = Regex("Text = '\\[([^]]*)\\]'|Tag = '([^']*)'").findAll(screenTexts()).map { it.value }.joinToString(" | ")
    @Test fun explore() {
        ShadowLog.stream = System.out
        val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(ctx).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val oximeter = Pf10awStandIn("D4:36:39:A1:B2:C3", "PF-10AW")
        signIn()
        app.onNodeWithText("Emparelhar").performClick()
        advance(1000)
        println("SCREEN1: " + texts())
        app.onNodeWithText("Oxímetro Vibeat").performClick()
        advance(1000)
        println("SCREEN2: " + texts())
        repeat(8) { advance(1000); Thread.sleep(50) }
        println("SCREEN3: " + texts())
        runCatching { app.onNodeWithText("Oxímetro Vibeat").performClick() }
        awaitScreen(30_000) { server.received("pairDevice").isNotEmpty() }
        println("PAIR: " + server.received("pairDevice"))
        println("SCREEN4: " + texts())
        app.onNodeWithText("Aprender mais tarde").performClick()
        advance(1000)
        println("SCREEN5: " + texts())
        app.activity.onBackPressedDispatcher.onBackPressed(); advance(500)
        awaitScreen { !com.example.apputente.common.helpers.LoaderHelper.isLoading.value }
        advance(1000)
        app.onNodeWithText("Usar Oxímetro").performScrollTo().performClick()
        advance(1000)
        println("SCREEN6: " + texts())
        app.onNodeWithText(text(pt.jalderel.spms.telemonitsns.R.string.start_sync)).performClick()
        advance(1000)
        println("SCREEN7: " + texts())
        oximeter.measure(97, 72, 2.5f)
        awaitScreen(30_000) { shown(text(pt.jalderel.spms.telemonitsns.R.string.sendMeasurementTag)) }
        app.onAllNodesWithText(text(pt.jalderel.spms.telemonitsns.R.string.send_measurement))[1].performClick()
        awaitScreen(30_000) { server.received("syncMeasurementRecords").isNotEmpty() }
        advance(3000)
        app.onNodeWithTag(text(pt.jalderel.spms.telemonitsns.R.string.navBarItemHistoryTag)).performClick()
        advance(3000); println("HIST1: " + texts())
        repeat(5) { Thread.sleep(500); advance(1000) }
        println("HIST2: " + texts())
        kotlinx.coroutines.runBlocking {
            println("DBG cats: " + com.example.apputente.common.historyManager.HistoryRecordManager().getHistoryCategories())
            println("DBG pero: " + com.example.apputente.common.historyManager.HistoryRecordManager().getMeasurementHistoryByCode("PEROXYSAT"))
            println("DBG hr: " + com.example.apputente.common.historyManager.HistoryRecordManager().getMeasurementHistoryByCode("HEARTRATE"))
        }
        println("EH: " + server.received("postEventHub") + server.received("syncMeasurementRecords"))
    }
}
