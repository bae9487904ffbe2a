/*
 * Drives the signed-in home through its screens, in the app's Portuguese seed data: the bottom
 * tabs and top bars, today's plan cards and the flows they open, the pull to refresh and the "+"
 * sheet. Each test starts from signedInHome, then alternates a tap or back press with an
 * awaitScreen condition on the shown texts or tags, and usually on LoaderHelper's loader being
 * off. The pull-to-refresh and exercise checks also look at the calls the test server received,
 * counted from before the action.
 */
package com.example.apputente.home

import android.bluetooth.BluetoothAdapter
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.example.apputente.AppTest
import com.example.apputente.common.helpers.LoaderHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pt.jalderel.spms.telemonitsns.R

/** The home shell, today's plan and where its cards lead, the "+" sheet. */
@Config(qualifiers = "w411dp-h891dp")
class HomeTest : AppTest() {

    /**
     * The heart-rate card's text marks today's plan as loaded; the first load gets a 30-second
     * limit, longer than the default other waits use.
     */
    private fun signedInHome() {
        signIn()
        awaitScreen(30_000) { !LoaderHelper.isLoading.value && shown(HEART_RATE_CARD, byText = true) }
    }

    /**
     * Taps a bottom-bar item by its tag string and waits only for the loader to stop; callers
     * check what the tab shows.
     */
    private fun tab(tag: Int) {
        app.onNodeWithTag(text(tag)).performClick()
        awaitScreen { !LoaderHelper.isLoading.value }
    }

    /**
     * Leaves a flow with the system back and expects home with the loader off, so the next card or
     * sheet item starts from a settled plan.
     */
    private fun back() {
        app.activity.onBackPressedDispatcher.onBackPressed()
        awaitScreen(30_000) { shown(text(R.string.homeViewTag)) && !LoaderHelper.isLoading.value }
    }

    /**
     * Several cards can share one tag, such as "MANUAL" or "AUTOMATIC", so the first match is
     * taken, scrolled into view and clicked.
     */
    private fun card(tag: String) = app.onAllNodesWithTag(tag).onFirst().performScrollTo().performClick()

    @Test fun theShellsTabsAndTopBars() {
        signedInHome()
        check(shown("Olá Maria!", byText = true) && shown(text(R.string.telecare_topBar_subtitle), byText = true))

        tab(R.string.navBarItemHistoryTag)
        awaitScreen { shown(text(R.string.history), byText = true) }
        // The tab's top bar shows its title alone, without the "Olá " greeting prefix that today's
        // plan uses.
        assertFalse(shown("Olá " + text(R.string.history), byText = true))
        tab(R.string.navBarItemMyPlanTag)
        awaitScreen { shown(text(R.string.my_plan), byText = true) && shown(text(R.string.viewMyPlanTag)) }
        tab(R.string.navBarItemProfileTag)
        awaitScreen { shown("Maria Da Conceição Silva", byText = true) && shown("N.º de utente 123456789", byText = true) }

        // Back from a tab returns to today's plan, whose bell opens the inbox
        app.activity.onBackPressedDispatcher.onBackPressed()
        awaitScreen { shown("Olá Maria!", byText = true) }
        // The bell is reached as the clickable node beside the greeting text, since no tag for it
        // is used here.
        app.onNode(hasClickAction() and hasAnySibling(hasText(text(R.string.hello), substring = true))).performClick()
        awaitScreen { shown(text(R.string.notificationsListViewTag)) }
    }

    @Test fun todaysCardsComeFromThePrescriptionsAndAPullRefreshesThem() {
        signedInHome()
        listOf("Usar Tensiómetro", "Usar Balança", "Usar Oxímetro", "Usar Termómetro", "Reabilitação cardíaca em casa",
            "Questionário de insuficiência cardíaca", "Viver com insuficiência cardíaca")
            .forEach { check(shown(it, byText = true)) { "$it missing: ${screenTexts()}" } }
        assertFalse(shown(text(R.string.video_call), byText = true))

        // A consultation the team opens now shows once the patient pulls the plan down
        server.notify("123456789", "VIDEO_CALL", "A sua teleconsulta começou.")
        // Marks the request count so that only the calls made by this pull are checked below.
        val before = server.requests().size
        app.onNodeWithTag(text(R.string.todayViewScrollTag)).performTouchInput { swipeDown(startY = centerY, endY = bottom) }
        awaitScreen(30_000) { shown(text(R.string.video_call), byText = true) }
        check(server.requests().drop(before).containsAll(listOf("getDaily", "getNotifications")))
        check(shown(HEART_RATE_CARD, byText = true))
    }

