package com.example.apputente.learn

import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.example.apputente.AppTest
import com.example.apputente.common.databaseManager.DatabaseManager
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pt.jalderel.spms.telemonitsns.R

/** The scheduled educational plan and its contents, the contents library, the plan's history. */
@Config(qualifiers = "w411dp-h891dp")
class EducationTest : AppTest() {

    /** The education screens take no tap within a second (real time) of the last one they took. */
    private fun tap(node: SemanticsNodeInteraction) {
        // 1.1 s of real time, just past the one-second guard, so every tap is taken.
        Thread.sleep(1_100)
        node.performClick()
    }

    /**
     * Per-test baseline, set in countSent.
     */
    private var sentBefore = 0

    /** The server is shared by the class's tests: each counts from what was sent before it. */
    @Before fun countSent() {
        sentBefore = server.received("submitEducationlContent").size
    }

    /** What the server got as contents seen in this test: plan item and origin. */
    private fun sent() = server.received("submitEducationlContent").drop(sentBefore).map {
        // Each body is one object: the item's id and SCHEDULED or SPONTANEOUS.
        it.asJsonObject["planPatientItemId"].asString to it.asJsonObject["sourceType"].asString
    }

    /**
     * Title of the n-th content out of the plan's 3.
     */
    private fun title(n: Int) = app.activity.getString(R.string.educationalContentView_title, "$n", "3")

    /** From today's card, the plan of the seeded patient with its three contents. */
    private fun openScheduledPlan() {
        app.onNodeWithText(text(R.string.todayView_educationalContentTodayCard_TextButton_cardNotCompletedAt))
            .performScrollTo().performClick()
        awaitScreen { shown("Reduzir o sal", byText = true) }
    }

    @Test fun scheduledContentsAreReadInTurnAndSent() {
        signIn()
        openScheduledPlan()
        listOf("Viver com insuficiência cardíaca", "Pesar-se todos os dias", "Exercício seguro")
            .forEach { check(shown(it, byText = true)) { "$it missing: ${screenTexts()}" } }
        tap(app.onNodeWithText("Reduzir o sal"))
        awaitScreen { shown(title(1), byText = true) }
        // A content counts as seen after five seconds on the screen, not before. Those seconds are
        // the view model's (the main looper's): the screens' clock has already run through the
        // buttons' five-second progress, so advance() would bring the looper past them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_000))
        // Real time, with the looper's clock kept still, for anything it sent to reach the server
        repeat(20) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        // After 4 s nothing has been sent yet.
        check(sent().isEmpty()) { "Sent too soon: ${sent()}" }
        // Only the first content, once its five seconds have passed.
        awaitScreen { sent() == listOf("plan-p1-0001-C1" to "SCHEDULED") }
        for (n in 2..3) {
            tap(app.onNodeWithText(text(R.string.next)))
            awaitScreen { shown(title(n), byText = true) }
            // Each content read adds one send: n contents, n sends.
            awaitScreen { sent().size == n }
        }
        check(sent() == listOf("C1", "C2", "C3").map { "plan-p1-0001-$it" to "SCHEDULED" }) { "${sent()}" }
        // All seen: the plan can be finished
        tap(app.onNodeWithText(text(R.string.close)))
        awaitScreen { shown(text(R.string.finish), byText = true) }
        // The toast shows for three seconds of the screens' clock: held, so no wait runs past it
        app.mainClock.autoAdvance = false
        tap(app.onNodeWithText(text(R.string.finish)))
        awaitScreen { shown(text(R.string.educationalPlan_submitted_tittle), byText = true) }
        // Released once the confirmation shows, for the check of Home.
        app.mainClock.autoAdvance = true
        check(shown(text(R.string.homeViewTag)))
    }

