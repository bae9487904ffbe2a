/*
 * Stores and reads AnswerRecord rows in an SQLite table through Room, turning each record into
 * statement bindings and each result row back into a record. The constructor builds four reusable
 * SQL adapters: insert-or-replace, delete by key, update by key, and an upsert that pairs a plain
 * insert with an update. Each write method runs one adapter inside a write transaction on the
 * shared RoomDatabase. Read methods take a caller-built SupportSQLiteQuery, copy it, prepare it on
 * a read-only connection and map rows through one private converter, while the two dates pass
 * through a single Converters instance in both directions.
 */
package com.example.apputente.data.models.local.questionaireDb.answerRecord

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
public class AnswerRecordDao_Impl(
  __db: RoomDatabase,
) : AnswerRecordDao {
  private val __db: RoomDatabase

  /**
   * One Converters instance is shared by every adapter and the row converter. createdAt and
   * updatedAt are stored as the String it produces, and a null result is bound as SQL NULL.
   */
  private val __converters: Converters = Converters()

  private val __insertAdapterOfAnswerRecord: EntityInsertAdapter<AnswerRecord>

  private val __deleteAdapterOfAnswerRecord: EntityDeleteOrUpdateAdapter<AnswerRecord>

  private val __updateAdapterOfAnswerRecord: EntityDeleteOrUpdateAdapter<AnswerRecord>

  private val __upsertAdapterOfAnswerRecord: EntityUpsertAdapter<AnswerRecord>

  init {
    this.__db = __db
    // Used by insert. OR REPLACE means that when a row with a conflicting key already exists, it
    // is removed and the new one is written in its place, so insert also overwrites. nullif(?, 0)
    // turns an answerId of 0 into NULL, so a record built with id 0 is stored without an explicit
    // id rather than under key 0.
    this.__insertAdapterOfAnswerRecord = object : EntityInsertAdapter<AnswerRecord>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `AnswerRecord` (`answerId`,`questionId`,`subQuestionId`,`answer`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // Binding positions must match the column list in the SQL: 1 answerId, 2 questionId, 3
      // subQuestionId, 4 answer, 5 createdAt, 6 updatedAt. Every nullable field goes through
      // bindNull when absent.
      protected override fun bind(statement: SQLiteStatement, entity: AnswerRecord) {
        statement.bindLong(1, entity.answerId.toLong())
        statement.bindLong(2, entity.questionId.toLong())
        val _tmpSubQuestionId: Int? = entity.subQuestionId
        if (_tmpSubQuestionId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpSubQuestionId.toLong())
        }
        val _tmpAnswer: String? = entity.answer
        if (_tmpAnswer == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAnswer)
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
    // Matches on answerId alone; the other fields of the passed record are ignored, so only the
    // row holding that id is removed, and none if no row has it.
    this.__deleteAdapterOfAnswerRecord = object : EntityDeleteOrUpdateAdapter<AnswerRecord>() {
      protected override fun createQuery(): String = "DELETE FROM `AnswerRecord` WHERE `answerId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AnswerRecord) {
        statement.bindLong(1, entity.answerId.toLong())
      }
    }
    // OR ABORT makes a constraint violation fail the statement and undo its change. The key is
    // bound twice: position 1 rewrites answerId with the same value and position 7 selects the
    // row. As a result, update never moves a record to another key, and if no row has that id
    // nothing changes.
    this.__updateAdapterOfAnswerRecord = object : EntityDeleteOrUpdateAdapter<AnswerRecord>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `AnswerRecord` SET `answerId` = ?,`questionId` = ?,`subQuestionId` = ?,`answer` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `answerId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AnswerRecord) {
        statement.bindLong(1, entity.answerId.toLong())
        statement.bindLong(2, entity.questionId.toLong())
        val _tmpSubQuestionId: Int? = entity.subQuestionId
        if (_tmpSubQuestionId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpSubQuestionId.toLong())
        }
        val _tmpAnswer: String? = entity.answer
        if (_tmpAnswer == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAnswer)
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
        statement.bindLong(7, entity.answerId.toLong())
      }
    }
    // Upsert first runs this plain INSERT without OR REPLACE. If the insert fails on a unique-key
    // conflict, EntityUpsertAdapter runs the UPDATE below instead, so the existing row is changed
    // in place rather than deleted and re-inserted as with OR REPLACE.
    this.__upsertAdapterOfAnswerRecord = EntityUpsertAdapter<AnswerRecord>(object : EntityInsertAdapter<AnswerRecord>() {
      protected override fun createQuery(): String =
          "INSERT INTO `AnswerRecord` (`answerId`,`questionId`,`subQuestionId`,`answer`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AnswerRecord) {
        statement.bindLong(1, entity.answerId.toLong())
        statement.bindLong(2, entity.questionId.toLong())
        val _tmpSubQuestionId: Int? = entity.subQuestionId
        if (_tmpSubQuestionId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpSubQuestionId.toLong())
        }
        val _tmpAnswer: String? = entity.answer
        if (_tmpAnswer == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAnswer)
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
    }, object : EntityDeleteOrUpdateAdapter<AnswerRecord>() {
      protected override fun createQuery(): String =
          "UPDATE `AnswerRecord` SET `answerId` = ?,`questionId` = ?,`subQuestionId` = ?,`answer` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `answerId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AnswerRecord) {
        statement.bindLong(1, entity.answerId.toLong())
        statement.bindLong(2, entity.questionId.toLong())
        val _tmpSubQuestionId: Int? = entity.subQuestionId
        if (_tmpSubQuestionId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpSubQuestionId.toLong())
        }
        val _tmpAnswer: String? = entity.answer
        if (_tmpAnswer == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAnswer)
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
        statement.bindLong(7, entity.answerId.toLong())
      }
    })
  }

  /**
   * The flags request a writable connection inside a transaction. The returned Long is the row id
   * reported for the inserted row.
   */
  public override suspend fun insert(entity: AnswerRecord): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __insertAdapterOfAnswerRecord.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Like update below, this returns Unit, so a caller cannot tell from the result whether any row
   * matched.
   */
  public override suspend fun delete(entity: AnswerRecord): Unit = performSuspending(__db, false, true) {
      _connection ->
    __deleteAdapterOfAnswerRecord.handle(_connection, entity)
  }

  public override suspend fun update(entity: AnswerRecord): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfAnswerRecord.handle(_connection, entity)
  }

  /**
   * Uses the same transaction setup as insert. The returned Long comes from whichever branch,
   * insert or update, the upsert adapter took.
   */
  public override suspend fun upsert(entity: AnswerRecord): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __upsertAdapterOfAnswerRecord.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Runs whatever SQL the caller built, copied into a RoomRawQuery so its argument bindings can be
   * replayed on the prepared statement. Only the first result row is mapped; any further rows are
   * ignored, and an empty result gives null. The statement is closed in finally even if mapping
   * throws.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): AnswerRecord? {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: AnswerRecord?
        if (_stmt.step()) {
          _result = __entityStatementConverterAnswerRecord(_stmt)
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
   * Steps through every row and maps each one with the same converter. An empty result gives an
   * empty list, not null.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<AnswerRecord> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<AnswerRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: AnswerRecord
          _item = __entityStatementConverterAnswerRecord(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Prepares and runs the caller's SQL on a read-only, non-transactional connection, like the
   * getters. The result is the first column of the first returned row as Int; for example, a query
   * returning one row holding 3 gives 3, and a statement that returns no rows gives 0.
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
   * Looks columns up by name on each call, so it accepts any column order or subset a raw query
   * returns. getColumnIndex gives -1 for a missing column: missing ids default to 0, missing
   * nullable fields become null, and a missing createdAt throws. Long values are narrowed with
   * toInt, which wraps anything outside the Int range.
   */
  private fun __entityStatementConverterAnswerRecord(statement: SQLiteStatement): AnswerRecord {
    val _columnIndexOfAnswerId: Int = getColumnIndex(statement, "answerId")
    val _columnIndexOfQuestionId: Int = getColumnIndex(statement, "questionId")
    val _columnIndexOfSubQuestionId: Int = getColumnIndex(statement, "subQuestionId")
    val _columnIndexOfAnswer: Int = getColumnIndex(statement, "answer")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(statement, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(statement, "updatedAt")
    val _tmpAnswerId: Int
    if (_columnIndexOfAnswerId == -1) {
      _tmpAnswerId = 0
    } else {
      _tmpAnswerId = statement.getLong(_columnIndexOfAnswerId).toInt()
    }
    val _tmpQuestionId: Int
    if (_columnIndexOfQuestionId == -1) {
      _tmpQuestionId = 0
    } else {
      _tmpQuestionId = statement.getLong(_columnIndexOfQuestionId).toInt()
    }
    val _tmpSubQuestionId: Int?
    if (_columnIndexOfSubQuestionId == -1 || statement.isNull(_columnIndexOfSubQuestionId)) {
      _tmpSubQuestionId = null
    } else {
      _tmpSubQuestionId = statement.getLong(_columnIndexOfSubQuestionId).toInt()
    }
    val _tmpAnswer: String?
    if (_columnIndexOfAnswer == -1 || statement.isNull(_columnIndexOfAnswer)) {
      _tmpAnswer = null
    } else {
      _tmpAnswer = statement.getText(_columnIndexOfAnswer)
    }
    // createdAt is required. A missing column, a NULL value, or text that toLocalDateTime maps to
    // null each end in an IllegalStateException from error().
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
      if (_tmp_1 == null) {
        error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
      } else {
        _tmpCreatedAt = _tmp_1
      }
    }
    // updatedAt is optional, so both a missing column and a NULL value give null without error.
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
    return AnswerRecord(_tmpAnswerId,_tmpQuestionId,_tmpSubQuestionId,_tmpAnswer,_tmpCreatedAt,_tmpUpdatedAt)
  }

  public companion object {
    /**
     * Returns an empty list; the Converters used here is created directly in the field above
     * rather than supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
