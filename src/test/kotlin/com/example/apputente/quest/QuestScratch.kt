package com.example.apputente.quest

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.example.apputente.AppTest
import org.junit.Test

class QuestScratch : AppTest() {

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.TestTag)?.let { "#$it" })) +
            node.children.flatMap { texts(it) }

    private fun dump(label: String) {
        advance(500)
        println("== $label: " + texts(app.onRoot(useUnmergedTree = true).fetchSemanticsNode()).joinToString(" | "))
    }

    private fun tap(t: String) {
        app.onNodeWithText(t).performScrollTo().performClick()
        dump("after tap $t")
    }

    @Test fun explore() {
        signIn()
        awaitScreen(30_000) { shown("Questionário de insuficiência cardíaca", byText = true) }
        try {
            tap("Responder")
            dump("intro1")
            tap("Seguinte")
            dump("intro2")
            tap(app.activity.getString(pt.jalderel.spms.telemonitsns.R.string.button_text_init_questionnaire))
            awaitScreen { shown("Sentiu falta de ar nos últimos dias?", byText = true) }
            dump("q1")
            tap("Sim")
            dump("q1 answered")
        } finally {
            println("FULL: " + screenTexts())
        }
    }
}
