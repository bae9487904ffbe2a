/*
 * Maps rows of the NotificationEvent table to and from the NotificationEvent entity for
 * NotificationEventDao. The init block builds four statement adapters once. Each adapter holds the
 * SQL and the column binding for insert, delete, update or upsert. Each write method passes the
 * matching adapter the connection that performSuspending opens for a writable transaction. The
 * lookups by notificationId and notificationEventId use fixed SQL and fail if any column is
 * missing. The three raw-query methods run SQL from the caller and map rows through the more
 * tolerant converter at the end of the class.
 */
package com.example.apputente.data.models.local.notificationDb.notificationEvent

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

import kotlin.reflect.KClass

/**
 * Implements NotificationEventDao over one RoomDatabase. Every field is assigned once, either in
 * its declaration or in init.
 */
@Suppress("UNCHECKED_CAST", "RemoveRedundantQualifierName", "LocalVariableName")
public class NotificationEventDao_Impl(
  __db: RoomDatabase,
) : NotificationEventDao {
  /**
   * The database that every method passes to performSuspending to get a connection.
   */
  private val __db: RoomDatabase

  private val __converters: Converters = Converters()

  /**
   * Uses INSERT OR REPLACE. A row that clashes on the primary key or a unique column is deleted
   * before the new row goes in.
   */
  private val __insertAdapterOfNotificationEvent: EntityInsertAdapter<NotificationEvent>

  /**
   * Deletes by id alone. The entity's other fields play no part.
   */
  private val __deleteAdapterOfNotificationEvent: EntityDeleteOrUpdateAdapter<NotificationEvent>

  private val __updateAdapterOfNotificationEvent: EntityDeleteOrUpdateAdapter<NotificationEvent>

  /**
   * Tries an insert first and falls back to an update on a key conflict.
   */
  private val __upsertAdapterOfNotificationEvent: EntityUpsertAdapter<NotificationEvent>

  init {
    this.__db = __db
    this.__insertAdapterOfNotificationEvent = object : EntityInsertAdapter<NotificationEvent>() {
      // The id goes through nullif(?, 0). An entity with id 0 is inserted with a NULL id, so the
      // table's own rule for a NULL key applies, such as SQLite choosing a new rowid for an
      // INTEGER PRIMARY KEY. An id of 7 is stored as 7. Bind indices 2 to 7 must stay in the order
      // of the column list.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `NotificationEvent` (`id`,`notificationEventId`,`notificationId`,`nameHealthPrfessional`,`type`,`date`,`hour`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: NotificationEvent) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.notificationEventId.toLong())
        statement.bindLong(3, entity.notificationId.toLong())
        // Text columns are bound from non-null String fields. This matches the converter below,
        // which refuses to build an entity without them.
        statement.bindText(4, entity.nameHealthPrfessional)
        statement.bindText(5, entity.type)
        statement.bindText(6, entity.date)
        statement.bindText(7, entity.hour)
      }
    }
    this.__deleteAdapterOfNotificationEvent = object : EntityDeleteOrUpdateAdapter<NotificationEvent>() {
      // Needs only the key. An id that has no row deletes nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `NotificationEvent` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: NotificationEvent) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfNotificationEvent = object : EntityDeleteOrUpdateAdapter<NotificationEvent>() {
      // UPDATE OR ABORT stops the statement on a constraint conflict and undoes its changes. An id
      // with no row updates nothing.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `NotificationEvent` SET `id` = ?,`notificationEventId` = ?,`notificationId` = ?,`nameHealthPrfessional` = ?,`type` = ?,`date` = ?,`hour` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: NotificationEvent) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.notificationEventId.toLong())
        statement.bindLong(3, entity.notificationId.toLong())
        statement.bindText(4, entity.nameHealthPrfessional)
        statement.bindText(5, entity.type)
        statement.bindText(6, entity.date)
        statement.bindText(7, entity.hour)
        // The eighth parameter is the WHERE key. Index 1 sets id to the same value, so the row
        // keeps its key: for id 12, both bind 12.
        statement.bindLong(8, entity.id.toLong())
      }
    }
    // Room runs the insert below first. If that insert fails on a unique constraint, Room runs the
    // update that follows for the same entity.
    this.__upsertAdapterOfNotificationEvent = EntityUpsertAdapter<NotificationEvent>(object : EntityInsertAdapter<NotificationEvent>() {
      // A plain INSERT with no OR REPLACE. A key clash therefore raises the conflict that the
      // upsert turns into an update, instead of deleting the old row.
      protected override fun createQuery(): String =
          "INSERT INTO `NotificationEvent` (`id`,`notificationEventId`,`notificationId`,`nameHealthPrfessional`,`type`,`date`,`hour`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: NotificationEvent) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.notificationEventId.toLong())
        statement.bindLong(3, entity.notificationId.toLong())
        statement.bindText(4, entity.nameHealthPrfessional)
        statement.bindText(5, entity.type)
        statement.bindText(6, entity.date)
        statement.bindText(7, entity.hour)
      }
    }, object : EntityDeleteOrUpdateAdapter<NotificationEvent>() {
      // This update has no conflict clause, so SQLite's default ABORT applies.
      protected override fun createQuery(): String =
          "UPDATE `NotificationEvent` SET `id` = ?,`notificationEventId` = ?,`notificationId` = ?,`nameHealthPrfessional` = ?,`type` = ?,`date` = ?,`hour` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: NotificationEvent) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.notificationEventId.toLong())
        statement.bindLong(3, entity.notificationId.toLong())
        statement.bindText(4, entity.nameHealthPrfessional)
        statement.bindText(5, entity.type)
        statement.bindText(6, entity.date)
        statement.bindText(7, entity.hour)
        statement.bindLong(8, entity.id.toLong())
      }
    })
  }

  /**
   * Returns the row id SQLite gives the inserted row. The two flags make the call writable
   * (read-only false) and wrap it in a transaction (true).
   */
  public override suspend fun insert(entity: NotificationEvent): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __insertAdapterOfNotificationEvent.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Returns nothing, so the caller cannot see whether any row matched the id.
   */
  public override suspend fun delete(entity: NotificationEvent): Unit = performSuspending(__db, false, true) {
      _connection ->
    __deleteAdapterOfNotificationEvent.handle(_connection, entity)
  }

  public override suspend fun update(entity: NotificationEvent): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfNotificationEvent.handle(_connection, entity)
  }

  /**
   * Returns the id that the upsert adapter reports for whichever branch, insert or update, it
   * took.
   */
  public override suspend fun upsert(entity: NotificationEvent): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __upsertAdapterOfNotificationEvent.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Returns one row whose notificationId matches, or null when none does. Because of LIMIT 1, any
   * further matching rows are never read.
   */
  public override suspend fun getEventForNotification(notificationId: Int): NotificationEvent? {
    val _sql: String = "SELECT * FROM NotificationEvent WHERE notificationId = ? LIMIT 1"
    // Runs read-only and outside a transaction (flags true, false).
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the prepared statement even when binding or a column lookup
      // throws.
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, notificationId.toLong())
        // Column positions are looked up by name once, before stepping. A missing column throws
        // here, whereas the converter would fall back to defaults.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNotificationEventId: Int = getColumnIndexOrThrow(_stmt, "notificationEventId")
        val _columnIndexOfNotificationId: Int = getColumnIndexOrThrow(_stmt, "notificationId")
        val _columnIndexOfNameHealthPrfessional: Int = getColumnIndexOrThrow(_stmt, "nameHealthPrfessional")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfHour: Int = getColumnIndexOrThrow(_stmt, "hour")
        val _result: NotificationEvent?
        if (_stmt.step()) {
          val _tmpId: Int
          // Integer columns come back as Long and are narrowed with toInt(), which keeps the low
          // 32 bits: a stored 4294967298 reads as 2.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpNotificationEventId: Int
          _tmpNotificationEventId = _stmt.getLong(_columnIndexOfNotificationEventId).toInt()
          val _tmpNotificationId: Int
          _tmpNotificationId = _stmt.getLong(_columnIndexOfNotificationId).toInt()
          val _tmpNameHealthPrfessional: String
          _tmpNameHealthPrfessional = _stmt.getText(_columnIndexOfNameHealthPrfessional)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpHour: String
          _tmpHour = _stmt.getText(_columnIndexOfHour)
          // Arguments follow the constructor's order: id, notificationEventId, notificationId,
          // nameHealthPrfessional, type, date, hour.
          _result = NotificationEvent(_tmpId,_tmpNotificationEventId,_tmpNotificationId,_tmpNameHealthPrfessional,_tmpType,_tmpDate,_tmpHour)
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
   * Same mapping as getEventForNotification, but keyed on notificationEventId. Returns null when
   * no row matches.
   */
  public override suspend fun getNotificationEventId(notificationEventId: Int): NotificationEvent? {
    val _sql: String = "SELECT * FROM NotificationEvent WHERE notificationEventId = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, notificationEventId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNotificationEventId: Int = getColumnIndexOrThrow(_stmt, "notificationEventId")
        val _columnIndexOfNotificationId: Int = getColumnIndexOrThrow(_stmt, "notificationId")
        val _columnIndexOfNameHealthPrfessional: Int = getColumnIndexOrThrow(_stmt, "nameHealthPrfessional")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfHour: Int = getColumnIndexOrThrow(_stmt, "hour")
        val _result: NotificationEvent?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpNotificationEventId: Int
          _tmpNotificationEventId = _stmt.getLong(_columnIndexOfNotificationEventId).toInt()
          val _tmpNotificationId: Int
          _tmpNotificationId = _stmt.getLong(_columnIndexOfNotificationId).toInt()
          val _tmpNameHealthPrfessional: String
          _tmpNameHealthPrfessional = _stmt.getText(_columnIndexOfNameHealthPrfessional)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpHour: String
          _tmpHour = _stmt.getText(_columnIndexOfHour)
          _result = NotificationEvent(_tmpId,_tmpNotificationEventId,_tmpNotificationId,_tmpNameHealthPrfessional,_tmpType,_tmpDate,_tmpHour)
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
   * Runs whatever SQL the caller built and maps only the first row. A query that returns several
   * rows yields just one, and the rest are never read.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): NotificationEvent? {
    // copyFrom takes the query's SQL and its bound arguments. The binding function then applies
    // those arguments to the statement prepared from that SQL.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: NotificationEvent?
        if (_stmt.step()) {
          // The converter looks columns up by name for each row, so a query that selects only some
          // columns can still map.
          _result = __entityStatementConverterNotificationEvent(_stmt)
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
   * Collects every row in the order they are stepped. An empty result gives an empty list, never
   * null.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<NotificationEvent> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<NotificationEvent> = mutableListOf()
        while (_stmt.step()) {
          val _item: NotificationEvent
          _item = __entityStatementConverterNotificationEvent(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first column of the first row as an Int, or 0 when the statement yields no row.
   * For example, a query whose first row holds 3 returns 3.
   */
  public override suspend fun deleteAllRecords(query: SupportSQLiteQuery): Int {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is read by position, not by name, so whatever alias the query gives it does
          // not matter.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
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
   * Maps the current row by looking up each column by name. getColumnIndex returns -1 for any
   * column the query did not select. A missing Int column defaults to 0. A missing String column
   * throws IllegalStateException through error(). For example, SELECT id, type fails on
   * nameHealthPrfessional before type is ever read.
   */
  private fun __entityStatementConverterNotificationEvent(statement: SQLiteStatement): NotificationEvent {
    val _columnIndexOfId: Int = getColumnIndex(statement, "id")
    val _columnIndexOfNotificationEventId: Int = getColumnIndex(statement, "notificationEventId")
    val _columnIndexOfNotificationId: Int = getColumnIndex(statement, "notificationId")
    val _columnIndexOfNameHealthPrfessional: Int = getColumnIndex(statement, "nameHealthPrfessional")
    val _columnIndexOfType: Int = getColumnIndex(statement, "type")
    val _columnIndexOfDate: Int = getColumnIndex(statement, "date")
    val _columnIndexOfHour: Int = getColumnIndex(statement, "hour")
    val _tmpId: Int
    if (_columnIndexOfId == -1) {
      _tmpId = 0
    } else {
      _tmpId = statement.getLong(_columnIndexOfId).toInt()
    }
    val _tmpNotificationEventId: Int
    if (_columnIndexOfNotificationEventId == -1) {
      _tmpNotificationEventId = 0
    } else {
      _tmpNotificationEventId = statement.getLong(_columnIndexOfNotificationEventId).toInt()
    }
    val _tmpNotificationId: Int
    if (_columnIndexOfNotificationId == -1) {
      _tmpNotificationId = 0
    } else {
      _tmpNotificationId = statement.getLong(_columnIndexOfNotificationId).toInt()
    }
    val _tmpNameHealthPrfessional: String
    if (_columnIndexOfNameHealthPrfessional == -1) {
      error("Missing value for a NON-NULL column 'nameHealthPrfessional', found NULL value instead.")
    } else {
      _tmpNameHealthPrfessional = statement.getText(_columnIndexOfNameHealthPrfessional)
    }
    val _tmpType: String
    if (_columnIndexOfType == -1) {
      error("Missing value for a NON-NULL column 'type', found NULL value instead.")
    } else {
      _tmpType = statement.getText(_columnIndexOfType)
    }
    val _tmpDate: String
    if (_columnIndexOfDate == -1) {
      error("Missing value for a NON-NULL column 'date', found NULL value instead.")
    } else {
      _tmpDate = statement.getText(_columnIndexOfDate)
    }
    val _tmpHour: String
    if (_columnIndexOfHour == -1) {
      error("Missing value for a NON-NULL column 'hour', found NULL value instead.")
    } else {
      _tmpHour = statement.getText(_columnIndexOfHour)
    }
    return NotificationEvent(_tmpId,_tmpNotificationEventId,_tmpNotificationId,_tmpNameHealthPrfessional,_tmpType,_tmpDate,_tmpHour)
  }

  /**
   * Reports that this DAO needs no type converter classes.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
