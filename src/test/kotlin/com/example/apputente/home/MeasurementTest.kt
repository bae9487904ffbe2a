/*
 * Drives the signed-in app through Compose test actions to enter measurements by hand. It then
 * checks what the local test server received on the event hub, record sync and log endpoints,
 * together with the phone's info records and logs. The helpers at the top find the send button and
 * the input fields by test tag, and they turn each endpoint's received bodies into lists of JSON
 * objects. Each test takes the batch counts before acting and examines only what arrived after.
 * One test turns the shadow network off to make a send fail, then restarts and unlocks the app to
 * see the stored error log uploaded and removed.
 */
package com.example.apputente.home

import android.net.ConnectivityManager
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.example.apputente.AppTest
import com.example.apputente.business.application.TelemonitApplication
import com.example.apputente.business.system.eventhub.EventHubService
import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.helpers.LoaderHelper
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pt.jalderel.spms.telemonitsns.R

/**
 * A measurement entered by hand, its checks, its sending to the event hub and to the record
 * sync; a failure's log kept on the phone and uploaded at the next unlock.
 */
@Config(qualifiers = "w411dp-h891dp")
class MeasurementTest : AppTest() {

    /**
     * A getter rather than a stored node, so each use queries the semantics tree again and finds
     * the button as it is after recomposition.
     */
    private val send get() = app.onNodeWithTag(text(R.string.sendMeasurementTag))
    /**
     * Several nodes can carry the same tag, so onFirst picks the first. The index follows the
     * order of the parameter's fields: for blood pressure, 0 is systolic and 1 is diastolic.
     */
    private fun field(i: Int) = app.onAllNodesWithTag("manualMeasurement-$i").onFirst()
    /**
     * Each received body is one batch, a JSON array, so size counts batches and drop(n).single()
     * demands exactly one new batch after n.
     */
    private fun sent(endpoint: String) = server.received(endpoint).map { batch -> batch.asJsonArray.map { it.asJsonObject } }
    /**
     * Gives null both for an absent key and for a JSON null, which is what the
     * missing-prescription check compares against.
     */
    private fun JsonObject.str(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asString
    /**
     * Wrapped in runBlocking so it can be called inside awaitScreen's polled conditions.
     */
    private fun infoRecords() = runBlocking { DatabaseManager.getInstance().infoRepository.getAllRecords() }

    private fun signedInHome() {
        signIn()
        // Waits up to 30 s until the loader has stopped and the heart rate card's text is on
        // screen, so later taps hit a settled home screen.
        awaitScreen(30_000) { !LoaderHelper.isLoading.value && shown(HEART_RATE_CARD, byText = true) }
    }

    /** The "+" sheet's manual entry, on the parameter of this name. */
    private fun enterByHand(parameter: String) {
        app.onNodeWithTag(text(R.string.navBarAddButtonTag)).performClick()
        app.onNodeWithTag(text(R.string.modalManualTag)).performClick()
        awaitScreen { shown(parameter, byText = true) }
        app.onNodeWithText(parameter).performClick()
        // The first input field existing is the sign that the entry screen for the chosen
        // parameter is open.
        awaitScreen { shown("manualMeasurement-0") }
    }

    @Test fun aMeasurementOfTodaysPlanReachesTheServerAndTheHistory() {
        signedInHome()
        val hubBefore = sent("postEventHub").size
        val syncBefore = sent("syncMeasurementRecords").size
        app.onNodeWithTag("MANUAL").performScrollTo().performClick()
        awaitScreen { shown("manualMeasurement-0") }
        // With no value typed the send button must stay disabled.
        send.assertIsNotEnabled()
        field(0).performTextInput("72")
        send.assertIsEnabled().performClick()
        awaitScreen { shown(text(R.string.measurement_sent), byText = true) && shown(text(R.string.homeViewTag)) }

        // One batch to the event hub and one to the record sync, both for today's prescription
        awaitScreen { sent("syncMeasurementRecords").size > syncBefore }
        // The first single fails unless exactly one new batch was posted, and the second fails
        // unless that batch holds exactly one measurement.
        val hub = sent("postEventHub").drop(hubBefore).single().single()
        assertEquals(listOf("HEARTRATE", "72", "MANUALBIO", "SPOT", "pt-0001", "1002"),
            listOf("measurementCode", "measurementValue", "deviceType", "measurementType", "patientId", "prescriptionId").map { hub.str(it) })
        val record = sent("syncMeasurementRecords").drop(syncBefore).single().single()
        // measurementDateTime must equal the hub message's timestamp, so both sends carry the same
        // moment.
        assertEquals(listOf("HEARTRATE", "72", "1002", hub.str("timestamp")),
            listOf("clinicalDataType", "value", "prescriptionId", "measurementDateTime").map { record.str(it) })
        // Exactly one local info record must exist, and the wait ends once its status reads SYNC.
        awaitScreen { infoRecords().singleOrNull()?.status == "SYNC" }

        // Today's card is done and leads to the history of the measurements
        awaitScreen(30_000) { shown(text(R.string.todayView_textButton_history), byText = true) }
        app.onNodeWithText(text(R.string.todayView_textButton_history)).performScrollTo().performClick()
        awaitScreen(30_000) { shown(text(R.string.historyViewTag)) && shown("72", byText = true) }
    }

    @Test fun theValuesAreCheckedAndASpontaneousOneGoesWithoutPrescription() {
        signedInHome()
        // A card of today's plan opened and left: what is entered later from "+" is not its
        app.onNodeWithTag("QUEST").performScrollTo().performClick()
        awaitScreen { shown(text(R.string.onboardingQuestionnaireViewTag)) }
        app.activity.onBackPressedDispatcher.onBackPressed()
        // Counting starts only after the loader stops, so nothing from opening the questionnaire
        // is mistaken for this send.
        awaitScreen { shown(text(R.string.homeViewTag)) && !LoaderHelper.isLoading.value }
        val hubBefore = sent("postEventHub").size
        val syncBefore = sent("syncMeasurementRecords").size
        enterByHand("Pressão arterial")

        // Both values are needed, each within its range, as whole numbers
        send.assertIsNotEnabled()
        field(0).performTextInput("120")
        send.assertIsNotEnabled()
        field(1).performTextInput("200")
        // 200 is outside 30–150, so the range error is shown with those bounds formatted into the
        // message.
        awaitScreen { shown(app.activity.getString(R.string.error_value_out_of_range, "30", "150"), byText = true) }
        send.assertIsNotEnabled()
        field(1).performTextClearance()
        // 80.5 lies in range but is not whole, so the button stays disabled.
        field(1).performTextInput("80.5")
        send.assertIsNotEnabled()
        field(1).performTextClearance()
        field(1).performTextInput("80")
        send.assertIsEnabled().performClick()

        awaitScreen { sent("syncMeasurementRecords").size > syncBefore }
        val hub = sent("postEventHub").drop(hubBefore).single()
        // One batch of two measurements, systolic before diastolic.
        assertEquals(listOf("SYSBLOPRE" to "120", "DIABLOPRE" to "80"), hub.map { it.str("measurementCode") to it.str("measurementValue") })
        assertTrue(hub.all { it.str("prescriptionId") == null })
        assertEquals(listOf("SYSBLOPRE", "DIABLOPRE"), sent("syncMeasurementRecords").drop(syncBefore).single().map { it.str("clinicalDataType") })
    }

    @Test fun aSendWithoutNetworkFailsOnScreenAndItsLogIsUploadedAtTheNextUnlock() {
        signedInHome()
        // The Robolectric shadow lets the test switch the default network off and back on.
        val network = shadowOf(app.activity.getSystemService(ConnectivityManager::class.java))
        val hubBefore = sent("postEventHub").size
        network.setDefaultNetworkActive(false)
        enterByHand("Frequência cardíaca")
        field(0).performTextInput("72")
        send.performClick()
        // Either dialog title counts as the on-screen failure.
        awaitScreen { shown(text(R.string.dialog_ErrorOcccurred_Title), byText = true) || shown(text(R.string.dialog_NoInternet_Title), byText = true) }
        // A failed send must post nothing to the hub and must leave no local info record.
        assertTrue(sent("postEventHub").size == hubBefore && infoRecords().isEmpty())
        val failure = "ManualMeasurementShareViewModel - saveRegularMeasurement - Failed to save measurements."
        // Polls until the exact failure message is among the phone's stored logs.
        awaitScreen { runBlocking { LogsManager.getInstance().getAllLogs() }.any { it.message == failure } }

        // Online again, the next unlock sends the phone's error log and empties it
        network.setDefaultNetworkActive(true)
        val logsBefore = sent("sendLogs").size
        restartApp()
        awaitScreen { shown(text(R.string.loginPinTag)) }
        typePin("1234")
        // Waits for both the home screen and a new sendLogs batch after unlocking.
        awaitScreen(30_000) { shown(text(R.string.homeViewTag)) && sent("sendLogs").size > logsBefore }
        val logs = sent("sendLogs").drop(logsBefore).single()
        assertTrue(logs.any { it.str("message") == failure && it.str("type") == "ERROR" })
        // Only ERROR entries are uploaded.
        assertTrue(logs.all { it.str("type") == "ERROR" })
        // After the upload the message is no longer kept on the phone.
        awaitScreen { runBlocking { LogsManager.getInstance().getAllLogs() }.none { it.message == failure } }
    }

    /** The app's end closes the hub for the services that post too, each with an instance of its own. */
    @Test fun theAppsEndClosesTheHubForEveryService() {
        // While the app runs, the token is returned with the "Bearer " prefix.
        assertEquals("Bearer t", EventHubService().sasToken("t"))
        TelemonitApplication.getInstance().onTerminate()
        assertEquals("", EventHubService().sasToken("t"))
    }

    companion object {
        /**
         * Matched by text, not by tag, in signedInHome.
         */
        const val HEART_RATE_CARD = "Medir frequência cardíaca"
    }
}
