package com.example.apputente.home

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.*
import com.example.apputente.AppTest
import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

// scratch exploration (to be deleted)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScratch : AppTest() {
    var n = 0
    fun dump(label: String) {
        app.waitForIdle()
        val root = app.onRoot(useUnmergedTree = true).fetchSemanticsNode()
        println("== $label")
        texts(root).forEach { println("  $it") }
        val view = app.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("/work/build/home/shots").mkdirs()
        File("/work/build/home/shots/${++n}-$label.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text?.let { "[$it]" }) +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.TestTag)?.let { "#$it" })) +
            node.children.flatMap { texts(it) }

    fun step(ms: Long, label: String) { app.mainClock.advanceTimeBy(ms); dump(label) }

    @Test fun explore() {
        signIn()
        awaitScreen(30_000) { !com.example.apputente.common.helpers.LoaderHelper.isLoading.value }
        step(500, "home")
        app.onNodeWithText("Medir").performScrollTo().performClick()
        step(1500, "detail")
        app.onNodeWithTag("manualMeasurement-0").performTextInput("300")
        step(500, "outOfRange")
        app.onNodeWithTag("manualMeasurement-0").performTextClearance()
        app.onNodeWithTag("manualMeasurement-0").performTextInput("72")
        step(500, "valid")
        app.onNodeWithTag("sendMeasurementTag").performClick()
        awaitScreen(20_000) { server.received("syncMeasurementRecords").isNotEmpty() }
        step(1500, "sent")
        println("EVENTHUB ${server.received("postEventHub")}")
        println("SYNC ${server.received("syncMeasurementRecords")}")
        kotlinx.coroutines.runBlocking {
            val db = com.example.apputente.common.databaseManager.DatabaseManager.getInstance()
            System.err.println("INFO " + db.infoRepository.getAllRecords().joinToString("\n"))
            System.err.println("PRESC " + db.prescriptionRepository.getAllRecords().filter { it.type == "BIOMETRIC_PARAMETER" }.joinToString("\n"))
        }
        app.onNodeWithTag("navBarItemTodayTag").performClick()
        awaitScreen(30_000) { !com.example.apputente.common.helpers.LoaderHelper.isLoading.value }
        step(2000, "today2")
    }
}
