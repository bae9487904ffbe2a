/*
 * Stores and loads QuestionnaireRecords rows in SQLite through Room, with createdAt and updatedAt
 * converted between LocalDateTime and text by a shared Converters instance in both directions. The
 * init block builds insert, delete, update and upsert adapters that all key on questionnaireId and
 * bind the ten columns in the same fixed order, and the public write methods only delegate to them
 * inside a write transaction. Reads take a caller-supplied SupportSQLiteQuery, run it read-only
 * without a transaction, and map every row through one private converter. That converter fills in
 * defaults for missing optional columns and throws for missing required ones.
 */
package com.example.apputente.data.models.local.questionaireDb.questionnaireRecord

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
public class QuestionnaireRecordDao_Impl(
  __db: RoomDatabase,
) : QuestionnaireRecordDao {
  private val __db: RoomDatabase

  /**
   * Used by every bind function to turn both timestamps into text, and by the row converter to
   * parse them back, so the stored text format is whatever this instance defines in both
   * directions.
   */
  private val __converters: Converters = Converters()

  private val __insertAdapterOfQuestionnaireRecords: EntityInsertAdapter<QuestionnaireRecords>

  private val __deleteAdapterOfQuestionnaireRecords: EntityDeleteOrUpdateAdapter<QuestionnaireRecords>

  private val __updateAdapterOfQuestionnaireRecords: EntityDeleteOrUpdateAdapter<QuestionnaireRecords>

  private val __upsertAdapterOfQuestionnaireRecords: EntityUpsertAdapter<QuestionnaireRecords>

  init {
    this.__db = __db
    this.__insertAdapterOfQuestionnaireRecords = object : EntityInsertAdapter<QuestionnaireRecords>() {
      // order is backquoted because ORDER is an SQL keyword. nullif(?, 0) lets the database assign
      // questionnaireId when the entity carries 0, and OR REPLACE overwrites an existing row that
      // has the same id.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `QuestionnaireRecords` (`questionnaireId`,`infoRecordId`,`name`,`questionnaireType`,`order`,`goal`,`instructions`,`introduction`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      // Positions 1 to 10 follow the column list of the INSERT. The four nullable fields (order,
      // goal, instructions, introduction) each get an explicit bindNull branch.
      protected override fun bind(statement: SQLiteStatement, entity: QuestionnaireRecords) {
        statement.bindLong(1, entity.questionnaireId.toLong())
        statement.bindLong(2, entity.infoRecordId.toLong())
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.questionnaireType)
        val _tmpOrder: Int? = entity.order
        if (_tmpOrder == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpOrder.toLong())
        }
        val _tmpGoal: String? = entity.goal
        if (_tmpGoal == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpGoal)
        }
        val _tmpInstructions: String? = entity.instructions
        if (_tmpInstructions == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpInstructions)
        }
        val _tmpIntroduction: String? = entity.introduction
        if (_tmpIntroduction == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpIntroduction)
        }
        // The timestamps go through the converter first, and a null result is bound as NULL.
        // Whether that NULL is accepted then depends on the column definition, not on this code.
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpUpdatedAt)
        }
      }
    }
    this.__deleteAdapterOfQuestionnaireRecords = object : EntityDeleteOrUpdateAdapter<QuestionnaireRecords>() {
      // Matches on questionnaireId alone; the rest of the entity is ignored.
      protected override fun createQuery(): String = "DELETE FROM `QuestionnaireRecords` WHERE `questionnaireId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionnaireRecords) {
        statement.bindLong(1, entity.questionnaireId.toLong())
      }
    }
    // Binds the same ten values as the insert, then questionnaireId again at position 11 for the
    // WHERE clause, so the key is written back unchanged. If no row has that id, nothing is
    // updated and no error is raised.
    this.__updateAdapterOfQuestionnaireRecords = object : EntityDeleteOrUpdateAdapter<QuestionnaireRecords>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `QuestionnaireRecords` SET `questionnaireId` = ?,`infoRecordId` = ?,`name` = ?,`questionnaireType` = ?,`order` = ?,`goal` = ?,`instructions` = ?,`introduction` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `questionnaireId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionnaireRecords) {
        statement.bindLong(1, entity.questionnaireId.toLong())
        statement.bindLong(2, entity.infoRecordId.toLong())
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.questionnaireType)
        val _tmpOrder: Int? = entity.order
        if (_tmpOrder == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpOrder.toLong())
        }
        val _tmpGoal: String? = entity.goal
        if (_tmpGoal == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpGoal)
        }
        val _tmpInstructions: String? = entity.instructions
        if (_tmpInstructions == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpInstructions)
        }
        val _tmpIntroduction: String? = entity.introduction
        if (_tmpIntroduction == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpIntroduction)
        }
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpUpdatedAt)
        }
        // Must equal the value bound at position 1; otherwise the statement would try to move the
        // row to a different key.
        statement.bindLong(11, entity.questionnaireId.toLong())
      }
    }
    // The INSERT half has no OR REPLACE, so an existing questionnaireId raises a uniqueness
    // conflict, and EntityUpsertAdapter then runs the UPDATE half below. Both halves must keep the
    // ten-column order in step with their SQL.
    this.__upsertAdapterOfQuestionnaireRecords = EntityUpsertAdapter<QuestionnaireRecords>(object : EntityInsertAdapter<QuestionnaireRecords>() {
      protected override fun createQuery(): String =
          "INSERT INTO `QuestionnaireRecords` (`questionnaireId`,`infoRecordId`,`name`,`questionnaireType`,`order`,`goal`,`instructions`,`introduction`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionnaireRecords) {
        statement.bindLong(1, entity.questionnaireId.toLong())
        statement.bindLong(2, entity.infoRecordId.toLong())
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.questionnaireType)
        val _tmpOrder: Int? = entity.order
        if (_tmpOrder == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpOrder.toLong())
        }
        val _tmpGoal: String? = entity.goal
        if (_tmpGoal == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpGoal)
        }
        val _tmpInstructions: String? = entity.instructions
        if (_tmpInstructions == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpInstructions)
        }
        val _tmpIntroduction: String? = entity.introduction
        if (_tmpIntroduction == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpIntroduction)
        }
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpUpdatedAt)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<QuestionnaireRecords>() {
      // Plain UPDATE used only as the upsert fallback. Position 11 selects the row and repeats the
      // key bound at position 1.
      protected override fun createQuery(): String =
          "UPDATE `QuestionnaireRecords` SET `questionnaireId` = ?,`infoRecordId` = ?,`name` = ?,`questionnaireType` = ?,`order` = ?,`goal` = ?,`instructions` = ?,`introduction` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `questionnaireId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionnaireRecords) {
        statement.bindLong(1, entity.questionnaireId.toLong())
        statement.bindLong(2, entity.infoRecordId.toLong())
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.questionnaireType)
        val _tmpOrder: Int? = entity.order
        if (_tmpOrder == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpOrder.toLong())
        }
        val _tmpGoal: String? = entity.goal
        if (_tmpGoal == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpGoal)
        }
        val _tmpInstructions: String? = entity.instructions
        if (_tmpInstructions == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpInstructions)
        }
        val _tmpIntroduction: String? = entity.introduction
        if (_tmpIntroduction == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpIntroduction)
        }
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpUpdatedAt)
        }
        statement.bindLong(11, entity.questionnaireId.toLong())
      }
    })
  }

  /**
   * Returns the rowid of the inserted row, which is also the value returned when OR REPLACE
   * overwrote an existing row with the same id.
   */
  public override suspend fun insert(entity: QuestionnaireRecords): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __insertAdapterOfQuestionnaireRecords.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The affected-row count is discarded, so a missing row is not reported.
   */
  public override suspend fun delete(entity: QuestionnaireRecords): Unit = performSuspending(__db, false, true) {
      _connection ->
    __deleteAdapterOfQuestionnaireRecords.handle(_connection, entity)
  }

  /**
   * Like delete, this gives no sign of whether any row matched questionnaireId.
   */
  public override suspend fun update(entity: QuestionnaireRecords): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfQuestionnaireRecords.handle(_connection, entity)
  }

  /**
   * Returns whatever id the upsert adapter reports, on both its insert path and its update path.
   */
  public override suspend fun upsert(entity: QuestionnaireRecords): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __upsertAdapterOfQuestionnaireRecords.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The caller's SQL and arguments are copied into a RoomRawQuery and bound to a fresh statement.
   * Only the first row is mapped, and an empty result yields null.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): QuestionnaireRecords? {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: QuestionnaireRecords?
        if (_stmt.step()) {
          _result = __entityStatementConverterQuestionnaireRecords(_stmt)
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
   * Each row goes through the converter, which repeats its ten column lookups per row. No matching
   * rows gives an empty list.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<QuestionnaireRecords> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<QuestionnaireRecords> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuestionnaireRecords
          _item = __entityStatementConverterQuestionnaireRecords(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads the first column of the first result row as an Int. When the statement yields no row,
   * the result is 0.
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
   * Columns are resolved by name with getColumnIndex, which returns -1 when a column is absent, so
   * a projection of only some columns still maps. Missing questionnaireId or infoRecordId becomes
   * 0; missing name, questionnaireType or createdAt throws IllegalStateException; missing optional
   * columns become null.
   */
  private fun __entityStatementConverterQuestionnaireRecords(statement: SQLiteStatement): QuestionnaireRecords {
    val _columnIndexOfQuestionnaireId: Int = getColumnIndex(statement, "questionnaireId")
    val _columnIndexOfInfoRecordId: Int = getColumnIndex(statement, "infoRecordId")
    val _columnIndexOfName: Int = getColumnIndex(statement, "name")
    val _columnIndexOfQuestionnaireType: Int = getColumnIndex(statement, "questionnaireType")
    val _columnIndexOfOrder: Int = getColumnIndex(statement, "order")
    val _columnIndexOfGoal: Int = getColumnIndex(statement, "goal")
    val _columnIndexOfInstructions: Int = getColumnIndex(statement, "instructions")
    val _columnIndexOfIntroduction: Int = getColumnIndex(statement, "introduction")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(statement, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(statement, "updatedAt")
    val _tmpQuestionnaireId: Int
    if (_columnIndexOfQuestionnaireId == -1) {
      _tmpQuestionnaireId = 0
    } else {
      _tmpQuestionnaireId = statement.getLong(_columnIndexOfQuestionnaireId).toInt()
    }
    val _tmpInfoRecordId: Int
    if (_columnIndexOfInfoRecordId == -1) {
      _tmpInfoRecordId = 0
    } else {
      _tmpInfoRecordId = statement.getLong(_columnIndexOfInfoRecordId).toInt()
    }
    val _tmpName: String
    if (_columnIndexOfName == -1) {
      error("Missing value for a NON-NULL column 'name', found NULL value instead.")
    } else {
      _tmpName = statement.getText(_columnIndexOfName)
    }
    val _tmpQuestionnaireType: String
    if (_columnIndexOfQuestionnaireType == -1) {
      error("Missing value for a NON-NULL column 'questionnaireType', found NULL value instead.")
    } else {
      _tmpQuestionnaireType = statement.getText(_columnIndexOfQuestionnaireType)
    }
    // For nullable columns, an absent column and a NULL value are treated alike. For example, a
    // query that selects no order column produces order = null.
    val _tmpOrder: Int?
    if (_columnIndexOfOrder == -1 || statement.isNull(_columnIndexOfOrder)) {
      _tmpOrder = null
    } else {
      _tmpOrder = statement.getLong(_columnIndexOfOrder).toInt()
    }
    val _tmpGoal: String?
    if (_columnIndexOfGoal == -1 || statement.isNull(_columnIndexOfGoal)) {
      _tmpGoal = null
    } else {
      _tmpGoal = statement.getText(_columnIndexOfGoal)
    }
    val _tmpInstructions: String?
    if (_columnIndexOfInstructions == -1 || statement.isNull(_columnIndexOfInstructions)) {
      _tmpInstructions = null
    } else {
      _tmpInstructions = statement.getText(_columnIndexOfInstructions)
    }
    val _tmpIntroduction: String?
    if (_columnIndexOfIntroduction == -1 || statement.isNull(_columnIndexOfIntroduction)) {
      _tmpIntroduction = null
    } else {
      _tmpIntroduction = statement.getText(_columnIndexOfIntroduction)
    }
    // createdAt must yield a LocalDateTime. It fails if the column is absent, if its value is
    // NULL, or if the converter returns null for the stored text, and each case throws.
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
      // A NULL cell is passed to the converter as null, and a null result is then rejected with
      // the message below.
      val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
      if (_tmp_1 == null) {
        error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
      } else {
        _tmpCreatedAt = _tmp_1
      }
    }
    // updatedAt is optional: an absent column gives null, and otherwise the converter's result,
    // possibly null, is used as is.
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
    return QuestionnaireRecords(_tmpQuestionnaireId,_tmpInfoRecordId,_tmpName,_tmpQuestionnaireType,_tmpOrder,_tmpGoal,_tmpInstructions,_tmpIntroduction,_tmpCreatedAt,_tmpUpdatedAt)
  }

  public companion object {
    /**
     * Declares no converter classes needed from outside, because the Converters field above is
     * created directly by its own initializer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
