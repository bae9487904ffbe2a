package com.example.apputente.learn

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
import pt.jalderel.spms.telemonitsns.R

// scratch exploration (to be deleted)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LearnScratch : AppTest() {
    var n = 0
    fun dump(label: String) {
        app.waitForIdle()
        val root = app.onRoot(useUnmergedTree = true).fetchSemanticsNode()
        println("== $label")
        texts(root).forEach { println("  $it") }
        val view = app.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("/work/build/learn/shots").mkdirs()
        File("/work/build/learn/shots/${++n}-$label.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text?.let { "[$it]" }) +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.TestTag)?.let { "#$it" })) +
            node.children.flatMap { texts(it) }

    fun step(ms: Long, label: String) { advance(ms); dump(label) }
    fun tryStep(label: String, block: () -> Unit) = runCatching(block).onFailure { println("!! $label: $it") }

    @Test fun explore() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        signIn()
        step(2000, "home")
        tryStep("plan card") { app.onNodeWithText("Ver conteúdo").performScrollTo().performClick() }
        awaitScreen { shown("Reduzir o sal", byText = true) }
        dump("eduPlan")
        tryStep("content") { app.onNodeWithText("Reduzir o sal").performScrollTo().performClick() }
        awaitScreen { shown(text(R.string.next), byText = true) }
        dump("content")
        advance(6000)
        awaitScreen { server.received("submitEducationlContent").isNotEmpty() }
        dump("content-6s")
        println("SERVER submit: " + server.received("submitEducationlContent"))
        tryStep("next") { app.onNodeWithText(text(R.string.next)).performClick() }
        advance(1000); dump("content2")
        advance(6000)
        tryStep("next2") { app.onNodeWithText(text(R.string.next)).performClick() }
        advance(6000); dump("content3")
        awaitScreen { server.received("submitEducationlContent").size >= 3 }
        tryStep("close") { app.onNodeWithText(text(R.string.close)).performClick() }
        advance(3000); dump("back-plan")
        println("SERVER submit: " + server.received("submitEducationlContent"))
        tryStep("await finish") { awaitScreen { shown(text(R.string.finish), byText = true) } }
        dump("plan-finish")
        Thread.sleep(1100)
        tryStep("finish") { app.onNodeWithText(text(R.string.finish)).performClick() }
        advance(3000); dump("after-finish")
        tryStep("await home") { awaitScreen { shown(text(R.string.navBarItemHistoryTag)) } }
        kotlinx.coroutines.runBlocking {
            val db = com.example.apputente.common.databaseManager.DatabaseManager.getInstance()
            println("DBG info all: " + db.infoRepository.getInfoRecordBy(null, null))
            println("DBG contentrec: " + db.educationalContentRecordRepository.getAllRecords())
            println("DBG planrec: " + db.educationalPlanRecordRepository.getAllRecords())
            println("DBG views: " + db.prescriptionViewsRepository.getAllRecords())
            println("DBG cats: " + com.example.apputente.common.historyManager.HistoryRecordManager().getHistoryCategories())
            println("DBG edu: " + com.example.apputente.common.historyManager.HistoryRecordManager().filterHistoryRecordsLastDays("EDUCATIONAL_PLAN"))
        }
        app.onNodeWithTag(text(R.string.navBarItemHistoryTag)).performClick()
        advance(3000); dump("history")
        tryStep("edu tab") { app.onNodeWithText(text(R.string.EducationalPlan)).performClick() }
        advance(3000); dump("history-edu")
        Thread.sleep(1100)
        tryStep("edu card") { app.onNodeWithText("Viver com insuficiência cardíaca").performClick() }
        advance(3000); dump("history-edu-detail")
        app.onNodeWithTag(text(R.string.navBarItemTodayTag)).performClick()
        advance(3000)
        app.onNodeWithTag("navBarAddButtonTag").performClick()
        advance(2000); dump("plus")
        Thread.sleep(1100)
        tryStep("contents") { app.onNodeWithTag("modalEducationalContentTag").performClick() }
        advance(3000); dump("library")
    }
}
