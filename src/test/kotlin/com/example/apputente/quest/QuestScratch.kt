package com.example.apputente.quest

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.apputente.AppTest
import org.junit.Test

class QuestScratch : AppTest() {

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.let { "[$it]" }) +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.TestTag)?.let { "#$it" })) +
            node.children.flatMap { texts(it) }

    private fun dump(label: String) {
        advance(500)
        val roots = app.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes()
        println("== $label: " + roots.joinToString(" || ") { texts(it).joinToString(" | ") })
    }

    private fun tap(t: String) {
        Thread.sleep(350)
        if (!shown(t, byText = true)) app.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().indices.forEach { i ->
            runCatching { app.onAllNodes(hasScrollToNodeAction())[i].performScrollToNode(hasText(t)) }
        }
        val n = app.onNodeWithText(t)
        runCatching { n.performScrollTo() }
        n.performClick()
        dump("after tap $t")
    }

    private fun type(v: String) {
        app.onNode(hasSetTextAction()).performTextReplacement(v)
        dump("after type $v")
    }

    @Test fun explore() {
        signIn()
        awaitScreen(30_000) { shown("Questionário de insuficiência cardíaca", byText = true) }
        try {
            tap("Responder")
            awaitScreen(20_000) { !shown("Questionário null", byText = true) }
            tap("Seguinte")
            tap(app.activity.getString(pt.jalderel.spms.telemonitsns.R.string.button_text_init_questionnaire))
            awaitScreen(20_000) { shown("Sentiu falta de ar nos últimos dias?", byText = true) }
            tap("Sim")
            type("3"); tap("Seguinte")
            tap("Bom")
            type("2"); tap("Seguinte")
            type("5"); tap("Seguinte")
            tap("Ligeiro")
            tap("4")
            tap("Bem")
            tap("Cansaço"); tap("Dor"); tap("Seguinte")
            // time h:m
            tap("0")
            app.onAllNodes(hasScrollAction() and hasAnyAncestor(isDialog()))[0].performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 7 * 56f * app.activity.resources.displayMetrics.density) }
            dump("wheel")
            tap("Confirmar")
            tap("Seguinte")
            tap("0")
            app.onAllNodes(hasScrollAction() and hasAnyAncestor(isDialog()))[0].performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 2 * 56f * app.activity.resources.displayMetrics.density) }
            tap("Confirmar")
            tap("Seguinte")
            dump("result")
        } finally {
            println("FULL: " + screenTexts())
        }
    }
}
