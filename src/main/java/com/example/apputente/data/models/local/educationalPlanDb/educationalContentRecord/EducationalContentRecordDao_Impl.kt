/*
 * Stores and reads EducationalContentRecord rows through Room. Each row links a local plan record
 * id to two web id strings and holds a creation time and an optional update time. Four adapters
 * built once in init carry the SQL and bind steps for insert, delete, update and upsert. Each
 * write binds the six columns in declaration order and turns both LocalDateTime values into text
 * through the shared Converters instance. Three fixed queries fetch by uniqueWebId, by plan record
 * id and by webId, and three raw-query methods run the caller's SQL through a converter that
 * tolerates missing columns.
 */
package com.example.apputente.data.models.local.educationalPlanDb.educationalContentRecord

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

@Suppress("UNCHECKED_CAST", "RemoveRedundantQualifierName", "LocalVariableName")
public class EducationalContentRecordDao_Impl(
  __db: RoomDatabase,
) : EducationalContentRecordDao {
  /**
   * Database that every call runs on; init assigns it from the constructor argument it shadows.
   */
  private val __db: RoomDatabase

  /**
   * Shared by every bind step and row reader to turn LocalDateTime into stored text and back. Any
   * read fails when a stored createdAt does not convert back to a non-null value.
   */
  private val __converters: Converters = Converters()

  /**
   * Backs insert with INSERT OR REPLACE, so a record whose educationalContentRecordId already
   * exists replaces that row.
   */
  private val __insertAdapterOfEducationalContentRecord: EntityInsertAdapter<EducationalContentRecord>

  private val __deleteAdapterOfEducationalContentRecord: EntityDeleteOrUpdateAdapter<EducationalContentRecord>

  private val __updateAdapterOfEducationalContentRecord: EntityDeleteOrUpdateAdapter<EducationalContentRecord>

  private val __upsertAdapterOfEducationalContentRecord: EntityUpsertAdapter<EducationalContentRecord>

  init {
    this.__db = __db
    this.__insertAdapterOfEducationalContentRecord = object : EntityInsertAdapter<EducationalContentRecord>() {
      // nullif(?, 0) stores a NULL key for a record id of 0, so SQLite assigns a new one. For
      // example, a record built with id 0 gets a fresh id, while one with id 12 replaces row 12.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `EducationalContentRecord` (`educationalContentRecordId`,`educationalPlanRecordId`,`webId`,`uniqueWebId`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EducationalContentRecord) {
        statement.bindLong(1, entity.educationalContentRecordId.toLong())
        statement.bindLong(2, entity.educationalPlanRecordId.toLong())
        // bindText takes a non-null String here, so both web ids are always stored as text.
        statement.bindText(3, entity.webId)
        statement.bindText(4, entity.uniqueWebId)
        // createdAt is stored as the converter's text. If the converter returns null, the column
        // is bound to NULL, which every later read of this field rejects.
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCreatedAt)
        }
        // updatedAt is bound the same way; for this field, reads accept a NULL column.
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpUpdatedAt)
        }
      }
    }
    this.__deleteAdapterOfEducationalContentRecord = object : EntityDeleteOrUpdateAdapter<EducationalContentRecord>() {
      // Deletes by record id only; the other fields of the entity passed in play no part.
      protected override fun createQuery(): String = "DELETE FROM `EducationalContentRecord` WHERE `educationalContentRecordId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: EducationalContentRecord) {
        statement.bindLong(1, entity.educationalContentRecordId.toLong())
      }
    }
    this.__updateAdapterOfEducationalContentRecord = object : EntityDeleteOrUpdateAdapter<EducationalContentRecord>() {
      // UPDATE OR ABORT keyed by record id cancels the statement on a constraint failure. The id
      // is written back to itself, so only the plan record id, web ids and timestamps change; an
      // id with no row updates nothing.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `EducationalContentRecord` SET `educationalContentRecordId` = ?,`educationalPlanRecordId` = ?,`webId` = ?,`uniqueWebId` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `educationalContentRecordId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: EducationalContentRecord) {
        statement.bindLong(1, entity.educationalContentRecordId.toLong())
        statement.bindLong(2, entity.educationalPlanRecordId.toLong())
        statement.bindText(3, entity.webId)
        statement.bindText(4, entity.uniqueWebId)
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
        // Position 7 fills the WHERE clause with the same record id bound at position 1.
        statement.bindLong(7, entity.educationalContentRecordId.toLong())
      }
    }
    // Upsert tries this plain INSERT first. Because it has no OR REPLACE, a key conflict raises an
    // error instead of overwriting, and the adapter then runs the UPDATE below for the same
    // entity.
    this.__upsertAdapterOfEducationalContentRecord = EntityUpsertAdapter<EducationalContentRecord>(object : EntityInsertAdapter<EducationalContentRecord>() {
      protected override fun createQuery(): String =
          "INSERT INTO `EducationalContentRecord` (`educationalContentRecordId`,`educationalPlanRecordId`,`webId`,`uniqueWebId`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EducationalContentRecord) {
        statement.bindLong(1, entity.educationalContentRecordId.toLong())
        statement.bindLong(2, entity.educationalPlanRecordId.toLong())
        statement.bindText(3, entity.webId)
        statement.bindText(4, entity.uniqueWebId)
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
    }, object : EntityDeleteOrUpdateAdapter<EducationalContentRecord>() {
      // Fallback update, bound like the update adapter, with the record id again at position 7 for
      // the WHERE clause.
      protected override fun createQuery(): String =
          "UPDATE `EducationalContentRecord` SET `educationalContentRecordId` = ?,`educationalPlanRecordId` = ?,`webId` = ?,`uniqueWebId` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `educationalContentRecordId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: EducationalContentRecord) {
        statement.bindLong(1, entity.educationalContentRecordId.toLong())
        statement.bindLong(2, entity.educationalPlanRecordId.toLong())
        statement.bindText(3, entity.webId)
        statement.bindText(4, entity.uniqueWebId)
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
        statement.bindLong(7, entity.educationalContentRecordId.toLong())
      }
    })
  }

  /**
   * Returns the record id stored for the row, so a caller inserting id 0 receives the assigned id.
   */
  public override suspend fun insert(entity: EducationalContentRecord): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __insertAdapterOfEducationalContentRecord.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Removes the row with the entity's record id inside a write transaction; the count of removed
   * rows is dropped.
   */
  public override suspend fun delete(entity: EducationalContentRecord): Unit = performSuspending(__db, false, true) {
      _connection ->
    __deleteAdapterOfEducationalContentRecord.handle(_connection, entity)
  }

  /**
   * Writes every column of the row with the entity's record id; the count of changed rows is
   * dropped.
   */
  public override suspend fun update(entity: EducationalContentRecord): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfEducationalContentRecord.handle(_connection, entity)
  }

  /**
   * Returns the id from the insert path; on a key conflict the update path runs instead.
   */
  public override suspend fun upsert(entity: EducationalContentRecord): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __upsertAdapterOfEducationalContentRecord.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Looks up one record by uniqueWebId. Only the first matching row is read, and the method
   * returns null when none matches.
   */
  public override suspend fun getEducationalContentRecord(contentUniqueWebId: String): EducationalContentRecord? {
    val _sql: String = "SELECT * FROM EducationalContentRecord WHERE uniqueWebId=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, contentUniqueWebId)
        // These lookups throw at once if SELECT * lacks a column, before any row is read.
        val _columnIndexOfEducationalContentRecordId: Int = getColumnIndexOrThrow(_stmt, "educationalContentRecordId")
        val _columnIndexOfEducationalPlanRecordId: Int = getColumnIndexOrThrow(_stmt, "educationalPlanRecordId")
        val _columnIndexOfWebId: Int = getColumnIndexOrThrow(_stmt, "webId")
        val _columnIndexOfUniqueWebId: Int = getColumnIndexOrThrow(_stmt, "uniqueWebId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: EducationalContentRecord?
        if (_stmt.step()) {
          val _tmpEducationalContentRecordId: Int
          // Integer ids are read as Long and narrowed to Int.
          _tmpEducationalContentRecordId = _stmt.getLong(_columnIndexOfEducationalContentRecordId).toInt()
          val _tmpEducationalPlanRecordId: Int
          _tmpEducationalPlanRecordId = _stmt.getLong(_columnIndexOfEducationalPlanRecordId).toInt()
          val _tmpWebId: String
          _tmpWebId = _stmt.getText(_columnIndexOfWebId)
          val _tmpUniqueWebId: String
          _tmpUniqueWebId = _stmt.getText(_columnIndexOfUniqueWebId)
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          // A createdAt that the converter returns as null fails the whole call with
          // IllegalStateException, so one bad row stops the lookup instead of yielding a record.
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
          // updatedAt stays nullable: whatever the converter returns, including null, goes
          // straight into the record.
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          _result = EducationalContentRecord(_tmpEducationalContentRecordId,_tmpEducationalPlanRecordId,_tmpWebId,_tmpUniqueWebId,_tmpCreatedAt,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally frees the statement even when a row fails to convert.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every content record under one plan record id, in the order SQLite yields them;
   * returns an empty list when the plan has none.
   */
  public override suspend fun getListOfEducationalContentRecord(educationalPlanRecordId: Int): List<EducationalContentRecord> {
    val _sql: String = "SELECT * FROM EducationalContentRecord WHERE educationalPlanRecordId=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, educationalPlanRecordId.toLong())
        val _columnIndexOfEducationalContentRecordId: Int = getColumnIndexOrThrow(_stmt, "educationalContentRecordId")
        val _columnIndexOfEducationalPlanRecordId: Int = getColumnIndexOrThrow(_stmt, "educationalPlanRecordId")
        val _columnIndexOfWebId: Int = getColumnIndexOrThrow(_stmt, "webId")
        val _columnIndexOfUniqueWebId: Int = getColumnIndexOrThrow(_stmt, "uniqueWebId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<EducationalContentRecord> = mutableListOf()
        // Each row is built field by field, as in getEducationalContentRecord.
        while (_stmt.step()) {
          val _item_1: EducationalContentRecord
          val _tmpEducationalContentRecordId: Int
          _tmpEducationalContentRecordId = _stmt.getLong(_columnIndexOfEducationalContentRecordId).toInt()
          val _tmpEducationalPlanRecordId: Int
          _tmpEducationalPlanRecordId = _stmt.getLong(_columnIndexOfEducationalPlanRecordId).toInt()
          val _tmpWebId: String
          _tmpWebId = _stmt.getText(_columnIndexOfWebId)
          val _tmpUniqueWebId: String
          _tmpUniqueWebId = _stmt.getText(_columnIndexOfUniqueWebId)
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          // One row with an unusable createdAt throws, and the rows already collected are
          // discarded with it.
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
          // Constructor arguments follow the entity's field order: record id, plan record id,
          // webId, uniqueWebId, createdAt, updatedAt.
          _item_1 = EducationalContentRecord(_tmpEducationalContentRecordId,_tmpEducationalPlanRecordId,_tmpWebId,_tmpUniqueWebId,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item_1)
        }
        _result
      } finally {
        // Released in finally, whether the loop ends normally or throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every record that has this webId, which can span several plan records and several
   * uniqueWebIds; returns an empty list when none match.
   */
  public override suspend fun getListOfEducationalContentRecordByContentWebId(contentWebId: String): List<EducationalContentRecord> {
    val _sql: String = "SELECT * FROM EducationalContentRecord WHERE webId=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, contentWebId)
        val _columnIndexOfEducationalContentRecordId: Int = getColumnIndexOrThrow(_stmt, "educationalContentRecordId")
        val _columnIndexOfEducationalPlanRecordId: Int = getColumnIndexOrThrow(_stmt, "educationalPlanRecordId")
        val _columnIndexOfWebId: Int = getColumnIndexOrThrow(_stmt, "webId")
        val _columnIndexOfUniqueWebId: Int = getColumnIndexOrThrow(_stmt, "uniqueWebId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<EducationalContentRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: EducationalContentRecord
          val _tmpEducationalContentRecordId: Int
          _tmpEducationalContentRecordId = _stmt.getLong(_columnIndexOfEducationalContentRecordId).toInt()
          val _tmpEducationalPlanRecordId: Int
          _tmpEducationalPlanRecordId = _stmt.getLong(_columnIndexOfEducationalPlanRecordId).toInt()
          val _tmpWebId: String
          _tmpWebId = _stmt.getText(_columnIndexOfWebId)
          val _tmpUniqueWebId: String
          _tmpUniqueWebId = _stmt.getText(_columnIndexOfUniqueWebId)
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            // As in the other list query, a null createdAt in any row aborts the call, and no
            // partial list is returned.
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
          // Built in the same field order as the other readers.
          _item_1 = EducationalContentRecord(_tmpEducationalContentRecordId,_tmpEducationalPlanRecordId,_tmpWebId,_tmpUniqueWebId,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getById(query: SupportSQLiteQuery): EducationalContentRecord? {
    // copyFrom and toRoomRawQuery carry over the text and arguments of the caller's query, so they
    // can be bound on the connection that performSuspending provides.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binds the caller's arguments; any placeholder left unbound would read as NULL.
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: EducationalContentRecord?
        if (_stmt.step()) {
          // Only the first row is converted, through the lenient converter, so the query may
          // select a subset of columns.
          _result = __entityStatementConverterEducationalContentRecord(_stmt)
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
   * Collects every row of the caller's query through the same converter; returns an empty list
   * when there are none.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<EducationalContentRecord> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<EducationalContentRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: EducationalContentRecord
          _item = __entityStatementConverterEducationalContentRecord(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first column of the first result row, narrowed to Int, or 0 when the query returns
   * no row; the caller's SQL decides what that value is.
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
   * Maps the current row by column name; getColumnIndex gives -1 for an absent column. Absent ids
   * become 0, an absent updatedAt becomes null, and an absent webId, uniqueWebId or createdAt
   * throws. For example, SELECT webId, uniqueWebId, createdAt yields a record with both ids 0 and
   * no updatedAt.
   */
  private fun __entityStatementConverterEducationalContentRecord(statement: SQLiteStatement): EducationalContentRecord {
    val _columnIndexOfEducationalContentRecordId: Int = getColumnIndex(statement, "educationalContentRecordId")
    val _columnIndexOfEducationalPlanRecordId: Int = getColumnIndex(statement, "educationalPlanRecordId")
    val _columnIndexOfWebId: Int = getColumnIndex(statement, "webId")
    val _columnIndexOfUniqueWebId: Int = getColumnIndex(statement, "uniqueWebId")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(statement, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(statement, "updatedAt")
    val _tmpEducationalContentRecordId: Int
    if (_columnIndexOfEducationalContentRecordId == -1) {
      _tmpEducationalContentRecordId = 0
    } else {
      _tmpEducationalContentRecordId = statement.getLong(_columnIndexOfEducationalContentRecordId).toInt()
    }
    val _tmpEducationalPlanRecordId: Int
    if (_columnIndexOfEducationalPlanRecordId == -1) {
      _tmpEducationalPlanRecordId = 0
    } else {
      _tmpEducationalPlanRecordId = statement.getLong(_columnIndexOfEducationalPlanRecordId).toInt()
    }
    val _tmpWebId: String
    if (_columnIndexOfWebId == -1) {
      error("Missing value for a NON-NULL column 'webId', found NULL value instead.")
    } else {
      _tmpWebId = statement.getText(_columnIndexOfWebId)
    }
    val _tmpUniqueWebId: String
    if (_columnIndexOfUniqueWebId == -1) {
      error("Missing value for a NON-NULL column 'uniqueWebId', found NULL value instead.")
    } else {
      _tmpUniqueWebId = statement.getText(_columnIndexOfUniqueWebId)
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
      val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
      // A createdAt column that is present but converts to null is also fatal, as in the fixed
      // queries.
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
    return EducationalContentRecord(_tmpEducationalContentRecordId,_tmpEducationalPlanRecordId,_tmpWebId,_tmpUniqueWebId,_tmpCreatedAt,_tmpUpdatedAt)
  }

  public companion object {
    /**
     * Reports that this DAO needs no type converters supplied by the database.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
