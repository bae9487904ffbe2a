/*
 * Stores and loads QuestionShowCondition rows in SQLite through Room. The init block builds one
 * adapter per write kind (insert, delete, update and upsert), each pairing an SQL statement with a
 * bind function, and the public write methods only hand an entity to the matching adapter. Reads
 * either build an IN query from a list of question ids, which looks its columns up strictly, or
 * run a caller-supplied SupportSQLiteQuery whose rows go through a private converter that
 * tolerates missing columns. Every public method runs inside performSuspending on the shared __db:
 * writes use a write transaction, the id-list read uses a read-only transaction, and the raw-query
 * methods run read-only without a transaction.
 */
package com.example.apputente.data.models.local.questionaireDb.questionShowCondition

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

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "RemoveRedundantQualifierName", "LocalVariableName")
public class QuestionShowConditionDao_Impl(
  __db: RoomDatabase,
) : QuestionShowConditionDao {
  private val __db: RoomDatabase

  private val __converters: Converters = Converters()

  private val __insertAdapterOfQuestionShowCondition: EntityInsertAdapter<QuestionShowCondition>

  private val __deleteAdapterOfQuestionShowCondition: EntityDeleteOrUpdateAdapter<QuestionShowCondition>

  private val __updateAdapterOfQuestionShowCondition: EntityDeleteOrUpdateAdapter<QuestionShowCondition>

  private val __upsertAdapterOfQuestionShowCondition: EntityUpsertAdapter<QuestionShowCondition>

  init {
    this.__db = __db
    // INSERT OR REPLACE overwrites any row that already has the same id. nullif(?, 0) turns an id
    // of 0 into NULL so the database assigns the key: an entity with id 0 gets a fresh row, while
    // an entity with id 7 replaces row 7 if that row exists.
    this.__insertAdapterOfQuestionShowCondition = object : EntityInsertAdapter<QuestionShowCondition>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `QuestionShowCondition` (`id`,`questionPrescriptionId`,`operation`,`value`,`logicOperator`) VALUES (nullif(?, 0),?,?,?,?)"

      // Bind positions 1 to 5 follow the column order in the INSERT statement above. logicOperator
      // is the only nullable field, so it is the only one that needs an explicit bindNull branch.
      protected override fun bind(statement: SQLiteStatement, entity: QuestionShowCondition) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.questionPrescriptionId.toLong())
        statement.bindText(3, entity.operation)
        statement.bindText(4, entity.value)
        val _tmpLogicOperator: String? = entity.logicOperator
        if (_tmpLogicOperator == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLogicOperator)
        }
      }
    }
    // Matches on id alone, so the other fields of the entity passed in play no part in which row
    // is removed.
    this.__deleteAdapterOfQuestionShowCondition = object : EntityDeleteOrUpdateAdapter<QuestionShowCondition>() {
      protected override fun createQuery(): String = "DELETE FROM `QuestionShowCondition` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionShowCondition) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    // id is bound twice: position 1 sets it and position 6 selects the row by the same value, so
    // the key never changes. An entity whose id matches no row updates nothing and raises no
    // error.
    this.__updateAdapterOfQuestionShowCondition = object : EntityDeleteOrUpdateAdapter<QuestionShowCondition>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `QuestionShowCondition` SET `id` = ?,`questionPrescriptionId` = ?,`operation` = ?,`value` = ?,`logicOperator` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionShowCondition) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.questionPrescriptionId.toLong())
        statement.bindText(3, entity.operation)
        statement.bindText(4, entity.value)
        val _tmpLogicOperator: String? = entity.logicOperator
        if (_tmpLogicOperator == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLogicOperator)
        }
        statement.bindLong(6, entity.id.toLong())
      }
    }
    // Upsert first tries a plain INSERT with no OR REPLACE, so an existing id raises a uniqueness
    // conflict; EntityUpsertAdapter then runs the UPDATE adapter below for that entity. Both
    // halves must bind the same five fields in the same order as their SQL.
    this.__upsertAdapterOfQuestionShowCondition = EntityUpsertAdapter<QuestionShowCondition>(object : EntityInsertAdapter<QuestionShowCondition>() {
      protected override fun createQuery(): String =
          "INSERT INTO `QuestionShowCondition` (`id`,`questionPrescriptionId`,`operation`,`value`,`logicOperator`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionShowCondition) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.questionPrescriptionId.toLong())
        statement.bindText(3, entity.operation)
        statement.bindText(4, entity.value)
        val _tmpLogicOperator: String? = entity.logicOperator
        if (_tmpLogicOperator == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLogicOperator)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<QuestionShowCondition>() {
      protected override fun createQuery(): String =
          "UPDATE `QuestionShowCondition` SET `id` = ?,`questionPrescriptionId` = ?,`operation` = ?,`value` = ?,`logicOperator` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionShowCondition) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.questionPrescriptionId.toLong())
        statement.bindText(3, entity.operation)
        statement.bindText(4, entity.value)
        val _tmpLogicOperator: String? = entity.logicOperator
        if (_tmpLogicOperator == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLogicOperator)
        }
        statement.bindLong(6, entity.id.toLong())
      }
    })
  }

  /**
   * Runs in a write transaction and returns the rowid of the inserted row. Because of OR REPLACE,
   * this is also the value returned when an existing row was replaced.
   */
  public override suspend fun insert(entity: QuestionShowCondition): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __insertAdapterOfQuestionShowCondition.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The count of affected rows from handle is discarded, so deleting an entity that has no
   * matching row completes silently.
   */
  public override suspend fun delete(entity: QuestionShowCondition): Unit = performSuspending(__db, false, true) {
      _connection ->
    __deleteAdapterOfQuestionShowCondition.handle(_connection, entity)
  }

  /**
   * As with delete, the affected-row count is dropped, so a caller cannot tell whether any row
   * matched the id.
   */
  public override suspend fun update(entity: QuestionShowCondition): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfQuestionShowCondition.handle(_connection, entity)
  }

  /**
   * Returns the id reported by the upsert adapter, which covers both the insert path and the
   * update path.
   */
  public override suspend fun upsert(entity: QuestionShowCondition): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __upsertAdapterOfQuestionShowCondition.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The SQL depends only on the list size, so it is built before entering the database call, with
   * one placeholder per id. For [4, 9, 4] the text ends in IN(?,?,?) and binds 4, 9, 4; a row with
   * questionPrescriptionId 4 is still returned only once, because IN tests membership. An empty
   * list gives IN(), which matches nothing and returns an empty list.
   */
  public override suspend fun getShowConditionsByQuestionIds(questionIds: List<Int>): List<QuestionShowCondition> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM QuestionShowCondition WHERE questionPrescriptionId IN(")
    val _inputSize: Int = questionIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite placeholders are numbered from 1, so the index starts at 1 and advances once per
        // id, in list order.
        var _argIndex: Int = 1
        for (_item: Int in questionIds) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        // Because the query is SELECT * on a fixed table, every column is required here, unlike
        // the raw-query converter; a missing column throws instead of falling back to a default.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfQuestionPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "questionPrescriptionId")
        val _columnIndexOfOperation: Int = getColumnIndexOrThrow(_stmt, "operation")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfLogicOperator: Int = getColumnIndexOrThrow(_stmt, "logicOperator")
        val _result: MutableList<QuestionShowCondition> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: QuestionShowCondition
          val _tmpId: Int
          // Stored integers are read as Long and narrowed to Int, so a value outside the Int range
          // would wrap around.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpQuestionPrescriptionId: Int
          _tmpQuestionPrescriptionId = _stmt.getLong(_columnIndexOfQuestionPrescriptionId).toInt()
          val _tmpOperation: String
          // operation and value are read without a NULL check because the entity declares both as
          // non-null.
          _tmpOperation = _stmt.getText(_columnIndexOfOperation)
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          val _tmpLogicOperator: String?
          if (_stmt.isNull(_columnIndexOfLogicOperator)) {
            _tmpLogicOperator = null
          } else {
            _tmpLogicOperator = _stmt.getText(_columnIndexOfLogicOperator)
          }
          _item_1 = QuestionShowCondition(_tmpId,_tmpQuestionPrescriptionId,_tmpOperation,_tmpValue,_tmpLogicOperator)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * copyFrom and toRoomRawQuery carry over the SQL and bind arguments from the caller's query.
   * Only the first result row is converted; any further rows are ignored, and no row at all yields
   * null.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): QuestionShowCondition? {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: QuestionShowCondition?
        if (_stmt.step()) {
          _result = __entityStatementConverterQuestionShowCondition(_stmt)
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
   * Each row is converted separately, so the column lookups in the converter are repeated on every
   * row. A query that matches nothing returns an empty list.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<QuestionShowCondition> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<QuestionShowCondition> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuestionShowCondition
          _item = __entityStatementConverterQuestionShowCondition(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The result comes only from a result row: the first column of the first row, narrowed to Int.
   * When the statement produces no row, 0 is returned.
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
   * getColumnIndex returns -1 for an absent column, so a raw query may select only some columns.
   * An absent id or questionPrescriptionId becomes 0 and an absent logicOperator becomes null,
   * while an absent operation or value throws IllegalStateException through error(). Note that the
   * error text speaks of a NULL value even though the cause is a missing column.
   */
  private fun __entityStatementConverterQuestionShowCondition(statement: SQLiteStatement): QuestionShowCondition {
    val _columnIndexOfId: Int = getColumnIndex(statement, "id")
    val _columnIndexOfQuestionPrescriptionId: Int = getColumnIndex(statement, "questionPrescriptionId")
    val _columnIndexOfOperation: Int = getColumnIndex(statement, "operation")
    val _columnIndexOfValue: Int = getColumnIndex(statement, "value")
    val _columnIndexOfLogicOperator: Int = getColumnIndex(statement, "logicOperator")
    val _tmpId: Int
    if (_columnIndexOfId == -1) {
      _tmpId = 0
    } else {
      _tmpId = statement.getLong(_columnIndexOfId).toInt()
    }
    val _tmpQuestionPrescriptionId: Int
    if (_columnIndexOfQuestionPrescriptionId == -1) {
      _tmpQuestionPrescriptionId = 0
    } else {
      _tmpQuestionPrescriptionId = statement.getLong(_columnIndexOfQuestionPrescriptionId).toInt()
    }
    val _tmpOperation: String
    if (_columnIndexOfOperation == -1) {
      error("Missing value for a NON-NULL column 'operation', found NULL value instead.")
    } else {
      _tmpOperation = statement.getText(_columnIndexOfOperation)
    }
    val _tmpValue: String
    if (_columnIndexOfValue == -1) {
      error("Missing value for a NON-NULL column 'value', found NULL value instead.")
    } else {
      _tmpValue = statement.getText(_columnIndexOfValue)
    }
    val _tmpLogicOperator: String?
    if (_columnIndexOfLogicOperator == -1 || statement.isNull(_columnIndexOfLogicOperator)) {
      _tmpLogicOperator = null
    } else {
      _tmpLogicOperator = statement.getText(_columnIndexOfLogicOperator)
    }
    return QuestionShowCondition(_tmpId,_tmpQuestionPrescriptionId,_tmpOperation,_tmpValue,_tmpLogicOperator)
  }

  public companion object {
    /**
     * Reports no converter classes that must be supplied from outside; the Converters field is
     * built directly by its own initializer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
