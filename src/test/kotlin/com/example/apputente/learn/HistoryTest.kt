/*
 * Signs in as a seeded patient, records measurements or answers a questionnaire through the UI,
 * then checks what the history screens show. measure goes through the "+" sheet and waits to be
 * back home, so each test navigates from there. The chart is not checked by its drawing. Its
 * AAOptions model and crosshair index are read by reflection from the AAChartView found in the
 * activity's view tree. Those reads are polled inside runCatching because the view, its series or
 * its categories may not exist yet, so a null or a missing view becomes false instead of ending
 * the wait with an exception.
 */
package com.example.apputente.learn

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.example.apputente.AppTest
import com.example.apputente.common.helpers.LoaderHelper
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptions
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import org.junit.Test
import org.robolectric.annotation.Config
import pt.jalderel.spms.telemonitsns.R

/** The history by category, a measurement's detail with its chart, a questionnaire's history and past result. */
@Config(qualifiers = "w411dp-h891dp")
class HistoryTest : AppTest() {

    /** Some screens take no tap within a second (real time) of the last one they took. */
    private fun tap(node: SemanticsNodeInteraction) {
        // 1,100 ms of real time, a tenth of a second past the one-second window in which taps are
        // ignored.
        Thread.sleep(1_100)
        node.performClick()
    }

    /** The parameter of this name typed by hand ("+", then by hand) and sent, as the seeded patient does it. */
    private fun measure(parameter: String, vararg values: String) {
        app.onNodeWithTag("navBarAddButtonTag").performClick()
        tap(app.onNodeWithTag("modalManualTag"))
        awaitScreen { shown(parameter, byText = true) }
        app.onNodeWithText(parameter).performClick()
        awaitScreen { shown("manualMeasurement-0") }
        // Values go into fields 0, 1, … in the order given. For blood pressure that is systolic
        // then diastolic, which the detail later shows as "128/79".
        values.forEachIndexed { i, value -> app.onAllNodesWithTag("manualMeasurement-$i")[0].performTextInput(value) }
        app.onNodeWithTag(text(R.string.sendMeasurementTag)).performClick()
        // Waiting for home after sending makes the next step start from the home screen.
        awaitScreen { shown(text(R.string.homeViewTag)) }
    }

    /**
     * Each tab's tag is the resource string followed by its index. By the check in
     * overviewByCategory, 0 is measurements, 1 questionnaires, 2 exercises and 3 the educational
     * plan.
     */
    private fun tab(index: Int) = app.onNodeWithTag(text(R.string.historyViewTabItemTag) + index)

    /** The chart model the history screen last gave to the chart view, and the point its crosshair marks. */
    private fun chart(): Pair<AAOptions, Int?> {
        // A depth-first search that returns the first AAChartView in child order, or null if the
        // tree has none.
        fun find(view: View): AAChartView? = view as? AAChartView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        // The !! throws when no chart is shown; inside runCatching this counts as not ready.
        val view = find(app.activity.window.decorView)!!
        // Reads a private field by name, so a field name absent from AAChartView throws
        // NoSuchFieldException.
        fun field(name: String) = AAChartView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(view)
        // The crosshair index is nullable; the 7-day check expects 6, the last of seven points.
        return field("options") as AAOptions to field("crosshairIndex") as Int?
    }

    /**
     * The first series' data as a list, in which periods with no measurement hold null.
     */
    private fun firstSeries() = (chart().first.series!!.first() as AASeriesElement).data!!.toList()

    @Test fun overviewByCategory() {
        signIn()
        app.onNodeWithTag(text(R.string.navBarItemHistoryTag)).performClick()
        // One tab per kind of prescription of the programme, nothing recorded yet
        awaitScreen { shown(text(R.string.no_history), byText = true) }
        // substring = false makes each tab's label match its name exactly, in this order.
        listOf(R.string.measurement, R.string.Questionnaires, R.string.Exercises, R.string.EducationalPlan)
            .forEachIndexed { i, name -> tab(i).assert(hasText(text(name), substring = false)) }
        app.onNodeWithTag(text(R.string.navBarItemTodayTag)).performClick()
        awaitScreen { shown(text(R.string.homeViewTag)) }
        measure("Frequência cardíaca", "72")
        app.onNodeWithTag(text(R.string.navBarItemHistoryTag)).performClick()
        // The measurement under its kind, not under the others
        awaitScreen { shown("Frequência cardíaca", byText = true) }
        listOf("72", "bpm").forEach { check(shown(it, byText = true)) { "$it missing: ${screenTexts()}" } }
        tab(1).performClick()
        awaitScreen { shown(text(R.string.no_history), byText = true) }
        check(!shown("Frequência cardíaca", byText = true))
    }

