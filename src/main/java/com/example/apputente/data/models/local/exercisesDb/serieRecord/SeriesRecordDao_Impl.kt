/*
 * Stores and loads SeriesRecord rows through Room, each linked to an exercise record by
 * exerciseRecordId. The init block builds insert, delete, update and upsert adapters that bind six
 * columns in one fixed order. The write methods run these adapters inside a writable transaction.
 * Reads take a caller-built SupportSQLiteQuery, replay its arguments on a prepared statement and
 * rebuild rows by column name with one shared reader. Unlike createdAt, updatedAt may be null both
 * when written and when read back.
 */
package com.example.apputente.data.models.local.exercisesDb.serieRecord

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import com.example.apputente.data.models.auxiliary.Converters

import java.time.LocalDateTime

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "RemoveRedundantQualifierName", "LocalVariableName")
public class SeriesRecordDao_Impl(
  __db: RoomDatabase,
) : SeriesRecordDao {
  private val __db: RoomDatabase

  /**
   * The same converter instance formats timestamps for every write adapter and parses them in the
   * row reader, which keeps the stored text format symmetric.
   */
  private val __converters: Converters = Converters()

  private val __insertAdapterOfSeriesRecord: EntityInsertAdapter<SeriesRecord>

  private val __deleteAdapterOfSeriesRecord: EntityDeleteOrUpdateAdapter<SeriesRecord>

  private val __updateAdapterOfSeriesRecord: EntityDeleteOrUpdateAdapter<SeriesRecord>

  private val __upsertAdapterOfSeriesRecord: EntityUpsertAdapter<SeriesRecord>

  init {
    this.__db = __db
    // INSERT OR REPLACE: inserting a seriesRecordId that already exists replaces that row instead
    // of failing.
    this.__insertAdapterOfSeriesRecord = object : EntityInsertAdapter<SeriesRecord>() {
      // An id of 0 is turned into NULL by nullif, so SQLite assigns the key. Id 0 gives a new row;
      // id 12 overwrites row 12 if it exists.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `SeriesRecord` (`seriesRecordId`,`exerciseRecordId`,`attempts`,`value`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // The two ids are always bound as numbers. attempts, value and both timestamps bind NULL
      // whenever the Kotlin value or its converted text is null.
      protected override fun bind(statement: SQLiteStatement, entity: SeriesRecord) {
        statement.bindLong(1, entity.seriesRecordId.toLong())
        statement.bindLong(2, entity.exerciseRecordId.toLong())
        val _tmpAttempts: String? = entity.attempts
        if (_tmpAttempts == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAttempts)
        }
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpValue)
        }
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpUpdatedAt)
        }
      }
    }
    // Only seriesRecordId is used to find the row; the entity's other fields are ignored.
    this.__deleteAdapterOfSeriesRecord = object : EntityDeleteOrUpdateAdapter<SeriesRecord>() {
      protected override fun createQuery(): String = "DELETE FROM `SeriesRecord` WHERE `seriesRecordId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SeriesRecord) {
        statement.bindLong(1, entity.seriesRecordId.toLong())
      }
    }
    // UPDATE OR ABORT stops the statement on a constraint conflict. The key is written both in SET
    // and in WHERE.
    this.__updateAdapterOfSeriesRecord = object : EntityDeleteOrUpdateAdapter<SeriesRecord>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `SeriesRecord` SET `seriesRecordId` = ?,`exerciseRecordId` = ?,`attempts` = ?,`value` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `seriesRecordId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SeriesRecord) {
        statement.bindLong(1, entity.seriesRecordId.toLong())
        statement.bindLong(2, entity.exerciseRecordId.toLong())
        val _tmpAttempts: String? = entity.attempts
        if (_tmpAttempts == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAttempts)
        }
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpValue)
        }
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpUpdatedAt)
        }
        // Position 7 is the WHERE key, taken from the entity's current id. Editing seriesRecordId
        // therefore points the update at a different row instead of renaming this one.
        statement.bindLong(7, entity.seriesRecordId.toLong())
      }
    }
    // Plain INSERT paired with plain UPDATE. Room's upsert adapter attempts the insert and falls
    // back to the update on a unique-key conflict, so an existing row is updated in place.
    this.__upsertAdapterOfSeriesRecord = EntityUpsertAdapter<SeriesRecord>(object : EntityInsertAdapter<SeriesRecord>() {
      protected override fun createQuery(): String =
          "INSERT INTO `SeriesRecord` (`seriesRecordId`,`exerciseRecordId`,`attempts`,`value`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SeriesRecord) {
        statement.bindLong(1, entity.seriesRecordId.toLong())
        statement.bindLong(2, entity.exerciseRecordId.toLong())
        val _tmpAttempts: String? = entity.attempts
        if (_tmpAttempts == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAttempts)
        }
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpValue)
        }
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpUpdatedAt)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<SeriesRecord>() {
      protected override fun createQuery(): String =
          "UPDATE `SeriesRecord` SET `seriesRecordId` = ?,`exerciseRecordId` = ?,`attempts` = ?,`value` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `seriesRecordId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SeriesRecord) {
        statement.bindLong(1, entity.seriesRecordId.toLong())
        statement.bindLong(2, entity.exerciseRecordId.toLong())
        val _tmpAttempts: String? = entity.attempts
        if (_tmpAttempts == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAttempts)
        }
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpValue)
        }
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpUpdatedAt)
        }
        statement.bindLong(7, entity.seriesRecordId.toLong())
      }
    })
  }

  /**
   * Writable and transactional (read-only false, in-transaction true). Returns the row id SQLite
   * reports for the insert, which is the assigned key when the id was 0.
   */
  public override suspend fun insert(entity: SeriesRecord): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __insertAdapterOfSeriesRecord.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * handle's affected-row count is not returned, so deleting an id that has no row looks the same
   * as a real delete.
   */
  public override suspend fun delete(entity: SeriesRecord): Unit = performSuspending(__db, false, true) {
      _connection ->
    __deleteAdapterOfSeriesRecord.handle(_connection, entity)
  }

  /**
   * The count from handle is discarded; updating a missing id finishes without any signal.
   */
  public override suspend fun update(entity: SeriesRecord): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfSeriesRecord.handle(_connection, entity)
  }

  /**
   * Saves through the upsert adapter, so the caller need not know whether the row exists yet.
   */
  public override suspend fun upsert(entity: SeriesRecord): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __upsertAdapterOfSeriesRecord.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The caller's SQL and arguments are copied into a RoomRawQuery and replayed on a new statement.
   * Only the first row is converted, and no row gives null.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): SeriesRecord? {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: SeriesRecord?
        if (_stmt.step()) {
          _result = __entityStatementConverterSeriesRecord(_stmt)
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
   * Every row from the caller's query is converted in order. No rows gives an empty list.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<SeriesRecord> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<SeriesRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: SeriesRecord
          _item = __entityStatementConverterSeriesRecord(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads the first column of the first row as the result, or 0 when no row comes back. A DELETE
   * without RETURNING yields no row, so it returns 0 unless the SQL selects a value.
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
          // toInt narrows the Long, so values beyond the Int range wrap around.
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
   * Columns are found by name, and getColumnIndex reports -1 for an absent one. Absent ids become
   * 0, and absent attempts, value or updatedAt become null. Only createdAt must be present and
   * convert to a non-null value.
   */
  private fun __entityStatementConverterSeriesRecord(statement: SQLiteStatement): SeriesRecord {
    val _columnIndexOfSeriesRecordId: Int = getColumnIndex(statement, "seriesRecordId")
    val _columnIndexOfExerciseRecordId: Int = getColumnIndex(statement, "exerciseRecordId")
    val _columnIndexOfAttempts: Int = getColumnIndex(statement, "attempts")
    val _columnIndexOfValue: Int = getColumnIndex(statement, "value")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(statement, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(statement, "updatedAt")
    val _tmpSeriesRecordId: Int
    if (_columnIndexOfSeriesRecordId == -1) {
      _tmpSeriesRecordId = 0
    } else {
      _tmpSeriesRecordId = statement.getLong(_columnIndexOfSeriesRecordId).toInt()
    }
    val _tmpExerciseRecordId: Int
    if (_columnIndexOfExerciseRecordId == -1) {
      _tmpExerciseRecordId = 0
    } else {
      _tmpExerciseRecordId = statement.getLong(_columnIndexOfExerciseRecordId).toInt()
    }
    // attempts becomes null both when its column is absent and when the stored value is NULL.
    val _tmpAttempts: String?
    if (_columnIndexOfAttempts == -1 || statement.isNull(_columnIndexOfAttempts)) {
      _tmpAttempts = null
    } else {
      _tmpAttempts = statement.getText(_columnIndexOfAttempts)
    }
    val _tmpValue: String?
    if (_columnIndexOfValue == -1 || statement.isNull(_columnIndexOfValue)) {
      _tmpValue = null
    } else {
      _tmpValue = statement.getText(_columnIndexOfValue)
    }
    val _tmpCreatedAt: LocalDateTime
    // createdAt is read as text, or as null for a SQL NULL. If the converter returns null, the
    // read fails with an error.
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
    // updatedAt is optional. An absent column, a NULL value or a null from the converter all give
    // null with no error.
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
    // The arguments are positional and must follow SeriesRecord's constructor order.
    return SeriesRecord(_tmpSeriesRecordId,_tmpExerciseRecordId,_tmpAttempts,_tmpValue,_tmpCreatedAt,_tmpUpdatedAt)
  }

  public companion object {
    /**
     * Converters is created inside this class, so nothing has to be supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
