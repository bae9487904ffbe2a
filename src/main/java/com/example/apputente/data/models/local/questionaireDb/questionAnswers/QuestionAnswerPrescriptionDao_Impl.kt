/*
 * Implements QuestionAnswerPrescriptionDao on Room, mapping QuestionAnswerPrescription objects to
 * rows of the QuestionAnswerPrescription table and back. The write methods hand an entity to one
 * of four statement adapters, built once in init, which bind its fields to positional parameters.
 * The read methods prepare SQL, bind arguments, step through the result rows and rebuild entities
 * column by column. The shared Converters instance turns createdAt and updatedAt into text on the
 * way in and back into LocalDateTime on the way out. Every call runs through performSuspending on
 * the database given to the constructor.
 */
package com.example.apputente.data.models.local.questionaireDb.questionAnswers

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import com.example.apputente.data.models.auxiliary.Converters

import java.time.LocalDateTime

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class QuestionAnswerPrescriptionDao_Impl(
  __db: RoomDatabase,
) : QuestionAnswerPrescriptionDao {
  /**
   * Database that every method passes to performSuspending; it is set in init from the constructor
   * parameter of the same name.
   */
  private val __db: RoomDatabase

  /**
   * One Converters instance shared by all adapters and readers, used only for the LocalDateTime
   * columns createdAt and updatedAt.
   */
  private val __converters: Converters = Converters()

  /**
   * Statement adapter for insert(); built in init and reused for every call.
   */
  private val __insertAdapter: EntityInsertAdapter<QuestionAnswerPrescription>

  /**
   * Statement adapter for delete(); it matches rows by primary key only.
   */
  private val __deleteAdapter: EntityDeleteOrUpdateAdapter<QuestionAnswerPrescription>

  /**
   * Statement adapter for update(); it rewrites every column of the row whose key equals the
   * entity's key.
   */
  private val __updateAdapter: EntityDeleteOrUpdateAdapter<QuestionAnswerPrescription>

  /**
   * Statement adapter for upsert(), pairing an insert statement with an update statement.
   */
  private val __upsertAdapterOfQuestionAnswerPrescription:
      EntityUpsertAdapter<QuestionAnswerPrescription>
  /**
   * All four adapters must be assigned here before any DAO method runs, because each method uses
   * its adapter without a null check.
   */
  init {
    // The constructor parameter shadows the field, so the explicit this is what stores the
    // database.
    this.__db = __db
    this.__insertAdapter = object : EntityInsertAdapter<QuestionAnswerPrescription>() {
      // INSERT OR REPLACE overwrites an existing row that has the same key. nullif(?, 0) turns an
      // id of 0 into NULL so the key is left to the database: an entity with id 0 is stored under
      // a new key, while id 7 replaces row 7.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `QuestionAnswerPrescription` (`questionAnswersPrescriptionId`,`questionPrescriptionId`,`answerId`,`answerCode`,`value`,`order`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionAnswerPrescription) {
        // Parameters are bound by position and must follow the column list in createQuery: 1 key,
        // 2 questionPrescriptionId, 3 answerId, 4 answerCode, 5 value, 6 order, 7 createdAt, 8
        // updatedAt.
        statement.bindLong(1, entity.questionAnswersPrescriptionId.toLong())
        statement.bindLong(2, entity.questionPrescriptionId.toLong())
        // answerId and answerCode are nullable, so a null value is bound as SQL NULL rather than
        // as text.
        val _tmpAnswerId: String? = entity.answerId
        if (_tmpAnswerId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAnswerId)
        }
        val _tmpAnswerCode: String? = entity.answerCode
        if (_tmpAnswerCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAnswerCode)
        }
        // value and order are non-null in the entity and are bound with no null check.
        statement.bindText(5, entity.value)
        statement.bindLong(6, entity.order.toLong())
        // Dates are stored as the text that Converters.fromLocalDateTime produces. A null result
        // is written as SQL NULL, which the read methods then reject for createdAt.
        val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp)
        }
        val _tmp_1: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_1)
        }
      }
    }
    // Delete adapter; only the key is bound, so the other fields of the entity passed in have no
    // effect on which row is removed.
    this.__deleteAdapter = object : EntityDeleteOrUpdateAdapter<QuestionAnswerPrescription>() {
      protected override fun createQuery(): String =
          "DELETE FROM `QuestionAnswerPrescription` WHERE `questionAnswersPrescriptionId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionAnswerPrescription) {
        // The key goes into the one WHERE parameter. No row matches a key that is not stored, and
        // the statement then removes nothing.
        statement.bindLong(1, entity.questionAnswersPrescriptionId.toLong())
      }
    }
    // Update adapter; UPDATE OR ABORT stops the statement if a constraint is violated.
    this.__updateAdapter = object : EntityDeleteOrUpdateAdapter<QuestionAnswerPrescription>() {
      // The key appears twice, as a SET value and in WHERE, so the statement takes nine
      // parameters.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `QuestionAnswerPrescription` SET `questionAnswersPrescriptionId` = ?,`questionPrescriptionId` = ?,`answerId` = ?,`answerCode` = ?,`value` = ?,`order` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `questionAnswersPrescriptionId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionAnswerPrescription) {
        statement.bindLong(1, entity.questionAnswersPrescriptionId.toLong())
        statement.bindLong(2, entity.questionPrescriptionId.toLong())
        val _tmpAnswerId: String? = entity.answerId
        if (_tmpAnswerId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAnswerId)
        }
        val _tmpAnswerCode: String? = entity.answerCode
        if (_tmpAnswerCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAnswerCode)
        }
        statement.bindText(5, entity.value)
        statement.bindLong(6, entity.order.toLong())
        val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp)
        }
        val _tmp_1: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_1)
        }
        // Parameter 9 is the WHERE key. It comes from the same field as parameter 1, so the
        // statement never changes a row's key.
        statement.bindLong(9, entity.questionAnswersPrescriptionId.toLong())
      }
    }
    // EntityUpsertAdapter first tries the plain INSERT and falls back to the UPDATE below when the
    // insert hits a unique-key conflict.
    this.__upsertAdapterOfQuestionAnswerPrescription = EntityUpsertAdapter<QuestionAnswerPrescription>(object : EntityInsertAdapter<QuestionAnswerPrescription>() {
      // Unlike __insertAdapter this is a plain INSERT, with no OR REPLACE, so a duplicate key
      // raises the conflict that triggers the update path. Id 0 still becomes NULL through nullif.
      protected override fun createQuery(): String =
          "INSERT INTO `QuestionAnswerPrescription` (`questionAnswersPrescriptionId`,`questionPrescriptionId`,`answerId`,`answerCode`,`value`,`order`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionAnswerPrescription) {
        statement.bindLong(1, entity.questionAnswersPrescriptionId.toLong())
        statement.bindLong(2, entity.questionPrescriptionId.toLong())
        val _tmpAnswerId: String? = entity.answerId
        if (_tmpAnswerId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAnswerId)
        }
        val _tmpAnswerCode: String? = entity.answerCode
        if (_tmpAnswerCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAnswerCode)
        }
        statement.bindText(5, entity.value)
        statement.bindLong(6, entity.order.toLong())
        val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp)
        }
        val _tmp_1: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_1)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<QuestionAnswerPrescription>() {
      // Update half of the upsert, a plain UPDATE with the same nine-parameter layout as
      // __updateAdapter.
      protected override fun createQuery(): String =
          "UPDATE `QuestionAnswerPrescription` SET `questionAnswersPrescriptionId` = ?,`questionPrescriptionId` = ?,`answerId` = ?,`answerCode` = ?,`value` = ?,`order` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `questionAnswersPrescriptionId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionAnswerPrescription) {
        statement.bindLong(1, entity.questionAnswersPrescriptionId.toLong())
        statement.bindLong(2, entity.questionPrescriptionId.toLong())
        val _tmpAnswerId: String? = entity.answerId
        if (_tmpAnswerId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAnswerId)
        }
        val _tmpAnswerCode: String? = entity.answerCode
        if (_tmpAnswerCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAnswerCode)
        }
        statement.bindText(5, entity.value)
        statement.bindLong(6, entity.order.toLong())
        val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp)
        }
        val _tmp_1: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_1)
        }
        // As in __updateAdapter, parameter 9 repeats the key to select the row to overwrite.
        statement.bindLong(9, entity.questionAnswersPrescriptionId.toLong())
      }
    })
  }

  /**
   * Runs as a write inside a transaction and returns the row id that insertAndReturnId reports for
   * the inserted or replaced row.
   */
  public override suspend fun insert(entity: QuestionAnswerPrescription): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapter.insertAndReturnId(_connection, entity)
  }

  /**
   * Write transaction that deletes by key; a missing row is not reported, because the method
   * returns Unit.
   */
  public override suspend fun delete(entity: QuestionAnswerPrescription): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapter.handle(_connection, entity)
  }

  /**
   * Write transaction that updates by key; no row is changed when the key is not present.
   */
  public override suspend fun update(entity: QuestionAnswerPrescription): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapter.handle(_connection, entity)
  }

  /**
   * Write transaction wrapping the insert-or-update fallback of
   * __upsertAdapterOfQuestionAnswerPrescription and returning what upsertAndReturnId returns.
   */
  public override suspend fun upsert(entity: QuestionAnswerPrescription): Long = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfQuestionAnswerPrescription.upsertAndReturnId(_connection,
        entity)
  }

  /**
   * Read-only query with no transaction. It returns every row whose questionPrescriptionId equals
   * questionId, or an empty list if none match.
   */
  public override suspend fun getAnswersByQuestionId(questionId: Int): List<QuestionAnswerPrescription> {
    val _sql: String = "SELECT * FROM questionanswerprescription WHERE questionPrescriptionId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed in finally, so it is released even when a row fails to convert and
      // an error is thrown.
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, questionId.toLong())
        // Column positions are looked up once, before the loop. getColumnIndexOrThrow fails at
        // once if SELECT * lacks one of the eight columns.
        val _columnIndexOfQuestionAnswersPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "questionAnswersPrescriptionId")
        val _columnIndexOfQuestionPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "questionPrescriptionId")
        val _columnIndexOfAnswerId: Int = getColumnIndexOrThrow(_stmt, "answerId")
        val _columnIndexOfAnswerCode: Int = getColumnIndexOrThrow(_stmt, "answerCode")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<QuestionAnswerPrescription> = mutableListOf()
        // step() moves to the next row and returns false after the last, so a query with no
        // matches yields an empty list.
        while (_stmt.step()) {
          val _item: QuestionAnswerPrescription
          val _tmpQuestionAnswersPrescriptionId: Int
          // Integers are read as Long and narrowed with toInt; a stored value outside the Int
          // range would not survive the narrowing.
          _tmpQuestionAnswersPrescriptionId = _stmt.getLong(_columnIndexOfQuestionAnswersPrescriptionId).toInt()
          val _tmpQuestionPrescriptionId: Int
          _tmpQuestionPrescriptionId = _stmt.getLong(_columnIndexOfQuestionPrescriptionId).toInt()
          val _tmpAnswerId: String?
          if (_stmt.isNull(_columnIndexOfAnswerId)) {
            _tmpAnswerId = null
          } else {
            _tmpAnswerId = _stmt.getText(_columnIndexOfAnswerId)
          }
          val _tmpAnswerCode: String?
          if (_stmt.isNull(_columnIndexOfAnswerCode)) {
            _tmpAnswerCode = null
          } else {
            _tmpAnswerCode = _stmt.getText(_columnIndexOfAnswerCode)
          }
          val _tmpValue: String
          // value is read with no null check, matching its non-null type in the entity.
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          // createdAt is required. If the converter yields null, error throws
          // IllegalStateException and the whole call fails with no partial list.
          val _tmpCreatedAt: LocalDateTime
          val _tmp_1: LocalDateTime?
          _tmp_1 = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          // updatedAt is optional; a NULL column or a null conversion leaves it null in the
          // entity.
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          val _tmpUpdatedAt: LocalDateTime?
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          _item = QuestionAnswerPrescription(_tmpQuestionAnswersPrescriptionId,_tmpQuestionPrescriptionId,_tmpAnswerId,_tmpAnswerCode,_tmpValue,_tmpOrder,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing here covers both the normal return of _result and any exception thrown while
        // mapping.
        _stmt.close()
      }
    }
  }

  /**
   * Takes the id as String and binds it as text, unlike the Int-based queries; SQLite type
   * affinity decides how it compares with the stored column.
   */
  public override suspend fun getDistinctAnswersByQuestionPrescriptionId(questionPrescriptionId: String): List<QuestionAnswerPrescription> {
    // The extra answerCode expression makes answerCode appear twice in the result. DISTINCT
    // compares whole selected rows.
    val _sql: String = "SELECT DISTINCT  (answerCode), * FROM questionanswerprescription WHERE questionPrescriptionId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, questionPrescriptionId)
        // getColumnIndexOrThrow resolves the name answerCode once, so the duplicated column does
        // not change how the row is mapped.
        val _columnIndexOfAnswerCode: Int = getColumnIndexOrThrow(_stmt, "answerCode")
        val _columnIndexOfQuestionAnswersPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "questionAnswersPrescriptionId")
        val _columnIndexOfQuestionPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "questionPrescriptionId")
        val _columnIndexOfAnswerId: Int = getColumnIndexOrThrow(_stmt, "answerId")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<QuestionAnswerPrescription> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuestionAnswerPrescription
          val _tmpAnswerCode: String?
          if (_stmt.isNull(_columnIndexOfAnswerCode)) {
            _tmpAnswerCode = null
          } else {
            _tmpAnswerCode = _stmt.getText(_columnIndexOfAnswerCode)
          }
          val _tmpQuestionAnswersPrescriptionId: Int
          _tmpQuestionAnswersPrescriptionId = _stmt.getLong(_columnIndexOfQuestionAnswersPrescriptionId).toInt()
          val _tmpQuestionPrescriptionId: Int
          _tmpQuestionPrescriptionId = _stmt.getLong(_columnIndexOfQuestionPrescriptionId).toInt()
          val _tmpAnswerId: String?
          if (_stmt.isNull(_columnIndexOfAnswerId)) {
            _tmpAnswerId = null
          } else {
            _tmpAnswerId = _stmt.getText(_columnIndexOfAnswerId)
          }
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmpCreatedAt: LocalDateTime
          val _tmp_1: LocalDateTime?
          _tmp_1 = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          val _tmpUpdatedAt: LocalDateTime?
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          _item = QuestionAnswerPrescription(_tmpQuestionAnswersPrescriptionId,_tmpQuestionPrescriptionId,_tmpAnswerId,_tmpAnswerCode,_tmpValue,_tmpOrder,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same SQL and mapping as getAnswersByQuestionId; SQLite table names are case-insensitive, so
   * both read the same table.
   */
  public override suspend fun getAnswersByQuestionPrescriptionId(questionPrescriptionId: Int): List<QuestionAnswerPrescription> {
    val _sql: String = "SELECT * FROM QuestionAnswerPrescription WHERE questionPrescriptionId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, questionPrescriptionId.toLong())
        val _columnIndexOfQuestionAnswersPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "questionAnswersPrescriptionId")
        val _columnIndexOfQuestionPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "questionPrescriptionId")
        val _columnIndexOfAnswerId: Int = getColumnIndexOrThrow(_stmt, "answerId")
        val _columnIndexOfAnswerCode: Int = getColumnIndexOrThrow(_stmt, "answerCode")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<QuestionAnswerPrescription> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuestionAnswerPrescription
          val _tmpQuestionAnswersPrescriptionId: Int
          _tmpQuestionAnswersPrescriptionId = _stmt.getLong(_columnIndexOfQuestionAnswersPrescriptionId).toInt()
          val _tmpQuestionPrescriptionId: Int
          _tmpQuestionPrescriptionId = _stmt.getLong(_columnIndexOfQuestionPrescriptionId).toInt()
          val _tmpAnswerId: String?
          if (_stmt.isNull(_columnIndexOfAnswerId)) {
            _tmpAnswerId = null
          } else {
            _tmpAnswerId = _stmt.getText(_columnIndexOfAnswerId)
          }
          val _tmpAnswerCode: String?
          if (_stmt.isNull(_columnIndexOfAnswerCode)) {
            _tmpAnswerCode = null
          } else {
            _tmpAnswerCode = _stmt.getText(_columnIndexOfAnswerCode)
          }
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmpCreatedAt: LocalDateTime
          val _tmp_1: LocalDateTime?
          _tmp_1 = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          val _tmpUpdatedAt: LocalDateTime?
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          _item = QuestionAnswerPrescription(_tmpQuestionAnswersPrescriptionId,_tmpQuestionPrescriptionId,_tmpAnswerId,_tmpAnswerCode,_tmpValue,_tmpOrder,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fetches the answers for several questionPrescriptionId values in one query; results keep
   * database order, not the order of questionIds.
   */
  public override suspend fun getAnswersByQuestionIds(questionIds: List<Int>): List<QuestionAnswerPrescription> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM QuestionAnswerPrescription WHERE questionPrescriptionId IN (")
    val _inputSize: Int = questionIds.size
    // Adds one comma-separated placeholder per id: three ids give IN (?,?,?). An empty list adds
    // no placeholder.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholders are numbered from 1 in list order, so ids [4, 9] bind 4 to parameter 1 and
        // 9 to parameter 2. Duplicate ids bind twice but still match each row once.
        for (_item: Int in questionIds) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        // The column lookups must come after binding and before the first step(), as in the
        // single-id queries.
        val _columnIndexOfQuestionAnswersPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "questionAnswersPrescriptionId")
        val _columnIndexOfQuestionPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "questionPrescriptionId")
        val _columnIndexOfAnswerId: Int = getColumnIndexOrThrow(_stmt, "answerId")
        val _columnIndexOfAnswerCode: Int = getColumnIndexOrThrow(_stmt, "answerCode")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<QuestionAnswerPrescription> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: QuestionAnswerPrescription
          val _tmpQuestionAnswersPrescriptionId: Int
          _tmpQuestionAnswersPrescriptionId = _stmt.getLong(_columnIndexOfQuestionAnswersPrescriptionId).toInt()
          val _tmpQuestionPrescriptionId: Int
          _tmpQuestionPrescriptionId = _stmt.getLong(_columnIndexOfQuestionPrescriptionId).toInt()
          val _tmpAnswerId: String?
          if (_stmt.isNull(_columnIndexOfAnswerId)) {
            _tmpAnswerId = null
          } else {
            _tmpAnswerId = _stmt.getText(_columnIndexOfAnswerId)
          }
          val _tmpAnswerCode: String?
          if (_stmt.isNull(_columnIndexOfAnswerCode)) {
            _tmpAnswerCode = null
          } else {
            _tmpAnswerCode = _stmt.getText(_columnIndexOfAnswerCode)
          }
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmpCreatedAt: LocalDateTime
          val _tmp_1: LocalDateTime?
          _tmp_1 = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          val _tmpUpdatedAt: LocalDateTime?
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          _item_1 = QuestionAnswerPrescription(_tmpQuestionAnswersPrescriptionId,_tmpQuestionPrescriptionId,_tmpAnswerId,_tmpAnswerCode,_tmpValue,_tmpOrder,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a caller-built query and returns only the first row as an entity, or null when no row
   * comes back; any further rows are ignored.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): QuestionAnswerPrescription? {
    // The support query is copied into a RoomRawQuery so that its SQL text and its argument
    // binding can be applied to the prepared statement.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The binding function writes the caller's arguments into the statement before the first
        // step.
        _rawQuery.getBindingFunction().invoke(_stmt)
        // A single step: true means a first row exists, which entityFromStatement maps.
        if (_stmt.step()) {
          val _result: QuestionAnswerPrescription = entityFromStatement(_stmt)
          _result
        } else {
          null
        }
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a caller-built query and maps every returned row through entityFromStatement, in the
   * order the query yields them; no rows gives an empty list.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<QuestionAnswerPrescription> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<QuestionAnswerPrescription> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuestionAnswerPrescription = entityFromStatement(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a caller-built statement and returns the first column of its first result row as an Int,
   * or 0 when the statement yields no row.
   */
  public override suspend fun deleteAllRecords(query: SupportSQLiteQuery): Int {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: Int
        // Only the first row is read; getLong(0) takes column 0 whatever its name, and a value
        // over the Int range would not survive toInt.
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
   * Maps the current row of a caller-built query, where the selected columns are not known in
   * advance, so each column is looked up by name and may be absent.
   */
  private fun entityFromStatement(statement: SQLiteStatement): QuestionAnswerPrescription {
    // getColumnIndex returns -1 for a column the query did not select, where getColumnIndexOrThrow
    // would throw, so each field below checks for -1.
    val _cursorIndexOfQuestionAnswersPrescriptionId: Int = getColumnIndex(statement, "questionAnswersPrescriptionId")
    val _cursorIndexOfQuestionPrescriptionId: Int = getColumnIndex(statement, "questionPrescriptionId")
    val _cursorIndexOfAnswerId: Int = getColumnIndex(statement, "answerId")
    val _cursorIndexOfAnswerCode: Int = getColumnIndex(statement, "answerCode")
    val _cursorIndexOfValue: Int = getColumnIndex(statement, "value")
    val _cursorIndexOfOrder: Int = getColumnIndex(statement, "order")
    val _cursorIndexOfCreatedAt: Int = getColumnIndex(statement, "createdAt")
    val _cursorIndexOfUpdatedAt: Int = getColumnIndex(statement, "updatedAt")
    val _tmpQuestionAnswersPrescriptionId: Int
    // A missing integer column falls back to 0: a query selecting only answerCode yields key 0,
    // questionPrescriptionId 0 and order 0.
    if (_cursorIndexOfQuestionAnswersPrescriptionId == -1) {
      _tmpQuestionAnswersPrescriptionId = 0
    } else {
      _tmpQuestionAnswersPrescriptionId = statement.getLong(_cursorIndexOfQuestionAnswersPrescriptionId).toInt()
    }
    val _tmpQuestionPrescriptionId: Int
    if (_cursorIndexOfQuestionPrescriptionId == -1) {
      _tmpQuestionPrescriptionId = 0
    } else {
      _tmpQuestionPrescriptionId = statement.getLong(_cursorIndexOfQuestionPrescriptionId).toInt()
    }
    val _tmpAnswerId: String?
    if (_cursorIndexOfAnswerId == -1) {
      _tmpAnswerId = null
    } else {
      if (statement.isNull(_cursorIndexOfAnswerId)) {
        _tmpAnswerId = null
      } else {
        _tmpAnswerId = statement.getText(_cursorIndexOfAnswerId)
      }
    }
    val _tmpAnswerCode: String?
    if (_cursorIndexOfAnswerCode == -1) {
      _tmpAnswerCode = null
    } else {
      if (statement.isNull(_cursorIndexOfAnswerCode)) {
        _tmpAnswerCode = null
      } else {
        _tmpAnswerCode = statement.getText(_cursorIndexOfAnswerCode)
      }
    }
    val _tmpValue: String
    // value has no default, so a query that leaves it out fails with an error instead of building
    // an entity.
    if (_cursorIndexOfValue == -1) {
      error("Missing value for a NON-NULL column 'value', found NULL value instead.")
    } else {
      _tmpValue = statement.getText(_cursorIndexOfValue)
    }
    val _tmpOrder: Int
    if (_cursorIndexOfOrder == -1) {
      _tmpOrder = 0
    } else {
      _tmpOrder = statement.getLong(_cursorIndexOfOrder).toInt()
    }
    // createdAt fails both when the column is absent and when it converts to null, because the
    // entity requires a LocalDateTime.
    val _tmpCreatedAt: LocalDateTime
    val _tmp: String?
    if (_cursorIndexOfCreatedAt == -1) {
      error("Missing value for a NON-NULL column 'createdAt', found NULL value instead.")
    } else {
      if (statement.isNull(_cursorIndexOfCreatedAt)) {
        _tmp = null
      } else {
        _tmp = statement.getText(_cursorIndexOfCreatedAt)
      }
    }
    val _tmp_1: LocalDateTime?
    _tmp_1 = __converters.toLocalDateTime(_tmp)
    if (_tmp_1 == null) {
      error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
    } else {
      _tmpCreatedAt = _tmp_1
    }
    // updatedAt is the only date that may be missing; an absent column, a NULL column and a null
    // conversion all end as null.
    val _tmpUpdatedAt: LocalDateTime?
    if (_cursorIndexOfUpdatedAt == -1) {
      _tmpUpdatedAt = null
    } else {
      val _tmp_2: String?
      if (statement.isNull(_cursorIndexOfUpdatedAt)) {
        _tmp_2 = null
      } else {
        _tmp_2 = statement.getText(_cursorIndexOfUpdatedAt)
      }
      _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
    }
    // Named arguments tie each read value to its constructor parameter, so the order of the
    // lookups above does not matter.
    return QuestionAnswerPrescription(
      questionAnswersPrescriptionId = _tmpQuestionAnswersPrescriptionId,
      questionPrescriptionId = _tmpQuestionPrescriptionId,
      answerId = _tmpAnswerId,
      answerCode = _tmpAnswerCode,
      value = _tmpValue,
      order = _tmpOrder,
      createdAt = _tmpCreatedAt,
      updatedAt = _tmpUpdatedAt
    )
  }

  public companion object {
    /**
     * Returns an empty list: this class builds its own Converters in __converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
