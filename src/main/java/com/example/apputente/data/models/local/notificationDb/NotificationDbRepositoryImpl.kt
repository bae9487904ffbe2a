/*
 * Implements GenericRepository for Notification by forwarding each call to NotificationDao; the
 * generic reads and deleteAll pass the table name "Notification" to query-building helpers, while
 * the extra methods forward the DAO's notification-specific queries unchanged.
 */
package com.example.apputente.data.models.local.notificationDb

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery

import java.time.LocalDateTime

class NotificationDbRepositoryImpl(private val dao: NotificationDao) :
    GenericRepository<Notification> {
    override suspend fun upsert(entity: Notification): Long {
        return dao.upsert(entity)
    }

    override suspend fun insert(entity: Notification): Long {
        return dao.insert(entity)
    }

    /**
     * Calls dao.insert once per element and discards each returned row id; an empty list makes no
     * DAO call.
     */
    override suspend fun insertAll(entity: List<Notification>) {
            entity.forEach{
                dao.insert(it)
            }
    }

    override suspend fun update(entity: Notification) {
        return dao.update(entity)
    }

    override suspend fun getAllRecords(): List<Notification> {
        return dao.getAll(getAllQuery("Notification"))
    }

    /**
     * The String id goes with the table name to getByIdQuery, and the DAO runs the built query,
     * returning null when no row matches.
     */
    override suspend fun getRecordById(id:String): Notification? {
        return dao.getById(getByIdQuery("Notification",id))
    }

    /**
     * Builds the delete statement for the Notification table and runs it through the generic DAO
     * method.
     */
    override suspend fun deleteAll() {
        dao.deleteAllRecords(deleteAllRecords("Notification"))
    }

    override suspend fun delete(entity: Notification) {
        return  dao.delete(entity)
    }

    suspend fun updateNotificationIsRead(notificationId: Int, isRead: Boolean){
        return dao.updateNotificationIsRead(notificationId, isRead)
    }

    suspend fun updateNotificationIsDeleted(notificationId: Int,deletedAt: LocalDateTime){
        return  dao.updateNotificationIsDeleted(notificationId, deletedAt)
    }

    suspend fun getNotificationForPatient(patientId: Long): List<Notification>{
        return dao.getNotificationForPatient(patientId)
    }

    suspend fun getNotificationId(notificationId: Int): Notification?{
      return  dao.getNotificationId(notificationId)
    }

}
