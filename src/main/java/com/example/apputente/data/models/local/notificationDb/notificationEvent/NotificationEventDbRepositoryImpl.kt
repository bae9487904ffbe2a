/*
 * Repository that forwards NotificationEvent operations to NotificationEventDao. Table-wide reads,
 * lookup by id and delete-all pass the entity's simple class name, which matches the table name,
 * to the generic query helpers. The two lookups by notification id or event id are extra methods
 * beyond GenericRepository.
 */
package com.example.apputente.data.models.local.notificationDb.notificationEvent

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery

class NotificationEventDbRepositoryImpl(private val dao: NotificationEventDao) : GenericRepository<NotificationEvent> {

    override suspend fun upsert(entity: NotificationEvent) : Long = dao.upsert(entity)

    override suspend fun insert(entity: NotificationEvent) : Long = dao.insert(entity)

    /**
     * Calls dao.insert once per element in list order; an empty list makes no calls.
     */
    override suspend fun insertAll(entity: List<NotificationEvent>) {
        entity.forEach {
            dao.insert(it)
        }
    }

    override suspend fun update(entity: NotificationEvent) = dao.update(entity)

    /**
     * simpleName!! cannot throw here because NotificationEvent is a named class.
     */
    override suspend fun getAllRecords(): List<NotificationEvent> = dao.getAll(getAllQuery(NotificationEvent::class.simpleName!!))

    override suspend fun getRecordById(id: String): NotificationEvent? = dao.getById(getByIdQuery(NotificationEvent::class.simpleName!!, id))

    override suspend fun deleteAll() { dao.deleteAllRecords(deleteAllRecords(NotificationEvent::class.simpleName!!)) }

    override suspend fun delete(entity: NotificationEvent) = dao.delete(entity)

    suspend fun getEventForNotification(notificationId: Int): NotificationEvent? = dao.getEventForNotification(notificationId)

    /**
     * The value named programId is matched against the notificationEventId column, not the id
     * primary key.
     */
    suspend fun getNotificationEventId(programId: Int): NotificationEvent? = dao.getNotificationEventId(programId)
}
