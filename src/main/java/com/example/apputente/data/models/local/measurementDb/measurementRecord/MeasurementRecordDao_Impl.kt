/*
 * Maps MeasurementRecord objects to rows of the MeasurementRecord table and back through Room. The
 * init block builds four statement adapters once, each pairing fixed SQL with a binder that writes
 * the entity's ten fields into numbered parameters. insert, delete, update and upsert hand the
 * entity to one of these adapters inside performSuspending with a write transaction. The read
 * methods take a caller-built query, bind its arguments, step through the rows and turn each one
 * into an entity with the private row converter. One Converters instance is shared by every binder
 * and by the converter, turning LocalDateTime into text on the way in and back on the way out.
 */
package com.example.apputente.data.models.local.measurementDb.measurementRecord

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
public class MeasurementRecordDao_Impl(
  __db: RoomDatabase,
) : MeasurementRecordDao {
  private val __db: RoomDatabase

  /**
   * Shared by every binder and by the row converter. fromLocalDateTime returns nullable text, and
   * each binder turns a null result into SQL NULL instead of failing.
   */
  private val __converters: Converters = Converters()

  /**
   * Used by insert. Its SQL is INSERT OR REPLACE, so a row whose measurementId already exists is
   * replaced rather than raising a constraint error.
   */
  private val __insertAdapterOfMeasurementRecord: EntityInsertAdapter<MeasurementRecord>

  private val __deleteAdapterOfMeasurementRecord: EntityDeleteOrUpdateAdapter<MeasurementRecord>

  private val __updateAdapterOfMeasurementRecord: EntityDeleteOrUpdateAdapter<MeasurementRecord>

  /**
   * Used by upsert. It holds a plain insert plus an update on the same key, and Room's upsert
   * adapter falls back to the update when the insert hits a unique-key conflict.
   */
  private val __upsertAdapterOfMeasurementRecord: EntityUpsertAdapter<MeasurementRecord>

  init {
    this.__db = __db
    this.__insertAdapterOfMeasurementRecord = object : EntityInsertAdapter<MeasurementRecord>() {
      // nullif(?, 0) turns a measurementId of 0 into NULL, so an unsaved entity gets a key chosen
      // by SQLite. For example, id 0 inserts NULL and receives a fresh key, while id 12 inserts 12
      // and, under OR REPLACE, overwrites any existing row 12.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `MeasurementRecord` (`measurementId`,`measurementGroupRecordId`,`value`,`unit`,`type`,`name`,`minValue`,`maxValue`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MeasurementRecord) {
        // Parameter numbers 1 to 10 follow the column list in createQuery, so adding or reordering
        // a column means changing both together.
        statement.bindLong(1, entity.measurementId.toLong())
        statement.bindLong(2, entity.measurementGroupRecordId.toLong())
        statement.bindText(3, entity.value)
        statement.bindText(4, entity.unit)
        statement.bindText(5, entity.type)
        statement.bindText(6, entity.name)
        // minValue and maxValue are optional, so a null is bound as SQL NULL, since bindText takes
        // only non-null text.
        val _tmpMinValue: String? = entity.minValue
        if (_tmpMinValue == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpMinValue)
        }
        val _tmpMaxValue: String? = entity.maxValue
        if (_tmpMaxValue == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpMaxValue)
        }
        // Timestamps are stored as the text Converters produces, and the row converter parses that
        // same form back. The two directions must stay in step.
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
    // Matches on measurementId alone. Every other field of the passed entity is ignored, and an id
    // with no row deletes nothing.
    this.__deleteAdapterOfMeasurementRecord = object : EntityDeleteOrUpdateAdapter<MeasurementRecord>() {
      protected override fun createQuery(): String = "DELETE FROM `MeasurementRecord` WHERE `measurementId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MeasurementRecord) {
        statement.bindLong(1, entity.measurementId.toLong())
      }
    }
    this.__updateAdapterOfMeasurementRecord = object : EntityDeleteOrUpdateAdapter<MeasurementRecord>() {
      // Sets every column, the key included, and matches the row by the entity's current
      // measurementId. OR ABORT makes a constraint violation fail the statement and undo its
      // changes.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `MeasurementRecord` SET `measurementId` = ?,`measurementGroupRecordId` = ?,`value` = ?,`unit` = ?,`type` = ?,`name` = ?,`minValue` = ?,`maxValue` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `measurementId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MeasurementRecord) {
        statement.bindLong(1, entity.measurementId.toLong())
        statement.bindLong(2, entity.measurementGroupRecordId.toLong())
        statement.bindText(3, entity.value)
        statement.bindText(4, entity.unit)
        statement.bindText(5, entity.type)
        statement.bindText(6, entity.name)
        val _tmpMinValue: String? = entity.minValue
        if (_tmpMinValue == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpMinValue)
        }
        val _tmpMaxValue: String? = entity.maxValue
        if (_tmpMaxValue == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpMaxValue)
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
        // Parameter 11 feeds the WHERE clause, so the ids bound at 1 and at 11 are the same value
        // and the key itself never changes through this update.
        statement.bindLong(11, entity.measurementId.toLong())
      }
    }
    // Unlike the insert adapter, this insert omits OR REPLACE, so a key clash raises the conflict
    // the upsert adapter reacts to instead of silently replacing the row. The binders repeat the
    // insert and update binders above and must be kept identical to them.
    this.__upsertAdapterOfMeasurementRecord = EntityUpsertAdapter<MeasurementRecord>(object : EntityInsertAdapter<MeasurementRecord>() {
      protected override fun createQuery(): String =
          "INSERT INTO `MeasurementRecord` (`measurementId`,`measurementGroupRecordId`,`value`,`unit`,`type`,`name`,`minValue`,`maxValue`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MeasurementRecord) {
        statement.bindLong(1, entity.measurementId.toLong())
        statement.bindLong(2, entity.measurementGroupRecordId.toLong())
        statement.bindText(3, entity.value)
        statement.bindText(4, entity.unit)
        statement.bindText(5, entity.type)
        statement.bindText(6, entity.name)
        val _tmpMinValue: String? = entity.minValue
        if (_tmpMinValue == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpMinValue)
        }
        val _tmpMaxValue: String? = entity.maxValue
        if (_tmpMaxValue == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpMaxValue)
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
    }, object : EntityDeleteOrUpdateAdapter<MeasurementRecord>() {
      protected override fun createQuery(): String =
          "UPDATE `MeasurementRecord` SET `measurementId` = ?,`measurementGroupRecordId` = ?,`value` = ?,`unit` = ?,`type` = ?,`name` = ?,`minValue` = ?,`maxValue` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `measurementId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MeasurementRecord) {
        statement.bindLong(1, entity.measurementId.toLong())
        statement.bindLong(2, entity.measurementGroupRecordId.toLong())
        statement.bindText(3, entity.value)
        statement.bindText(4, entity.unit)
        statement.bindText(5, entity.type)
        statement.bindText(6, entity.name)
        val _tmpMinValue: String? = entity.minValue
        if (_tmpMinValue == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpMinValue)
        }
        val _tmpMaxValue: String? = entity.maxValue
        if (_tmpMaxValue == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpMaxValue)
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
        statement.bindLong(11, entity.measurementId.toLong())
      }
    })
  }

  /**
   * Runs the insert adapter in a write transaction and returns the row id SQLite reports for the
   * inserted row.
   */
  public override suspend fun insert(entity: MeasurementRecord): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __insertAdapterOfMeasurementRecord.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The affected-row count from handle is not passed on, so a delete that matched nothing
   * completes the same way as one that removed a row.
   */
  public override suspend fun delete(entity: MeasurementRecord): Unit = performSuspending(__db, false, true) {
      _connection ->
    __deleteAdapterOfMeasurementRecord.handle(_connection, entity)
  }

  public override suspend fun update(entity: MeasurementRecord): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfMeasurementRecord.handle(_connection, entity)
  }

  /**
   * Runs the insert-then-update-on-conflict sequence in one write transaction and returns the id
   * the upsert adapter reports.
   */
  public override suspend fun upsert(entity: MeasurementRecord): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __upsertAdapterOfMeasurementRecord.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The caller supplies the SQL and arguments. copyFrom copies them into a RoomSQLiteQuery, and
   * toRoomRawQuery splits that into the SQL text and a function that binds the arguments onto a
   * prepared statement. Only the first row is mapped, any further rows are ignored, and an empty
   * result gives null.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): MeasurementRecord? {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Arguments must be bound before the first step(), otherwise the placeholders read as
        // NULL.
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MeasurementRecord?
        if (_stmt.step()) {
          _result = __entityStatementConverterMeasurementRecord(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when binding or the row
        // converter throws.
        _stmt.close()
      }
    }
  }

  /**
   * Maps every row in the order the query returns them. An empty result gives an empty list, never
   * null.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<MeasurementRecord> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<MeasurementRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: MeasurementRecord
          _item = __entityStatementConverterMeasurementRecord(_stmt)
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
   * row. toInt keeps only the low 32 bits, so a value above Int.MAX_VALUE wraps.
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
   * Looks up each column by name on every call, because the caller's query decides which columns
   * exist and in what order. getColumnIndex returns -1 for a column the result lacks, and each
   * field below branches on that.
   */
  private fun __entityStatementConverterMeasurementRecord(statement: SQLiteStatement): MeasurementRecord {
    val _columnIndexOfMeasurementId: Int = getColumnIndex(statement, "measurementId")
    val _columnIndexOfMeasurementGroupRecordId: Int = getColumnIndex(statement, "measurementGroupRecordId")
    val _columnIndexOfValue: Int = getColumnIndex(statement, "value")
    val _columnIndexOfUnit: Int = getColumnIndex(statement, "unit")
    val _columnIndexOfType: Int = getColumnIndex(statement, "type")
    val _columnIndexOfName: Int = getColumnIndex(statement, "name")
    val _columnIndexOfMinValue: Int = getColumnIndex(statement, "minValue")
    val _columnIndexOfMaxValue: Int = getColumnIndex(statement, "maxValue")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(statement, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(statement, "updatedAt")
    val _tmpMeasurementId: Int
    // Id columns absent from the result default to 0, the same value the insert SQL turns into
    // NULL.
    if (_columnIndexOfMeasurementId == -1) {
      _tmpMeasurementId = 0
    } else {
      _tmpMeasurementId = statement.getLong(_columnIndexOfMeasurementId).toInt()
    }
    val _tmpMeasurementGroupRecordId: Int
    if (_columnIndexOfMeasurementGroupRecordId == -1) {
      _tmpMeasurementGroupRecordId = 0
    } else {
      _tmpMeasurementGroupRecordId = statement.getLong(_columnIndexOfMeasurementGroupRecordId).toInt()
    }
    val _tmpValue: String
    if (_columnIndexOfValue == -1) {
      // error() throws IllegalStateException, so a query that leaves out value, unit, type or name
      // cannot be mapped at all.
      error("Missing value for a NON-NULL column 'value', found NULL value instead.")
    } else {
      _tmpValue = statement.getText(_columnIndexOfValue)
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
    val _tmpName: String
    if (_columnIndexOfName == -1) {
      error("Missing value for a NON-NULL column 'name', found NULL value instead.")
    } else {
      _tmpName = statement.getText(_columnIndexOfName)
    }
    // An absent column and an SQL NULL both give null here, so the two cases cannot be told apart
    // afterwards.
    val _tmpMinValue: String?
    if (_columnIndexOfMinValue == -1 || statement.isNull(_columnIndexOfMinValue)) {
      _tmpMinValue = null
    } else {
      _tmpMinValue = statement.getText(_columnIndexOfMinValue)
    }
    val _tmpMaxValue: String?
    if (_columnIndexOfMaxValue == -1 || statement.isNull(_columnIndexOfMaxValue)) {
      _tmpMaxValue = null
    } else {
      _tmpMaxValue = statement.getText(_columnIndexOfMaxValue)
    }
    val _tmpCreatedAt: LocalDateTime
    // createdAt must be present, and toLocalDateTime must return non-null for its text (or for
    // null when the cell is NULL). Otherwise error() throws and the whole read fails.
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
    // updatedAt is optional. A missing column gives null; otherwise the cell's text, or null for
    // an SQL NULL, is passed to toLocalDateTime and its result is kept as is.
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
    return MeasurementRecord(_tmpMeasurementId,_tmpMeasurementGroupRecordId,_tmpValue,_tmpUnit,_tmpType,_tmpName,_tmpMinValue,_tmpMaxValue,_tmpCreatedAt,_tmpUpdatedAt)
  }

  public companion object {
    /**
     * Returns an empty list, since Converters is constructed directly in this class and not
     * supplied by the database.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
