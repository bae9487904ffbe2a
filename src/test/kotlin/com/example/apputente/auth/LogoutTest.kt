/*
 * Signs in, opens the profile tab and uses its logout icon, first cancelling the confirmation and
 * then confirming it. It checks the server's signOut count and signed-in flag, the stored PIN, and
 * that a restart opens on the login.
 */
package com.example.apputente.auth

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.apputente.AppTest
import com.example.apputente.common.userPreferencesManager.UserPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import pt.jalderel.spms.telemonitsns.R

/** Logout from the profile tab's top bar: the server ends the session, the app starts over. */
class LogoutTest : AppTest() {
    @Test fun theProfileLogsOutOnceConfirmedAndTheAppReopensOnTheLogin() {
        signIn()
        app.onNodeWithTag(text(R.string.navBarItemProfileTag)).performClick()
        awaitScreen { shown(text(R.string.logoutIconTag)) }
        app.onNodeWithTag(text(R.string.logoutIconTag)).performClick()
        awaitScreen { shown(text(R.string.modal_profile_sub_title), byText = true) }
        app.onNodeWithText(text(R.string.back)).performClick()
        awaitScreen { !shown(text(R.string.modal_profile_sub_title), byText = true) }
        // Backing out of the confirmation must send no signOut request.
        assertEquals(0, server.received("signOut").size)

        app.onNodeWithTag(text(R.string.logoutIconTag)).performClick()
        // Matching both text and a click action picks the button rather than another node with the
        // same text.
        app.onNode(hasText(text(R.string.logout)) and hasClickAction()).performClick()
        awaitScreen { shown(text(R.string.snsNumberTextField)) }
        assertEquals(1, server.received("signOut").size)
        assertFalse(server.state("123456789")["signedIn"].asBoolean)
        // The PIN is cleared, so the restart below opens on the login rather than the PIN screen.
        assertNull(UserPreferencesManager.getInstance().getPin())
        restartApp()
        awaitScreen { shown(text(R.string.snsNumberTextField)) }
    }
}
