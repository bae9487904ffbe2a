/*
 * Drives the app through two failure dialogs. With the default network switched off through
 * Robolectric's ConnectivityManager shadow, the login must stop at a no-internet dialog and send
 * nothing. With the server's sessions expired between PIN entry and confirmation, saving the PIN
 * must fail with an error dialog. Both tests reach their screens through AppTest's shared helpers,
 * then check the server's request log or the stored PIN.
 */
package com.example.apputente.auth

import android.net.ConnectivityManager
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.apputente.AppTest
import com.example.apputente.common.userPreferencesManager.UserPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import pt.jalderel.spms.telemonitsns.R

/** The code's dialogs when the phone is offline or the server refuses. */
class DialogsTest : AppTest() {
    private val sns = "123456789"

    @Test fun offlineTheLoginAsksToTryAgainUntilTheNetworkIsBack() {
        val network = shadowOf(app.activity.getSystemService(ConnectivityManager::class.java))
        toLogin()
        network.setDefaultNetworkActive(false)
        // Counted before submitting, so the final check proves no request reached the server while
        // offline, nor after the dialog closed.
        val before = server.requests().size
        submitLogin(sns, "12041958", "912345678")
        awaitScreen { shown(text(R.string.dialog_NoInternet_Title), byText = true) }
        app.onNodeWithText(text(R.string.try_again)).performClick()
        // A retry while still offline, with a second of clock advanced, must leave the dialog in
        // place.
        advance(1_000)
        assertTrue(shown(text(R.string.dialog_NoInternet_Title), byText = true))
        network.setDefaultNetworkActive(true)
        app.onNodeWithText(text(R.string.try_again)).performClick()
        awaitScreen { !shown(text(R.string.dialog_NoInternet_Title), byText = true) }
        assertTrue(shown(text(R.string.snsNumberTextField)))
        assertEquals(before, server.requests().size)
    }

    @Test fun aRefusalWhileThePinIsSavedShowsTheErrorAndThePinIsAskedAgain() {
        toLogin()
        submitLogin(sns, "12041958", "912345678")
        enterSmsCode(sns)
        awaitScreen { shown(text(R.string.pinRegisterTag)) }
        // Expired only now, after the SMS sign-in, so the refusal lands on the PIN save itself.
        server.expireSessions(sns)
        typePin("1234")
        typePin("1234")
        awaitScreen { shown(text(R.string.dialog_ErrorOcccurred_Title), byText = true) }
        app.onNodeWithText(text(R.string.ok)).performClick()
        awaitScreen { !shown(text(R.string.dialog_ErrorOcccurred_Title), byText = true) }
        assertTrue(shown(text(R.string.InsertPinTitle), byText = true))
        // Nothing is kept locally when the save was refused.
        assertNull(UserPreferencesManager.getInstance().getPin())
    }
}
