/*
 * Persists ExerciseGroupPrescription rows in a Room database and reads them back. Four statement
 * adapters are built once in init and carry the SQL for insert, delete, update and upsert. The
 * suspend methods hand each adapter to performSuspending, which supplies a connection and, for
 * writes, a transaction. Reads either run a fixed join on the prescription id or run a raw query
 * supplied by the caller, and every raw-query row goes through one shared row converter.
 * Timestamps cross the boundary as text through a single Converters instance that every adapter
 * and reader shares.
 */
package com.example.apputente.data.models.local.exercisesDb.exerciseGroup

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

/**
 * Implements ExerciseGroupPrescriptionDao against the RoomDatabase passed in. Every field is
 * assigned during construction, so methods can be called as soon as the object exists.
 */
@Suppress("UNCHECKED_CAST", "RemoveRedundantQualifierName", "LocalVariableName")
public class ExerciseGroupPrescriptionDao_Impl(
  __db: RoomDatabase,
) : ExerciseGroupPrescriptionDao {
  private val __db: RoomDatabase

  /**
   * One instance serves both directions: fromLocalDateTime when binding createdAt and updatedAt,
   * and toLocalDateTime when reading them back.
   */
  private val __converters: Converters = Converters()

  private val __insertAdapterOfExerciseGroupPrescription: EntityInsertAdapter<ExerciseGroupPrescription>

  private val __deleteAdapterOfExerciseGroupPrescription: EntityDeleteOrUpdateAdapter<ExerciseGroupPrescription>

  private val __updateAdapterOfExerciseGroupPrescription: EntityDeleteOrUpdateAdapter<ExerciseGroupPrescription>

  private val __upsertAdapterOfExerciseGroupPrescription: EntityUpsertAdapter<ExerciseGroupPrescription>

  init {
    this.__db = __db
    // Used by insert. nullif turns a bound exerciseGroupId of 0 into NULL, so an entity with id 0
    // leaves the key for SQLite to choose when that column is an integer primary key; any other id
    // is written as given. OR REPLACE means a row that clashes on a unique key is removed and the
    // new one takes its place.
    this.__insertAdapterOfExerciseGroupPrescription = object : EntityInsertAdapter<ExerciseGroupPrescription>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ExerciseGroupPrescription` (`exerciseGroupId`,`exercisePlanPrescriptionId`,`periodCode`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?)"

      // Parameters are bound by position, so the five binds must follow the column order in the
      // INSERT text; adding a column means changing both together.
      protected override fun bind(statement: SQLiteStatement, entity: ExerciseGroupPrescription) {
        statement.bindLong(1, entity.exerciseGroupId.toLong())
        statement.bindLong(2, entity.exercisePlanPrescriptionId.toLong())
        statement.bindText(3, entity.periodCode)
        // A timestamp that converts to null is stored as SQL NULL rather than as text.
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpUpdatedAt)
        }
      }
    }
    // Used by delete. Only exerciseGroupId is bound, so an entity that carries the right id
    // removes the row whatever its other fields hold, and an unknown id deletes nothing.
    this.__deleteAdapterOfExerciseGroupPrescription = object : EntityDeleteOrUpdateAdapter<ExerciseGroupPrescription>() {
      protected override fun createQuery(): String = "DELETE FROM `ExerciseGroupPrescription` WHERE `exerciseGroupId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ExerciseGroupPrescription) {
        statement.bindLong(1, entity.exerciseGroupId.toLong())
      }
    }
    // Used by update. The row is located by the entity's own exerciseGroupId, so an id that is not
    // in the table updates nothing; OR ABORT stops the statement and undoes its change if it
    // breaks a constraint.
    this.__updateAdapterOfExerciseGroupPrescription = object : EntityDeleteOrUpdateAdapter<ExerciseGroupPrescription>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `ExerciseGroupPrescription` SET `exerciseGroupId` = ?,`exercisePlanPrescriptionId` = ?,`periodCode` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `exerciseGroupId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ExerciseGroupPrescription) {
        statement.bindLong(1, entity.exerciseGroupId.toLong())
        statement.bindLong(2, entity.exercisePlanPrescriptionId.toLong())
        statement.bindText(3, entity.periodCode)
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpUpdatedAt)
        }
        // The sixth parameter fills the WHERE clause with the same id bound to the first, so the
        // key is written back unchanged; this adapter can't move a row to a new id.
        statement.bindLong(6, entity.exerciseGroupId.toLong())
      }
    }
    // Used by upsert. Room's upsert adapter runs this plain INSERT first and, when it fails on a
    // unique-key conflict, runs the paired UPDATE below instead. Because there is no OR REPLACE
    // here, the existing row is updated in place rather than deleted and re-inserted.
    this.__upsertAdapterOfExerciseGroupPrescription = EntityUpsertAdapter<ExerciseGroupPrescription>(object : EntityInsertAdapter<ExerciseGroupPrescription>() {
      protected override fun createQuery(): String =
          "INSERT INTO `ExerciseGroupPrescription` (`exerciseGroupId`,`exercisePlanPrescriptionId`,`periodCode`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ExerciseGroupPrescription) {
        statement.bindLong(1, entity.exerciseGroupId.toLong())
        statement.bindLong(2, entity.exercisePlanPrescriptionId.toLong())
        statement.bindText(3, entity.periodCode)
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpUpdatedAt)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<ExerciseGroupPrescription>() {
      // Fallback half of the upsert. It takes the same six parameters as the update adapter, with
      // the key bound again for WHERE, but omits OR ABORT and so uses SQLite's default conflict
      // handling, which is also ABORT.
      protected override fun createQuery(): String =
          "UPDATE `ExerciseGroupPrescription` SET `exerciseGroupId` = ?,`exercisePlanPrescriptionId` = ?,`periodCode` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `exerciseGroupId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ExerciseGroupPrescription) {
        statement.bindLong(1, entity.exerciseGroupId.toLong())
        statement.bindLong(2, entity.exercisePlanPrescriptionId.toLong())
        statement.bindText(3, entity.periodCode)
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpUpdatedAt)
        }
        statement.bindLong(6, entity.exerciseGroupId.toLong())
      }
    })
  }

  /**
   * Runs inside a write transaction (read-only false, transaction true) and returns the rowid of
   * the inserted row.
   */
  public override suspend fun insert(entity: ExerciseGroupPrescription): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __insertAdapterOfExerciseGroupPrescription.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The count from the delete is discarded, so the caller can't tell whether any row matched.
   */
  public override suspend fun delete(entity: ExerciseGroupPrescription): Unit = performSuspending(__db, false, true) {
      _connection ->
    __deleteAdapterOfExerciseGroupPrescription.handle(_connection, entity)
  }

  public override suspend fun update(entity: ExerciseGroupPrescription): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfExerciseGroupPrescription.handle(_connection, entity)
  }

  /**
   * Returns the id reported by the upsert adapter; the choice between insert and update happens
   * inside that call, under one transaction.
   */
  public override suspend fun upsert(entity: ExerciseGroupPrescription): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __upsertAdapterOfExerciseGroupPrescription.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Reads every group prescription tied to one prescription by joining exercisePlanPrescriptionId
   * to prescriptionIdBd and filtering on that id. Selecting egp.* keeps only this table's columns,
   * so the rows decode straight into entities. When nothing matches, the result is an empty list.
   */
  public override suspend fun getExerciseGroupPrescriptionByPrescriptionId(prescriptionId: Int): List<ExerciseGroupPrescription> {
    val _sql: String = "SELECT egp.* FROM ExerciseGroupPrescription egp INNER JOIN Prescription epp ON egp.exercisePlanPrescriptionId == epp.prescriptionIdBd WHERE epp.prescriptionIdBd = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, prescriptionId.toLong())
        // Column positions are looked up once, before stepping. OrThrow means a result missing any
        // of the five columns fails here instead of producing defaults, unlike the lenient row
        // converter that the raw-query methods use.
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfExercisePlanPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "exercisePlanPrescriptionId")
        val _columnIndexOfPeriodCode: Int = getColumnIndexOrThrow(_stmt, "periodCode")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<ExerciseGroupPrescription> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ExerciseGroupPrescription
          val _tmpExerciseGroupId: Int
          // SQLite hands back a Long, and toInt keeps only its low 32 bits, so 4294967297 would
          // read as 1.
          _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
          val _tmpExercisePlanPrescriptionId: Int
          _tmpExercisePlanPrescriptionId = _stmt.getLong(_columnIndexOfExercisePlanPrescriptionId).toInt()
          val _tmpPeriodCode: String
          _tmpPeriodCode = _stmt.getText(_columnIndexOfPeriodCode)
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          // If createdAt is NULL, or the converter maps it to null, the read ends with an error
          // because the entity field is non-null; any rows already collected are dropped with it.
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
          // updatedAt stays nullable: a NULL cell, or a value the converter maps to null, simply
          // gives a null field.
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          _item_1 = ExerciseGroupPrescription(_tmpExerciseGroupId,_tmpExercisePlanPrescriptionId,_tmpPeriodCode,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the SQL and arguments the caller packed into query, read-only and outside a transaction.
   * The query is first copied into Room's own form. Only the first result row is decoded, so extra
   * rows are ignored and an empty result gives null.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): ExerciseGroupPrescription? {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: ExerciseGroupPrescription?
        if (_stmt.step()) {
          _result = __entityStatementConverterExerciseGroupPrescription(_stmt)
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
   * Follows the same raw-query path as getById but decodes every row, returning an empty list when
   * the query matches nothing.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<ExerciseGroupPrescription> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<ExerciseGroupPrescription> = mutableListOf()
        while (_stmt.step()) {
          val _item: ExerciseGroupPrescription
          _item = __entityStatementConverterExerciseGroupPrescription(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the caller's raw query on the same read-only, non-transactional path as the other
   * raw-query methods. It reports the first column of the first result row as an Int, or 0 when no
   * row comes back; a query returning 3 in that cell yields 3.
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
   * Builds one entity from the current row of any raw query. Columns are looked up by name, so the
   * query may select them in any order. Missing columns are handled field by field: the two ids
   * fall back to 0 and updatedAt to null, while a missing periodCode or createdAt is an error.
   */
  private fun __entityStatementConverterExerciseGroupPrescription(statement: SQLiteStatement): ExerciseGroupPrescription {
    val _columnIndexOfExerciseGroupId: Int = getColumnIndex(statement, "exerciseGroupId")
    val _columnIndexOfExercisePlanPrescriptionId: Int = getColumnIndex(statement, "exercisePlanPrescriptionId")
    val _columnIndexOfPeriodCode: Int = getColumnIndex(statement, "periodCode")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(statement, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(statement, "updatedAt")
    val _tmpExerciseGroupId: Int
    // A result that lacks the id column still decodes, with id 0; if that entity is later passed
    // to insert, nullif makes SQLite give it a new key.
    if (_columnIndexOfExerciseGroupId == -1) {
      _tmpExerciseGroupId = 0
    } else {
      _tmpExerciseGroupId = statement.getLong(_columnIndexOfExerciseGroupId).toInt()
    }
    val _tmpExercisePlanPrescriptionId: Int
    if (_columnIndexOfExercisePlanPrescriptionId == -1) {
      _tmpExercisePlanPrescriptionId = 0
    } else {
      _tmpExercisePlanPrescriptionId = statement.getLong(_columnIndexOfExercisePlanPrescriptionId).toInt()
    }
    val _tmpPeriodCode: String
    if (_columnIndexOfPeriodCode == -1) {
      error("Missing value for a NON-NULL column 'periodCode', found NULL value instead.")
    } else {
      _tmpPeriodCode = statement.getText(_columnIndexOfPeriodCode)
    }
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
    // updatedAt is the only lenient timestamp: an absent column and a NULL cell both give null.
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
    return ExerciseGroupPrescription(_tmpExerciseGroupId,_tmpExercisePlanPrescriptionId,_tmpPeriodCode,_tmpCreatedAt,_tmpUpdatedAt)
  }

  public companion object {
    /**
     * Returns an empty list; the Converters used above is created by the field initializer, not
     * supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