    @Test fun aContentLeftBeforeFiveSecondsIsNotCounted() {
        signIn()
        openScheduledPlan()
        tap(app.onNodeWithText("Reduzir o sal"))
        awaitScreen { shown(title(1), byText = true) }
        // Two of the view model's seconds on the first content, then the next one, run past its five
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_000))
        tap(app.onNodeWithText(text(R.string.next)))
        awaitScreen { shown(title(2), byText = true) }
        // Six seconds on the second content, past its five.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6_000))
        awaitScreen { sent().isNotEmpty() }
        // Real time for any late send from the first content to arrive before checking that only
        // C2 went.
        repeat(20) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        check(sent() == listOf("plan-p1-0001-C2" to "SCHEDULED")) { "${sent()}" }
    }

    @Test fun libraryFindsContentsBySearchAndByTheme() {
        signIn()
        app.onNodeWithTag("navBarAddButtonTag").performClick()
        tap(app.onNodeWithTag("modalEducationalContentTag"))
        awaitScreen { shown("Autocuidado", byText = true) }
        check(shown("Alimentação", byText = true) && shown("Atividade física", byText = true))
        // From three letters on, the results replace the themes
        app.onNodeWithText(text(R.string.educationalPlanPlusView_placeholderSearchText)).performTextInput("sal")
        awaitScreen { shown("Reduzir o sal", byText = true) }
        // Themes and non-matching contents are hidden while results show.
        check(!shown("Autocuidado", byText = true) && !shown("Pesar-se todos os dias", byText = true))
        app.onNodeWithText("sal").performTextClearance()
        // Clearing the search brings the themes back.
        awaitScreen { shown("Autocuidado", byText = true) }
        // A theme lists its contents; one read from there is sent as seen by the patient's own choice
        tap(app.onNodeWithText("Autocuidado"))
        awaitScreen { shown("Pesar-se todos os dias", byText = true) }
        check(!shown("Reduzir o sal", byText = true))
        tap(app.onNodeWithText("Pesar-se todos os dias"))
        awaitScreen { shown(text(R.string.close), byText = true) }
        // Read from a theme, it is sent as SPONTANEOUS, not under the schedule.
        awaitScreen { sent() == listOf("plan-p1-0001-C2" to "SPONTANEOUS") }
    }

    @Test fun planHistoryShowsTheContentsSeen() {
        signIn()
        // Another kind of record first, so that the local record ids of the plan and of its
        // history entry differ
        app.onNodeWithText(text(R.string.todayView_textButton_measurement)).performScrollTo().performClick()
        awaitScreen { shown("manualMeasurement-0") }
        // The first value field of the heart-rate entry.
        app.onAllNodesWithTag("manualMeasurement-0")[0].performTextInput("72")
        app.onNodeWithTag(text(R.string.sendMeasurementTag)).performClick()
        awaitScreen { shown(text(R.string.homeViewTag)) }
        openScheduledPlan()
        tap(app.onNodeWithText("Reduzir o sal"))
        awaitScreen { sent().size == 1 }
        tap(app.onNodeWithText(text(R.string.next)))
        // Both seen and kept on the phone before leaving
        awaitScreen { runBlocking { DatabaseManager.getInstance().educationalContentRecordRepository.getAllRecords().size == 2 } }
        // Two back arrows: out of the content, then out of the plan.
        repeat(2) { tap(app.onNodeWithTag("navigatonIcon", useUnmergedTree = true)) }
        awaitScreen { shown(text(R.string.homeViewTag)) }
        app.onNodeWithTag(text(R.string.navBarItemHistoryTag)).performClick()
        // The history tab with suffix 3 lists the educational plans.
        awaitScreen { shown(text(R.string.historyViewTabItemTag) + "3") }
        app.onNodeWithTag(text(R.string.historyViewTabItemTag) + "3").performClick()
        awaitScreen { shown("Viver com insuficiência cardíaca", byText = true) }
        tap(app.onNodeWithText("Viver com insuficiência cardíaca"))
        // Under the plan's name, two of its three contents seen today, each with its theme and how
        // often it was seen
        awaitScreen { shown("2/3 " + text(R.string.history_label_educationalPlan), byText = true) }
        // Today's date as day-month-year, with each theme and a count of 1.
        listOf("Viver com insuficiência cardíaca", LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), "Reduzir o sal", "Alimentação · 1",
            "Pesar-se todos os dias", "Autocuidado · 1")
            .forEach { check(shown(it, byText = true)) { "$it missing: ${screenTexts()}" } }
        // The unseen third content is not listed.
        check(!shown("Exercício seguro", byText = true))
    }
}
