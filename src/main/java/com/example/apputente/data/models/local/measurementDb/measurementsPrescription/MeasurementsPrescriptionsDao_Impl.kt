/*
 * Stores and reads MeasurementPrescription rows through Room. Four adapters built once in init
 * bind the entity's eleven fields into insert, delete, update and upsert statements, which run in
 * write transactions via performSuspending. getMeasurementPrescriptions runs a fixed query for one
 * group and reads columns through indexes resolved once before its loop. getById, getAll and
 * deleteAllRecords run caller-built queries and map rows through the private converter, which
 * tolerates missing columns. A single Converters instance turns LocalDateTime into text when
 * binding and back when reading.
 */
package com.example.apputente.data.models.local.measurementDb.measurementsPrescription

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
public class MeasurementsPrescriptionsDao_Impl(
  __db: RoomDatabase,
) : MeasurementsPrescriptionsDao {
  private val __db: RoomDatabase

  /**
   * Shared by all binders and both row-mapping paths. A null from fromLocalDateTime is bound as
   * SQL NULL rather than rejected.
   */
  private val __converters: Converters = Converters()

  /**
   * Used by insert. INSERT OR REPLACE overwrites an existing row with the same measurementId
   * instead of failing.
   */
  private val __insertAdapterOfMeasurementPrescription: EntityInsertAdapter<MeasurementPrescription>

  private val __deleteAdapterOfMeasurementPrescription: EntityDeleteOrUpdateAdapter<MeasurementPrescription>

  private val __updateAdapterOfMeasurementPrescription: EntityDeleteOrUpdateAdapter<MeasurementPrescription>

  /**
   * Used by upsert. Room's upsert adapter tries the plain insert first and runs the update when
   * the insert hits a unique-key conflict.
   */
  private val __upsertAdapterOfMeasurementPrescription: EntityUpsertAdapter<MeasurementPrescription>

  init {
    this.__db = __db
    this.__insertAdapterOfMeasurementPrescription = object : EntityInsertAdapter<MeasurementPrescription>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `MeasurementPrescription` (`measurementId`,`measurementGroupPrescriptionsId`,`type`,`min`,`max`,`minPrescribed`,`maxPrescribed`,`unit`,`decimalPlaces`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MeasurementPrescription) {
        // Parameters 1 to 11 follow the column list in createQuery one for one, so changing the
        // SQL means renumbering these calls.
        statement.bindLong(1, entity.measurementId.toLong())
        statement.bindLong(2, entity.measurementGroupPrescriptionsId.toLong())
        statement.bindText(3, entity.type)
        // The four bounds are non-nullable Double and are bound as REAL with no NULL branch.
        statement.bindDouble(4, entity.min)
        statement.bindDouble(5, entity.max)
        statement.bindDouble(6, entity.minPrescribed)
        statement.bindDouble(7, entity.maxPrescribed)
        statement.bindText(8, entity.unit)
        // decimalPlaces is an Int widened to Long, because integer parameters are bound as 64-bit
        // values.
        statement.bindLong(9, entity.decimalPlaces.toLong())
        // Timestamps go in as Converters text, which the readers below parse back with
        // toLocalDateTime.
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpUpdatedAt)
        }
      }
    }
    // Deletes by measurementId only; the rest of the entity plays no part.
    this.__deleteAdapterOfMeasurementPrescription = object : EntityDeleteOrUpdateAdapter<MeasurementPrescription>() {
      protected override fun createQuery(): String = "DELETE FROM `MeasurementPrescription` WHERE `measurementId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MeasurementPrescription) {
        statement.bindLong(1, entity.measurementId.toLong())
      }
    }
    this.__updateAdapterOfMeasurementPrescription = object : EntityDeleteOrUpdateAdapter<MeasurementPrescription>() {
      // Twelve parameters: eleven SET values plus the WHERE key. OR ABORT makes a constraint
      // violation fail the statement and roll back its changes.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `MeasurementPrescription` SET `measurementId` = ?,`measurementGroupPrescriptionsId` = ?,`type` = ?,`min` = ?,`max` = ?,`minPrescribed` = ?,`maxPrescribed` = ?,`unit` = ?,`decimalPlaces` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `measurementId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MeasurementPrescription) {
        statement.bindLong(1, entity.measurementId.toLong())
        statement.bindLong(2, entity.measurementGroupPrescriptionsId.toLong())
        statement.bindText(3, entity.type)
        statement.bindDouble(4, entity.min)
        statement.bindDouble(5, entity.max)
        statement.bindDouble(6, entity.minPrescribed)
        statement.bindDouble(7, entity.maxPrescribed)
        statement.bindText(8, entity.unit)
        statement.bindLong(9, entity.decimalPlaces.toLong())
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpUpdatedAt)
        }
        // Parameter 12 repeats the id from parameter 1, so the row is found by the entity's own
        // key and the key is rewritten to the same value.
        statement.bindLong(12, entity.measurementId.toLong())
      }
    }
    // This insert has no OR REPLACE, so a duplicate key raises the conflict that sends the upsert
    // adapter to the update below. Both binders duplicate the insert and update binders above and
    // must match them.
    this.__upsertAdapterOfMeasurementPrescription = EntityUpsertAdapter<MeasurementPrescription>(object : EntityInsertAdapter<MeasurementPrescription>() {
      protected override fun createQuery(): String =
          "INSERT INTO `MeasurementPrescription` (`measurementId`,`measurementGroupPrescriptionsId`,`type`,`min`,`max`,`minPrescribed`,`maxPrescribed`,`unit`,`decimalPlaces`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MeasurementPrescription) {
        statement.bindLong(1, entity.measurementId.toLong())
        statement.bindLong(2, entity.measurementGroupPrescriptionsId.toLong())
        statement.bindText(3, entity.type)
        statement.bindDouble(4, entity.min)
        statement.bindDouble(5, entity.max)
        statement.bindDouble(6, entity.minPrescribed)
        statement.bindDouble(7, entity.maxPrescribed)
        statement.bindText(8, entity.unit)
        statement.bindLong(9, entity.decimalPlaces.toLong())
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpUpdatedAt)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<MeasurementPrescription>() {
      protected override fun createQuery(): String =
          "UPDATE `MeasurementPrescription` SET `measurementId` = ?,`measurementGroupPrescriptionsId` = ?,`type` = ?,`min` = ?,`max` = ?,`minPrescribed` = ?,`maxPrescribed` = ?,`unit` = ?,`decimalPlaces` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `measurementId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MeasurementPrescription) {
        statement.bindLong(1, entity.measurementId.toLong())
        statement.bindLong(2, entity.measurementGroupPrescriptionsId.toLong())
        statement.bindText(3, entity.type)
        statement.bindDouble(4, entity.min)
        statement.bindDouble(5, entity.max)
        statement.bindDouble(6, entity.minPrescribed)
        statement.bindDouble(7, entity.maxPrescribed)
        statement.bindText(8, entity.unit)
        statement.bindLong(9, entity.decimalPlaces.toLong())
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpUpdatedAt)
        }
        statement.bindLong(12, entity.measurementId.toLong())
      }
    })
  }

  /**
   * Runs the insert adapter in a write transaction and returns the row id SQLite reports for the
   * new row.
   */
  public override suspend fun insert(entity: MeasurementPrescription): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __insertAdapterOfMeasurementPrescription.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The affected-row count from handle is dropped, so deleting an entity that has no row completes
   * without any sign.
   */
  public override suspend fun delete(entity: MeasurementPrescription): Unit = performSuspending(__db, false, true) {
      _connection ->
    __deleteAdapterOfMeasurementPrescription.handle(_connection, entity)
  }

  public override suspend fun update(entity: MeasurementPrescription): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfMeasurementPrescription.handle(_connection, entity)
  }

  /**
   * Insert, or update on key conflict, in one write transaction, returning the id the upsert
   * adapter reports.
   */
  public override suspend fun upsert(entity: MeasurementPrescription): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __upsertAdapterOfMeasurementPrescription.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Returns every prescription whose measurementGroupPrescriptionsId equals the argument, in the
   * order SQLite returns them. An unknown group gives an empty list.
   */
  public override suspend fun getMeasurementPrescriptions(measurementGroupPrescriptionsId: Int): List<MeasurementPrescription> {
    val _sql: String = "SELECT * FROM MeasurementPrescription WHERE measurementGroupPrescriptionsId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1, so the group id fills the single placeholder.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, measurementGroupPrescriptionsId.toLong())
        // getColumnIndexOrThrow fails with IllegalArgumentException if SELECT * lacks a column,
        // even before any row is read. Indexes are resolved once because this fixed query yields
        // the same columns for every row.
        val _columnIndexOfMeasurementId: Int = getColumnIndexOrThrow(_stmt, "measurementId")
        val _columnIndexOfMeasurementGroupPrescriptionsId: Int = getColumnIndexOrThrow(_stmt, "measurementGroupPrescriptionsId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfMin: Int = getColumnIndexOrThrow(_stmt, "min")
        val _columnIndexOfMax: Int = getColumnIndexOrThrow(_stmt, "max")
        val _columnIndexOfMinPrescribed: Int = getColumnIndexOrThrow(_stmt, "minPrescribed")
        val _columnIndexOfMaxPrescribed: Int = getColumnIndexOrThrow(_stmt, "maxPrescribed")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfDecimalPlaces: Int = getColumnIndexOrThrow(_stmt, "decimalPlaces")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<MeasurementPrescription> = mutableListOf()
        // Numeric columns are read with no NULL check; SQLite reports NULL as 0 or 0.0 through
        // getLong and getDouble.
        while (_stmt.step()) {
          val _item_1: MeasurementPrescription
          val _tmpMeasurementId: Int
          _tmpMeasurementId = _stmt.getLong(_columnIndexOfMeasurementId).toInt()
          val _tmpMeasurementGroupPrescriptionsId: Int
          _tmpMeasurementGroupPrescriptionsId = _stmt.getLong(_columnIndexOfMeasurementGroupPrescriptionsId).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpMin: Double
          _tmpMin = _stmt.getDouble(_columnIndexOfMin)
          val _tmpMax: Double
          _tmpMax = _stmt.getDouble(_columnIndexOfMax)
          val _tmpMinPrescribed: Double
          _tmpMinPrescribed = _stmt.getDouble(_columnIndexOfMinPrescribed)
          val _tmpMaxPrescribed: Double
          _tmpMaxPrescribed = _stmt.getDouble(_columnIndexOfMaxPrescribed)
          val _tmpUnit: String
          _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          val _tmpDecimalPlaces: Int
          _tmpDecimalPlaces = _stmt.getLong(_columnIndexOfDecimalPlaces).toInt()
          // A NULL createdAt cell passes null to toLocalDateTime. A null result throws
          // IllegalStateException and aborts the whole list, not just the row.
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
          // updatedAt stays optional: NULL or unparsable-to-null text simply leaves it null.
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          _item_1 = MeasurementPrescription(_tmpMeasurementId,_tmpMeasurementGroupPrescriptionsId,_tmpType,_tmpMin,_tmpMax,_tmpMinPrescribed,_tmpMaxPrescribed,_tmpUnit,_tmpDecimalPlaces,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The caller builds the query. Its SQL and argument binder are copied into a RoomRawQuery, only
   * the first row is mapped, and no row gives null.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): MeasurementPrescription? {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binding must precede the first step(), or the placeholders read as NULL.
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MeasurementPrescription?
        if (_stmt.step()) {
          _result = __entityStatementConverterMeasurementPrescription(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        // The finally block closes the statement whether mapping succeeds or throws.
        _stmt.close()
      }
    }
  }

  /**
   * Collects every row through the converter. No rows gives an empty list.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<MeasurementPrescription> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<MeasurementPrescription> = mutableListOf()
        while (_stmt.step()) {
          val _item: MeasurementPrescription
          _item = __entityStatementConverterMeasurementPrescription(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads column 0 of the first result row as an Int, or returns 0 when there is no row. toInt
   * keeps the low 32 bits, so larger counts wrap.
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
   * Resolves column positions by name on each call, since caller-built queries may select any
   * subset of columns in any order, and -1 marks a missing column. Missing numeric columns fall
   * back to 0 or 0.0, missing type, unit or createdAt throw IllegalStateException, and a missing
   * updatedAt becomes null.
   */
  private fun __entityStatementConverterMeasurementPrescription(statement: SQLiteStatement): MeasurementPrescription {
    val _columnIndexOfMeasurementId: Int = getColumnIndex(statement, "measurementId")
    val _columnIndexOfMeasurementGroupPrescriptionsId: Int = getColumnIndex(statement, "measurementGroupPrescriptionsId")
    val _columnIndexOfType: Int = getColumnIndex(statement, "type")
    val _columnIndexOfMin: Int = getColumnIndex(statement, "min")
    val _columnIndexOfMax: Int = getColumnIndex(statement, "max")
    val _columnIndexOfMinPrescribed: Int = getColumnIndex(statement, "minPrescribed")
    val _columnIndexOfMaxPrescribed: Int = getColumnIndex(statement, "maxPrescribed")
    val _columnIndexOfUnit: Int = getColumnIndex(statement, "unit")
    val _columnIndexOfDecimalPlaces: Int = getColumnIndex(statement, "decimalPlaces")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(statement, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(statement, "updatedAt")
    val _tmpMeasurementId: Int
    if (_columnIndexOfMeasurementId == -1) {
      _tmpMeasurementId = 0
    } else {
      _tmpMeasurementId = statement.getLong(_columnIndexOfMeasurementId).toInt()
    }
    val _tmpMeasurementGroupPrescriptionsId: Int
    if (_columnIndexOfMeasurementGroupPrescriptionsId == -1) {
      _tmpMeasurementGroupPrescriptionsId = 0
    } else {
      _tmpMeasurementGroupPrescriptionsId = statement.getLong(_columnIndexOfMeasurementGroupPrescriptionsId).toInt()
    }
    val _tmpType: String
    if (_columnIndexOfType == -1) {
      error("Missing value for a NON-NULL column 'type', found NULL value instead.")
    } else {
      _tmpType = statement.getText(_columnIndexOfType)
    }
    // A query that omits min gets 0.0, which is indistinguishable from a stored bound of 0.0. The
    // same holds for max, minPrescribed and maxPrescribed.
    val _tmpMin: Double
    if (_columnIndexOfMin == -1) {
      _tmpMin = 0.0
    } else {
      _tmpMin = statement.getDouble(_columnIndexOfMin)
    }
    val _tmpMax: Double
    if (_columnIndexOfMax == -1) {
      _tmpMax = 0.0
    } else {
      _tmpMax = statement.getDouble(_columnIndexOfMax)
    }
    val _tmpMinPrescribed: Double
    if (_columnIndexOfMinPrescribed == -1) {
      _tmpMinPrescribed = 0.0
    } else {
      _tmpMinPrescribed = statement.getDouble(_columnIndexOfMinPrescribed)
    }
    val _tmpMaxPrescribed: Double
    if (_columnIndexOfMaxPrescribed == -1) {
      _tmpMaxPrescribed = 0.0
    } else {
      _tmpMaxPrescribed = statement.getDouble(_columnIndexOfMaxPrescribed)
    }
    // unit is non-null text, so its absence cannot be defaulted and error() throws.
    val _tmpUnit: String
    if (_columnIndexOfUnit == -1) {
      error("Missing value for a NON-NULL column 'unit', found NULL value instead.")
    } else {
      _tmpUnit = statement.getText(_columnIndexOfUnit)
    }
    // A missing decimalPlaces column yields 0.
    val _tmpDecimalPlaces: Int
    if (_columnIndexOfDecimalPlaces == -1) {
      _tmpDecimalPlaces = 0
    } else {
      _tmpDecimalPlaces = statement.getLong(_columnIndexOfDecimalPlaces).toInt()
    }
    // createdAt must be present and must convert to a non-null LocalDateTime, or the read fails
    // with IllegalStateException.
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
    // updatedAt tolerates both a missing column and an SQL NULL, giving null in either case,
    // unless toLocalDateTime maps null otherwise.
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
    return MeasurementPrescription(_tmpMeasurementId,_tmpMeasurementGroupPrescriptionsId,_tmpType,_tmpMin,_tmpMax,_tmpMinPrescribed,_tmpMaxPrescribed,_tmpUnit,_tmpDecimalPlaces,_tmpCreatedAt,_tmpUpdatedAt)
  }

  public companion object {
    /**
     * Empty because this class creates its Converters itself instead of taking one from the
     * database.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
