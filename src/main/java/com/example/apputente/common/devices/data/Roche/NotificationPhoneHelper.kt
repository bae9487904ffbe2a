/*
 * Posts device notifications on a single channel. sendNotification checks the permission, makes
 * sure the channel exists and then posts an auto-cancelling notification whose id comes from its
 * message.
 */
package com.example.apputente.common.devices.data.Roche

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import pt.jalderel.spms.telemonitsns.R

/**
 * Shows local notifications about the devices on the phone. Nothing is shown while the
 * notification permission is not granted.
 */
class NotificationPhoneHelper(private val context: Context) {

    fun sendNotification(title: String, message: String) {
        // The runtime notification permission exists only from Android 13, so this check is
        // skipped on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not reset the user's settings for it,
            // which is why this can run on every send.
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.Devices), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .build()
        // The id comes from the message text, so a second notification with the same text replaces
        // the first; two sends of one message show a single notification.
        NotificationManagerCompat.from(context).notify(message.hashCode(), notification)
    }

    companion object {
        private const val CHANNEL_ID = "devices"
    }
}
