/*
 * Checks the notification inbox end to end against the test server: a video call notification is
 * seeded for SNS before sign-in, then the inbox is opened from the home screen. Reading the
 * message and deleting it are each confirmed through the server's stored status for that
 * notification and through what the screen shows. Finally a browser is registered for the room
 * link so that starting the live call can be checked among the activities the app started.
 */
package com.example.apputente.plan

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.apputente.AppTest
import com.example.apputente.common.databaseManager.DatabaseManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import pt.jalderel.spms.telemonitsns.R

/** The notification inbox, reading and deleting one, and joining a live video consultation. */
class NotificationsTest : AppTest() {

    /**
     * Reads the server state's notifications array and returns the status of the first entry whose
     * notificationUserId matches; first throws if none matches.
     */
    private fun status(id: String) = server.state(SNS).getAsJsonArray("notifications")
        .map { it.asJsonObject }.first { it.get("notificationUserId").asString == id }.get("status").asString

    private fun openInbox() {
        // The inbox button is found as the clickable node beside the greeting, since the
        // greeting's text is matched only as a substring.
        app.onNode(hasClickAction() and hasAnySibling(hasText(text(R.string.hello), substring = true))).performClick()
        awaitScreen { shown(MESSAGE, byText = true) }
    }

    @Test fun readDeleteAndJoinVideoCall() {
        server.notify(SNS, "VIDEO_CALL", LIVE_CALL)
        signIn()
        // No notification event is stored: looking one up finds none
        assertNull(runBlocking { DatabaseManager.getInstance().notificationEventRepository.getNotificationEventId(1) })
        openInbox()

        // Reading a message marks it read on the server; deleting it removes it from the inbox
        app.onNodeWithText(MESSAGE).performClick()
        awaitScreen { status("ntu-0001") == "READ" }
        app.onNodeWithText(text(R.string.delete)).performClick()
        awaitScreen { shown(text(R.string.deleteNotificationConfirmationTitle), byText = true) }
        // While the confirmation dialog is open, two nodes carry the delete text; onLast picks the
        // last one matched.
        app.onAllNodesWithText(text(R.string.delete)).onLast().performClick()
        awaitScreen { status("ntu-0001") == "DELETED" && shown(LIVE_CALL, byText = true) && !shown(MESSAGE, byText = true) }

        // The call that is live now opens its room's link in the browser
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        // Robolectric's package manager resolves no activity for an intent unless one is
        // registered, so the VIEW intent for ROOM needs this browser entry.
        shadowOf(app.activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(ROOM)), browser)
        app.onNodeWithText(LIVE_CALL).performClick()
        awaitScreen { shown(text(R.string.startVideoCall), byText = true) }
        app.onNodeWithText(text(R.string.startVideoCall)).performClick()
        awaitScreen {
            // nextStartedActivity returns null once no started intent remains, which ends the
            // sequence; any then looks for the VIEW of ROOM among them.
            generateSequence { shadowOf(app.activity.application).nextStartedActivity }
                .any { it.action == Intent.ACTION_VIEW && it.dataString == ROOM }
        }
    }

    companion object {
        const val SNS = "123456789"
        const val MESSAGE = "Lembre-se de medir a tensão arterial todas as manhãs."
        const val ROOM = "https://consulta.care-backend.example/sala/pt-0001"
        const val LIVE_CALL = "A sua teleconsulta começou."
    }
}
