package com.example.apputente.quest

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import com.example.apputente.AppTest
import com.google.gson.JsonElement
import pt.jalderel.spms.telemonitsns.R

/** Steps shared by the questionnaire and exercise tests: a patient's taps on those screens. */
abstract class QuestTest : AppTest() {

    /** Waits for a screen, generously: a slow machine takes several times longer here. */
    fun await(condition: () -> Boolean) = awaitScreen(60_000, condition)

    /**
     * Taps a node once it is on the screen. The questionnaire ignores a second step within 300 ms
     * of real time (its debounce), so each tap waits that long first. A node redrawn between the
     * wait and the tap (a list refreshed by a server answer) is looked up and tapped again.
     */
    fun tap(node: () -> SemanticsNodeInteraction) {
        await {
            // The sleep, scroll and click retry together when any fails, such as a node removed
            // after the lookup. Each retry waits 350 ms again. A failed scroll is ignored, since a
            // node outside any scrollable list can still be clicked.
            runCatching { node().fetchSemanticsNode() }.isSuccess &&
                runCatching { Thread.sleep(350); node().also { runCatching { it.performScrollTo() } }.performClick() }.isSuccess
        }
        // Lets the tap's effects settle before the next step looks at the screen.
        app.waitForIdle()
    }

    /** Taps a text; with [scroll], the lists that hold it are scrolled to it first (options can sit off screen). */
    fun tapText(text: String, scroll: Boolean = false) = tap {
        // Lists are moved only when the text is not yet shown. A list that does not hold the text
        // throws, and that list is skipped.
        if (scroll && !shown(text, byText = true)) {
            val lists = app.onAllNodes(hasScrollToNodeAction())
            lists.fetchSemanticsNodes().indices.forEach { runCatching { lists[it].performScrollToNode(hasText(text)) } }
        }
        app.onNodeWithText(text)
    }

    fun tapTag(tag: String) = tap { app.onNodeWithTag(tag) }

    /**
     * A node without a test tag never matches.
     */
    fun hasTagStartingWith(prefix: String) =
        SemanticsMatcher("test tag starting with $prefix") { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith(prefix) == true }

    /** Turns each wheel of the open time dialog by its number of rows, then confirms the dialog. */
    fun turnTimeWheels(vararg steps: Int) {
        await { shown(text(R.string.confirm), byText = true) }
        // One wheel row is taken as space_xxl tall, so a scroll of n * row moves a wheel n rows.
        // For example, turnTimeWheels(7, 30) moves the first wheel 7 rows and the second 30.
        val row = app.activity.resources.getDimension(R.dimen.space_xxl)
        steps.forEachIndexed { wheel, n ->
            app.onAllNodes(hasScrollAction() and hasAnyAncestor(isDialog()))[wheel]
                .performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, n * row) }
            advance(300)
        }
        tapText(text(R.string.confirm))
    }

    /** The answers a questionnaire submission carried, as "question=value". */
    fun answers(submission: JsonElement): List<String> =
        submission.asJsonObject.getAsJsonArray("questionnaireAnswerContent").map {
            // Values are read as strings. A question answered with several choices gives one entry
            // per choice.
            it.asJsonObject.get("questionnaireQuestionId").asString + "=" + it.asJsonObject.get("value").asString
        }
}
