package com.example.apputente.quest

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import pt.jalderel.spms.telemonitsns.R

/**
 * Today's cardiac rehabilitation session (heart rate and effort scale before and after,
 * two exercises), what it sends, its summary, and the session in the history.
 */
class ExerciseTest : QuestTest() {

    /**
     * Each request body the fake server received for this endpoint, in order.
     */
    private fun sent(endpoint: String) = server.received(endpoint).map { it.asJsonObject }

    /** Heart rate by hand, from the session's list back to it. */
    private fun heartRate(bpm: String) {
        tapText("Frequência cardíaca")
        await { shown("manualMeasurement-0") }
        // Several nodes can carry this tag, and the first is the field to type into.
        app.onAllNodes(hasTestTag("manualMeasurement-0"))[0].performTextInput(bpm)
        tapTag(text(R.string.sendMeasurementTag))
        // Seeing the value confirms the screen is back on the session's list.
        await { shown("$bpm bpm", byText = true) }
    }

    /** The effort scale, the same questionnaire screens as a prescribed one, back to the list. */
    private fun effort(value: Int) {
        tapText(EFFORT)
        await { shown("Questionário $EFFORT", byText = true) }
        tapText(text(R.string.next))
        tapText(text(R.string.button_text_init_questionnaire))
        // Scale options are tagged with their value, e.g. "MODIFIEDSCALE-3" for 3.
        tapTag("MODIFIEDSCALE-$value")
        tapText(text(R.string.next))
        tapTag(text(R.string.questionnaireResultSubmitButtomTag))
        await { shown(text(R.string.exercise_questionnaire_submitted), byText = true) }
    }

    @Test fun sessionRunsBeforeDuringAfterAndStaysInHistory() {
        signIn()
        tapText(text(R.string.todayView_textButton_exercise))
        await { shown(text(R.string.before_DeviceScreen_Title), byText = true) && shown(EFFORT, byText = true) }

        // Leaving the session drops what it recorded: started again, the heart rate is to take
        heartRate("80")
        // The icon's tag sits inside a merged node, so it is only found in the unmerged tree.
        tap { app.onNodeWithTag(text(R.string.navigatonIcon), useUnmergedTree = true) }
        tapText(text(R.string.yes))
        tapText(text(R.string.todayView_textButton_exercise))
        await { shown(text(R.string.before_DeviceScreen_Title), byText = true) && shown(EFFORT, byText = true) }
        // Leaving drops the reading from the screen, though its record was already sent.
        assertFalse(shown("80 bpm", byText = true))

        // Before: the measurement and the effort scale, then the two exercises
        heartRate("80")
        effort(3)
        tapText(text(R.string.before_ExerciseMeasurementsView_Button))
        tapText(text(R.string.proceed))
        await { shown("Marcha no lugar", byText = true) }
        tapTag(text(R.string.yesButtonStartExerciseViewTag))
        await { shown("Elevação dos braços", byText = true) }
        tapTag(text(R.string.noButtonStartExerciseViewTag))
        // The last step opens once the server has taken the answer
        await { runCatching { app.onNodeWithTag(text(R.string.completedButtonStartExerciseViewTag)).assertIsEnabled() }.isSuccess }
        tapTag(text(R.string.completedButtonStartExerciseViewTag))

        // After: the same steps, then the summary of the whole session, which sends it
        await { shown(text(R.string.after_DeviceScreen_Title), byText = true) && shown(EFFORT, byText = true) }
        heartRate("95")
        effort(6)
        tapText(text(R.string.foward))
        await { shown(PLAN, byText = true) }
        listOf("80 bpm", "95 bpm", "Marcha no lugar", text(R.string.not_completed)).forEach { assertTrue(it, shownText(it)) }
        tapText(text(R.string.submit))
        await { sent("finishExercisePlan").isNotEmpty() }

        // There is one start for the abandoned session and one for the session that was completed.
        assertEquals(2, sent("startExercisePlan").size)
        // Exercises start in the session's order, and a skipped one counts as started too.
        assertEquals(listOf("presc-p1-rehab-EX1", "presc-p1-rehab-EX2"), sent("startExercise").map { it.get("physicalExerciseId").asString })
        // A "yes" on the first exercise ends it as FINISHED and a "no" on the second as SKIPPED.
        // EX2 is expected to be reported twice.
        assertEquals(
            listOf("presc-p1-rehab-EX1=FINISHED", "presc-p1-rehab-EX2=SKIPPED", "presc-p1-rehab-EX2=SKIPPED"),
            sent("finishExercise").map { it.get("physicalExerciseId").asString + "=" + it.get("statusCode").asString }
        )
        assertEquals(
            listOf(listOf("presc-p1-rehab-PRE-BORG-Q1=3"), listOf("presc-p1-rehab-POST-BORG-Q1=6")),
            server.received("submitQuestionnaire").map { answers(it) }
        )
        // The abandoned session's 80 was synced as well, which gives three records for two kept
        // readings.
        assertEquals(
            listOf("80", "80", "95"),
            server.received("syncMeasurementRecords").flatMap { it.asJsonArray }.map { it.asJsonObject.get("value").asString }
        )
        assertEquals("presc-p1-rehab", sent("finishExercisePlan").single().get("planPatientId").asString)

        // The finished session is in the history, with its summary and its answers
        await { shown(text(R.string.todayView_textButton_history), byText = true) }
        tapText(text(R.string.todayView_textButton_history))
        await { shown(text(R.string.session_completed), byText = true) }
        tapText(PLAN)
        tap { app.onNode(hasTagStartingWith(text(R.string.cardItemHistoryExerciseDetailViewTag))) }
        await { shownText("95 bpm") }
        // A session viewed from the history is read-only and has no submit button.
        assertFalse(shown(text(R.string.submit), byText = true))
        // Index 1 opens the second "view summary" match.
        tap { app.onAllNodes(hasText(text(R.string.ViewSummary), substring = true))[1] }
        await { shown("1. Qual o seu cansaço neste momento?", byText = true) }
        assertTrue(shown("Intenso", byText = true))
    }

    companion object {
        const val PLAN = "Reabilitação cardíaca em casa"
        const val EFFORT = "Escala de esforço"
    }
}
