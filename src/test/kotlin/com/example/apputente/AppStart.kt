/*
 * Robolectric test that drives MainActivity in timed steps and dumps each screen. Before the
 * class, FakeAndroidKeyStore is installed and the care server is started for the app. For each
 * step, start advances the Compose clock, waits for idle, prints every text of the unmerged
 * semantics tree and saves the decor view as a PNG. The server is closed after the class.
 */
package com.example.apputente

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import careserver.CareServer
import com.example.apputente.common.session.FakeAndroidKeyStore
import com.example.apputente.presentation.view.MainActivity
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): runs the app in its host, Robolectric, against the care server's
 * stand-in, lets it run, and prints the texts on the screen and writes a screenshot at each step
 * under target/start/. Steps: -Dstart.steps=3500,1000 (milliseconds of app time before each one).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule val app = createAndroidComposeRule<MainActivity>()

    @Test fun start() {
        // The default 0,3500 gives one screen at launch and one 3500 ms later; an entry that does
        // not parse as Long fails the test.
        val steps = System.getProperty("start.steps", "0,3500").split(',').map { it.trim().toLong() }
        val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
        steps.forEachIndexed { i, millis ->
            app.mainClock.advanceTimeBy(millis)
            app.waitForIdle()
            val root = app.onRoot(useUnmergedTree = true).fetchSemanticsNode()
            // Steps are relative, so the label shows the running sum: with 0,3500, screen 2 reads
            // after 3500 ms.
            println("== screen ${i + 1} (after ${steps.take(i + 1).sum()} ms)")
            texts(root).forEach { println("  $it") }
            val png = File(out, "screen-${i + 1}.png")
            val view = app.activity.window.decorView
            // The bitmap takes the decor view's current size, so the PNG shows exactly what the
            // window has laid out.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  screenshot: $png")
        }
    }

    /**
     * Depth-first: a node's Text entries, then its EditableText, then its children's texts in
     * order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)) +
            node.children.flatMap { texts(it) }

    companion object {
        private lateinit var server: CareServer

        @BeforeClass @JvmStatic fun startServer() {
            FakeAndroidKeyStore.install()
            // Runs once per class, before the rule launches the activity, so the app starts with
            // the key store and server in place.
            server = CareServer().start().useForApp()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }
}
