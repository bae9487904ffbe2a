/*
 * Stores ExercisePlanRecord rows through Room and reads them back. Insert, delete, update and
 * upsert go through statement adapters prepared once in init. Three hand-written statements change
 * a record's status, delete by id or delete by status, and all of these writes run in a write
 * transaction via performSuspending. Raw queries supplied by callers are read without a
 * transaction and decoded by one shared converter that tolerates missing columns. infoRecordId is
 * the one nullable link and is bound or read as SQL NULL when absent, while timestamps pass as
 * text through a Converters instance shared by every adapter.
 */
package com.example.apputente.data.models.local.exercisesDb.exercisePlanRecord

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

/**
 * Takes the RoomDatabase whose connections all methods use; the four adapters are fixed at
 * construction and never replaced.
 */
@Suppress("UNCHECKED_CAST", "RemoveRedundantQualifierName", "LocalVariableName")
public class ExercisePlanRecordDao_Impl(
  __db: RoomDatabase,
) : ExercisePlanRecordDao {
  private val __db: RoomDatabase

  /**
   * Shared by every bind and by the row converter for the two LocalDateTime fields.
   */
  private val __converters: Converters = Converters()

  private val __insertAdapterOfExercisePlanRecord: EntityInsertAdapter<ExercisePlanRecord>

  private val __deleteAdapterOfExercisePlanRecord: EntityDeleteOrUpdateAdapter<ExercisePlanRecord>

  private val __updateAdapterOfExercisePlanRecord: EntityDeleteOrUpdateAdapter<ExercisePlanRecord>

  private val __upsertAdapterOfExercisePlanRecord: EntityUpsertAdapter<ExercisePlanRecord>

  init {
    this.__db = __db
    // Insert path. An exercisePlanRecordId of 0 is sent as NULL through nullif, so SQLite can
    // assign the key, and OR REPLACE lets this row replace one whose key clashes.
    this.__insertAdapterOfExercisePlanRecord = object : EntityInsertAdapter<ExercisePlanRecord>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ExercisePlanRecord` (`exercisePlanRecordId`,`infoRecordId`,`status`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ExercisePlanRecord) {
        statement.bindLong(1, entity.exercisePlanRecordId.toLong())
        // infoRecordId is optional: null becomes SQL NULL, and any other value is bound as a Long.
        val _tmpInfoRecordId: Int? = entity.infoRecordId
        if (_tmpInfoRecordId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpInfoRecordId.toLong())
        }
        // status is non-null on the entity and is bound as text without a null check.
        statement.bindText(3, entity.status)
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpUpdatedAt)
        }
      }
    }
    // Delete matches on exercisePlanRecordId alone; no other field of the entity is bound.
    this.__deleteAdapterOfExercisePlanRecord = object : EntityDeleteOrUpdateAdapter<ExercisePlanRecord>() {
      protected override fun createQuery(): String = "DELETE FROM `ExercisePlanRecord` WHERE `exercisePlanRecordId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ExercisePlanRecord) {
        statement.bindLong(1, entity.exercisePlanRecordId.toLong())
      }
    }
    // Rewrites all five columns of the row whose exercisePlanRecordId matches and aborts the
    // statement on a constraint conflict; an id that is not in the table changes nothing.
    this.__updateAdapterOfExercisePlanRecord = object : EntityDeleteOrUpdateAdapter<ExercisePlanRecord>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `ExercisePlanRecord` SET `exercisePlanRecordId` = ?,`infoRecordId` = ?,`status` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `exercisePlanRecordId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ExercisePlanRecord) {
        statement.bindLong(1, entity.exercisePlanRecordId.toLong())
        val _tmpInfoRecordId: Int? = entity.infoRecordId
        if (_tmpInfoRecordId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpInfoRecordId.toLong())
        }
        statement.bindText(3, entity.status)
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpUpdatedAt)
        }
        // Binding the id into both SET and WHERE means a record's id can only be rewritten to
        // itself here.
        statement.bindLong(6, entity.exercisePlanRecordId.toLong())
      }
    }
    // Upsert pairs a plain INSERT with the UPDATE below. Room tries the insert first and, on a
    // unique-key conflict, falls back to the update, keeping the existing row instead of replacing
    // it.
    this.__upsertAdapterOfExercisePlanRecord = EntityUpsertAdapter<ExercisePlanRecord>(object : EntityInsertAdapter<ExercisePlanRecord>() {
      protected override fun createQuery(): String =
          "INSERT INTO `ExercisePlanRecord` (`exercisePlanRecordId`,`infoRecordId`,`status`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ExercisePlanRecord) {
        statement.bindLong(1, entity.exercisePlanRecordId.toLong())
        val _tmpInfoRecordId: Int? = entity.infoRecordId
        if (_tmpInfoRecordId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpInfoRecordId.toLong())
        }
        statement.bindText(3, entity.status)
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpUpdatedAt)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<ExercisePlanRecord>() {
      protected override fun createQuery(): String =
          "UPDATE `ExercisePlanRecord` SET `exercisePlanRecordId` = ?,`infoRecordId` = ?,`status` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `exercisePlanRecordId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ExercisePlanRecord) {
        statement.bindLong(1, entity.exercisePlanRecordId.toLong())
        val _tmpInfoRecordId: Int? = entity.infoRecordId
        if (_tmpInfoRecordId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpInfoRecordId.toLong())
        }
        statement.bindText(3, entity.status)
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpUpdatedAt)
        }
        statement.bindLong(6, entity.exercisePlanRecordId.toLong())
      }
    })
  }

  /**
   * Returns the rowid of the inserted row; the call is wrapped in a write transaction.
   */
  public override suspend fun insert(entity: ExercisePlanRecord): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __insertAdapterOfExercisePlanRecord.insertAndReturnId(_connection, entity)
    _result
  }

  public override suspend fun delete(entity: ExercisePlanRecord): Unit = performSuspending(__db, false, true) {
      _connection ->
    __deleteAdapterOfExercisePlanRecord.handle(_connection, entity)
  }

  public override suspend fun update(entity: ExercisePlanRecord): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfExercisePlanRecord.handle(_connection, entity)
  }

  public override suspend fun upsert(entity: ExercisePlanRecord): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __upsertAdapterOfExercisePlanRecord.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Changes only status for one record, leaving updatedAt and the other columns as they are.
   * Positions follow the SQL: status fills placeholder 1 and the id fills placeholder 2, so
   * swapping them would bind text to the id. An unknown id updates nothing and reports nothing.
   */
  public override suspend fun updateProgramStatus(exercisePlanRecordId: Int, status: String): Unit {
    val _sql: String = "UPDATE ExercisePlanRecord SET status = ? WHERE exercisePlanRecordId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, status)
        _argIndex = 2
        _stmt.bindLong(_argIndex, exercisePlanRecordId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes by id without needing an entity. A missing id is a silent no-op, because the
   * statement's result is never read.
   */
  public override suspend fun deleteExercisePlanById(exercisePlanId: Int): Unit {
    val _sql: String = "DELETE FROM ExercisePlanRecord WHERE exercisePlanRecordId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, exercisePlanId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every record whose status differs from the one given, so passing "ACTIVE" keeps only
   * the ACTIVE rows. A row whose status is NULL is kept as well, because NULL != ? is not true in
   * SQL.
   */
  public override suspend fun deleteExercisePlanByDifferentStatus(status: String): Unit {
    val _sql: String = "DELETE FROM ExercisePlanRecord WHERE status != ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, status)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Executes the caller's query read-only, without a transaction, and decodes just the first row;
   * no rows gives null.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): ExercisePlanRecord? {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: ExercisePlanRecord?
        if (_stmt.step()) {
          _result = __entityStatementConverterExercisePlanRecord(_stmt)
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
   * Collects one entity per result row, in query order; an empty result gives an empty list.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<ExercisePlanRecord> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<ExercisePlanRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: ExercisePlanRecord
          _item = __entityStatementConverterExercisePlanRecord(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first column of the first row as an Int, or 0 if the caller's query yields no row.
   * A statement that produces no result rows therefore reports 0.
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
   * Decodes the current row by column name, so a raw query may select a subset of columns in any
   * order. A missing exercisePlanRecordId reads as 0 and a missing infoRecordId or updatedAt as
   * null, while a missing status or createdAt raises an error.
   */
  private fun __entityStatementConverterExercisePlanRecord(statement: SQLiteStatement): ExercisePlanRecord {
    val _columnIndexOfExercisePlanRecordId: Int = getColumnIndex(statement, "exercisePlanRecordId")
    val _columnIndexOfInfoRecordId: Int = getColumnIndex(statement, "infoRecordId")
    val _columnIndexOfStatus: Int = getColumnIndex(statement, "status")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(statement, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(statement, "updatedAt")
    val _tmpExercisePlanRecordId: Int
    if (_columnIndexOfExercisePlanRecordId == -1) {
      _tmpExercisePlanRecordId = 0
    } else {
      _tmpExercisePlanRecordId = statement.getLong(_columnIndexOfExercisePlanRecordId).toInt()
    }
    // An absent column and a NULL cell both give a null infoRecordId; when the index is -1, the
    // isNull check is skipped because || short-circuits.
    val _tmpInfoRecordId: Int?
    if (_columnIndexOfInfoRecordId == -1 || statement.isNull(_columnIndexOfInfoRecordId)) {
      _tmpInfoRecordId = null
    } else {
      _tmpInfoRecordId = statement.getLong(_columnIndexOfInfoRecordId).toInt()
    }
    val _tmpStatus: String
    if (_columnIndexOfStatus == -1) {
      error("Missing value for a NON-NULL column 'status', found NULL value instead.")
    } else {
      _tmpStatus = statement.getText(_columnIndexOfStatus)
    }
    val _tmpCreatedAt: LocalDateTime
    if (_columnIndexOfCreatedAt == -1) {
      error("Missing value for a NON-NULL column 'createdAt', found NULL value instead.")
    } else {
      val _tmp: String?
      if (statement.isNull(_columnIndexOfCreatedAt)) {
        _tmp = null
      } else {
        _tmp = statement.getText(_columnIndexOfCreatedAt)
      }
      // createdAt must decode to a value: NULL text, or text the converter maps to null, aborts
      // the read of the whole query.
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
      // updatedAt takes whatever the converter returns, null included.
      _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
    }
    return ExercisePlanRecord(_tmpExercisePlanRecordId,_tmpInfoRecordId,_tmpStatus,_tmpCreatedAt,_tmpUpdatedAt)
  }

  public companion object {
    /**
     * Empty because the only converter class is instantiated directly by the field above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
