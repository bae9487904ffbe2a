package com.example.apputente

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import careserver.CareServer
import com.example.apputente.business.system.eventhub.EventHubService
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.session.FakeAndroidKeyStore
import com.example.apputente.presentation.view.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.Lifecycle
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pt.jalderel.spms.telemonitsns.R

/**
 * The app as a patient starts it: MainActivity under Robolectric, against the care server's
 * stand-in (seeded from stubs/server/resources/careserver/seed.json).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule val app = createAndroidComposeRule<MainActivity>()

    /**
     * Robolectric keeps the app's singletons from one test to the next within a run: each test
     * starts as a fresh install (no open loader, empty database, no patient in memory, the event hub open).
     */
    @Before fun freshInstall() {
        // This repeats until isLoading reads false, however many loaders the last test left open.
        while (LoaderHelper.isLoading.value) LoaderHelper.hideLoader()
        runBlocking { DatabaseManager.getInstance().clearAllDataTables() }
        PatientManager.patient = null
        EventHubService.closed = false // closed by the last test's onTerminate
    }

    /**
     * Test tags are string resources, so tests look up the same strings the app sets.
     */
    fun text(id: Int): String = ApplicationProvider.getApplicationContext<android.content.Context>().getString(id)

    /** Whether some text on the screen contains [part]. */
    fun shownText(part: String) = app.onAllNodes(hasText(part, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** Taps the clickable node with this text, scrolled into view first. */
    fun click(label: String) {
        val node = app.onNode(hasText(label) and hasClickAction())
        // A node outside any scrollable container makes performScrollTo fail, and the tap goes
        // ahead anyway.
        runCatching { node.performScrollTo() }
        node.performClick()
        app.waitForIdle()
    }

    /** Whether a node with this test tag (or, [byText], this text) is on the screen or in a dialog. */
    fun shown(tagOrText: String, byText: Boolean = false): Boolean = runCatching {
        (if (byText) app.onNodeWithText(tagOrText) else app.onNodeWithTag(tagOrText)).fetchSemanticsNode()
    }.isSuccess

    private var clockOffset: Long? = null

    /**
     * Lets [ms] of app time pass on one clock: the screens' clock moves on, then the main looper's
     * (view models' delays) is brought to the same time. Steps under a second keep a screen and its
     * view model counting the same seconds in step.
     */
    fun advance(ms: Long) {
        // The gap between the looper's uptime and the screens' clock is taken once and then held.
        // Example: uptime 1000 with the clock at 0 gives an offset of 1000, so after advance(500)
        // the looper idles up to 1500. maxOf keeps the idle span from going below zero when the
        // looper is already ahead.
        val offset = clockOffset ?: (SystemClock.uptimeMillis() - app.mainClock.currentTime).also { clockOffset = it }
        app.mainClock.advanceTimeBy(ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(maxOf(0, app.mainClock.currentTime + offset - SystemClock.uptimeMillis())))
        app.waitForIdle()
    }

    /**
     * Lets app time pass in 100 ms steps until [condition] holds (server answers come on real
     * threads). It gives up only once [timeoutMs] have passed both in app time and in real time, so
     * a slow machine gets as many steps as a fast one.
     */
    fun awaitScreen(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        // With the default 30_000 the check allows at least 300 steps of 100 ms before it fails.
        val end = System.currentTimeMillis() + timeoutMs
        var appTime = 0L
        while (!condition()) {
            check(appTime < timeoutMs || System.currentTimeMillis() < end) { "Timed out on the screen: ${screenTexts()}" }
            advance(100)
            appTime += 100
            // The short real pause lets answers on the server's threads arrive between steps.
            Thread.sleep(20)
        }
    }

    /** Waits until all these texts are on the screen; past the time, fails naming those not shown. */
    fun awaitTexts(vararg texts: String) {
        // Once the wait fails, the texts are checked again, so the message names only those still
        // missing at that moment.
        runCatching { awaitScreen { texts.all { shown(it, byText = true) } } }
            .onFailure { throw AssertionError("Not shown: ${texts.filterNot { shown(it, byText = true) }}", it) }
    }

    /** The screen's semantics tree, and each open dialog's, as text (for messages of failed waits). */
    fun screenTexts(): String = app.onAllNodes(isRoot(), useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE)

    private var relaunched: ActivityScenario<MainActivity>? = null

    /** Closes the app and opens it again from its launcher, as after a phone restart. */
    fun restartApp() {
        (relaunched ?: app.activityRule.scenario).moveToState(Lifecycle.State.DESTROYED)
        relaunched = ActivityScenario.launch(MainActivity::class.java)
        app.waitForIdle()
    }

    @After fun closeRelaunched() {
        relaunched?.close()
    }

    /** Scrolls a scrollable node to its end, as a swipe to the bottom does. */
    fun scrollToEnd(node: SemanticsNodeInteraction) {
        // The offset is far larger than any content, so the scroll stops at the end.
        node.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 1_000_000f) }
        app.waitForIdle()
    }

    /** Enters digits on the app's PIN keypad (register and unlock screens). */
    fun typePin(pin: String) = pin.forEach { digit ->
        app.onNodeWithTag(if (digit == '0') text(R.string.pinRegisterButton0Tag) else "button$digit").performClick()
        app.waitForIdle()
    }

    /** Splash, then the intro's skip link: ends on the login form. */
    fun toLogin() {
        awaitScreen { shown(text(R.string.skip), byText = true) }
        app.onNodeWithText(text(R.string.skip)).performClick()
        awaitScreen { shown(text(R.string.snsNumberTextField)) }
    }

    /** Picks a date (ddMMyyyy) in the birth-date calendar the login form opens. */
    fun pickBirthDate(birthDate: String) {
        app.onNodeWithTag(text(R.string.birthdateTextField)).performClick()
        app.waitForIdle()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // "12041958" gives year 1958, month index 3 and day 12, since DatePicker counts months
        // from 0.
        dialog.updateDate(birthDate.substring(4).toInt(), birthDate.substring(2, 4).toInt() - 1, birthDate.take(2).toInt())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.waitForIdle()
    }

    /** Reads the terms to the end and accepts them, from the login form's checkbox. */
    fun acceptTerms() {
        app.onNodeWithTag(text(R.string.myCheckboxTag)).performScrollTo().performClick()
        awaitScreen { shown("TermsAndConditionsView") }
        scrollToEnd(app.onNode(hasScrollAction()))
        app.onNodeWithText(text(R.string.accept)).performClick()
        awaitScreen { shown(text(R.string.snsNumberTextField)) }
    }

    /** Fills the login form as a patient does, accepts the terms and sends it. */
    fun submitLogin(sns: String, birthDate: String, phone: String) {
        app.onNodeWithTag(text(R.string.snsNumberTextField)).performTextInput(sns)
        pickBirthDate(birthDate)
        app.onNodeWithTag(text(R.string.phoneNumberTextField)).performTextInput(phone)
        acceptTerms()
        app.onNodeWithTag(text(R.string.ButtonDefaultTag)).performScrollTo().performClick()
    }

    /** Types the code the server sent by SMS and validates it. */
    fun enterSmsCode(sns: String) {
        awaitScreen { shown(text(R.string.smsCodeTextField)) }
        // This fails at once if the server holds no code for this SNS number.
        app.onNodeWithTag(text(R.string.smsCodeTextField)).performTextInput(server.lastSmsCode(sns)!!)
        app.onNodeWithText(text(R.string.validate)).performClick()
    }

    /**
     * After a new PIN: as they come, the biometrics offer (declined), the plan's pages, the devices
     * intro. Ends on the home screen or, with [pairDevices], on the list of devices to pair.
     */
    fun finishFirstRun(pairDevices: Boolean = false) = awaitScreen(60_000) {
        when {
            // Nothing is tapped while the loader is up. Each step taps at most one thing and
            // returns false to keep stepping.
            LoaderHelper.isLoading.value -> Unit
            // The target screen is checked before any tap, so the wait ends as soon as it shows.
            shown(text(if (pairDevices) R.string.selectDeviceTag else R.string.homeViewTag)) -> return@awaitScreen true
            shown(text(R.string.dontAllow), byText = true) -> app.onNodeWithText(text(R.string.dontAllow)).performClick()
            shown(text(R.string.measurementDevice)) ->
                app.onNodeWithText(text(if (pairDevices) R.string.Pair_devices else R.string.Proceed_without_pairing)).performClick()
            shown(text(R.string.onboardingPlan)) -> app.onNodeWithText(text(R.string.next)).performClick()
        }
        false
    }

    /** Splash, onboarding, login and SMS code of a patient of the seed, then a new PIN typed twice. */
    fun registerPin(sns: String = "123456789", birthDate: String = "12041958", phone: String = "912345678", pin: String = "1234") {
        toLogin()
        submitLogin(sns, birthDate, phone)
        enterSmsCode(sns)
        awaitScreen { shown(text(R.string.pinRegisterTag)) }
        typePin(pin)
        // The second entry is the confirmation of the first.
        typePin(pin)
    }

    /**
     * Signs in as a patient of the seed through the app's own screens (splash, onboarding, login,
     * SMS code, PIN), and ends on the home screen.
     */
    fun signIn(sns: String = "123456789", birthDate: String = "12041958", phone: String = "912345678", pin: String = "1234") {
        registerPin(sns, birthDate, phone, pin)
        finishFirstRun()
    }

    companion object {
        /**
         * Not private, so subclasses can seed and query the server. One server serves every test
         * of a class.
         */
        lateinit var server: CareServer

        @BeforeClass @JvmStatic fun startServer() {
            FakeAndroidKeyStore.install()
            server = CareServer().start().useForApp()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }
}
