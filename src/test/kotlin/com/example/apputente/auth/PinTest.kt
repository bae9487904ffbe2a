/*
 * Covers the PIN's life cycle: registering it with a confirmation step, reopening the app on the
 * PIN screen, and the expired-session and forgotten-PIN paths. Each test reaches its state through
 * AppTest's sign-in helpers. It then compares the server's request log, the SMS codes it issued
 * and the values kept by UserPreferencesManager and SessionManager.
 */
package com.example.apputente.auth

import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.example.apputente.AppTest
import com.example.apputente.common.session.SessionManager
import com.example.apputente.common.userPreferencesManager.UserPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import pt.jalderel.spms.telemonitsns.R

/** The PIN: registered with its confirmation, unlocking the app, forgotten or its session expired. */
class PinTest : AppTest() {
    private val sns = "123456789"

    @Test fun aMismatchedConfirmationStartsOverAndFingerprintsCanBeAllowed() {
        // Declaring fingerprint hardware and a successful biometric check makes the app offer
        // fingerprint unlock once the PIN is set.
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        toLogin()
        submitLogin(sns, "12041958", "912345678")
        enterSmsCode(sns)
        awaitScreen { shown(text(R.string.pinRegisterTag)) }
        typePin("1234")
        awaitScreen { shown(text(R.string.ConfirmPinTitle), byText = true) }
        // A confirmation that differs from 1234 shows the error and returns to the first PIN
        // entry.
        typePin("4321")
        awaitScreen { shown(text(R.string.ErrorPinRegister), byText = true) }
        assertTrue(shown(text(R.string.InsertPinTitle), byText = true))
        typePin("2580")
        typePin("2580")
        awaitScreen { shown(text(R.string.AllowFingerprintIDTitle), byText = true) }
        app.onNodeWithText(text(R.string.ok)).performClick()
        awaitScreen { shown(text(R.string.onboardingPlan)) }
        // The second pair's PIN is the one stored, and accepting fingerprints records the
        // biometric login state.
        assertEquals("2580", UserPreferencesManager.getInstance().getPin())
        assertEquals("AuthenticatedWithBiometrics", SessionManager.getInstance().getPreference("application_Login_State"))
    }

    @Test fun theAppReopensOnThePinWhichRefreshesTheSession() {
        signIn(pin = "1357")
        restartApp()
        awaitScreen { shown(text(R.string.loginPinTag)) }
        assertTrue(shown(text(R.string.InsertYourPinTitle), byText = true))
        val before = server.requests().size
        typePin("7531")
        // A wrong PIN is refused without contacting the server, as the unchanged request count
        // shows.
        awaitScreen { shown(text(R.string.ErrorPinInserted), byText = true) }
        assertEquals(before, server.requests().size)
        typePin("1357")
        awaitScreen { shown(text(R.string.homeViewTag)) }
        // These are the requests made after the correct PIN: the token refresh comes first, then
        // the data loads in any order.
        val calls = server.requests().drop(before)
        assertEquals("refreshTokens", calls.first())
        assertTrue(calls.containsAll(listOf("getLastAppVersion", "getPrograms", "getEducationlContents")))
    }

    @Test fun anExpiredSessionSignsInAgainBySmsAndAForgottenPinEndsTheSession() {
        signIn()
        server.expireSessions(sns)
        restartApp()
        awaitScreen { shown(text(R.string.loginPinTag)) }
        typePin("1234")
        awaitScreen { shown(text(R.string.dialog_ExpiredSession_Title), byText = true) }
        // Taken before asking for a new code, so the wait below can tell the fresh code from this
        // one.
        val code = server.lastSmsCode(sns)
        app.onNodeWithText(text(R.string.dialog_ExpiredSession_BottomText)).performClick()
        // The SMS screen asks the server for a new code on its own, the PIN is kept
        awaitScreen { shown(text(R.string.smsCodeTextField)) && server.lastSmsCode(sns) != code }
        enterSmsCode(sns)
        // After the SMS sign-in the kept PIN unlocks straight away, with no new PIN to register.
        awaitScreen { shown(text(R.string.loginPinTag)) }
        typePin("1234")
        awaitScreen { shown(text(R.string.homeViewTag)) }

        restartApp()
        awaitScreen { shown(text(R.string.loginPinTag)) }
        // The forgotten-PIN dialog leads to a logout, which sends one signOut and leaves the app
        // on the login, also after a restart.
        app.onNodeWithText(text(R.string.dialog_ForgetPIN_Title)).performClick()
        app.onNodeWithText(text(R.string.logout)).performClick()
        awaitScreen { shown(text(R.string.snsNumberTextField)) }
        assertEquals(1, server.received("signOut").size)
        restartApp()
        awaitScreen { shown(text(R.string.snsNumberTextField)) }
    }
}
