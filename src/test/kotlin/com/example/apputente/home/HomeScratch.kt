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
        app.onNodeWithTag("navBarAddButtonTag").performClick()
        step(1000, "plus")
        app.onNodeWithTag("modalManualTag").performClick()
        step(1500, "list")
        kotlinx.coroutines.runBlocking {
            val db = com.example.apputente.common.databaseManager.DatabaseManager.getInstance()
            System.err.println("GROUPS " + db.measurementGroupPrescriptionRepository.getDistinctByType().joinToString("\n"))
        }
        awaitScreen(10_000) { shown("measurement-0") }
        app.onNodeWithTag("measurement-0").performClick()
        step(1500, "detail")
        println("ENABLED empty " + runCatching { app.onNodeWithTag("sendMeasurementTag").assertIsEnabled() }.isSuccess)
        app.onAllNodesWithTag("manualMeasurement-0")[0].performTextInput("999")
        step(500, "outOfRange")
        println("ENABLED out " + runCatching { app.onNodeWithTag("sendMeasurementTag").assertIsEnabled() }.isSuccess)
        app.onNodeWithTag("navigatonIcon").performClick()
        step(1000, "back")
        app.onNodeWithTag("navigatonIcon").performClick()
        step(1000, "back2")
        app.onNodeWithTag("todayViewScrollTag").performTouchInput { swipeDown() }
        step(300, "pulling")
        awaitScreen(30_000) { !com.example.apputente.common.helpers.LoaderHelper.isLoading.value }
        step(3000, "pulled")
        app.onNodeWithTag("navBarItemProfileTag").performClick()
        step(1500, "profile")
        app.onNodeWithTag("logoutIconTag").performClick()
        step(500, "logoutDialog")
        app.onNodeWithText("Terminar sessão").performClick()
        awaitScreen(30_000) { shown("snsNumberTextField") }
        step(500, "loggedOut")
        println("SIGNOUT ${server.received("signOut")} ${server.state("123456789").get("signedIn")}")
    }
}
