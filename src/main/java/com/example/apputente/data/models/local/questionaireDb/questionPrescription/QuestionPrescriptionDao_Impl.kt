/*
 * Stores and loads QuestionPrescription rows in a Room database through SQLite statements. Four
 * adapters built in the init block hold the SQL text and the parameter binding for
 * insert-or-replace, delete, update and upsert, and the suspend write methods hand each entity to
 * one of them inside a write transaction. Three read methods run fixed SELECTs filtered on
 * questionnairePrescriptionsId and map each row column by column. getById, getAll and
 * deleteAllRecords instead run a query built by the caller, and the first two map rows through
 * toQuestionPrescription. Every path converts createdAt and updatedAt between LocalDateTime and
 * text through one shared Converters instance.
 */
package com.example.apputente.data.models.local.questionaireDb.questionPrescription

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.copyFrom
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery
import com.example.apputente.data.models.auxiliary.Converters
import java.time.LocalDateTime
import kotlin.reflect.KClass

/**
 * Implements QuestionPrescriptionDao over the RoomDatabase passed in. Every method borrows a
 * connection through performSuspending, and every query method closes its prepared statement in a
 * finally block before that call returns.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class QuestionPrescriptionDao_Impl(
  private val `__db`: RoomDatabase,
) : QuestionPrescriptionDao {
  /**
   * One Converters instance serves all adapters and row readers. It turns LocalDateTime into the
   * text held in createdAt and updatedAt and back again, so changing its format changes both what
   * new rows store and how existing rows parse.
   */
  private val __converters: Converters = Converters()

  /**
   * Binds the twelve entity fields to an INSERT OR REPLACE, so a row with a clashing key is
   * replaced instead of making the statement fail; used by insert.
   */
  private val __insertAdapterOfQuestionPrescription: EntityInsertAdapter<QuestionPrescription>

  /**
   * Deletes by primary key only; every other field of the entity passed in is ignored.
   */
  private val __deleteAdapterOfQuestionPrescription: EntityDeleteOrUpdateAdapter<QuestionPrescription>

  /**
   * Rewrites every column of the row whose questionPrescriptionId equals the entity's id; used by
   * update.
   */
  private val __updateAdapterOfQuestionPrescription: EntityDeleteOrUpdateAdapter<QuestionPrescription>

  /**
   * Pairs a plain INSERT with an UPDATE. The upsert adapter tries the insert first and, when that
   * fails on a unique-key conflict, runs the update for the same entity instead.
   */
  private val __upsertAdapterOfQuestionPrescription: EntityUpsertAdapter<QuestionPrescription>
  init {
    this.__insertAdapterOfQuestionPrescription = object : EntityInsertAdapter<QuestionPrescription>() {
      // nullif(?, 0) turns an id of 0 into NULL, so an entity built with id 0 carries no key of
      // its own and SQLite picks one when the column is an integer primary key. Any other id, for
      // example 42, is written as given and, through OR REPLACE, overwrites an existing row 42.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `QuestionPrescription` (`questionPrescriptionId`,`questionnairePrescriptionsId`,`parentQuestionPrescriptionId`,`questionCode`,`questionId`,`order`,`questionNumber`,`type`,`minValue`,`maxValue`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions 1 to 12 follow the column list in the query above; reordering one
      // without the other writes values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: QuestionPrescription) {
        // The id and questionnairePrescriptionsId are non-null Ints, widened to Long because
        // SQLite binds integers as 64-bit values.
        statement.bindLong(1, entity.questionPrescriptionId.toLong())
        statement.bindLong(2, entity.questionnairePrescriptionsId.toLong())
        val _tmpParentQuestionPrescriptionId: Int? = entity.parentQuestionPrescriptionId
        if (_tmpParentQuestionPrescriptionId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpParentQuestionPrescriptionId.toLong())
        }
        val _tmpQuestionCode: String? = entity.questionCode
        if (_tmpQuestionCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpQuestionCode)
        }
        // questionId and type are non-null Strings and are bound without a check.
        statement.bindText(5, entity.questionId)
        statement.bindLong(6, entity.order.toLong())
        val _tmpQuestionNumber: String? = entity.questionNumber
        if (_tmpQuestionNumber == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpQuestionNumber)
        }
        statement.bindText(8, entity.type)
        // minValue and maxValue bind independently, so a row may hold one of them and NULL in the
        // other.
        val _tmpMinValue: Int? = entity.minValue
        if (_tmpMinValue == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpMinValue.toLong())
        }
        val _tmpMaxValue: Int? = entity.maxValue
        if (_tmpMaxValue == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpMaxValue.toLong())
        }
        // createdAt goes through the converter first. A row reads back only if this yields
        // non-null text, since every read path raises an error on a NULL createdAt.
        val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp)
        }
        // updatedAt may be null; the converter receives it unchanged, and a null result becomes
        // NULL in column 12.
        val _tmp_1: LocalDateTime? = entity.updatedAt
        val _tmp_2: String? = __converters.fromLocalDateTime(_tmp_1)
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_2)
        }
      }
    }
    // The delete and update adapters share a base type whose handle runs the statement once per
    // entity.
    this.__deleteAdapterOfQuestionPrescription = object : EntityDeleteOrUpdateAdapter<QuestionPrescription>() {
      // Only the key is bound, so deleting an entity whose id matches no row changes nothing and
      // raises no error.
      protected override fun createQuery(): String = "DELETE FROM `QuestionPrescription` WHERE `questionPrescriptionId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionPrescription) {
        statement.bindLong(1, entity.questionPrescriptionId.toLong())
      }
    }
    this.__updateAdapterOfQuestionPrescription = object : EntityDeleteOrUpdateAdapter<QuestionPrescription>() {
      // OR ABORT makes a constraint conflict fail the statement and undo its changes. The id
      // appears both in SET and in WHERE, so the key is rewritten with the value it already holds.
      protected override fun createQuery(): String = "UPDATE OR ABORT `QuestionPrescription` SET `questionPrescriptionId` = ?,`questionnairePrescriptionsId` = ?,`parentQuestionPrescriptionId` = ?,`questionCode` = ?,`questionId` = ?,`order` = ?,`questionNumber` = ?,`type` = ?,`minValue` = ?,`maxValue` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `questionPrescriptionId` = ?"

      // Positions 1 to 12 mirror the insert binding; position 13 is the key in the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: QuestionPrescription) {
        statement.bindLong(1, entity.questionPrescriptionId.toLong())
        statement.bindLong(2, entity.questionnairePrescriptionsId.toLong())
        val _tmpParentQuestionPrescriptionId: Int? = entity.parentQuestionPrescriptionId
        if (_tmpParentQuestionPrescriptionId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpParentQuestionPrescriptionId.toLong())
        }
        val _tmpQuestionCode: String? = entity.questionCode
        if (_tmpQuestionCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpQuestionCode)
        }
        statement.bindText(5, entity.questionId)
        statement.bindLong(6, entity.order.toLong())
        val _tmpQuestionNumber: String? = entity.questionNumber
        if (_tmpQuestionNumber == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpQuestionNumber)
        }
        statement.bindText(8, entity.type)
        val _tmpMinValue: Int? = entity.minValue
        if (_tmpMinValue == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpMinValue.toLong())
        }
        val _tmpMaxValue: Int? = entity.maxValue
        if (_tmpMaxValue == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpMaxValue.toLong())
        }
        val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp)
        }
        val _tmp_1: LocalDateTime? = entity.updatedAt
        val _tmp_2: String? = __converters.fromLocalDateTime(_tmp_1)
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_2)
        }
        // Binds the current id again for WHERE. Because the SET value at position 1 is the same
        // id, the row keeps its key.
        statement.bindLong(13, entity.questionPrescriptionId.toLong())
      }
    }
    // The insert half has no OR clause, so a conflicting key raises the constraint error that
    // sends the upsert adapter to the update half below.
    this.__upsertAdapterOfQuestionPrescription = EntityUpsertAdapter<QuestionPrescription>(object : EntityInsertAdapter<QuestionPrescription>() {
      // Uses the same nullif(?, 0) rule as insert: with id 0 the key is left to SQLite, so such an
      // entity cannot clash on the key and is inserted.
      protected override fun createQuery(): String = "INSERT INTO `QuestionPrescription` (`questionPrescriptionId`,`questionnairePrescriptionsId`,`parentQuestionPrescriptionId`,`questionCode`,`questionId`,`order`,`questionNumber`,`type`,`minValue`,`maxValue`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionPrescription) {
        statement.bindLong(1, entity.questionPrescriptionId.toLong())
        statement.bindLong(2, entity.questionnairePrescriptionsId.toLong())
        val _tmpParentQuestionPrescriptionId: Int? = entity.parentQuestionPrescriptionId
        if (_tmpParentQuestionPrescriptionId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpParentQuestionPrescriptionId.toLong())
        }
        val _tmpQuestionCode: String? = entity.questionCode
        if (_tmpQuestionCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpQuestionCode)
        }
        statement.bindText(5, entity.questionId)
        statement.bindLong(6, entity.order.toLong())
        val _tmpQuestionNumber: String? = entity.questionNumber
        if (_tmpQuestionNumber == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpQuestionNumber)
        }
        statement.bindText(8, entity.type)
        val _tmpMinValue: Int? = entity.minValue
        if (_tmpMinValue == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpMinValue.toLong())
        }
        val _tmpMaxValue: Int? = entity.maxValue
        if (_tmpMaxValue == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpMaxValue.toLong())
        }
        val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp)
        }
        val _tmp_1: LocalDateTime? = entity.updatedAt
        val _tmp_2: String? = __converters.fromLocalDateTime(_tmp_1)
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_2)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<QuestionPrescription>() {
      // A plain UPDATE keyed on the entity id, reached only after the insert half failed. With id
      // 0 it matches no row and changes nothing.
      protected override fun createQuery(): String = "UPDATE `QuestionPrescription` SET `questionPrescriptionId` = ?,`questionnairePrescriptionsId` = ?,`parentQuestionPrescriptionId` = ?,`questionCode` = ?,`questionId` = ?,`order` = ?,`questionNumber` = ?,`type` = ?,`minValue` = ?,`maxValue` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `questionPrescriptionId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionPrescription) {
        statement.bindLong(1, entity.questionPrescriptionId.toLong())
        statement.bindLong(2, entity.questionnairePrescriptionsId.toLong())
        val _tmpParentQuestionPrescriptionId: Int? = entity.parentQuestionPrescriptionId
        if (_tmpParentQuestionPrescriptionId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpParentQuestionPrescriptionId.toLong())
        }
        val _tmpQuestionCode: String? = entity.questionCode
        if (_tmpQuestionCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpQuestionCode)
        }
        statement.bindText(5, entity.questionId)
        statement.bindLong(6, entity.order.toLong())
        val _tmpQuestionNumber: String? = entity.questionNumber
        if (_tmpQuestionNumber == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpQuestionNumber)
        }
        statement.bindText(8, entity.type)
        val _tmpMinValue: Int? = entity.minValue
        if (_tmpMinValue == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpMinValue.toLong())
        }
        val _tmpMaxValue: Int? = entity.maxValue
        if (_tmpMaxValue == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpMaxValue.toLong())
        }
        val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp)
        }
        val _tmp_1: LocalDateTime? = entity.updatedAt
        val _tmp_2: String? = __converters.fromLocalDateTime(_tmp_1)
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_2)
        }
        // The key for the WHERE clause goes at position 13.
        statement.bindLong(13, entity.questionPrescriptionId.toLong())
      }
    })
  }

  /**
   * Runs as a write (read-only false) inside a transaction (true) and returns the row id SQLite
   * reports for the inserted or replacing row.
   */
  public override suspend fun insert(entity: QuestionPrescription): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfQuestionPrescription.insertAndReturnId(_connection, entity)
  }

  /**
   * Returns Unit, so the count that handle produces is not passed back, and callers cannot tell
   * whether a row was removed.
   */
  public override suspend fun delete(entity: QuestionPrescription): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfQuestionPrescription.handle(_connection, entity)
  }

  /**
   * Also drops the count, so updating an entity whose id has no row completes without any signal.
   */
  public override suspend fun update(entity: QuestionPrescription): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfQuestionPrescription.handle(_connection, entity)
  }

  /**
   * Returns the new row id when the insert succeeds. When the update path runs instead, the upsert
   * adapter returns -1 rather than the row's key.
   */
  public override suspend fun upsert(entity: QuestionPrescription): Long = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfQuestionPrescription.upsertAndReturnId(_connection, entity)
  }

  /**
   * Opens a read-only connection without a transaction and returns every row of one questionnaire
   * prescription, sorted by `order`. An id with no rows gives an empty list.
   */
  public override suspend fun getQuestionsByQuestionnaireId(questionnairePrescriptionsId: Int): List<QuestionPrescription> {
    // `order` is quoted because ORDER is an SQL keyword. Rows that share an order value come back
    // in no fixed sequence.
    val _sql: String = "SELECT * FROM QuestionPrescription WHERE questionnairePrescriptionsId = ? order by `order` ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding starts at index 1 because SQLite parameter indexes are 1-based.
        _stmt.bindLong(_argIndex, questionnairePrescriptionsId.toLong())
        // Column positions are looked up once before the loop. getColumnIndexOrThrow fails at once
        // if the result lacks a column, rather than letting rows be misread.
        val _columnIndexOfQuestionPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "questionPrescriptionId")
        val _columnIndexOfQuestionnairePrescriptionsId: Int = getColumnIndexOrThrow(_stmt, "questionnairePrescriptionsId")
        val _columnIndexOfParentQuestionPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "parentQuestionPrescriptionId")
        val _columnIndexOfQuestionCode: Int = getColumnIndexOrThrow(_stmt, "questionCode")
        val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "questionId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfQuestionNumber: Int = getColumnIndexOrThrow(_stmt, "questionNumber")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfMinValue: Int = getColumnIndexOrThrow(_stmt, "minValue")
        val _columnIndexOfMaxValue: Int = getColumnIndexOrThrow(_stmt, "maxValue")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // The result list is filled in the order the statement returns rows.
        val _result: MutableList<QuestionPrescription> = mutableListOf()
        // step() advances one row per call and returns false after the last row, which ends the
        // loop.
        while (_stmt.step()) {
          val _item: QuestionPrescription
          val _tmpQuestionPrescriptionId: Int
          // getLong followed by toInt keeps only the low 32 bits, so a stored value outside the
          // Int range would come back altered.
          _tmpQuestionPrescriptionId = _stmt.getLong(_columnIndexOfQuestionPrescriptionId).toInt()
          val _tmpQuestionnairePrescriptionsId: Int
          _tmpQuestionnairePrescriptionsId = _stmt.getLong(_columnIndexOfQuestionnairePrescriptionsId).toInt()
          // Nullable columns are tested with isNull before reading, because getLong returns a
          // plain Long and cannot express NULL.
          val _tmpParentQuestionPrescriptionId: Int?
          if (_stmt.isNull(_columnIndexOfParentQuestionPrescriptionId)) {
            _tmpParentQuestionPrescriptionId = null
          } else {
            _tmpParentQuestionPrescriptionId = _stmt.getLong(_columnIndexOfParentQuestionPrescriptionId).toInt()
          }
          val _tmpQuestionCode: String?
          if (_stmt.isNull(_columnIndexOfQuestionCode)) {
            _tmpQuestionCode = null
          } else {
            _tmpQuestionCode = _stmt.getText(_columnIndexOfQuestionCode)
          }
          val _tmpQuestionId: String
          // questionId and type are read without a NULL check; they rely on the columns holding
          // values.
          _tmpQuestionId = _stmt.getText(_columnIndexOfQuestionId)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpQuestionNumber: String?
          if (_stmt.isNull(_columnIndexOfQuestionNumber)) {
            _tmpQuestionNumber = null
          } else {
            _tmpQuestionNumber = _stmt.getText(_columnIndexOfQuestionNumber)
          }
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpMinValue: Int?
          if (_stmt.isNull(_columnIndexOfMinValue)) {
            _tmpMinValue = null
          } else {
            _tmpMinValue = _stmt.getLong(_columnIndexOfMinValue).toInt()
          }
          val _tmpMaxValue: Int?
          if (_stmt.isNull(_columnIndexOfMaxValue)) {
            _tmpMaxValue = null
          } else {
            _tmpMaxValue = _stmt.getLong(_columnIndexOfMaxValue).toInt()
          }
          // createdAt is required. Its text goes through the converter, and a null result stops
          // the whole read with an IllegalStateException raised by error().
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
          // updatedAt stays null when the column is NULL or when the converter returns null.
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          _item = QuestionPrescription(_tmpQuestionPrescriptionId,_tmpQuestionnairePrescriptionsId,_tmpParentQuestionPrescriptionId,_tmpQuestionCode,_tmpQuestionId,_tmpOrder,_tmpQuestionNumber,_tmpType,_tmpMinValue,_tmpMaxValue,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        // The list holds rows in SELECT order, so callers receive questions sorted by `order`,
        // ascending.
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a row fails to map.
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same SELECT as getQuestionsByQuestionnaireId, with the argument named prescriptionId,
   * so both return identical lists for the same number.
   */
  public override suspend fun getQuestionsByQuestionnairePrescriptionsId(prescriptionId: Int): List<QuestionPrescription> {
    // The leading space in the SQL text has no effect on the query.
    val _sql: String = " SELECT * FROM QuestionPrescription WHERE questionnairePrescriptionsId = ? order by `order` ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, prescriptionId.toLong())
        val _columnIndexOfQuestionPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "questionPrescriptionId")
        val _columnIndexOfQuestionnairePrescriptionsId: Int = getColumnIndexOrThrow(_stmt, "questionnairePrescriptionsId")
        val _columnIndexOfParentQuestionPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "parentQuestionPrescriptionId")
        val _columnIndexOfQuestionCode: Int = getColumnIndexOrThrow(_stmt, "questionCode")
        val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "questionId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfQuestionNumber: Int = getColumnIndexOrThrow(_stmt, "questionNumber")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfMinValue: Int = getColumnIndexOrThrow(_stmt, "minValue")
        val _columnIndexOfMaxValue: Int = getColumnIndexOrThrow(_stmt, "maxValue")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<QuestionPrescription> = mutableListOf()
        // The row mapping below matches getQuestionsByQuestionnaireId field for field, including
        // the error on a NULL createdAt.
        while (_stmt.step()) {
          val _item: QuestionPrescription
          val _tmpQuestionPrescriptionId: Int
          _tmpQuestionPrescriptionId = _stmt.getLong(_columnIndexOfQuestionPrescriptionId).toInt()
          val _tmpQuestionnairePrescriptionsId: Int
          _tmpQuestionnairePrescriptionsId = _stmt.getLong(_columnIndexOfQuestionnairePrescriptionsId).toInt()
          val _tmpParentQuestionPrescriptionId: Int?
          if (_stmt.isNull(_columnIndexOfParentQuestionPrescriptionId)) {
            _tmpParentQuestionPrescriptionId = null
          } else {
            _tmpParentQuestionPrescriptionId = _stmt.getLong(_columnIndexOfParentQuestionPrescriptionId).toInt()
          }
          val _tmpQuestionCode: String?
          if (_stmt.isNull(_columnIndexOfQuestionCode)) {
            _tmpQuestionCode = null
          } else {
            _tmpQuestionCode = _stmt.getText(_columnIndexOfQuestionCode)
          }
          val _tmpQuestionId: String
          _tmpQuestionId = _stmt.getText(_columnIndexOfQuestionId)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpQuestionNumber: String?
          if (_stmt.isNull(_columnIndexOfQuestionNumber)) {
            _tmpQuestionNumber = null
          } else {
            _tmpQuestionNumber = _stmt.getText(_columnIndexOfQuestionNumber)
          }
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpMinValue: Int?
          if (_stmt.isNull(_columnIndexOfMinValue)) {
            _tmpMinValue = null
          } else {
            _tmpMinValue = _stmt.getLong(_columnIndexOfMinValue).toInt()
          }
          val _tmpMaxValue: Int?
          if (_stmt.isNull(_columnIndexOfMaxValue)) {
            _tmpMaxValue = null
          } else {
            _tmpMaxValue = _stmt.getLong(_columnIndexOfMaxValue).toInt()
          }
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
          _item = QuestionPrescription(_tmpQuestionPrescriptionId,_tmpQuestionnairePrescriptionsId,_tmpParentQuestionPrescriptionId,_tmpQuestionCode,_tmpQuestionId,_tmpOrder,_tmpQuestionNumber,_tmpType,_tmpMinValue,_tmpMaxValue,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fetches the questions of several questionnaire prescriptions in one query and returns them as
   * one merged list, sorted by `order` across all of them rather than grouped per prescription.
   */
  public override suspend fun getQuestionsByPrescriptionIds(prescriptionIds: List<Int>): List<QuestionPrescription> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM QuestionPrescription WHERE questionnairePrescriptionsId IN (")
    val _inputSize: Int = prescriptionIds.size
    // Adds one ? per id, separated by commas. For ids [4, 7, 9] the SQL ends with IN (?,?,?) order
    // by `order` ASC. An empty list yields IN (), which SQLite accepts and which matches no rows.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") order by `order` ASC")
    val _sql: String = _stringBuilder.toString()
    // The SQL is assembled before the connection is taken because its placeholder count depends on
    // the list size.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Ids bind in list order to positions 1..n, one per placeholder: for [4, 7, 9], 4 goes to
        // 1, 7 to 2 and 9 to 3. A repeated id binds twice, but each matching row is still returned
        // once.
        for (_item: Int in prescriptionIds) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        // Column positions are resolved once for the whole result, as in the single-questionnaire
        // reads.
        val _columnIndexOfQuestionPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "questionPrescriptionId")
        val _columnIndexOfQuestionnairePrescriptionsId: Int = getColumnIndexOrThrow(_stmt, "questionnairePrescriptionsId")
        val _columnIndexOfParentQuestionPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "parentQuestionPrescriptionId")
        val _columnIndexOfQuestionCode: Int = getColumnIndexOrThrow(_stmt, "questionCode")
        val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "questionId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfQuestionNumber: Int = getColumnIndexOrThrow(_stmt, "questionNumber")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfMinValue: Int = getColumnIndexOrThrow(_stmt, "minValue")
        val _columnIndexOfMaxValue: Int = getColumnIndexOrThrow(_stmt, "maxValue")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<QuestionPrescription> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: QuestionPrescription
          val _tmpQuestionPrescriptionId: Int
          _tmpQuestionPrescriptionId = _stmt.getLong(_columnIndexOfQuestionPrescriptionId).toInt()
          val _tmpQuestionnairePrescriptionsId: Int
          _tmpQuestionnairePrescriptionsId = _stmt.getLong(_columnIndexOfQuestionnairePrescriptionsId).toInt()
          val _tmpParentQuestionPrescriptionId: Int?
          if (_stmt.isNull(_columnIndexOfParentQuestionPrescriptionId)) {
            _tmpParentQuestionPrescriptionId = null
          } else {
            _tmpParentQuestionPrescriptionId = _stmt.getLong(_columnIndexOfParentQuestionPrescriptionId).toInt()
          }
          val _tmpQuestionCode: String?
          if (_stmt.isNull(_columnIndexOfQuestionCode)) {
            _tmpQuestionCode = null
          } else {
            _tmpQuestionCode = _stmt.getText(_columnIndexOfQuestionCode)
          }
          val _tmpQuestionId: String
          _tmpQuestionId = _stmt.getText(_columnIndexOfQuestionId)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpQuestionNumber: String?
          if (_stmt.isNull(_columnIndexOfQuestionNumber)) {
            _tmpQuestionNumber = null
          } else {
            _tmpQuestionNumber = _stmt.getText(_columnIndexOfQuestionNumber)
          }
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpMinValue: Int?
          if (_stmt.isNull(_columnIndexOfMinValue)) {
            _tmpMinValue = null
          } else {
            _tmpMinValue = _stmt.getLong(_columnIndexOfMinValue).toInt()
          }
          val _tmpMaxValue: Int?
          if (_stmt.isNull(_columnIndexOfMaxValue)) {
            _tmpMaxValue = null
          } else {
            _tmpMaxValue = _stmt.getLong(_columnIndexOfMaxValue).toInt()
          }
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
          _item_1 = QuestionPrescription(_tmpQuestionPrescriptionId,_tmpQuestionnairePrescriptionsId,_tmpParentQuestionPrescriptionId,_tmpQuestionCode,_tmpQuestionId,_tmpOrder,_tmpQuestionNumber,_tmpType,_tmpMinValue,_tmpMaxValue,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item_1)
        }
        // Ordering uses `order` alone, so questions from different prescriptions that share an
        // order value can come back in any sequence relative to each other.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a caller-built query and maps only its first row; further rows are ignored, and an empty
   * result gives null. Nothing here checks that the query filters by id.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): QuestionPrescription? {
    // copyFrom copies the SQL and the bound arguments of the SupportSQLiteQuery into a
    // RoomSQLiteQuery, which then supplies the raw SQL text and a function that re-applies those
    // bindings.
    val _internalQuery: RoomSQLiteQuery = copyFrom(query)
    val _internalSql: RoomRawQuery = _internalQuery.toRoomRawQuery()
    val _sql: String = _internalSql.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Applies the caller's arguments to the newly prepared statement; without this step the ?
        // placeholders stay unbound and SQLite reads them as NULL.
        _internalSql.getBindingFunction().invoke(_stmt)
        val _result: QuestionPrescription?
        if (_stmt.step()) {
          // toQuestionPrescription finds columns by name, so the query may select columns in any
          // order or leave some out; missing ones fall back to the defaults described there.
          _result = _stmt.toQuestionPrescription()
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
   * Works like getById but collects every row. The column lookups run again for each row inside
   * toQuestionPrescription.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<QuestionPrescription> {
    val _internalQuery: RoomSQLiteQuery = copyFrom(query)
    val _internalSql: RoomRawQuery = _internalQuery.toRoomRawQuery()
    val _sql: String = _internalSql.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Bindings are applied before the first step, since SQLite uses the values present when
        // execution starts.
        _internalSql.getBindingFunction().invoke(_stmt)
        val _result: MutableList<QuestionPrescription> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuestionPrescription
          _item = _stmt.toQuestionPrescription()
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the caller's statement and returns the first column of its first row as an Int, or 0 when
   * no row comes back. A statement that returns no rows therefore yields 0.
   */
  public override suspend fun deleteAllRecords(query: SupportSQLiteQuery): Int {
    val _internalQuery: RoomSQLiteQuery = copyFrom(query)
    val _internalSql: RoomRawQuery = _internalQuery.toRoomRawQuery()
    val _sql: String = _internalSql.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalSql.getBindingFunction().invoke(_stmt)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is read by position, so the first selected value decides the result; for
          // example, SELECT COUNT(*) returning 5 gives 5. Values beyond the Int range are cut to
          // 32 bits.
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
   * Maps the current row by looking up each column by name with getColumnIndex, which returns -1
   * when the query did not select that column. A missing Int column becomes 0 and a missing
   * nullable column becomes null. A missing questionId, type or createdAt raises an error, and so
   * does a NULL createdAt. getById and getAll use it because their column sets are not known in
   * advance.
   */
  private fun SQLiteStatement.toQuestionPrescription(): QuestionPrescription {
    val _columnIndexOfQuestionPrescriptionId: Int = getColumnIndex(this, "questionPrescriptionId")
    val _columnIndexOfQuestionnairePrescriptionsId: Int = getColumnIndex(this, "questionnairePrescriptionsId")
    val _columnIndexOfParentQuestionPrescriptionId: Int = getColumnIndex(this, "parentQuestionPrescriptionId")
    val _columnIndexOfQuestionCode: Int = getColumnIndex(this, "questionCode")
    val _columnIndexOfQuestionId: Int = getColumnIndex(this, "questionId")
    val _columnIndexOfOrder: Int = getColumnIndex(this, "order")
    val _columnIndexOfQuestionNumber: Int = getColumnIndex(this, "questionNumber")
    val _columnIndexOfType: Int = getColumnIndex(this, "type")
    val _columnIndexOfMinValue: Int = getColumnIndex(this, "minValue")
    val _columnIndexOfMaxValue: Int = getColumnIndex(this, "maxValue")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(this, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(this, "updatedAt")
    val _result: QuestionPrescription
    val _tmpQuestionPrescriptionId: Int
    // A missing id column maps to 0, the same value that insert turns into NULL through nullif.
    if (_columnIndexOfQuestionPrescriptionId == -1) {
      _tmpQuestionPrescriptionId = 0
    } else {
      _tmpQuestionPrescriptionId = getLong(_columnIndexOfQuestionPrescriptionId).toInt()
    }
    val _tmpQuestionnairePrescriptionsId: Int
    if (_columnIndexOfQuestionnairePrescriptionsId == -1) {
      _tmpQuestionnairePrescriptionsId = 0
    } else {
      _tmpQuestionnairePrescriptionsId = getLong(_columnIndexOfQuestionnairePrescriptionsId).toInt()
    }
    val _tmpParentQuestionPrescriptionId: Int?
    if (_columnIndexOfParentQuestionPrescriptionId == -1 || isNull(_columnIndexOfParentQuestionPrescriptionId)) {
      _tmpParentQuestionPrescriptionId = null
    } else {
      _tmpParentQuestionPrescriptionId = getLong(_columnIndexOfParentQuestionPrescriptionId).toInt()
    }
    val _tmpQuestionCode: String?
    if (_columnIndexOfQuestionCode == -1 || isNull(_columnIndexOfQuestionCode)) {
      _tmpQuestionCode = null
    } else {
      _tmpQuestionCode = getText(_columnIndexOfQuestionCode)
    }
    val _tmpQuestionId: String
    // Only a missing column is caught here; a selected column holding NULL goes to getText without
    // a check.
    if (_columnIndexOfQuestionId == -1) {
      error("Missing value for a NON-NULL column 'questionId', found NULL value instead.")
    } else {
      _tmpQuestionId = getText(_columnIndexOfQuestionId)
    }
    val _tmpOrder: Int
    if (_columnIndexOfOrder == -1) {
      _tmpOrder = 0
    } else {
      _tmpOrder = getLong(_columnIndexOfOrder).toInt()
    }
    val _tmpQuestionNumber: String?
    if (_columnIndexOfQuestionNumber == -1 || isNull(_columnIndexOfQuestionNumber)) {
      _tmpQuestionNumber = null
    } else {
      _tmpQuestionNumber = getText(_columnIndexOfQuestionNumber)
    }
    val _tmpType: String
    if (_columnIndexOfType == -1) {
      error("Missing value for a NON-NULL column 'type', found NULL value instead.")
    } else {
      _tmpType = getText(_columnIndexOfType)
    }
    val _tmpMinValue: Int?
    if (_columnIndexOfMinValue == -1 || isNull(_columnIndexOfMinValue)) {
      _tmpMinValue = null
    } else {
      _tmpMinValue = getLong(_columnIndexOfMinValue).toInt()
    }
    val _tmpMaxValue: Int?
    if (_columnIndexOfMaxValue == -1 || isNull(_columnIndexOfMaxValue)) {
      _tmpMaxValue = null
    } else {
      _tmpMaxValue = getLong(_columnIndexOfMaxValue).toInt()
    }
    val _tmpCreatedAt: LocalDateTime
    // createdAt is checked twice: a missing column and a null converter result both stop the
    // mapping.
    if (_columnIndexOfCreatedAt == -1) {
      error("Missing value for a NON-NULL column 'createdAt', found NULL value instead.")
    } else {
      val _tmp: String?
      if (isNull(_columnIndexOfCreatedAt)) {
        _tmp = null
      } else {
        _tmp = getText(_columnIndexOfCreatedAt)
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
      if (isNull(_columnIndexOfUpdatedAt)) {
        _tmp_2 = null
      } else {
        _tmp_2 = getText(_columnIndexOfUpdatedAt)
      }
      _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
    }
    // The arguments are positional and must follow the order of QuestionPrescription's constructor
    // parameters.
    _result = QuestionPrescription(_tmpQuestionPrescriptionId,_tmpQuestionnairePrescriptionsId,_tmpParentQuestionPrescriptionId,_tmpQuestionCode,_tmpQuestionId,_tmpOrder,_tmpQuestionNumber,_tmpType,_tmpMinValue,_tmpMaxValue,_tmpCreatedAt,_tmpUpdatedAt)
    return _result
  }

  public companion object {
    /**
     * Returns an empty list: this DAO creates its own Converters instead of taking an instance
     * from the database, so it declares no converter classes.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
