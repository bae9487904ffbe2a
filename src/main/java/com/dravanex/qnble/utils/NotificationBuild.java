/*
 * Creates a minimum-importance channel and posts notifications on it, with either fixed "Service"
 * text or a caller's title and content. Each sendNotification registers the channel, builds the
 * notification and posts it under ID 1, so a new post replaces the one already shown. The built
 * Notification is also returned to the caller.
 */
package com.dravanex.qnble.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;

public class NotificationBuild extends ContextWrapper {
    private NotificationManager manager;
    public static final String id = "channel_1";
    public static final String name = "channel_name_1";
    public static final int Notification_ID = 1;
    public static final String NOTIFICATION_TITLE = "notification_title";
    public static final String NOTIFICATION_DESC = "notification_desc";

    public NotificationBuild(Context base) {
        super(base);
    }

    /**
     * Fetches the NotificationManager from the wrapped context on first use and reuses it
     * afterwards.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    public void cancelNotification() {
    }

    /**
     * NotificationChannel and the channel-aware builder need API 26 or above; registering an
     * existing channel id again is allowed, so calling this before every post does no harm.
     */
    public void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_MIN);
        channel.setDescription("Service");
        channel.enableVibration(false);
        getManager().createNotificationChannel(channel);
    }

    public Notification.Builder getChannelNotification() {
        // The small icon is the app's own icon, and auto-cancel removes the notification when the
        // user taps it.
        return new Notification.Builder(getApplicationContext(), id)
                .setContentTitle("Service")
                .setContentText("Service")
                .setTicker("Service")
                .setSmallIcon(getApplicationInfo().icon)
                .setDefaults(8)
                .setAutoCancel(true);
    }

    /**
     * The content text also serves as the ticker text.
     */
    public Notification.Builder getChannelNotification(String title, String content) {
        return new Notification.Builder(getApplicationContext(), id)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setSmallIcon(getApplicationInfo().icon)
                .setDefaults(8)
                .setAutoCancel(true);
    }

    public Notification sendNotification() {
        createNotificationChannel();
        final Notification notification = getChannelNotification().build();
        getManager().notify(Notification_ID, notification);
        return notification;
    }

    public Notification sendNotification(String title,String content){
        createNotificationChannel();
        final Notification notification = getChannelNotification(title, content).build();
        getManager().notify(Notification_ID, notification);
        return notification;
    }

}
