/*
 * Converts ExerciseRecord objects to rows of the ExerciseRecord table and back, using Room over
 * SQLite. The init block builds four statement adapters once. Each adapter binds the same nine
 * columns in the same order, so a column added to one SQL string must also be added to every bind
 * body. The write methods run an adapter inside a writable transaction. The three query methods
 * take a caller-built SupportSQLiteQuery, replay its SQL and arguments on a new prepared
 * statement, and turn rows into entities with one shared row reader. Every statement is closed in
 * a finally block, even when binding or conversion throws.
 */
package com.example.apputente.data.models.local.exercisesDb.exerciseRecord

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
 * Holds no per-call state. The adapters and converter built here are shared by every call made on
 * this instance.
 */
@Suppress("UNCHECKED_CAST", "RemoveRedundantQualifierName", "LocalVariableName")
public class ExerciseRecordDao_Impl(
  __db: RoomDatabase,
) : ExerciseRecordDao {
  private val __db: RoomDatabase

  /**
   * One converter turns LocalDateTime into stored text and back for all adapters and for the row
   * reader, so createdAt and updatedAt use the same format when written and when read.
   */
  private val __converters: Converters = Converters()

  private val __insertAdapterOfExerciseRecord: EntityInsertAdapter<ExerciseRecord>

  private val __deleteAdapterOfExerciseRecord: EntityDeleteOrUpdateAdapter<ExerciseRecord>

  private val __updateAdapterOfExerciseRecord: EntityDeleteOrUpdateAdapter<ExerciseRecord>

  private val __upsertAdapterOfExerciseRecord: EntityUpsertAdapter<ExerciseRecord>

  init {
    this.__db = __db
    // The insert adapter uses INSERT OR REPLACE, so a row whose exerciseRecordId already exists is
    // replaced rather than rejected.
    this.__insertAdapterOfExerciseRecord = object : EntityInsertAdapter<ExerciseRecord>() {
      // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new key. For example, id 0
      // creates a fresh row, while id 7 replaces row 7 if that row exists.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ExerciseRecord` (`exerciseRecordId`,`infoRecordId`,`name`,`value`,`isRealized`,`unit`,`type`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      // Placeholders 1 to 9 follow the column list above. value, createdAt and updatedAt get NULL
      // when the Kotlin value or its converted text is null.
      protected override fun bind(statement: SQLiteStatement, entity: ExerciseRecord) {
        statement.bindLong(1, entity.exerciseRecordId.toLong())
        statement.bindLong(2, entity.infoRecordId.toLong())
        statement.bindText(3, entity.name)
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpValue)
        }
        // Booleans are stored as 1 or 0. The row reader maps any nonzero number back to true.
        val _tmp: Int = if (entity.isRealized) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindText(6, entity.unit)
        statement.bindText(7, entity.type)
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpUpdatedAt)
        }
      }
    }
    // The delete adapter matches only on exerciseRecordId, so the other fields of the passed
    // entity play no part.
    this.__deleteAdapterOfExerciseRecord = object : EntityDeleteOrUpdateAdapter<ExerciseRecord>() {
      protected override fun createQuery(): String = "DELETE FROM `ExerciseRecord` WHERE `exerciseRecordId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ExerciseRecord) {
        statement.bindLong(1, entity.exerciseRecordId.toLong())
      }
    }
    // UPDATE OR ABORT fails the statement on a constraint conflict. The id appears in SET and
    // again as the WHERE key.
    this.__updateAdapterOfExerciseRecord = object : EntityDeleteOrUpdateAdapter<ExerciseRecord>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `ExerciseRecord` SET `exerciseRecordId` = ?,`infoRecordId` = ?,`name` = ?,`value` = ?,`isRealized` = ?,`unit` = ?,`type` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `exerciseRecordId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ExerciseRecord) {
        statement.bindLong(1, entity.exerciseRecordId.toLong())
        statement.bindLong(2, entity.infoRecordId.toLong())
        statement.bindText(3, entity.name)
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpValue)
        }
        val _tmp: Int = if (entity.isRealized) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindText(6, entity.unit)
        statement.bindText(7, entity.type)
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpUpdatedAt)
        }
        // Position 10 is the WHERE key and takes the entity's own id. Changing exerciseRecordId on
        // the entity therefore targets a different row; it cannot rename the current one.
        statement.bindLong(10, entity.exerciseRecordId.toLong())
      }
    }
    // The upsert adapter pairs a plain INSERT (no OR REPLACE) with a plain UPDATE. Room's upsert
    // adapter tries the insert first and runs the update when the insert hits a unique-key
    // conflict, so an existing row is changed in place rather than deleted and reinserted.
    this.__upsertAdapterOfExerciseRecord = EntityUpsertAdapter<ExerciseRecord>(object : EntityInsertAdapter<ExerciseRecord>() {
      protected override fun createQuery(): String =
          "INSERT INTO `ExerciseRecord` (`exerciseRecordId`,`infoRecordId`,`name`,`value`,`isRealized`,`unit`,`type`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ExerciseRecord) {
        statement.bindLong(1, entity.exerciseRecordId.toLong())
        statement.bindLong(2, entity.infoRecordId.toLong())
        statement.bindText(3, entity.name)
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpValue)
        }
        val _tmp: Int = if (entity.isRealized) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindText(6, entity.unit)
        statement.bindText(7, entity.type)
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpUpdatedAt)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<ExerciseRecord>() {
      protected override fun createQuery(): String =
          "UPDATE `ExerciseRecord` SET `exerciseRecordId` = ?,`infoRecordId` = ?,`name` = ?,`value` = ?,`isRealized` = ?,`unit` = ?,`type` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `exerciseRecordId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ExerciseRecord) {
        statement.bindLong(1, entity.exerciseRecordId.toLong())
        statement.bindLong(2, entity.infoRecordId.toLong())
        statement.bindText(3, entity.name)
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpValue)
        }
        val _tmp: Int = if (entity.isRealized) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindText(6, entity.unit)
        statement.bindText(7, entity.type)
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpUpdatedAt)
        }
        statement.bindLong(10, entity.exerciseRecordId.toLong())
      }
    })
  }

  /**
   * The second argument to performSuspending (false) marks the call as not read-only, and the
   * third (true) runs it in a transaction. The method returns the row id SQLite reports; with id 0
   * this is the newly assigned key.
   */
  public override suspend fun insert(entity: ExerciseRecord): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __insertAdapterOfExerciseRecord.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The count returned by handle is dropped, so callers cannot tell whether a row was removed.
   */
  public override suspend fun delete(entity: ExerciseRecord): Unit = performSuspending(__db, false, true) {
      _connection ->
    __deleteAdapterOfExerciseRecord.handle(_connection, entity)
  }

  /**
   * The affected-row count is discarded, so an update for an id with no row completes without any
   * signal.
   */
  public override suspend fun update(entity: ExerciseRecord): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfExerciseRecord.handle(_connection, entity)
  }

  /**
   * Goes through the upsert adapter, so the same entity can be saved whether or not its row
   * already exists.
   */
  public override suspend fun upsert(entity: ExerciseRecord): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __upsertAdapterOfExerciseRecord.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The caller supplies the whole SQL. It is copied into a RoomRawQuery whose binding function
   * replays the caller's arguments on the freshly prepared statement. Only the first row is read,
   * and an empty result gives null.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): ExerciseRecord? {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: ExerciseRecord?
        if (_stmt.step()) {
          _result = __entityStatementConverterExerciseRecord(_stmt)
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
   * Collects every row the caller's query yields, in the query's own order. A query with no rows
   * gives an empty list.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<ExerciseRecord> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<ExerciseRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: ExerciseRecord
          _item = __entityStatementConverterExerciseRecord(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first column of the first result row as an Int, or 0 when the statement yields no
   * row. A DELETE without RETURNING yields no row, so the result is 0 unless the caller's SQL
   * selects a value.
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
          // The Long is narrowed with toInt, so a value above Int.MAX_VALUE wraps around.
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
   * Finds columns by name, not by position, so it accepts SELECT * or any projection that has
   * these names; getColumnIndex gives -1 for an absent column. An absent id defaults to 0 and an
   * absent isRealized to false. An absent name, unit, type, createdAt or updatedAt column raises
   * an error instead.
   */
  private fun __entityStatementConverterExerciseRecord(statement: SQLiteStatement): ExerciseRecord {
    val _columnIndexOfExerciseRecordId: Int = getColumnIndex(statement, "exerciseRecordId")
    val _columnIndexOfInfoRecordId: Int = getColumnIndex(statement, "infoRecordId")
    val _columnIndexOfName: Int = getColumnIndex(statement, "name")
    val _columnIndexOfValue: Int = getColumnIndex(statement, "value")
    val _columnIndexOfIsRealized: Int = getColumnIndex(statement, "isRealized")
    val _columnIndexOfUnit: Int = getColumnIndex(statement, "unit")
    val _columnIndexOfType: Int = getColumnIndex(statement, "type")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(statement, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(statement, "updatedAt")
    val _tmpExerciseRecordId: Int
    if (_columnIndexOfExerciseRecordId == -1) {
      _tmpExerciseRecordId = 0
    } else {
      _tmpExerciseRecordId = statement.getLong(_columnIndexOfExerciseRecordId).toInt()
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
    // value is the only nullable text field here. Both an absent column and a SQL NULL give null.
    val _tmpValue: String?
    if (_columnIndexOfValue == -1 || statement.isNull(_columnIndexOfValue)) {
      _tmpValue = null
    } else {
      _tmpValue = statement.getText(_columnIndexOfValue)
    }
    val _tmpIsRealized: Boolean
    if (_columnIndexOfIsRealized == -1) {
      _tmpIsRealized = false
    } else {
      val _tmp: Int
      // For example, a stored 1 or 5 gives true, and 0 gives false.
      _tmp = statement.getLong(_columnIndexOfIsRealized).toInt()
      _tmpIsRealized = _tmp != 0
    }
    val _tmpUnit: String
    if (_columnIndexOfUnit == -1) {
      error("Missing value for a NON-NULL column 'unit', found NULL value instead.")
    } else {
      _tmpUnit = statement.getText(_columnIndexOfUnit)
    }
    val _tmpType: String
    if (_columnIndexOfType == -1) {
      error("Missing value for a NON-NULL column 'type', found NULL value instead.")
    } else {
      _tmpType = statement.getText(_columnIndexOfType)
    }
    val _tmpCreatedAt: LocalDateTime
    // createdAt is read as text, or as null when the column is NULL, and passed to the converter.
    // If the converter yields null, the read fails, so such a row cannot be loaded through this
    // DAO.
    if (_columnIndexOfCreatedAt == -1) {
      error("Missing value for a NON-NULL column 'createdAt', found NULL value instead.")
    } else {
      val _tmp_1: String?
      if (statement.isNull(_columnIndexOfCreatedAt)) {
        _tmp_1 = null
      } else {
        _tmp_1 = statement.getText(_columnIndexOfCreatedAt)
      }
      val _tmp_2: LocalDateTime? = __converters.toLocalDateTime(_tmp_1)
      if (_tmp_2 == null) {
        error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
      } else {
        _tmpCreatedAt = _tmp_2
      }
    }
    val _tmpUpdatedAt: LocalDateTime
    // updatedAt follows the same rule as createdAt: it must be non-null after conversion or the
    // read fails.
    if (_columnIndexOfUpdatedAt == -1) {
      error("Missing value for a NON-NULL column 'updatedAt', found NULL value instead.")
    } else {
      val _tmp_3: String?
      if (statement.isNull(_columnIndexOfUpdatedAt)) {
        _tmp_3 = null
      } else {
        _tmp_3 = statement.getText(_columnIndexOfUpdatedAt)
      }
      val _tmp_4: LocalDateTime? = __converters.toLocalDateTime(_tmp_3)
      if (_tmp_4 == null) {
        error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
      } else {
        _tmpUpdatedAt = _tmp_4
      }
    }
    // The constructor arguments are positional and must stay in ExerciseRecord's parameter order.
    return ExerciseRecord(_tmpExerciseRecordId,_tmpInfoRecordId,_tmpName,_tmpValue,_tmpIsRealized,_tmpUnit,_tmpType,_tmpCreatedAt,_tmpUpdatedAt)
  }

  public companion object {
    /**
     * No converters need to be supplied from outside, because this class creates its Converters
     * instance itself.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
