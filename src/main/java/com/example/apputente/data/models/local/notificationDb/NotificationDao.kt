/*
 * Room DAO that adds Notification queries on top of the generic CRUD methods inherited from
 * GenericDaoDB, all as suspend calls.
 */
package com.example.apputente.data.models.local.notificationDb

import androidx.room.Dao
import androidx.room.Query

import com.example.apputente.data.generic.GenericDaoDB

import java.time.LocalDateTime

@Dao
interface NotificationDao: GenericDaoDB<Notification> {

    @Query("SELECT * FROM Notification WHERE patientId =:patientId")
    suspend fun getNotificationForPatient(patientId: Long) : List<Notification>

    /**
     * Matches on notificationId rather than the primary key id, so every row sharing that
     * notificationId gets the new isRead value.
     */
    @Query("UPDATE Notification SET isRead =:isRead WHERE notificationId =:notificationId")
    suspend fun updateNotificationIsRead(notificationId: Int,isRead:Boolean)

    /**
     * Only sets deletedAt, so the row stays in the table and is still returned by the patient
     * query above.
     */
    @Query("UPDATE Notification SET deletedAt =:deletedAt WHERE notificationId =:notificationId")
    suspend fun updateNotificationIsDeleted(notificationId: Int,deletedAt:LocalDateTime)

    @Query("SELECT * FROM Notification WHERE notificationId =:notificationId")
    suspend fun getNotificationId(notificationId: Int): Notification?

}
