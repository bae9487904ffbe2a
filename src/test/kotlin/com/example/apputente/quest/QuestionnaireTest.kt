package com.example.apputente.quest

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pt.jalderel.spms.telemonitsns.R

/**
 * Today's heart-failure questionnaire, from its card to the server and back in the history.
 * It holds one question of each type the seed prescribes, and one shown only after a "yes".
 */
class QuestionnaireTest : QuestTest() {

    private fun type(value: String) {
        // onNode expects exactly one node that accepts text, so this works only while a single
        // field is on screen. Replacement overwrites the field, so typing "3" after "9" gives 3,
        // not 93.
        app.onNode(hasSetTextAction()).performTextReplacement(value)
        app.waitForIdle()
    }

    /**
     * This returns the node rather than tapping it, so its enabled state can be asserted.
     */
    private fun next() = app.onNodeWithText(text(R.string.next))

    @Test fun answeredSubmittedAndKeptInHistory() {
        signIn()
        tapText(text(R.string.todayView_textButton_questionnaire))

        // The introduction names the questionnaire, then its instructions start it
        await { shown("Questionário Insuficiência cardíaca", byText = true) }
        tapText(text(R.string.next))
        tapText(text(R.string.button_text_init_questionnaire))

        // "No" skips the follow-up question; going back and answering "yes" shows it
        await { shown(Q1, byText = true) }
        tapText("Não")
        await { shown(Q2, byText = true) }
        tapText(text(R.string.previous))
        await { shown(Q1, byText = true) }
        tapText("Sim")
        await { shown(Q1A, byText = true) }

        // A number outside the question's limits (0 to 7 days) is no answer
        type("9")
        next().assertIsNotEnabled()
        type("3")
        next().assertIsEnabled()
        tapText(text(R.string.next))

        await { shown(Q2, byText = true) }
        tapText("Bom")                                          // Likert
        await { shownText("acordou durante a noite") }
        type("2"); tapText(text(R.string.next))                 // number
        await { shownText("quanta dor sente") }
        type("5"); tapText(text(R.string.next))                 // ruler
        tapText("Ligeiro")                                      // scale
        await { shownText("subir um lanço de escadas") }
        tapTag("MODIFIEDSCALE-4")                               // Borg
        await { shownText("Como se sente hoje") }
        tapText("Bem", scroll = true)                           // faces
        await { shownText("impediu de fazer exercício") }
        tapText("Cansaço"); tapText("Dor"); tapText(text(R.string.next)) // several choices
        await { shownText("Quanto tempo dormiu") }
        tapText("0"); turnTimeWheels(7, 30)                     // hours and minutes
        await { shown("7h 30m", byText = true) }
        tapText(text(R.string.next))
        await { shownText("aguenta em pé") }
        tapText("0"); turnTimeWheels(2, 15)                     // minutes and seconds
        await { shown("2m 15s", byText = true) }
        tapText(text(R.string.next))

        // The result counts every question answered; sending it records it on the server
        await { shown(text(R.string.questionnaireResultSubmitButtomTag)) }
        assertTrue(shown("10/10", byText = true))
        tapTag(text(R.string.questionnaireResultSubmitButtomTag))
        await { server.received("submitQuestionnaire").isNotEmpty() }
        // single() fails if the questionnaire was submitted more than once; the await above only
        // ensures at least one arrived.
        val sent = server.received("submitQuestionnaire").single()
        assertEquals("presc-p1-icc", sent.asJsonObject.get("questionnaireId").asString)
        // Durations are sent in seconds: 7h 30m is 7×3600 + 30×60 = 27000 and 2m 15s is 135. The
        // multiple-choice question sends one entry per choice, so ICC-Q8 appears twice; with the
        // follow-up, this makes 12 entries for the 10 counted questions.
        assertEquals(
            listOf(
                "ICC-Q1=1", "ICC-Q1a=3", "ICC-Q2=4", "ICC-Q3=2", "ICC-Q4=5", "ICC-Q5=1", "ICC-Q6=4",
                "ICC-Q7=4", "ICC-Q8=2", "ICC-Q8=3", "ICC-Q9=27000", "ICC-Q10=135"
            ),
            answers(sent)
        )

        // Today's card now leads to the history, where the answers can be read again
        await { shown(text(R.string.todayView_textButton_history), byText = true) }
        tapText(text(R.string.todayView_textButton_history))
        tapText("Insuficiência cardíaca")
        await { shown(text(R.string.historyQuestionnaireDetailViewTag)) }
        // Matched by prefix because the card's tag starts with this string but is not equal to it.
        tap { app.onNode(hasTagStartingWith(text(R.string.cardItemHistoryQuestionnaireDetailViewTag))) }
        // The follow-up is numbered under its parent question, as 1.1.
        await { shown("1.1. $Q1A", byText = true) }
        listOf("3", "Cansaço, Dor", "7h 30m", "2m 15s").forEach { assertTrue(it, shown(it, byText = true)) }
    }

    companion object {
        const val Q1 = "Sentiu falta de ar nos últimos dias?"
        const val Q1A = "Em quantos dias sentiu falta de ar?"
        const val Q2 = "Como avalia o seu estado de saúde hoje?"
    }
}