    @Test fun eachCardOpensItsFlow() {
        signedInHome()
        card("MANUAL")
        awaitScreen { shown("manualMeasurement-0") && shown("bpm", byText = true) }
        back()
        card("QUEST")
        awaitScreen { shown(text(R.string.onboardingQuestionnaireViewTag)) }
        back()
        app.onNodeWithText(text(R.string.todayView_educationalContentTodayCard_TextButton_cardNotCompletedAt)).performScrollTo().performClick()
        awaitScreen { shown("Reduzir o sal", byText = true) }
        back()
        // Counts earlier exercise starts so the check below sees exactly one new start from this
        // card.
        val started = server.received("startExercisePlan").size
        card("EXERCISE")
        awaitScreen(30_000) { shown(text(R.string.exerciseDeviceMeasurmentTag)) }
        assertEquals(started + 1, server.received("startExercisePlan").size)
        // System back asks before leaving the session, as the screen's own arrow does
        app.activity.onBackPressedDispatcher.onBackPressed()
        awaitScreen { shown(text(R.string.yes), byText = true) }
        click(text(R.string.yes))
        awaitScreen(30_000) { shown(text(R.string.homeViewTag)) && !LoaderHelper.isLoading.value }

        // A device card asks for Bluetooth first, then looks for the device not yet paired
        card("AUTOMATIC")
        // Bluetooth is still off at this point, so the device card shows the Bluetooth error
        // before any scan.
        awaitScreen { shown(text(R.string.dialog_BluetoothError_Title), byText = true) }
        // Retry while the adapter is off closes the dialog; the adapter is switched on only
        // afterwards, so the second tap reaches the scan screen.
        app.onNodeWithText(text(R.string.Retry)).performClick()
        awaitScreen { !shown(text(R.string.dialog_BluetoothError_Title), byText = true) }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        app.mainClock.autoAdvance = false // the scan screen's animation never ends
        card("AUTOMATIC")
        awaitScreen { shown(text(R.string.scanDeviceViewTag)) }
    }

    @Test fun thePlusSheetOffersWhatCanBeDoneAnyTime() {
        signedInHome()
        // The sheet's items are not on screen until the "+" button opens it.
        app.onNodeWithTag(text(R.string.modalManualTag)).assertIsNotDisplayed()
        fun open(tag: Int) {
            app.onNodeWithTag(text(R.string.navBarAddButtonTag)).performClick()
            // assertIsDisplayed throws while the item is not yet displayed, so runCatching turns
            // it into a condition that awaitScreen can poll.
            awaitScreen { runCatching { app.onNodeWithTag(text(tag)).assertIsDisplayed() }.isSuccess }
            app.onNodeWithTag(text(tag)).performClick()
        }
        open(R.string.modalDeviceTag)
        awaitScreen { shown("Balança Choicemmed", byText = true) && shown("Tensiómetro iHealth", byText = true) }
        back()
        open(R.string.modalQuestionnaireTag)
        awaitScreen { shown("questionnaire-0") && shown("Insuficiência cardíaca", byText = true) }
        back()
        open(R.string.modalEducationalContentTag)
        awaitScreen { shown(text(R.string.educationalPlanPlusView_placeholderSearchText), byText = true) }
        back()
        open(R.string.modalManualTag)
        // Every parameter the team prescribes can be entered by hand, whatever device it is prescribed with
        awaitScreen { shown("measurement-4") }
        listOf("Frequência cardíaca", "Peso corporal", "Pressão arterial", "Saturação de oxigénio", "Temperatura corporal")
            .forEach { check(shown(it, byText = true)) { "$it missing: ${screenTexts()}" } }
    }

    companion object {
        /**
         * The same text confirms the plan both at sign-in and after the pull in the refresh test.
         */
        const val HEART_RATE_CARD = "Medir frequência cardíaca"
    }
}
