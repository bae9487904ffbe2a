/*
 * Drives the signed-in app through the profile tab: each test signs in, walks the menus by tapping
 * nodes found by string-resource text or test tag, then waits on the screen or on a side effect,
 * such as requests the server received, stored preferences, the session's login state, started
 * intents or AppCompat locales. openSettings builds on openProfile, so every settings test starts
 * from the navigation bar. The language screen has no menu path, so that test pushes an event into
 * the navigation manager's private channel, and the @After hook clears the locales it sets.
 */
package com.example.apputente.plan

import android.app.UiModeManager
import android.content.Context
import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.os.LocaleListCompat
import com.example.apputente.AppTest
import com.example.apputente.common.navigation.NavigationEvent
import com.example.apputente.common.navigation.NavigationManager
import com.example.apputente.common.session.SessionManager
import com.example.apputente.common.userPreferencesManager.UserPreferencesManager
import kotlinx.coroutines.channels.Channel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import pt.jalderel.spms.telemonitsns.R

/** The profile tab, its settings and the language screen. */
class ProfileTest : AppTest() {

    /**
     * Waits for the settings card's text, so callers can tap it straight away.
     */
    private fun openProfile() {
        app.onNodeWithTag(text(R.string.navBarItemProfileTag)).performClick()
        awaitScreen { shown(text(R.string.card_profile_settings), byText = true) }
    }

    /**
     * item is a string resource id; waitForIdle lets the chosen screen settle before the caller's
     * first wait.
     */
    private fun openSettings(item: Int) {
        openProfile()
        app.onNodeWithText(text(R.string.card_profile_settings)).performClick()
        awaitScreen { shown(text(item), byText = true) }
        app.onNodeWithText(text(item)).performClick()
        app.waitForIdle()
    }

    /**
     * Compared below with "AuthenticatedWithBiometrics" and "AuthenticatedWithPIN" to see the
     * switch's effect in the session rather than on screen.
     */
    private fun loginState() = SessionManager.getInstance().getPreference("application_Login_State")

    @Test fun personalInformationAndAbout() {
        signIn()
        openProfile()
        app.onNodeWithText(text(R.string.card_profile_personal_information)).performClick()
        awaitTexts("Maria da Conceição Silva", "123456789", "12-04-1958", "912345678", "maria.silva@example.pt",
            "Programa Insuficiência cardíaca")
        // Back returns to the profile list, which is why the about card is awaited next.
        app.activity.onBackPressedDispatcher.onBackPressed()
        awaitScreen { shown(text(R.string.card_profile_about_application), byText = true) }
        app.onNodeWithText(text(R.string.card_profile_about_application)).performClick()
        awaitScreen { shown("Diccionario de abreviaturas", byText = true) }
    }

    @Test fun pushNotificationsAndPermissions() {
        signIn()
        openSettings(R.string.permissions)
        awaitScreen { shown(text(R.string.switchTagNotification)) }
        // Cancelling the dialog leaves them on
        app.onNodeWithTag(text(R.string.switchTagNotification)).performClick()
        app.onNodeWithText(text(R.string.cancel)).performClick()
        // Checked at once, with no wait, so the switch must not flip even for a moment.
        app.onNodeWithTag(text(R.string.switchTagNotification)).assertIsOn()
        // Push notifications off (confirmed in a dialog), then on again: the server is told each time
        app.onNodeWithTag(text(R.string.switchTagNotification)).performClick()
        app.onNodeWithText(text(R.string.disable)).performClick()
        // Counting requests separates the two toggles: one after the confirmed disable, two after
        // re-enabling, which needs no dialog.
        awaitScreen { server.received("pushNotificationStatus").size == 1 }
        app.onNodeWithTag(text(R.string.switchTagNotification)).performClick()
        awaitScreen { server.received("pushNotificationStatus").size == 2 }
        // Order matters: the first request carried false and the second true.
        assertEquals(listOf(false, true), server.received("pushNotificationStatus").map { it.asJsonObject["receivePushNotification"].asBoolean })
        // The location row opens the app's page in the system settings
        app.onNodeWithTag(text(R.string.click_location_tag)).performClick()
        awaitScreen {
            // With no seed, generateSequence calls nextStartedActivity until it returns null, and
            // Robolectric removes each intent it returns, so every poll sees only intents started
            // since the last one; the package URI's scheme-specific part is the bare package name.
            generateSequence { shadowOf(app.activity.application).nextStartedActivity }
                .any { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS && it.data?.schemeSpecificPart == app.activity.packageName }
        }
    }

