/*
 * Moves EducationalPlanRecord objects between Kotlin and the EducationalPlanRecord SQLite table
 * through Room. Writes go through four adapters built once in init. Each adapter pairs one SQL
 * string with a bind step that fills its placeholders from the entity, and each write runs through
 * performSuspending inside a transaction. Reads either run a fixed query by infoRecordId with
 * strict column lookup, or run caller-supplied SupportSQLiteQuery objects whose rows are mapped by
 * the lenient converter at the bottom. Both directions share one Converters instance for the
 * LocalDateTime columns, and each statement prepared here is closed in a finally block.
 */
package com.example.apputente.data.models.local.educationalPlanDb.educationalPlanRecord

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
public class EducationalPlanRecordDao_Impl(
  __db: RoomDatabase,
) : EducationalPlanRecordDao {
  private val __db: RoomDatabase

  /**
   * One Converters instance is shared by all adapters and readers. fromLocalDateTime gives the
   * text bound for createdAt and updatedAt, and toLocalDateTime parses it back. Both return
   * nullable values, which the callers below either bind as SQL NULL or reject with an error.
   */
  private val __converters: Converters = Converters()

  private val __insertAdapterOfEducationalPlanRecord: EntityInsertAdapter<EducationalPlanRecord>

  private val __deleteAdapterOfEducationalPlanRecord: EntityDeleteOrUpdateAdapter<EducationalPlanRecord>

  private val __updateAdapterOfEducationalPlanRecord: EntityDeleteOrUpdateAdapter<EducationalPlanRecord>

  private val __upsertAdapterOfEducationalPlanRecord: EntityUpsertAdapter<EducationalPlanRecord>

  init {
    this.__db = __db
    this.__insertAdapterOfEducationalPlanRecord = object : EntityInsertAdapter<EducationalPlanRecord>() {
      // nullif(?, 0) sends an id of 0 as NULL, so for an INTEGER PRIMARY KEY column SQLite picks a
      // fresh rowid, while a nonzero id is stored as given. OR REPLACE removes a row whose key or
      // other unique value clashes and writes the new row in its place, instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `EducationalPlanRecord` (`educationalPlanRecordId`,`infoRecordId`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EducationalPlanRecord) {
        statement.bindLong(1, entity.educationalPlanRecordId.toLong())
        statement.bindLong(2, entity.infoRecordId.toLong())
        // A null text from the converter is bound as SQL NULL. Placeholders 3 and 4 follow the
        // column order createdAt, updatedAt.
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpUpdatedAt)
        }
      }
    }
    // Matches on the primary key alone, so the entity's other fields are ignored, and an id with
    // no matching row changes nothing.
    this.__deleteAdapterOfEducationalPlanRecord = object : EntityDeleteOrUpdateAdapter<EducationalPlanRecord>() {
      protected override fun createQuery(): String = "DELETE FROM `EducationalPlanRecord` WHERE `educationalPlanRecordId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: EducationalPlanRecord) {
        statement.bindLong(1, entity.educationalPlanRecordId.toLong())
      }
    }
    this.__updateAdapterOfEducationalPlanRecord = object : EntityDeleteOrUpdateAdapter<EducationalPlanRecord>() {
      // Placeholder 5 is the WHERE key, so the row is found by the entity's current id and the SET
      // writes that same id back. OR ABORT makes a constraint clash undo this statement and raise
      // an error.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `EducationalPlanRecord` SET `educationalPlanRecordId` = ?,`infoRecordId` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `educationalPlanRecordId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: EducationalPlanRecord) {
        statement.bindLong(1, entity.educationalPlanRecordId.toLong())
        statement.bindLong(2, entity.infoRecordId.toLong())
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpUpdatedAt)
        }
        // Same id as placeholder 1. For example, an entity with id 7 produces SET
        // educationalPlanRecordId = 7 … WHERE educationalPlanRecordId = 7.
        statement.bindLong(5, entity.educationalPlanRecordId.toLong())
      }
    }
    // Pairs an insert adapter with an update adapter. The library tries the INSERT first and, when
    // it fails on a uniqueness constraint, runs the UPDATE for the same entity instead.
    this.__upsertAdapterOfEducationalPlanRecord = EntityUpsertAdapter<EducationalPlanRecord>(object : EntityInsertAdapter<EducationalPlanRecord>() {
      // Plain INSERT without OR REPLACE, so a key clash raises the constraint error that sends the
      // upsert to its update branch rather than deleting the old row.
      protected override fun createQuery(): String =
          "INSERT INTO `EducationalPlanRecord` (`educationalPlanRecordId`,`infoRecordId`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EducationalPlanRecord) {
        statement.bindLong(1, entity.educationalPlanRecordId.toLong())
        statement.bindLong(2, entity.infoRecordId.toLong())
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpUpdatedAt)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<EducationalPlanRecord>() {
      // Same statement as the update adapter without OR ABORT, which is already SQLite's default
      // conflict behaviour.
      protected override fun createQuery(): String =
          "UPDATE `EducationalPlanRecord` SET `educationalPlanRecordId` = ?,`infoRecordId` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `educationalPlanRecordId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: EducationalPlanRecord) {
        statement.bindLong(1, entity.educationalPlanRecordId.toLong())
        statement.bindLong(2, entity.infoRecordId.toLong())
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpUpdatedAt)
        }
        statement.bindLong(5, entity.educationalPlanRecordId.toLong())
      }
    })
  }

  /**
   * Returns the rowid of the written row, which is the newly assigned key when the entity's id was
   * 0.
   */
  public override suspend fun insert(entity: EducationalPlanRecord): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __insertAdapterOfEducationalPlanRecord.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The affected-row count from handle is not passed on, so the call completes the same way
   * whether or not a row matched.
   */
  public override suspend fun delete(entity: EducationalPlanRecord): Unit = performSuspending(__db, false, true) {
      _connection ->
    __deleteAdapterOfEducationalPlanRecord.handle(_connection, entity)
  }

  public override suspend fun update(entity: EducationalPlanRecord): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfEducationalPlanRecord.handle(_connection, entity)
  }

  /**
   * Returns the new rowid when the insert succeeds. When the update branch runs instead, the
   * library returns -1.
   */
  public override suspend fun upsert(entity: EducationalPlanRecord): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __upsertAdapterOfEducationalPlanRecord.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Looks up the record for one infoRecordId. There is no ORDER BY, so if several rows share that
   * id, only the first row SQLite steps to is returned. No match gives null.
   */
  public override suspend fun getEducationalPlanRecord(infoRecordId: Int): EducationalPlanRecord? {
    val _sql: String = "SELECT * FROM EducationalPlanRecord WHERE infoRecordId = ?"
    // Runs as a read inside a transaction, and the lambda's last value becomes the method's
    // result.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, infoRecordId.toLong())
        // Column positions are resolved by name once, before stepping. The OrThrow lookup fails at
        // once if SELECT * stops returning one of these columns.
        val _columnIndexOfEducationalPlanRecordId: Int = getColumnIndexOrThrow(_stmt, "educationalPlanRecordId")
        val _columnIndexOfInfoRecordId: Int = getColumnIndexOrThrow(_stmt, "infoRecordId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: EducationalPlanRecord?
        if (_stmt.step()) {
          val _tmpEducationalPlanRecordId: Int
          // SQLite integers come back as Long and toInt keeps only the low 32 bits, so a stored
          // 4294967297 would become 1.
          _tmpEducationalPlanRecordId = _stmt.getLong(_columnIndexOfEducationalPlanRecordId).toInt()
          val _tmpInfoRecordId: Int
          _tmpInfoRecordId = _stmt.getLong(_columnIndexOfInfoRecordId).toInt()
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          // A NULL createdAt column, or text the converter maps to null, ends the read with
          // IllegalStateException via error(), because the entity needs a non-null createdAt.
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
          // updatedAt may stay null, both for a NULL column and for text the converter returns as
          // null.
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          _result = EducationalPlanRecord(_tmpEducationalPlanRecordId,_tmpInfoRecordId,_tmpCreatedAt,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a lookup or conversion throws.
        _stmt.close()
      }
    }
  }

  /**
   * Runs whatever SQL the caller built and maps only its first row. No row gives null.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): EducationalPlanRecord? {
    // copyFrom captures the query's SQL and bound arguments so they can be replayed on a statement
    // prepared from this connection.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    // Read without a surrounding transaction, unlike getEducationalPlanRecord.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Applies the caller's arguments to the freshly prepared statement before the first step.
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: EducationalPlanRecord?
        if (_stmt.step()) {
          _result = __entityStatementConverterEducationalPlanRecord(_stmt)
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
   * Maps every row the caller's query yields, in SQLite's order. No rows gives an empty list.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<EducationalPlanRecord> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<EducationalPlanRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: EducationalPlanRecord
          _item = __entityStatementConverterEducationalPlanRecord(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Takes the first column of the first result row as the count, and returns 0 when the statement
   * yields no row. The caller's SQL must therefore select the number it wants back.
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
   * Maps the current row by column name and accepts absent columns, since caller-built queries may
   * select only some of them. The lookups are repeated for every row.
   */
  private fun __entityStatementConverterEducationalPlanRecord(statement: SQLiteStatement): EducationalPlanRecord {
    val _columnIndexOfEducationalPlanRecordId: Int = getColumnIndex(statement, "educationalPlanRecordId")
    val _columnIndexOfInfoRecordId: Int = getColumnIndex(statement, "infoRecordId")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(statement, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(statement, "updatedAt")
    val _tmpEducationalPlanRecordId: Int
    // An absent id column yields 0, and infoRecordId below follows the same rule.
    if (_columnIndexOfEducationalPlanRecordId == -1) {
      _tmpEducationalPlanRecordId = 0
    } else {
      _tmpEducationalPlanRecordId = statement.getLong(_columnIndexOfEducationalPlanRecordId).toInt()
    }
    val _tmpInfoRecordId: Int
    if (_columnIndexOfInfoRecordId == -1) {
      _tmpInfoRecordId = 0
    } else {
      _tmpInfoRecordId = statement.getLong(_columnIndexOfInfoRecordId).toInt()
    }
    val _tmpCreatedAt: LocalDateTime
    // createdAt has no fallback: an absent column, a NULL value and a null conversion all throw.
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
    // An absent updatedAt column yields null rather than an error.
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
    return EducationalPlanRecord(_tmpEducationalPlanRecordId,_tmpInfoRecordId,_tmpCreatedAt,_tmpUpdatedAt)
  }

  public companion object {
    /**
     * The empty list tells Room that no converter instances must be supplied for this DAO, since
     * it creates its own Converters above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