    @Test fun measurementDetailChartsTheRecords() {
        signIn()
        // The hour is taken before and after the first measurement because the send can cross an
        // hour. For example, 10:59 then 11:00 gives {10, 11}, and either "10:00" or "11:00" is
        // accepted.
        val hours = mutableSetOf(LocalTime.now().hour)
        measure("Frequência cardíaca", "72")
        hours += LocalTime.now().hour
        measure("Pressão arterial", "128", "79")
        app.onNodeWithTag(text(R.string.navBarItemHistoryTag)).performClick()
        awaitScreen { shown("Frequência cardíaca", byText = true) }
        tap(app.onNodeWithText("Frequência cardíaca"))
        awaitScreen { shown(text(R.string.viewChart)) && runCatching { firstSeries().isNotEmpty() }.getOrDefault(false) }
        // Today: the value at its hour, and in the list of the hour's measurements
        val today = firstSeries()
        // Exactly one non-null value, 72.0. Its index picks the x-axis category, which must be one
        // of the recorded hours formatted "%02d:00", for example hour 9 as "09:00".
        check(today.filterNotNull() == listOf(72.0) && chart().first.xAxis!!.categories!![today.indexOf(72.0)] in
            hours.map { "%02d:00".format(it) }) { "$today" }
        check(shown("72 bpm", byText = true) && shown(text(R.string.manual_measurement), byText = true))
        // Last 7 days, oldest first: the value on today's point, which the crosshair marks
        app.onNodeWithTag("LAST_7_DAYS").performClick()
        // Ready once there are seven categories and the crosshair sits on index 6, today.
        awaitScreen { runCatching { chart().first.xAxis!!.categories!!.size == 7 && chart().second == 6 }.getOrDefault(false) }
        // The last category is today's date formatted as two-digit day and month.
        check(chart().first.xAxis!!.categories!!.last() == LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM")))
        // The six earlier days have no measurement, so their points are null.
        check(firstSeries() == List(6) { null } + 72.0) { "${firstSeries()}" }
        // Last 30 days by week: the current week is the one shown first, with the measurement
        app.onNodeWithTag("LAST_30_DAYS").performClick()
        // Five weekly categories, with the current week last.
        awaitScreen { runCatching { chart().first.xAxis!!.categories!!.size == 5 }.getOrDefault(false) }
        check(firstSeries().last() == 72.0) { "${firstSeries()}" }
        awaitScreen { shown("72 bpm", byText = true) }
        check(!shown(text(R.string.no_measurement_selected_period), byText = true))
        // A blood pressure's detail: systolic first, as typed
        app.activity.onBackPressedDispatcher.onBackPressed()
        awaitScreen { shown("Pressão arterial", byText = true) }
        tap(app.onNodeWithText("Pressão arterial"))
        awaitScreen { shown("128/79 mmHg", byText = true) }
    }

    @Test fun questionnaireHistoryAndPastResult() {
        // A different seeded patient, whose plan holds the questionnaire.
        signIn(sns = "987654321", birthDate = "30111965", phone = "936789012")
        // The patient answers today's questionnaire
        app.onNodeWithText(text(R.string.todayView_textButton_questionnaire)).performScrollTo().performClick()
        awaitScreen { shown(text(R.string.next), byText = true) }
        tap(app.onNodeWithText(text(R.string.next)))
        awaitScreen { shown(text(R.string.button_text_init_questionnaire), byText = true) }
        tap(app.onNodeWithText(text(R.string.button_text_init_questionnaire)))
        awaitScreen { shown("Fez a medicação hoje?", byText = true) }
        tap(app.onNodeWithText("Sim"))
        awaitScreen { shown("Quantas refeições fez ontem?", byText = true) }
        // The number field is found by its set-text action, and its content is replaced rather
        // than appended to.
        app.onNode(hasSetTextAction()).performTextReplacement("3")
        tap(app.onNodeWithText(text(R.string.next)))
        awaitScreen { shown("Como se sente hoje?", byText = true) }
        tap(app.onNodeWithText("Bem"))
        tap(app.onNodeWithText(text(R.string.next)))
        awaitScreen { shown(text(R.string.questionnaireResultSubmitButtomTag)) }
        app.onNodeWithTag(text(R.string.questionnaireResultSubmitButtomTag)).performClick()
        awaitScreen(20_000) { shown(text(R.string.homeViewTag)) }
        // Today's plan pulled again: its card, now done, opens the history on questionnaires
        app.onNodeWithTag("todayViewScrollTag").performTouchInput { swipeDown(startY = centerY, endY = bottom) }
        // Waits up to 30 s for the refresh to end and the history button to appear.
        awaitScreen(30_000) { !LoaderHelper.isLoading.value && shown(text(R.string.todayView_textButton_history), byText = true) }
        tap(app.onNodeWithText(text(R.string.todayView_textButton_history)).performScrollTo())
        awaitScreen { shown("Diabetes tipo 2", byText = true) }
        tap(app.onNodeWithText("Diabetes tipo 2"))
        // The questionnaire's answers over the last days, then one of them
        val card = text(R.string.cardItemHistoryQuestionnaireDetailViewTag)
        // Card tags carry a suffix after the shared prefix, hence the prefix matcher; exactly one
        // card must match.
        awaitScreen { app.onAllNodes(hasTestTagStartingWith(card)).fetchSemanticsNodes().size == 1 }
        // Both texts must be among the card's texts.
        app.onNode(hasTestTagStartingWith(card)).assert(hasText("Diabetes tipo 2")).assert(hasText("3"))
        tap(app.onNode(hasTestTagStartingWith(card)))
        awaitScreen { shown("1. Fez a medicação hoje?", byText = true) }
        // onAllNodesWithText is used because a text may appear in more than one node; only its
        // presence is checked.
        listOf("Sim", "2. Quantas refeições fez ontem?", "3", "3. Como se sente hoje?", "Contente")
            .forEach { check(app.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty()) { "$it missing: ${screenTexts()}" } }
    }

    private fun hasTestTagStartingWith(prefix: String) = SemanticsMatcher("test tag starts with $prefix") {
        // Nodes without a test tag give null, and == true turns that into false.
        it.config.getOrElseNullable(SemanticsProperties.TestTag) { null }?.startsWith(prefix) == true
    }
}