    @Test fun biometricsSwitch() {
        signIn()
        openSettings(R.string.authentication)
        awaitScreen { shown(text(R.string.switchTag)) }
        app.onNodeWithTag(text(R.string.switchTag)).performClick()
        // Turning the switch on asks nothing, so the stored state can be awaited directly.
        awaitScreen { loginState() == "AuthenticatedWithBiometrics" }
        // Turning it off asks first
        app.onNodeWithTag(text(R.string.switchTag)).performClick()
        awaitScreen { shown(text(R.string.disable_biometric_confirmation), byText = true) }
        app.onNodeWithText(text(R.string.disable)).performClick()
        awaitScreen { loginState() == "AuthenticatedWithPIN" }
    }

    @Test fun changePinChecksTheOldOne() {
        // This PIN is what the current-PIN step checks: 9999 is refused and 1234 accepted.
        signIn(pin = "1234")
        openSettings(R.string.authentication)
        app.onNodeWithText(text(R.string.change_pin_action)).performClick()
        // These names are test tags, hence no byText.
        awaitScreen { shown("EnterCurrentPin") }
        typePin("9999")
        awaitScreen { shown(text(R.string.current_pin_mismatch_error_title), byText = true) }
        // The mismatch keeps the same step open, so a second try follows without navigating.
        typePin("1234")
        awaitScreen { shown("EnterNewPin") }
        typePin("5678")
        awaitScreen { shown("ConfirmNewPin") }
        typePin("5678")
        awaitScreen { shown(text(R.string.pin_changed_success_title), byText = true) }
        // The new PIN, typed twice, must replace the one given to signIn.
        assertEquals("5678", UserPreferencesManager.getInstance().getPin())
    }

    @Test fun settingsMenuReachesTheTheme() {
        signIn()
        openSettings(R.string.darkmode)
        awaitScreen { shown(text(R.string.themeViewTag)) }
        app.onNodeWithText(text(R.string.darkMode1)).performClick()
        awaitScreen { UserPreferencesManager.getInstance().getTheme() == "DARK" }
        val uiMode = app.activity.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // The choice reaches the system's night mode, not just the stored preference.
        assertEquals(UiModeManager.MODE_NIGHT_YES, uiMode.nightMode)
    }

    /** The language chosen here is kept by AppCompat beyond the test: back to the system's. */
    @After fun systemLanguage() = AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

    @Test fun languageIsSavedAndApplied() {
        signIn()
        // No menu leads to the language screen: it is opened as the app's own navigation would
        @Suppress("UNCHECKED_CAST")
        val events = NavigationManager::class.java.getDeclaredField("navigationEventsChannel")
            .apply { isAccessible = true }.get(NavigationManager.getInstance()) as Channel<NavigationEvent>
        // trySend does not suspend, and its result is not checked; the wait below is what fails if
        // the event is lost.
        events.trySend(NavigationEvent.NavigateTo("languageView"))
        awaitScreen { shown(text(R.string.view_language_option_en), byText = true) }
        app.onNodeWithText(text(R.string.view_language_option_en)).performClick()
        // The confirm button's text is the confirm label and the language name joined by a space,
        // and it must match exactly.
        app.onNodeWithText("${text(R.string.view_language_modal_button_confirm)} ${text(R.string.view_language_option_en)}").performClick()
        awaitScreen { shown(text(R.string.languageLoadingViewTag)) }
        // Moves time 4000 ms on to get past the loading screen before the saved language is
        // checked.
        advance(4000)
        awaitScreen { UserPreferencesManager.getInstance().getLanguage() == "en" }
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }
}
