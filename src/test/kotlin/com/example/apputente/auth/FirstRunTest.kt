/*
 * Checks the first-run screens end to end. It covers the status bar colour taken from the saved
 * theme before and after a restart, and the paging of the intro to the login. It also covers the
 * access-data and terms screens reached from the login. Finally, it checks the login form's field
 * rules, its dependence on accepted terms and the dialog for details the server doesn't know.
 */
package com.example.apputente.auth

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.example.apputente.AppTest
import com.example.apputente.common.userPreferencesManager.UserPreferencesManager
import com.example.apputente.presentation.view.ui.theme_dark_secondary
import com.example.apputente.presentation.view.ui.theme_light_background_secondary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import pt.jalderel.spms.telemonitsns.R

/**
 * First run: the splash in the saved theme, the intro, the terms, the SNS-number help and the
 * login form's rules.
 */
class FirstRunTest : AppTest() {

    @Test fun theStartScreensTakeTheSavedTheme() {
        // Looked up anew on each call, so after restartApp it reads the activity resumed at that
        // moment; single() throws unless exactly one activity is resumed.
        fun window() = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single().window
        app.waitForIdle()
        // With no theme saved yet, the splash uses the light secondary background colour.
        assertEquals(theme_light_background_secondary.toArgb(), window().statusBarColor)
        UserPreferencesManager.getInstance().setTheme("DARK")
        restartApp()
        // The DARK value saved before the restart is already applied when the splash shows.
        assertEquals(theme_dark_secondary.toArgb(), window().statusBarColor)
        awaitScreen { shown(text(R.string.onBoardingTitle1), byText = true) }
        // In the dark theme the status bar icons must not use the light-status-bar appearance.
        assertFalse(WindowCompat.getInsetsController(window(), window().decorView).isAppearanceLightStatusBars)
    }

    @Test fun introPagesThroughToLoginWithSkipOffTheLastPage() {
        awaitScreen { shown(text(R.string.onBoardingTitle1), byText = true) }
        for (title in listOf(R.string.onBoardingTitle2, R.string.onBoardingTitle3, R.string.onBoardingTitle4)) {
            app.onNodeWithText(text(R.string.next)).performClick()
            awaitScreen { shown(text(title), byText = true) }
        }
        // The last intro page has no skip; its login button leads on to the login form.
        assertFalse(shown(text(R.string.skip), byText = true))
        app.onNodeWithText(text(R.string.login)).performClick()
        awaitScreen { shown(text(R.string.snsNumberTextField)) }
    }

    @Test fun termsAcceptOnlyOnceReadToTheEndAndTheHelpExplainsTheNumber() {
        toLogin()
        app.onNodeWithText(text(R.string.LoginTextAccessDataLink)).performScrollTo().performClick()
        awaitScreen { shown(text(R.string.AccessDataTitle), byText = true) }
        app.onNodeWithText(text(R.string.close)).performClick()
        awaitScreen { shown(text(R.string.snsNumberTextField)) }

        // Tapping the checkbox opens the terms instead of ticking it directly.
        app.onNodeWithTag(text(R.string.myCheckboxTag)).performScrollTo().performClick()
        awaitScreen { shown("TermsAndConditionsView") }
        // Accept stays disabled until the text has been scrolled to its end.
        app.onNodeWithText(text(R.string.accept)).assertIsNotEnabled()
        // A scroll far larger than the content reaches the end in one action, whatever the text's
        // length.
        app.onNode(hasScrollAction()).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 1_000_000f) }
        app.onNodeWithText(text(R.string.accept)).assertIsEnabled().performClick()
        awaitScreen { shown(text(R.string.snsNumberTextField)) }
        // Once accepted, the terms open read-only, closing at once
        app.onNodeWithTag(text(R.string.termsConditionsTag)).performScrollTo().performClick()
        awaitScreen { shown("TermsAndConditionsView") }
        app.onNodeWithText(text(R.string.close)).assertIsEnabled().performClick()
        awaitScreen { shown(text(R.string.snsNumberTextField)) }
    }

    @Test fun loginFormFlagsBadFieldsWaitsForTheTermsAndAnUnknownPatientHasNoRecord() {
        toLogin()
        val sns = app.onNodeWithTag(text(R.string.snsNumberTextField))
        sns.performTextInput("12345")
        // Five digits are too few, so the number error shows.
        awaitScreen { shown(text(R.string.LoginTextFieldPatientNumberError), byText = true) }
        // performTextInput appends, making 123456789, nine digits, which clears the error.
        sns.performTextInput("6789")
        awaitScreen { !shown(text(R.string.LoginTextFieldPatientNumberError), byText = true) }
        // A phone number left with only its country prefix is flagged
        val phone = app.onNodeWithTag(text(R.string.phoneNumberTextField))
        phone.performTextReplacement("+351")
        awaitScreen { shown(text(R.string.LoginTextFieldPhoneNumberError), byText = true) }
        phone.performTextReplacement("912345678")
        awaitScreen { !shown(text(R.string.LoginTextFieldPhoneNumberError), byText = true) }
        pickBirthDate("01011960")
        val login = app.onNodeWithTag(text(R.string.ButtonDefaultTag))
        // Valid fields and a birth date are not enough while the terms are unaccepted.
        login.performScrollTo().assertIsNotEnabled()
        acceptTerms()
        login.performScrollTo().assertIsEnabled().performClick()
        app.waitForIdle()
        // Right after the click, an indeterminate progress indicator must exist while the login
        // request is pending.
        assertTrue(runCatching { app.onNode(hasProgressBarRangeInfo(androidx.compose.ui.semantics.ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNode() }.isSuccess)
        // The server knows no patient with these details, so the no-record dialog follows; closing
        // it leaves the login form.
        awaitScreen { shown(text(R.string.dialog_NoRegistry_Title), byText = true) }
        app.onNodeWithText(text(R.string.ok)).performClick()
        awaitScreen { !shown(text(R.string.dialog_NoRegistry_Title), byText = true) }
        assertTrue(shown(text(R.string.snsNumberTextField)))
    }
}
