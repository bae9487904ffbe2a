/*
 * Stores and reads QuestionRecord rows in an SQLite table through Room, binding each record's
 * eight fields into SQL and rebuilding records from result rows. The constructor prepares four
 * adapters: insert-or-replace, delete by questionId, update by questionId, and an upsert that
 * tries a plain insert before falling back to an update. The write methods run one adapter each in
 * a write transaction on the shared RoomDatabase. The read methods execute caller-supplied
 * SupportSQLiteQuery objects and pass rows to a single converter that enforces which fields must
 * be present, with createdAt and updatedAt going through one shared Converters instance.
 */
package com.example.apputente.data.models.local.questionaireDb.questionRecord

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
public class QuestionRecordDao_Impl(
  __db: RoomDatabase,
) : QuestionRecordDao {
  private val __db: RoomDatabase

  /**
   * Shared by all adapters and the row converter to turn LocalDateTime into stored text and back.
   * A null from fromLocalDateTime is bound as SQL NULL.
   */
  private val __converters: Converters = Converters()

  private val __insertAdapterOfQuestionRecord: EntityInsertAdapter<QuestionRecord>

  private val __deleteAdapterOfQuestionRecord: EntityDeleteOrUpdateAdapter<QuestionRecord>

  private val __updateAdapterOfQuestionRecord: EntityDeleteOrUpdateAdapter<QuestionRecord>

  private val __upsertAdapterOfQuestionRecord: EntityUpsertAdapter<QuestionRecord>

  init {
    this.__db = __db
    // Used by insert. OR REPLACE deletes any row whose key conflicts and writes this one instead,
    // so inserting an existing questionId overwrites it. nullif(?, 0) sends a questionId of 0 as
    // NULL, so a record with id 0 is not stored under key 0.
    this.__insertAdapterOfQuestionRecord = object : EntityInsertAdapter<QuestionRecord>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `QuestionRecord` (`questionId`,`questionnaireId`,`orderQuestion`,`questionNumber`,`title`,`description`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // There are eight positions in column order. questionnaireId, title and description are
      // bound with bindText unconditionally because the entity holds them as non-null Strings;
      // only questionNumber and the two dates can become NULL.
      protected override fun bind(statement: SQLiteStatement, entity: QuestionRecord) {
        statement.bindLong(1, entity.questionId.toLong())
        statement.bindText(2, entity.questionnaireId)
        statement.bindLong(3, entity.orderQuestion.toLong())
        val _tmpQuestionNumber: String? = entity.questionNumber
        if (_tmpQuestionNumber == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpQuestionNumber)
        }
        statement.bindText(5, entity.title)
        statement.bindText(6, entity.description)
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpUpdatedAt)
        }
      }
    }
    // Only questionId is bound, so the remaining fields of the passed record play no part in which
    // row is removed.
    this.__deleteAdapterOfQuestionRecord = object : EntityDeleteOrUpdateAdapter<QuestionRecord>() {
      protected override fun createQuery(): String = "DELETE FROM `QuestionRecord` WHERE `questionId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionRecord) {
        statement.bindLong(1, entity.questionId.toLong())
      }
    }
    // There are nine parameters: positions 1 to 8 set every column, and position 9 repeats
    // questionId for the WHERE clause. The key is therefore rewritten to its own value and never
    // changes. OR ABORT fails the statement on a constraint violation, and a missing row simply
    // changes nothing.
    this.__updateAdapterOfQuestionRecord = object : EntityDeleteOrUpdateAdapter<QuestionRecord>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `QuestionRecord` SET `questionId` = ?,`questionnaireId` = ?,`orderQuestion` = ?,`questionNumber` = ?,`title` = ?,`description` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `questionId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionRecord) {
        statement.bindLong(1, entity.questionId.toLong())
        statement.bindText(2, entity.questionnaireId)
        statement.bindLong(3, entity.orderQuestion.toLong())
        val _tmpQuestionNumber: String? = entity.questionNumber
        if (_tmpQuestionNumber == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpQuestionNumber)
        }
        statement.bindText(5, entity.title)
        statement.bindText(6, entity.description)
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpUpdatedAt)
        }
        statement.bindLong(9, entity.questionId.toLong())
      }
    }
    // Upsert runs this INSERT without a conflict clause first. On a unique-key conflict,
    // EntityUpsertAdapter switches to the UPDATE adapter passed as the second argument, so an
    // existing question is updated rather than replaced.
    this.__upsertAdapterOfQuestionRecord = EntityUpsertAdapter<QuestionRecord>(object : EntityInsertAdapter<QuestionRecord>() {
      protected override fun createQuery(): String =
          "INSERT INTO `QuestionRecord` (`questionId`,`questionnaireId`,`orderQuestion`,`questionNumber`,`title`,`description`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionRecord) {
        statement.bindLong(1, entity.questionId.toLong())
        statement.bindText(2, entity.questionnaireId)
        statement.bindLong(3, entity.orderQuestion.toLong())
        val _tmpQuestionNumber: String? = entity.questionNumber
        if (_tmpQuestionNumber == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpQuestionNumber)
        }
        statement.bindText(5, entity.title)
        statement.bindText(6, entity.description)
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpUpdatedAt)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<QuestionRecord>() {
      protected override fun createQuery(): String =
          "UPDATE `QuestionRecord` SET `questionId` = ?,`questionnaireId` = ?,`orderQuestion` = ?,`questionNumber` = ?,`title` = ?,`description` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `questionId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionRecord) {
        statement.bindLong(1, entity.questionId.toLong())
        statement.bindText(2, entity.questionnaireId)
        statement.bindLong(3, entity.orderQuestion.toLong())
        val _tmpQuestionNumber: String? = entity.questionNumber
        if (_tmpQuestionNumber == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpQuestionNumber)
        }
        statement.bindText(5, entity.title)
        statement.bindText(6, entity.description)
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpUpdatedAt)
        }
        statement.bindLong(9, entity.questionId.toLong())
      }
    })
  }

  /**
   * Runs on a writable connection inside a transaction and returns the row id reported for the
   * inserted question.
   */
  public override suspend fun insert(entity: QuestionRecord): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __insertAdapterOfQuestionRecord.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Returns Unit, so whether a row with this questionId existed is not reported to the caller;
   * update below behaves the same way.
   */
  public override suspend fun delete(entity: QuestionRecord): Unit = performSuspending(__db, false, true) {
      _connection ->
    __deleteAdapterOfQuestionRecord.handle(_connection, entity)
  }

  public override suspend fun update(entity: QuestionRecord): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfQuestionRecord.handle(_connection, entity)
  }

  /**
   * Same transaction setup as insert; the Long returned reflects whichever path, insert or update,
   * the upsert adapter took.
   */
  public override suspend fun upsert(entity: QuestionRecord): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __upsertAdapterOfQuestionRecord.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The caller's query and its arguments are copied into a RoomRawQuery and replayed on a freshly
   * prepared statement. Only the first row is converted, an empty result yields null, and finally
   * always closes the statement.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): QuestionRecord? {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: QuestionRecord?
        if (_stmt.step()) {
          _result = __entityStatementConverterQuestionRecord(_stmt)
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
   * Converts every row in order into the list. No matching rows give an empty list.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<QuestionRecord> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<QuestionRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuestionRecord
          _item = __entityStatementConverterQuestionRecord(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Executes the caller's SQL on a read-only connection without a transaction, the same way as the
   * getters. The Int returned is the first column of the first row, truncated with toInt, or 0
   * when the statement yields no row.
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
   * Resolves each column by name, so a raw query may return columns in any order or omit some.
   * getColumnIndex returns -1 for a missing column, and each field then either takes a default (0
   * for questionId and orderQuestion), becomes null, or makes error() throw.
   */
  private fun __entityStatementConverterQuestionRecord(statement: SQLiteStatement): QuestionRecord {
    val _columnIndexOfQuestionId: Int = getColumnIndex(statement, "questionId")
    val _columnIndexOfQuestionnaireId: Int = getColumnIndex(statement, "questionnaireId")
    val _columnIndexOfOrderQuestion: Int = getColumnIndex(statement, "orderQuestion")
    val _columnIndexOfQuestionNumber: Int = getColumnIndex(statement, "questionNumber")
    val _columnIndexOfTitle: Int = getColumnIndex(statement, "title")
    val _columnIndexOfDescription: Int = getColumnIndex(statement, "description")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(statement, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(statement, "updatedAt")
    val _tmpQuestionId: Int
    if (_columnIndexOfQuestionId == -1) {
      _tmpQuestionId = 0
    } else {
      _tmpQuestionId = statement.getLong(_columnIndexOfQuestionId).toInt()
    }
    // questionnaireId is a non-null String, so a query that omits the column cannot build a record
    // and throws instead of defaulting.
    val _tmpQuestionnaireId: String
    if (_columnIndexOfQuestionnaireId == -1) {
      error("Missing value for a NON-NULL column 'questionnaireId', found NULL value instead.")
    } else {
      _tmpQuestionnaireId = statement.getText(_columnIndexOfQuestionnaireId)
    }
    // A missing orderQuestion column is read as 0, just like a missing questionId, rather than
    // failing.
    val _tmpOrderQuestion: Int
    if (_columnIndexOfOrderQuestion == -1) {
      _tmpOrderQuestion = 0
    } else {
      _tmpOrderQuestion = statement.getLong(_columnIndexOfOrderQuestion).toInt()
    }
    val _tmpQuestionNumber: String?
    if (_columnIndexOfQuestionNumber == -1 || statement.isNull(_columnIndexOfQuestionNumber)) {
      _tmpQuestionNumber = null
    } else {
      _tmpQuestionNumber = statement.getText(_columnIndexOfQuestionNumber)
    }
    // title and description are required in the same way as questionnaireId: if either column is
    // absent from the result, the conversion stops with an IllegalStateException.
    val _tmpTitle: String
    if (_columnIndexOfTitle == -1) {
      error("Missing value for a NON-NULL column 'title', found NULL value instead.")
    } else {
      _tmpTitle = statement.getText(_columnIndexOfTitle)
    }
    val _tmpDescription: String
    if (_columnIndexOfDescription == -1) {
      error("Missing value for a NON-NULL column 'description', found NULL value instead.")
    } else {
      _tmpDescription = statement.getText(_columnIndexOfDescription)
    }
    // createdAt must yield a LocalDateTime. An absent column, a NULL value, or text for which
    // toLocalDateTime returns null all throw.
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
    // updatedAt may be absent or NULL; either way the record gets null and no error is raised.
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
    return QuestionRecord(_tmpQuestionId,_tmpQuestionnaireId,_tmpOrderQuestion,_tmpQuestionNumber,_tmpTitle,_tmpDescription,_tmpCreatedAt,_tmpUpdatedAt)
  }

  public companion object {
    /**
     * Empty list; the Converters instance is built inside this class instead of being provided to
     * it.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
