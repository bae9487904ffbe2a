/*
 * Saves and reads HistoryRecord rows through Room. A record may carry a group measurement that
 * holds a nested health measurement, and both are stored in the same row. Insert and update share
 * one binding routine for the eleven data columns, and update then appends the id as its WHERE
 * key. Fixed-SQL methods filter by a day window or by type, fetch the highest group id, or clear
 * rows; getById and getAll run caller-built SQL instead. One row reader rebuilds the record and
 * its nested group, and every method closes its statement in a finally block.
 */
package com.example.apputente.data.models.local.history

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import kotlin.reflect.KClass

/**
 * The table is HistoryRecord, with groupMeasurement embedded under the group_ prefix; the DAO's
 * queries are run against those names.
 */
@Suppress("UNCHECKED_CAST", "RemoveRedundantQualifierName", "LocalVariableName")
public class HistoryRecordDao_Impl(
  __db: RoomDatabase,
) : HistoryRecordDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfHistoryRecord: EntityInsertAdapter<HistoryRecord>

  private val __deleteAdapterOfHistoryRecord: EntityDeleteOrUpdateAdapter<HistoryRecord>

  private val __updateAdapterOfHistoryRecord: EntityDeleteOrUpdateAdapter<HistoryRecord>

  init {
    this.__db = __db
    // INSERT OR ABORT makes an insert with an existing id fail instead of replacing the row. An id
    // of 0 is turned into NULL so SQLite assigns the key.
    this.__insertAdapterOfHistoryRecord = object : EntityInsertAdapter<HistoryRecord>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `HistoryRecord` (`type`,`description`,`date`,`id`,`group_id`,`group_code`,`group_health_code`,`group_health_description`,`group_health_shortDescription`,`group_health_unit`,`group_health_lastValue`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: HistoryRecord) {
        __bindHistoryRecord(statement, entity)
      }
    }
    // Matches on id alone; the entity's other fields are not used.
    this.__deleteAdapterOfHistoryRecord = object : EntityDeleteOrUpdateAdapter<HistoryRecord>() {
      protected override fun createQuery(): String = "DELETE FROM `HistoryRecord` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: HistoryRecord) {
        statement.bindLong(1, entity.id)
      }
    }
    // UPDATE OR ABORT stops the statement on a constraint conflict, and the row is located by the
    // entity's current id.
    this.__updateAdapterOfHistoryRecord = object : EntityDeleteOrUpdateAdapter<HistoryRecord>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `HistoryRecord` SET `type` = ?,`description` = ?,`date` = ?,`id` = ?,`group_id` = ?,`group_code` = ?,`group_health_code` = ?,`group_health_description` = ?,`group_health_shortDescription` = ?,`group_health_unit` = ?,`group_health_lastValue` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: HistoryRecord) {
        __bindHistoryRecord(statement, entity)
        // Positions 1 to 11 come from the shared binder, so this WHERE index must stay one past
        // the binder's last position.
        statement.bindLong(12, entity.id)
      }
    }
  }

  /**
   * Fills placeholders 1 to 11 in the column order used by both the insert and the update SQL. Any
   * column change must be mirrored in both strings and here.
   */
  private fun __bindHistoryRecord(statement: SQLiteStatement, entity: HistoryRecord) {
    statement.bindText(1, entity.type)
    statement.bindText(2, entity.description)
    statement.bindText(3, entity.date)
    statement.bindLong(4, entity.id)
    val _tmpGroupMeasurement: HistoryGroupMeasurement? = entity.groupMeasurement
    // When a group is present, every nested field is bound, and lastValue is the only one that may
    // be NULL.
    if (_tmpGroupMeasurement != null) {
      statement.bindLong(5, _tmpGroupMeasurement.id)
      statement.bindText(6, _tmpGroupMeasurement.code)
      val _tmpHistoryHealthMeasurement: HistoryHealthMeasurement =
          _tmpGroupMeasurement.historyHealthMeasurement
      statement.bindText(7, _tmpHistoryHealthMeasurement.code)
      statement.bindText(8, _tmpHistoryHealthMeasurement.description)
      statement.bindText(9, _tmpHistoryHealthMeasurement.shortDescription)
      statement.bindText(10, _tmpHistoryHealthMeasurement.unit)
      val _tmpLastValue: String? = _tmpHistoryHealthMeasurement.lastValue
      if (_tmpLastValue == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmpLastValue)
      }
    } else {
      // A missing group binds NULL to all seven group columns, 5 through 11, which the row reader
      // later reads back as no group.
      for (_index: Int in 5..11) {
        statement.bindNull(_index)
      }
    }
  }

  /**
   * Runs in a writable transaction (read-only false, in-transaction true), and no row id is
   * returned.
   */
  public override suspend fun insert(entity: HistoryRecord?): Unit = performSuspending(__db, false, true) {
      _connection ->
    __insertAdapterOfHistoryRecord.insert(_connection, entity)
  }

  public override suspend fun update(entity: HistoryRecord?): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfHistoryRecord.handle(_connection, entity)
  }

  public override suspend fun delete(entity: HistoryRecord?): Unit = performSuspending(__db, false, true) {
      _connection ->
    __deleteAdapterOfHistoryRecord.handle(_connection, entity)
  }

  /**
   * The cutoff comes from date('now', '-' || ? || ' days'). For days = 7 the modifier is '-7
   * days', giving the UTC date seven days before today as YYYY-MM-DD. Rows compare as text against
   * that string, so they must use the same leading format to match as intended. Results are newest
   * first.
   */
  public override suspend fun getLastDaysRecord(days: Int): List<HistoryRecord> {
    val _sql: String =
        "SELECT * FROM HistoryRecord WHERE date >= date('now', '-' || ? || ' days') ORDER BY date DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, days.toLong())
        val _result: MutableList<HistoryRecord> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__entityStatementConverterHistoryRecord(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the largest non-null group_id, or null when no record has a group. The isNull check
   * covers a NULL in the single returned column.
   */
  public override suspend fun getLastGroupID(): Long? {
    val _sql: String =
        "SELECT group_id FROM HistoryRecord WHERE group_id IS NOT NULL ORDER BY group_id DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getLong(0)
          }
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
   * Matches type exactly and returns the records newest first. An unknown type gives an empty
   * list.
   */
  public override suspend fun getRecordsByType(type: String): List<HistoryRecord> {
    val _sql: String = "SELECT * FROM HistoryRecord WHERE type = ? ORDER BY date DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        val _result: MutableList<HistoryRecord> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__entityStatementConverterHistoryRecord(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row in one writable transaction; step runs the DELETE and returns no rows.
   */
  public override suspend fun deleteAllRecords() {
    val _sql: String = "DELETE FROM HistoryRecord"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes only rows whose date sorts strictly before the cutoff. With days = 30, a record dated
   * exactly thirty days ago is kept.
   */
  public override suspend fun deleteRecordOlderLastDays(days: Int) {
    val _sql: String = "DELETE FROM HistoryRecord WHERE date < date('now', '-' || ? || ' days')"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, days.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * query must not be null, or the !! operator throws. An empty result raises an error instead of
   * returning null, so callers need a query that matches a row.
   */
  public override suspend fun getById(query: SupportSQLiteQuery?): HistoryRecord {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query!!).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: HistoryRecord
        if (_stmt.step()) {
          _result = __entityStatementConverterHistoryRecord(_stmt)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.example.apputente.`data`.models.local.history.HistoryRecord>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The element type allows null, but each element comes from the row reader, which always returns
   * a record.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery?): List<HistoryRecord?> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query!!).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<HistoryRecord?> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__entityStatementConverterHistoryRecord(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The embedded group is null when all its group_ columns are NULL.
   */
  private fun __entityStatementConverterHistoryRecord(statement: SQLiteStatement): HistoryRecord {
    // The nested fields are read under their flattened column names. The _1 suffixes only tell
    // apart index variables for fields that share a name.
    val _columnIndexOfType: Int = getColumnIndex(statement, "type")
    val _columnIndexOfDescription: Int = getColumnIndex(statement, "description")
    val _columnIndexOfDate: Int = getColumnIndex(statement, "date")
    val _columnIndexOfId: Int = getColumnIndex(statement, "id")
    val _columnIndexOfId_1: Int = getColumnIndex(statement, "group_id")
    val _columnIndexOfCode: Int = getColumnIndex(statement, "group_code")
    val _columnIndexOfCode_1: Int = getColumnIndex(statement, "group_health_code")
    val _columnIndexOfDescription_1: Int = getColumnIndex(statement, "group_health_description")
    val _columnIndexOfShortDescription: Int = getColumnIndex(statement, "group_health_shortDescription")
    val _columnIndexOfUnit: Int = getColumnIndex(statement, "group_health_unit")
    val _columnIndexOfLastValue: Int = getColumnIndex(statement, "group_health_lastValue")
    // Lists the seven group columns in binding order. The group is built as soon as any one of
    // them is present and non-NULL.
    val _groupIndices: IntArray = intArrayOf(_columnIndexOfId_1, _columnIndexOfCode, _columnIndexOfCode_1,
        _columnIndexOfDescription_1, _columnIndexOfShortDescription, _columnIndexOfUnit, _columnIndexOfLastValue)
    val _tmpGroupMeasurement: HistoryGroupMeasurement?
    if (_groupIndices.all { it == -1 || statement.isNull(it) }) {
      _tmpGroupMeasurement = null
    } else {
      val _tmpLastValue: String?
      if (_columnIndexOfLastValue == -1 || statement.isNull(_columnIndexOfLastValue)) {
        _tmpLastValue = null
      } else {
        _tmpLastValue = statement.getText(_columnIndexOfLastValue)
      }
      // Once the group exists, its columns are read without -1 or NULL checks, except lastValue.
      val _tmpHistoryHealthMeasurement: HistoryHealthMeasurement =
          HistoryHealthMeasurement(statement.getText(_columnIndexOfCode_1),
          statement.getText(_columnIndexOfDescription_1), statement.getText(_columnIndexOfShortDescription),
          statement.getText(_columnIndexOfUnit), _tmpLastValue)
      _tmpGroupMeasurement = HistoryGroupMeasurement(statement.getLong(_columnIndexOfId_1),
          statement.getText(_columnIndexOfCode), _tmpHistoryHealthMeasurement)
    }
    // type, description and date are read without -1 or NULL checks, and id is applied after
    // construction.
    val _item: HistoryRecord = HistoryRecord(statement.getText(_columnIndexOfType),
        statement.getText(_columnIndexOfDescription), _tmpGroupMeasurement, statement.getText(_columnIndexOfDate))
    // id is assigned only when its column is in the result; otherwise the record keeps the id it
    // was constructed with.
    if (_columnIndexOfId != -1) {
      _item.id = statement.getLong(_columnIndexOfId)
    }
    return _item
  }

  public companion object {
    /**
     * This DAO uses no type converters, so the list is empty.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
