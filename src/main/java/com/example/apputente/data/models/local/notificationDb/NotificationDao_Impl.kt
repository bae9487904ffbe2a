/*
 * Maps Notification entities to and from a SQLite table through Room, implementing
 * NotificationDao. The constructor builds four statement adapters: insert-or-replace, delete by
 * id, update by id, and an insert-then-update upsert pair. The insert and update adapters share
 * one bind order for the eleven columns, with booleans written as 1/0 and timestamps written
 * through one shared Converters instance. Each DAO method runs its work inside performSuspending
 * on the given RoomDatabase: insert, delete, update, upsert and the two UPDATE methods ask for a
 * transaction, while the queries pass the read-only flag. Fixed SELECTs read every column by name,
 * and the three raw-query methods bind the caller's arguments and map rows through
 * entityStatementConverter, which fills defaults for some missing columns.
 */
package com.example.apputente.data.models.local.notificationDb

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import com.example.apputente.data.models.auxiliary.Converters

import java.time.LocalDateTime

import kotlin.reflect.KClass

/**
 * Takes the database in the constructor and keeps it for every call; all adapters are built once
 * in init and reused for every entity passed in.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class NotificationDao_Impl(
  __db: RoomDatabase,
) : NotificationDao {
  private val __db: RoomDatabase

  /**
   * One Converters instance is shared by all adapters and read paths; it turns LocalDateTime into
   * its stored String form and back.
   */
  private val __converters: Converters = Converters()

  /**
   * Builds INSERT OR REPLACE statements, so a row that collides with an existing key is replaced
   * rather than making the insert fail.
   */
  private val __insertAdapterOfNotification: EntityInsertAdapter<Notification>

  private val __deleteAdapterOfNotification: EntityDeleteOrUpdateAdapter<Notification>

  /**
   * Used by update; it finds the row by the entity's current id.
   */
  private val __updateAdapterOfNotification: EntityDeleteOrUpdateAdapter<Notification>

  /**
   * Pairs a plain INSERT with an UPDATE; the UPDATE is used when the INSERT hits a unique-key
   * conflict.
   */
  private val __upsertAdapterOfNotification: EntityUpsertAdapter<Notification>
  init {
    this.__db = __db
    this.__insertAdapterOfNotification = object : EntityInsertAdapter<Notification>() {
      // nullif(?, 0) turns an id of 0 into NULL and leaves any other value alone, so an entity
      // with id 0 is sent with a NULL id, while id 7 is written as 7.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Notification` (`id`,`notificationId`,`patientId`,`title`,`subTitle`,`isRead`,`type`,`description`,`createdAt`,`updatedAt`,`deletedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      // Bind indexes 1 to 11 follow the column list in createQuery; changing one side without the
      // other shifts values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: Notification) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.notificationId.toLong())
        statement.bindLong(3, entity.patientId.toLong())
        statement.bindText(4, entity.title)
        statement.bindText(5, entity.subTitle)
        // isRead is stored as an integer: 1 for true and 0 for false.
        val _tmp: Int = if (entity.isRead) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindText(7, entity.type)
        statement.bindText(8, entity.description)
        // When the converter yields null, the parameter is bound as SQL NULL instead of text;
        // updatedAt and deletedAt below follow the same pattern.
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: LocalDateTime? = entity.updatedAt
        val _tmpUpdatedAt_1: String? = __converters.fromLocalDateTime(_tmpUpdatedAt)
        if (_tmpUpdatedAt_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpUpdatedAt_1)
        }
        val _tmpDeletedAt: LocalDateTime? = entity.deletedAt
        val _tmpDeletedAt_1: String? = __converters.fromLocalDateTime(_tmpDeletedAt)
        if (_tmpDeletedAt_1 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpDeletedAt_1)
        }
      }
    }
    this.__deleteAdapterOfNotification = object : EntityDeleteOrUpdateAdapter<Notification>() {
      // Only the id identifies the row; if no row has that id, nothing is deleted and no error is
      // raised.
      protected override fun createQuery(): String = "DELETE FROM `Notification` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Notification) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfNotification = object : EntityDeleteOrUpdateAdapter<Notification>() {
      // UPDATE OR ABORT makes a constraint violation stop this statement and undo its changes; the
      // row is found by id, and every column, id included, is overwritten.
      protected override fun createQuery(): String = "UPDATE OR ABORT `Notification` SET `id` = ?,`notificationId` = ?,`patientId` = ?,`title` = ?,`subTitle` = ?,`isRead` = ?,`type` = ?,`description` = ?,`createdAt` = ?,`updatedAt` = ?,`deletedAt` = ? WHERE `id` = ?"

      // Uses the same eleven bindings as the insert adapter, plus index 12 for the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: Notification) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.notificationId.toLong())
        statement.bindLong(3, entity.patientId.toLong())
        statement.bindText(4, entity.title)
        statement.bindText(5, entity.subTitle)
        val _tmp: Int = if (entity.isRead) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindText(7, entity.type)
        statement.bindText(8, entity.description)
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: LocalDateTime? = entity.updatedAt
        val _tmpUpdatedAt_1: String? = __converters.fromLocalDateTime(_tmpUpdatedAt)
        if (_tmpUpdatedAt_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpUpdatedAt_1)
        }
        val _tmpDeletedAt: LocalDateTime? = entity.deletedAt
        val _tmpDeletedAt_1: String? = __converters.fromLocalDateTime(_tmpDeletedAt)
        if (_tmpDeletedAt_1 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpDeletedAt_1)
        }
        // Index 12 feeds WHERE `id` = ?, so the row whose id equals entity.id is the one updated;
        // index 1 rewrites id to that same value.
        statement.bindLong(12, entity.id.toLong())
      }
    }
    // The insert half has no conflict clause, so a duplicate key raises a constraint error, which
    // the upsert adapter answers by running the update half below.
    this.__upsertAdapterOfNotification = EntityUpsertAdapter<Notification>(object :
        EntityInsertAdapter<Notification>() {
      protected override fun createQuery(): String = "INSERT INTO `Notification` (`id`,`notificationId`,`patientId`,`title`,`subTitle`,`isRead`,`type`,`description`,`createdAt`,`updatedAt`,`deletedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Notification) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.notificationId.toLong())
        statement.bindLong(3, entity.patientId.toLong())
        statement.bindText(4, entity.title)
        statement.bindText(5, entity.subTitle)
        val _tmp: Int = if (entity.isRead) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindText(7, entity.type)
        statement.bindText(8, entity.description)
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: LocalDateTime? = entity.updatedAt
        val _tmpUpdatedAt_1: String? = __converters.fromLocalDateTime(_tmpUpdatedAt)
        if (_tmpUpdatedAt_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpUpdatedAt_1)
        }
        val _tmpDeletedAt: LocalDateTime? = entity.deletedAt
        val _tmpDeletedAt_1: String? = __converters.fromLocalDateTime(_tmpDeletedAt)
        if (_tmpDeletedAt_1 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpDeletedAt_1)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<Notification>() {
      // A plain UPDATE with default conflict handling; it runs only after the insert half failed
      // on a key conflict.
      protected override fun createQuery(): String = "UPDATE `Notification` SET `id` = ?,`notificationId` = ?,`patientId` = ?,`title` = ?,`subTitle` = ?,`isRead` = ?,`type` = ?,`description` = ?,`createdAt` = ?,`updatedAt` = ?,`deletedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Notification) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.notificationId.toLong())
        statement.bindLong(3, entity.patientId.toLong())
        statement.bindText(4, entity.title)
        statement.bindText(5, entity.subTitle)
        val _tmp: Int = if (entity.isRead) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindText(7, entity.type)
        statement.bindText(8, entity.description)
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: LocalDateTime? = entity.updatedAt
        val _tmpUpdatedAt_1: String? = __converters.fromLocalDateTime(_tmpUpdatedAt)
        if (_tmpUpdatedAt_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpUpdatedAt_1)
        }
        val _tmpDeletedAt: LocalDateTime? = entity.deletedAt
        val _tmpDeletedAt_1: String? = __converters.fromLocalDateTime(_tmpDeletedAt)
        if (_tmpDeletedAt_1 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpDeletedAt_1)
        }
        statement.bindLong(12, entity.id.toLong())
      }
    })
  }

  /**
   * Returns the row id SQLite reports for the inserted row, and runs with a writable connection
   * inside a transaction.
   */
  public override suspend fun insert(entity: Notification): Long = performSuspending(__db, false,
      true) { _connection ->
    return@performSuspending __insertAdapterOfNotification.insertAndReturnId(_connection, entity)
  }

  /**
   * Removes the row whose id matches entity.id; the entity's other fields play no part.
   */
  public override suspend fun delete(entity: Notification) {
    performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfNotification.handle(_connection, entity)
    }
  }

  /**
   * Rewrites every column of the row with entity.id; if no row has that id, nothing changes and no
   * error is raised.
   */
  public override suspend fun update(entity: Notification) {
    performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfNotification.handle(_connection, entity)
    }
  }

  /**
   * Tries the insert first and falls back to updating by id on a key conflict; the returned Long
   * comes from upsertAndReturnId.
   */
  public override suspend fun upsert(entity: Notification): Long = performSuspending(__db, false,
      true) { _connection ->
    return@performSuspending __upsertAdapterOfNotification.upsertAndReturnId(_connection, entity)
  }

  /**
   * Returns every row for the patient in the order SQLite yields them, since the query has no
   * ORDER BY; it returns an empty list when none match.
   */
  public override suspend fun getNotificationForPatient(patientId: Long): List<Notification> {
    val _sql: String = "SELECT * FROM notification WHERE patientId = ?"
    // Uses a read-only connection without a transaction; the statement is closed in finally even
    // when a row fails to map.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, patientId)
        // Column positions are looked up once by name before stepping; getColumnIndexOrThrow fails
        // the call if a column is absent from the result.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNotificationId: Int = getColumnIndexOrThrow(_stmt, "notificationId")
        val _columnIndexOfPatientId: Int = getColumnIndexOrThrow(_stmt, "patientId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "subTitle")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "isRead")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _result: MutableList<Notification> = mutableListOf()
        // Each step() advances to the next row and returns false after the last one, which ends
        // the loop.
        while (_stmt.step()) {
          val _item: Notification
          val _tmpId: Int
          // Stored integers are read as Long and narrowed to Int; a value outside the Int range
          // keeps only its low 32 bits.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpNotificationId: Int
          _tmpNotificationId = _stmt.getLong(_columnIndexOfNotificationId).toInt()
          val _tmpPatientId: Int
          _tmpPatientId = _stmt.getLong(_columnIndexOfPatientId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSubTitle: String
          _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle)
          val _tmpIsRead: Boolean
          // Any nonzero stored value reads as true, so 2 maps to true and 0 to false.
          _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt() != 0
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          // updatedAt and deletedAt may be null, so a NULL column simply yields a null field.
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          val _tmpDeletedAt: LocalDateTime?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfDeletedAt)
          }
          _tmpDeletedAt = __converters.toLocalDateTime(_tmp_3)
          _item =
              Notification(_tmpId,_tmpNotificationId,_tmpPatientId,_tmpTitle,_tmpSubTitle,_tmpIsRead,_tmpType,_tmpDescription,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up rows by the notificationId column, not by id; only the first matching row is mapped,
   * and any further matches are ignored.
   */
  public override suspend fun getNotificationId(notificationId: Int): Notification? {
    val _sql: String = "SELECT * FROM notification WHERE notificationId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, notificationId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNotificationId: Int = getColumnIndexOrThrow(_stmt, "notificationId")
        val _columnIndexOfPatientId: Int = getColumnIndexOrThrow(_stmt, "patientId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "subTitle")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "isRead")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _result: Notification?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpNotificationId: Int
          _tmpNotificationId = _stmt.getLong(_columnIndexOfNotificationId).toInt()
          val _tmpPatientId: Int
          _tmpPatientId = _stmt.getLong(_columnIndexOfPatientId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSubTitle: String
          _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle)
          val _tmpIsRead: Boolean
          _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt() != 0
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          val _tmpDeletedAt: LocalDateTime?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfDeletedAt)
          }
          _tmpDeletedAt = __converters.toLocalDateTime(_tmp_3)
          _result =
              Notification(_tmpId,_tmpNotificationId,_tmpPatientId,_tmpTitle,_tmpSubTitle,_tmpIsRead,_tmpType,_tmpDescription,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The notificationId argument is compared with the id column, so the value passed must be the
   * row's id; no result is read, and an id with no row changes nothing.
   */
  public override suspend fun updateNotificationIsRead(notificationId: Int, isRead: Boolean) {
    val _sql: String = "UPDATE notification SET isRead = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Uses the same 1/0 encoding as the adapters, so the read paths decode it the same way.
        val _tmp: Int = if (isRead) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, notificationId.toLong())
        // One step() executes the UPDATE, which produces no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets only deletedAt on the row with the given id and leaves the other columns untouched; the
   * row stays in the table.
   */
  public override suspend fun updateNotificationIsDeleted(notificationId: Int, deletedAt: LocalDateTime) {
    val _sql: String = "UPDATE notification SET deletedAt = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Uses the same converter as the adapters, so the stored text matches what the read paths
        // decode; a null from it binds SQL NULL.
        val _tmpDeletedAt: String? = __converters.fromLocalDateTime(deletedAt)
        if (_tmpDeletedAt == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmpDeletedAt)
        }
        _argIndex = 2
        _stmt.bindLong(_argIndex, notificationId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Copies the caller's query and its arguments into a RoomRawQuery before opening the connection,
   * then maps the first row, or returns null when the query yields none.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): Notification? {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Applies the caller's bound arguments to the prepared statement; this has to happen
        // before step() executes it.
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: Notification?
        if (_stmt.step()) {
          // Maps the row by name through entityStatementConverter, so the caller's SELECT may
          // leave out some columns.
          _result = entityStatementConverter(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Follows the same raw-query flow as getById but collects every row; an empty result gives an
   * empty list.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<Notification> {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<Notification> = mutableListOf()
        while (_stmt.step()) {
          val _item: Notification
          _item = entityStatementConverter(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first column of the first result row as an Int, or 0 when the statement yields no
   * row; the caller's SQL decides what that column holds.
   */
  public override suspend fun deleteAllRecords(query: SupportSQLiteQuery): Int {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The caller's arguments are bound here; without them, any placeholders in the SQL stay
        // unbound.
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: Int
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps the current row of a raw query by column name. getColumnIndex returns -1 for an absent
   * column: id, notificationId and patientId then default to 0, isRead to false, and updatedAt and
   * deletedAt to null. A missing title, subTitle, type, description or createdAt throws instead.
   */
  private fun entityStatementConverter(statement: SQLiteStatement): Notification {
    // Indexes are looked up again for each row, because a raw query's column set can differ from
    // the table's.
    val _columnIndexOfId: Int = getColumnIndex(statement, "id")
    val _columnIndexOfNotificationId: Int = getColumnIndex(statement, "notificationId")
    val _columnIndexOfPatientId: Int = getColumnIndex(statement, "patientId")
    val _columnIndexOfTitle: Int = getColumnIndex(statement, "title")
    val _columnIndexOfSubTitle: Int = getColumnIndex(statement, "subTitle")
    val _columnIndexOfIsRead: Int = getColumnIndex(statement, "isRead")
    val _columnIndexOfType: Int = getColumnIndex(statement, "type")
    val _columnIndexOfDescription: Int = getColumnIndex(statement, "description")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(statement, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(statement, "updatedAt")
    val _columnIndexOfDeletedAt: Int = getColumnIndex(statement, "deletedAt")
    val _tmpId: Int
    // A result without an id column produces id 0, the same value the insert adapter turns into
    // NULL through nullif.
    if (_columnIndexOfId == -1) {
      _tmpId = 0
    } else {
      _tmpId = statement.getLong(_columnIndexOfId).toInt()
    }
    val _tmpNotificationId: Int
    if (_columnIndexOfNotificationId == -1) {
      _tmpNotificationId = 0
    } else {
      _tmpNotificationId = statement.getLong(_columnIndexOfNotificationId).toInt()
    }
    val _tmpPatientId: Int
    if (_columnIndexOfPatientId == -1) {
      _tmpPatientId = 0
    } else {
      _tmpPatientId = statement.getLong(_columnIndexOfPatientId).toInt()
    }
    val _tmpTitle: String
    if (_columnIndexOfTitle == -1) {
      error("Missing value for a NON-NULL column 'title', found NULL value instead.")
    } else {
      _tmpTitle = statement.getText(_columnIndexOfTitle)
    }
    val _tmpSubTitle: String
    if (_columnIndexOfSubTitle == -1) {
      error("Missing value for a NON-NULL column 'subTitle', found NULL value instead.")
    } else {
      _tmpSubTitle = statement.getText(_columnIndexOfSubTitle)
    }
    val _tmpIsRead: Boolean
    if (_columnIndexOfIsRead == -1) {
      _tmpIsRead = false
    } else {
      _tmpIsRead = statement.getLong(_columnIndexOfIsRead).toInt() != 0
    }
    val _tmpType: String
    if (_columnIndexOfType == -1) {
      error("Missing value for a NON-NULL column 'type', found NULL value instead.")
    } else {
      _tmpType = statement.getText(_columnIndexOfType)
    }
    val _tmpDescription: String
    if (_columnIndexOfDescription == -1) {
      error("Missing value for a NON-NULL column 'description', found NULL value instead.")
    } else {
      _tmpDescription = statement.getText(_columnIndexOfDescription)
    }
    val _tmpCreatedAt: LocalDateTime
    // createdAt fails both when the column is absent and when its value is NULL or the converter
    // returns null for it.
    if (_columnIndexOfCreatedAt == -1) {
      error("Missing value for a NON-NULL column 'createdAt', found NULL value instead.")
    } else {
      val _tmp: String?
      if (statement.isNull(_columnIndexOfCreatedAt)) {
        _tmp = null
      } else {
        _tmp = statement.getText(_columnIndexOfCreatedAt)
      }
      val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
      if (_tmp_1 == null) {
        error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
      } else {
        _tmpCreatedAt = _tmp_1
      }
    }
    val _tmpUpdatedAt: LocalDateTime?
    if (_columnIndexOfUpdatedAt == -1) {
      _tmpUpdatedAt = null
    } else {
      val _tmp_2: String?
      if (statement.isNull(_columnIndexOfUpdatedAt)) {
        _tmp_2 = null
      } else {
        _tmp_2 = statement.getText(_columnIndexOfUpdatedAt)
      }
      _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
    }
    val _tmpDeletedAt: LocalDateTime?
    if (_columnIndexOfDeletedAt == -1) {
      _tmpDeletedAt = null
    } else {
      val _tmp_3: String?
      if (statement.isNull(_columnIndexOfDeletedAt)) {
        _tmp_3 = null
      } else {
        _tmp_3 = statement.getText(_columnIndexOfDeletedAt)
      }
      _tmpDeletedAt = __converters.toLocalDateTime(_tmp_3)
    }
    return Notification(_tmpId, _tmpNotificationId, _tmpPatientId, _tmpTitle, _tmpSubTitle,
        _tmpIsRead, _tmpType, _tmpDescription, _tmpCreatedAt, _tmpUpdatedAt, _tmpDeletedAt)
  }

  public companion object {
    /**
     * Lists no converter classes for Room to supply; the Converters used here is created directly
     * in this class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
