/*
 * Room DAO for NotificationEvent rows that inherits generic operations from GenericDaoDB and adds
 * two single-row lookups.
 */
package com.example.apputente.data.models.local.notificationDb.notificationEvent

import androidx.room.Dao
import androidx.room.Query
import com.example.apputente.data.generic.GenericDaoDB

@Dao
interface NotificationEventDao : GenericDaoDB<NotificationEvent> {
    /**
     * LIMIT 1 returns only the first match when several rows share a notificationId, and null when
     * none match.
     */
    @Query("SELECT * FROM NotificationEvent WHERE notificationId = :notificationId LIMIT 1")
    suspend fun getEventForNotification(notificationId: Int): NotificationEvent?

    @Query("SELECT * FROM NotificationEvent WHERE notificationEventId = :notificationEventId LIMIT 1")
    suspend fun getNotificationEventId(notificationEventId: Int): NotificationEvent?
}
