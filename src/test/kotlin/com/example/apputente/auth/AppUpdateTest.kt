/*
 * Runs the login with the server advertising version 99.0.0 and checks that the app blocks it.
 */
package com.example.apputente.auth

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.apputente.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import pt.jalderel.spms.telemonitsns.R

/** A newer version of the app on the server: the login stops, the update opens the store. */
class AppUpdateTest : AppTest() {
    @Test fun aNewerVersionStopsTheLoginAndOpensTheStore() {
        server.publishAppVersion("99.0.0")
        toLogin()
        submitLogin("123456789", "12041958", "912345678")
        awaitScreen { shown(text(R.string.update_required_title), byText = true) }
        // The update prompt must appear before any loginUser request reaches the server.
        assertFalse("loginUser" in server.requests())
        app.onNodeWithText(text(R.string.update_now)).performClick()
        // nextStartedActivity takes the intent the tap fired; it must carry the app's market link
        // and the Play Store package while the activity finishes.
        val store = shadowOf(app.activity).nextStartedActivity
        assertEquals("market://details?id=pt.jalderel.spms.telemonitsns", store.dataString)
        assertEquals("com.android.vending", store.`package`)
        assertTrue(app.activity.isFinishing)
    }
}
