/*
 * Stores the app's push switch in private preferences and combines it with the system's per-app
 * notification setting. Changing the switch writes the preference and then sends a broadcast
 * limited to this package. registerNotificationReceiver listens for that broadcast and for the
 * system's block-state change and reports the combined value. One receiver is kept at a time.
 */
package com.example.apputente.business.system.pushnotification

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/**
 * The patient's choice to get push notifications. They reach the patient only while both the app's
 * switch and the system's setting for the app are on; a change to either is reported to the
 * registered receiver.
 */
class PushNotificationManager(private val context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE)
    private var receiver: BroadcastReceiver? = null

    /**
     * The app switch defaults to true, so until the patient makes a choice the system setting
     * alone decides.
     */
    fun areNotificationsEnabled(): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled() && preferences.getBoolean(KEY_ENABLED, true)

    fun enableNotifications() = setEnabled(true)

    fun disableNotifications() = setEnabled(false)

    private fun setEnabled(enabled: Boolean) {
        // apply writes to disk in the background but updates the in-memory value at once, so the
        // receiver's read after the broadcast already sees the new value.
        preferences.edit().putBoolean(KEY_ENABLED, enabled).apply()
        context.sendBroadcast(Intent(ACTION_CHANGED).setPackage(context.packageName))
    }

    fun registerNotificationReceiver(onChange: (isEnabled: Boolean) -> Unit) {
        // Drops the previous receiver first, so calling this twice never leaves two receivers
        // registered.
        unregisterNotificationReceiver()
        val newReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = onChange(areNotificationsEnabled())
        }
        val filter = IntentFilter(ACTION_CHANGED).apply { addAction(NotificationManager.ACTION_APP_BLOCK_STATE_CHANGED) }
        ContextCompat.registerReceiver(context, newReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        receiver = newReceiver
    }

    fun unregisterNotificationReceiver() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }

    private companion object {
        const val PREFERENCE_FILE = "telemonit.PUSH_NOTIFICATIONS"
        const val KEY_ENABLED = "push_notifications_enabled"
        const val ACTION_CHANGED = "com.example.apputente.PUSH_NOTIFICATIONS_CHANGED"
    }
}
