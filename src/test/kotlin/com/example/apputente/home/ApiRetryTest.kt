package com.example.apputente.home

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.example.apputente.AppTest
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.session.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.annotation.Config
import pt.jalderel.spms.telemonitsns.R

/** An expired access token is renewed once and the call tried again; a session that cannot be renewed ends in an error. */
@Config(qualifiers = "w411dp-h891dp")
class ApiRetryTest : AppTest() {

    private fun pullToRefresh(): Int {
        // The request count before the swipe, so callers look only at the calls this pull caused.
        val mark = server.requests().size
        // A swipe from the middle to the bottom edge draws the pull-to-refresh.
        app.onNodeWithTag(text(R.string.todayViewScrollTag)).performTouchInput { swipeDown(startY = centerY, endY = bottom) }
        return mark
    }

    /** The pull's spinner is on the screen. */
    private fun refreshing() = app.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isNotEmpty()

    /** The error dialog is up (each section of the plan raises its own copy). */
    private fun errorShown() = app.onAllNodesWithText(text(R.string.dialog_ErrorOcccurred_Title)).fetchSemanticsNodes().isNotEmpty()

    @Test fun anExpiredTokenIsRenewedOnceAndTheCallTriedAgain() {
        signIn()
        awaitScreen(30_000) { !LoaderHelper.isLoading.value && shown("Medir frequência cardíaca", byText = true) }
        val session = SessionManager.getInstance()
        // The stored access token is overwritten, so the next getDaily goes out with one the
        // server refuses.
        session.saveSecurePreference("user_token", "at-expired")

        var mark = pullToRefresh()
        // Waits for the retried getDaily and for getNotifications, so the whole refresh has gone
        // out before the order is checked.
        awaitScreen(30_000) { server.requests().drop(mark).count { it == "getDaily" } == 2 && server.requests().drop(mark).contains("getNotifications") }
        // Exactly one renewal, between the refused call and its retry.
        assertEquals(listOf("getDaily", "refreshTokens", "getDaily"),
            server.requests().drop(mark).filter { it == "getDaily" || it == "refreshTokens" })
        // The renewal replaced the stored token.
        assertFalse(session.getSecurePreference("user_token", String::class.java) == "at-expired")
        awaitScreen(30_000) { !refreshing() }
        assertFalse(errorShown())

        // Once the server ended the session the renewal fails: the plan is not asked again, the patient is told
        server.expireSessions("123456789")
        mark = pullToRefresh()
        awaitScreen(30_000) { errorShown() }
        // The renewal comes right after the refused call.
        assertEquals(listOf("getDaily", "refreshTokens"), server.requests().drop(mark).take(2))
        // The plan is not asked again after the renewal failed.
        assertEquals(1, server.requests().drop(mark).count { it == "getDaily" })
    }
}
