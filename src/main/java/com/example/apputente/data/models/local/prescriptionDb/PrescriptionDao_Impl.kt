/*
 * Implements PrescriptionDao on a RoomDatabase. It stores Prescription entities in the
 * Prescription table and reads them back, sometimes together with related Schedules and
 * educational-plan rows. Writes go through four statement adapters built once in init; all of them
 * bind the same twelve columns in one fixed order, and a shared Converters instance turns
 * LocalDateTime values into text and back. Each DAO method does its work inside performSuspending,
 * which hands it a connection; reads prepare a statement, bind arguments, step through rows and
 * close the statement in a finally block. Methods that return nested objects step their rows once
 * to gather keys, reset the statement, let private fetch helpers load related rows in batches by
 * those keys, and then step again to build results.
 */
package com.example.apputente.data.models.local.prescriptionDb

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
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
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery
import com.example.apputente.data.models.auxiliary.Converters
import com.example.apputente.data.models.local.educationalPlanDb.EducationalContentWithData
import com.example.apputente.data.models.local.educationalPlanDb.EducationalContentWithPlanAndPrescription
import com.example.apputente.data.models.local.educationalPlanDb.EducationalPlanPrescriptionWithPrescription
import com.example.apputente.data.models.local.educationalPlanDb.EducationalPlanWithContents
import com.example.apputente.data.models.local.educationalPlanDb.EducationalPlanWithPrescription
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDataDb.EducationalContentData
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContent
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription.EducationalPlanPrescription
import com.example.apputente.data.models.local.schedules.Schedules
import java.time.LocalDateTime
import kotlin.reflect.KClass

/**
 * Every method shares the one RoomDatabase passed to the constructor. Each call asks
 * performSuspending for a connection from it; no connection is kept in a field between calls.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class PrescriptionDao_Impl(
  __db: RoomDatabase,
) : PrescriptionDao {
  /**
   * Stored once and passed to every performSuspending call. The adapters never use it themselves;
   * they work only on the connection each call hands them.
   */
  private val __db: RoomDatabase

  /**
   * Used only by insert. Its INSERT OR REPLACE means a row that clashes with an existing key or
   * unique constraint is deleted and the new row is written in its place, so the insert does not
   * fail.
   */
  private val __insertAdapterOfPrescription: EntityInsertAdapter<Prescription>

  /**
   * One Converters instance is shared by all binders and readers. fromLocalDateTime turns
   * createdAt and updatedAt into text before binding, and toLocalDateTime parses the stored text
   * back. Both may return null, and the code around each call decides per column whether null is
   * allowed.
   */
  private val __converters: Converters = Converters()

  /**
   * Used only by delete. It matches on prescriptionIdBd alone, so every other field of the passed
   * entity is ignored.
   */
  private val __deleteAdapterOfPrescription: EntityDeleteOrUpdateAdapter<Prescription>

  /**
   * Used only by update. It rewrites all twelve columns of the row whose prescriptionIdBd equals
   * the entity's.
   */
  private val __updateAdapterOfPrescription: EntityDeleteOrUpdateAdapter<Prescription>

  /**
   * Used only by upsert. It pairs a plain INSERT with an UPDATE keyed on prescriptionIdBd and, as
   * Room's upsert adapter does, runs the UPDATE when the INSERT fails on a unique-constraint
   * conflict.
   */
  private val __upsertAdapterOfPrescription: EntityUpsertAdapter<Prescription>
  init {
    // The constructor parameter has the same name as the property, so the this. qualifier is
    // needed to reach the property. The same form fills each adapter field.
    this.__db = __db
    this.__insertAdapterOfPrescription = object : EntityInsertAdapter<Prescription>() {
      // The nullif(?, 0) on the first placeholder turns a prescriptionIdBd of 0 into NULL. An
      // entity whose id is still 0 is therefore inserted with a NULL key, not key 0, and the
      // database picks the key. Any other value, say 7, is inserted as 7 and, because of OR
      // REPLACE, overwrites an existing row 7.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Prescription` (`prescriptionIdBd`,`prescriptionId`,`eventHubPrescriptionId`,`relatedPrescriptionId`,`programId`,`status`,`type`,`name`,`exerciseGroupId`,`order`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      // Binds parameters by position, so positions 1 to 12 must follow the column list in
      // createQuery exactly. Adding or reordering a column means changing the SQL and every bind
      // index together, here and in the update adapter and both halves of the upsert adapter.
      protected override fun bind(statement: SQLiteStatement, entity: Prescription) {
        // Position 1 feeds nullif in the INSERT, so a value of 0 bound here is what becomes NULL.
        statement.bindLong(1, entity.prescriptionIdBd.toLong())
        statement.bindText(2, entity.prescriptionId)
        // Each nullable column is first copied into a local so that the null check and the smart
        // cast apply to one stable value. A null is bound with bindNull, because bindLong takes
        // only a non-null number.
        val _tmpEventHubPrescriptionId: Long? = entity.eventHubPrescriptionId
        if (_tmpEventHubPrescriptionId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpEventHubPrescriptionId)
        }
        val _tmpRelatedPrescriptionId: Int? = entity.relatedPrescriptionId
        if (_tmpRelatedPrescriptionId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpRelatedPrescriptionId.toLong())
        }
        val _tmpProgramId: Int? = entity.programId
        if (_tmpProgramId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpProgramId.toLong())
        }
        // status, type and name are non-null Strings and are bound directly. The readers call
        // getText on these columns without a null check.
        statement.bindText(6, entity.status)
        statement.bindText(7, entity.type)
        statement.bindText(8, entity.name)
        val _tmpExerciseGroupId: Int? = entity.exerciseGroupId
        if (_tmpExerciseGroupId == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpExerciseGroupId.toLong())
        }
        // order is a non-null Int bound as a plain number. The column name `order` is back-quoted
        // in the SQL because ORDER is an SQL keyword.
        statement.bindLong(10, entity.order.toLong())
        // If the converter yields null for createdAt, the column is stored as NULL. Every reader
        // in this class reads createdAt back as non-null, so reading such a row stops with
        // error().
        val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp)
        }
        // updatedAt is nullable and goes through the converter unchanged. A null text result is
        // stored as NULL, and every reader accepts a null updatedAt.
        val _tmp_1: LocalDateTime? = entity.updatedAt
        val _tmp_2: String? = __converters.fromLocalDateTime(_tmp_1)
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_2)
        }
      }
    }
    // The WHERE clause uses only prescriptionIdBd. An entity with id 12 removes the row whose
    // prescriptionIdBd is 12; an id with no row removes nothing and raises no error.
    this.__deleteAdapterOfPrescription = object : EntityDeleteOrUpdateAdapter<Prescription>() {
      protected override fun createQuery(): String = "DELETE FROM `Prescription` WHERE `prescriptionIdBd` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Prescription) {
        statement.bindLong(1, entity.prescriptionIdBd.toLong())
      }
    }
    this.__updateAdapterOfPrescription = object : EntityDeleteOrUpdateAdapter<Prescription>() {
      // OR ABORT makes a constraint violation cancel this statement and raise an error instead of
      // replacing rows. The SET list also assigns prescriptionIdBd, but only to the value the
      // WHERE clause matches.
      protected override fun createQuery(): String = "UPDATE OR ABORT `Prescription` SET `prescriptionIdBd` = ?,`prescriptionId` = ?,`eventHubPrescriptionId` = ?,`relatedPrescriptionId` = ?,`programId` = ?,`status` = ?,`type` = ?,`name` = ?,`exerciseGroupId` = ?,`order` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `prescriptionIdBd` = ?"

      // Positions 1 to 12 are bound exactly as in the insert adapter; position 13, the WHERE key,
      // is the only extra one.
      protected override fun bind(statement: SQLiteStatement, entity: Prescription) {
        statement.bindLong(1, entity.prescriptionIdBd.toLong())
        statement.bindText(2, entity.prescriptionId)
        val _tmpEventHubPrescriptionId: Long? = entity.eventHubPrescriptionId
        if (_tmpEventHubPrescriptionId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpEventHubPrescriptionId)
        }
        val _tmpRelatedPrescriptionId: Int? = entity.relatedPrescriptionId
        if (_tmpRelatedPrescriptionId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpRelatedPrescriptionId.toLong())
        }
        val _tmpProgramId: Int? = entity.programId
        if (_tmpProgramId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpProgramId.toLong())
        }
        statement.bindText(6, entity.status)
        statement.bindText(7, entity.type)
        statement.bindText(8, entity.name)
        val _tmpExerciseGroupId: Int? = entity.exerciseGroupId
        if (_tmpExerciseGroupId == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpExerciseGroupId.toLong())
        }
        statement.bindLong(10, entity.order.toLong())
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
        // Position 13 repeats the id from position 1. An entity with id 12 therefore updates row
        // 12 and leaves its key at 12, and an id that matches no row updates nothing.
        statement.bindLong(13, entity.prescriptionIdBd.toLong())
      }
    }
    // The first object is the insert half and the second is the update half. Both must describe
    // the same columns in the same order, because the same entity is bound to whichever half runs.
    this.__upsertAdapterOfPrescription = EntityUpsertAdapter<Prescription>(object : EntityInsertAdapter<Prescription>() {
      // Unlike the insert adapter's statement, this INSERT has no OR REPLACE, so a conflicting key
      // makes it fail. That failure is what lets the upsert switch to the UPDATE, which changes
      // the existing row in place rather than deleting it and writing a new one.
      protected override fun createQuery(): String = "INSERT INTO `Prescription` (`prescriptionIdBd`,`prescriptionId`,`eventHubPrescriptionId`,`relatedPrescriptionId`,`programId`,`status`,`type`,`name`,`exerciseGroupId`,`order`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      // Binds the same twelve positions as the insert adapter, including the 0-to-NULL key handled
      // by nullif.
      protected override fun bind(statement: SQLiteStatement, entity: Prescription) {
        statement.bindLong(1, entity.prescriptionIdBd.toLong())
        statement.bindText(2, entity.prescriptionId)
        val _tmpEventHubPrescriptionId: Long? = entity.eventHubPrescriptionId
        if (_tmpEventHubPrescriptionId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpEventHubPrescriptionId)
        }
        val _tmpRelatedPrescriptionId: Int? = entity.relatedPrescriptionId
        if (_tmpRelatedPrescriptionId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpRelatedPrescriptionId.toLong())
        }
        val _tmpProgramId: Int? = entity.programId
        if (_tmpProgramId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpProgramId.toLong())
        }
        statement.bindText(6, entity.status)
        statement.bindText(7, entity.type)
        statement.bindText(8, entity.name)
        val _tmpExerciseGroupId: Int? = entity.exerciseGroupId
        if (_tmpExerciseGroupId == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpExerciseGroupId.toLong())
        }
        statement.bindLong(10, entity.order.toLong())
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
    }, object : EntityDeleteOrUpdateAdapter<Prescription>() {
      // A plain UPDATE uses SQLite's default conflict handling, which is ABORT. It therefore
      // behaves like the OR ABORT statement of the update adapter.
      protected override fun createQuery(): String = "UPDATE `Prescription` SET `prescriptionIdBd` = ?,`prescriptionId` = ?,`eventHubPrescriptionId` = ?,`relatedPrescriptionId` = ?,`programId` = ?,`status` = ?,`type` = ?,`name` = ?,`exerciseGroupId` = ?,`order` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `prescriptionIdBd` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Prescription) {
        statement.bindLong(1, entity.prescriptionIdBd.toLong())
        statement.bindText(2, entity.prescriptionId)
        val _tmpEventHubPrescriptionId: Long? = entity.eventHubPrescriptionId
        if (_tmpEventHubPrescriptionId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpEventHubPrescriptionId)
        }
        val _tmpRelatedPrescriptionId: Int? = entity.relatedPrescriptionId
        if (_tmpRelatedPrescriptionId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpRelatedPrescriptionId.toLong())
        }
        val _tmpProgramId: Int? = entity.programId
        if (_tmpProgramId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpProgramId.toLong())
        }
        statement.bindText(6, entity.status)
        statement.bindText(7, entity.type)
        statement.bindText(8, entity.name)
        val _tmpExerciseGroupId: Int? = entity.exerciseGroupId
        if (_tmpExerciseGroupId == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpExerciseGroupId.toLong())
        }
        statement.bindLong(10, entity.order.toLong())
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
        // As in the update adapter, the WHERE key is the same prescriptionIdBd bound at position
        // 1.
        statement.bindLong(13, entity.prescriptionIdBd.toLong())
      }
    })
  }

  /**
   * Runs on a writable connection inside a transaction (the false and true arguments to
   * performSuspending). It returns the row id reported for the inserted row.
   */
  public override suspend fun insert(entity: Prescription): Long {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfPrescription.insertAndReturnId(_connection, entity)
    }
  }

  /**
   * Runs in a write transaction. Deleting an entity whose id has no row is not an error.
   */
  public override suspend fun delete(entity: Prescription): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfPrescription.handle(_connection, entity)
  }

  /**
   * Runs in a write transaction. An entity whose id matches no row leaves the table unchanged and
   * raises no error.
   */
  public override suspend fun update(entity: Prescription): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPrescription.handle(_connection, entity)
  }

  /**
   * Runs in a write transaction and returns the Long that upsertAndReturnId reports. Which half of
   * the upsert adapter runs depends on whether the INSERT hits a conflict.
   */
  public override suspend fun upsert(entity: Prescription): Long {
    return performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfPrescription.upsertAndReturnId(_connection, entity)
    }
  }

  /**
   * Returns every row with the given API id, whatever its status. It runs read-only and outside a
   * transaction (true, false). The SELECT names its columns, so the reads use fixed positions 0 to
   * 10, and eventHubPrescriptionId is not among them.
   */
  public override suspend fun getPrescriptionByApiId(prescriptionId: String):
      List<Prescription> {
    val _sql: String =
        "SELECT prescriptionIdBd,prescriptionId,relatedPrescriptionId,programId,status,type,name,exerciseGroupId,`order`,createdAt,updatedAt FROM Prescription WHERE prescriptionId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when a row fails to convert and error()
      // throws, so no prepared statement outlives the call.
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, prescriptionId)
        // Stays empty when no row matches. Each step() that returns true adds one Prescription, in
        // whatever order SQLite returns rows, since the query has no ORDER BY.
        val _result: MutableList<Prescription> = mutableListOf()
        while (_stmt.step()) {
          val _item: Prescription
          val _tmpPrescriptionIdBd: Int
          // Stored integers are read as Long and narrowed with toInt, which keeps only the low 32
          // bits. A value in Int range, say 42, comes back unchanged, while 4294967338 would also
          // come back as 42.
          _tmpPrescriptionIdBd = _stmt.getLong(0).toInt()
          val _tmpPrescriptionId: String
          _tmpPrescriptionId = _stmt.getText(1)
          // isNull is checked before getLong because getLong on a NULL column gives 0, which could
          // not be told apart from a real value of 0.
          val _tmpRelatedPrescriptionId: Int?
          if (_stmt.isNull(2)) {
            _tmpRelatedPrescriptionId = null
          } else {
            _tmpRelatedPrescriptionId = _stmt.getLong(2).toInt()
          }
          val _tmpProgramId: Int?
          if (_stmt.isNull(3)) {
            _tmpProgramId = null
          } else {
            _tmpProgramId = _stmt.getLong(3).toInt()
          }
          val _tmpStatus: String
          // status, type and name are read with getText and no null check, because the entity
          // fields are non-null.
          _tmpStatus = _stmt.getText(4)
          val _tmpType: String
          _tmpType = _stmt.getText(5)
          val _tmpName: String
          _tmpName = _stmt.getText(6)
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(7)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(7).toInt()
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(8).toInt()
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(9)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(9)
          }
          // createdAt is required. A NULL column and a null result from the converter both end in
          // error(), which throws IllegalStateException and aborts the whole call, not just this
          // row.
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(10)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(10)
          }
          // updatedAt is optional, so a null converter result is kept as null, not rejected.
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
          _tmpUpdatedAt = _tmp_3
          // eventHubPrescriptionId is passed as null because the query does not select that
          // column. Every Prescription from this method has it empty, whatever the table holds.
          _item = Prescription(_tmpPrescriptionIdBd, _tmpPrescriptionId, null,
              _tmpRelatedPrescriptionId, _tmpProgramId, _tmpStatus, _tmpType, _tmpName,
              _tmpExerciseGroupId, _tmpOrder, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first ACTIVE row with the given API id, or null when none exists. With no ORDER
   * BY, SQLite decides which row comes first when several match. The SELECT * result is mapped by
   * column name.
   */
  public override suspend fun getActivePrescriptionByApiId(prescriptionId: String): Prescription? {
    val _sql: String =
        "SELECT * FROM Prescription WHERE prescriptionId = ? AND status = 'ACTIVE' "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, prescriptionId)
        // Column positions are looked up by name once, before the first step.
        // getColumnIndexOrThrow throws if the result lacks one of these columns, so a schema
        // mismatch fails here rather than producing a wrong value.
        val _columnIndexOfPrescriptionIdBd: Int = getColumnIndexOrThrow(_stmt, "prescriptionIdBd")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfEventHubPrescriptionId: Int = getColumnIndexOrThrow(_stmt,
            "eventHubPrescriptionId")
        val _columnIndexOfRelatedPrescriptionId: Int = getColumnIndexOrThrow(_stmt,
            "relatedPrescriptionId")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: Prescription?
        if (_stmt.step()) {
          val _tmpPrescriptionIdBd: Int
          _tmpPrescriptionIdBd = _stmt.getLong(_columnIndexOfPrescriptionIdBd).toInt()
          val _tmpPrescriptionId: String
          _tmpPrescriptionId = _stmt.getText(_columnIndexOfPrescriptionId)
          val _tmpEventHubPrescriptionId: Long?
          if (_stmt.isNull(_columnIndexOfEventHubPrescriptionId)) {
            _tmpEventHubPrescriptionId = null
          } else {
            // Unlike the queries with a named column list, SELECT * includes
            // eventHubPrescriptionId, so its stored value is read here.
            _tmpEventHubPrescriptionId = _stmt.getLong(_columnIndexOfEventHubPrescriptionId)
          }
          val _tmpRelatedPrescriptionId: Int?
          if (_stmt.isNull(_columnIndexOfRelatedPrescriptionId)) {
            _tmpRelatedPrescriptionId = null
          } else {
            _tmpRelatedPrescriptionId =
                _stmt.getLong(_columnIndexOfRelatedPrescriptionId).toInt()
          }
          val _tmpProgramId: Int?
          if (_stmt.isNull(_columnIndexOfProgramId)) {
            _tmpProgramId = null
          } else {
            _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(_columnIndexOfExerciseGroupId)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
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
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
          _tmpUpdatedAt = _tmp_3
          _result = Prescription(_tmpPrescriptionIdBd, _tmpPrescriptionId,
              _tmpEventHubPrescriptionId, _tmpRelatedPrescriptionId, _tmpProgramId, _tmpStatus,
              _tmpType, _tmpName, _tmpExerciseGroupId, _tmpOrder, _tmpCreatedAt, _tmpUpdatedAt)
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
   * Looks up by the local key prescriptionIdBd and returns the row only if its status is 'ACTIVE';
   * an existing row with another status yields null. As in getPrescriptionByApiId,
   * eventHubPrescriptionId is not selected and comes back null.
   */
  public override suspend fun getActivePrescriptionById(prescriptionId: Int): Prescription? {
    val _sql: String =
        "SELECT prescriptionIdBd,prescriptionId,relatedPrescriptionId,programId,status,type,name,exerciseGroupId,`order`,createdAt,updatedAt FROM Prescription WHERE prescriptionIdBd = ? AND status = 'ACTIVE' "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, prescriptionId.toLong())
        val _result: Prescription?
        if (_stmt.step()) {
          val _tmpPrescriptionIdBd: Int
          _tmpPrescriptionIdBd = _stmt.getLong(0).toInt()
          val _tmpPrescriptionId: String
          _tmpPrescriptionId = _stmt.getText(1)
          val _tmpRelatedPrescriptionId: Int?
          if (_stmt.isNull(2)) {
            _tmpRelatedPrescriptionId = null
          } else {
            _tmpRelatedPrescriptionId = _stmt.getLong(2).toInt()
          }
          val _tmpProgramId: Int?
          if (_stmt.isNull(3)) {
            _tmpProgramId = null
          } else {
            _tmpProgramId = _stmt.getLong(3).toInt()
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(4)
          val _tmpType: String
          _tmpType = _stmt.getText(5)
          val _tmpName: String
          _tmpName = _stmt.getText(6)
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(7)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(7).toInt()
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(8).toInt()
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(9)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(9)
          }
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(10)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(10)
          }
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
          _tmpUpdatedAt = _tmp_3
          _result = Prescription(_tmpPrescriptionIdBd, _tmpPrescriptionId, null,
              _tmpRelatedPrescriptionId, _tmpProgramId, _tmpStatus, _tmpType, _tmpName,
              _tmpExerciseGroupId, _tmpOrder, _tmpCreatedAt, _tmpUpdatedAt)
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
   * Returns the ACTIVE rows whose prescriptionIdBd is in the given list. The SQL is built on each
   * call because the number of placeholders depends on the size of the list.
   */
  public override suspend fun getActivePrescriptionsByIds(prescriptionIds: List<Int>):
      List<Prescription> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT prescriptionIdBd,prescriptionId,relatedPrescriptionId,programId,status,type,name,exerciseGroupId,`order`,createdAt,updatedAt FROM Prescription WHERE prescriptionIdBd IN (")
    val _inputSize: Int = prescriptionIds.size
    // appendPlaceholders writes one ? per element, separated by commas: [3, 8, 8] gives IN
    // (?,?,?). An empty list gives IN (), which SQLite accepts and treats as matching nothing, so
    // the result is empty.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND status = 'ACTIVE' ")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the ids in list order starting at index 1, one per placeholder. A duplicate id is
        // bound twice, but IN still returns that row only once.
        for (_item: Int in prescriptionIds) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        val _result: MutableList<Prescription> = mutableListOf()
        // Rows come back in SQLite's order, not the order of the input list. Ids with no ACTIVE
        // row are simply absent from the result.
        while (_stmt.step()) {
          val _item_1: Prescription
          val _tmpPrescriptionIdBd: Int
          _tmpPrescriptionIdBd = _stmt.getLong(0).toInt()
          val _tmpPrescriptionId: String
          _tmpPrescriptionId = _stmt.getText(1)
          val _tmpRelatedPrescriptionId: Int?
          if (_stmt.isNull(2)) {
            _tmpRelatedPrescriptionId = null
          } else {
            _tmpRelatedPrescriptionId = _stmt.getLong(2).toInt()
          }
          val _tmpProgramId: Int?
          if (_stmt.isNull(3)) {
            _tmpProgramId = null
          } else {
            _tmpProgramId = _stmt.getLong(3).toInt()
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(4)
          val _tmpType: String
          _tmpType = _stmt.getText(5)
          val _tmpName: String
          _tmpName = _stmt.getText(6)
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(7)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(7).toInt()
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(8).toInt()
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(9)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(9)
          }
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(10)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(10)
          }
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
          _tmpUpdatedAt = _tmp_3
          _item_1 = Prescription(_tmpPrescriptionIdBd, _tmpPrescriptionId, null,
              _tmpRelatedPrescriptionId, _tmpProgramId, _tmpStatus, _tmpType, _tmpName,
              _tmpExerciseGroupId, _tmpOrder, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fetches the row whose local key is prescriptionIdBD, whatever its status, or null when the key
   * is unknown. SELECT * means every column is read, including eventHubPrescriptionId.
   */
  public override suspend fun getPrescriptionsByIds(prescriptionIdBD: Int): Prescription? {
    val _sql: String = "SELECT * FROM Prescription WHERE prescriptionIdBd = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, prescriptionIdBD.toLong())
        val _columnIndexOfPrescriptionIdBd: Int = getColumnIndexOrThrow(_stmt, "prescriptionIdBd")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfEventHubPrescriptionId: Int = getColumnIndexOrThrow(_stmt,
            "eventHubPrescriptionId")
        val _columnIndexOfRelatedPrescriptionId: Int = getColumnIndexOrThrow(_stmt,
            "relatedPrescriptionId")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: Prescription?
        if (_stmt.step()) {
          val _tmpPrescriptionIdBd: Int
          _tmpPrescriptionIdBd = _stmt.getLong(_columnIndexOfPrescriptionIdBd).toInt()
          val _tmpPrescriptionId: String
          _tmpPrescriptionId = _stmt.getText(_columnIndexOfPrescriptionId)
          val _tmpEventHubPrescriptionId: Long?
          if (_stmt.isNull(_columnIndexOfEventHubPrescriptionId)) {
            _tmpEventHubPrescriptionId = null
          } else {
            _tmpEventHubPrescriptionId = _stmt.getLong(_columnIndexOfEventHubPrescriptionId)
          }
          val _tmpRelatedPrescriptionId: Int?
          if (_stmt.isNull(_columnIndexOfRelatedPrescriptionId)) {
            _tmpRelatedPrescriptionId = null
          } else {
            _tmpRelatedPrescriptionId =
                _stmt.getLong(_columnIndexOfRelatedPrescriptionId).toInt()
          }
          val _tmpProgramId: Int?
          if (_stmt.isNull(_columnIndexOfProgramId)) {
            _tmpProgramId = null
          } else {
            _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(_columnIndexOfExerciseGroupId)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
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
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
          _tmpUpdatedAt = _tmp_3
          _result = Prescription(_tmpPrescriptionIdBd, _tmpPrescriptionId,
              _tmpEventHubPrescriptionId, _tmpRelatedPrescriptionId, _tmpProgramId, _tmpStatus,
              _tmpType, _tmpName, _tmpExerciseGroupId, _tmpOrder, _tmpCreatedAt, _tmpUpdatedAt)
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
   * Returns each stored type once, including types that only inactive rows have, since there is no
   * status filter. The list order is whatever SQLite produces, and an empty table gives an empty
   * list.
   */
  public override suspend fun getDistinctTypes(): List<String> {
    val _sql: String = "SELECT DISTINCT type FROM Prescription"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // getText is used without isNull, relying on type being non-null as the entity declares.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the program's ACTIVE prescriptions that belong to no exercise group, sorted ascending
   * by the order column. Rows with equal order values come back in an order SQLite chooses. A NULL
   * programId in the table never matches, because comparing NULL with = is never true.
   */
  public override suspend fun getPrescriptionsForProgram(programId: Int): List<Prescription> {
    val _sql: String =
        "SELECT * FROM Prescription WHERE programId = ? and status = 'ACTIVE' and exerciseGroupId IS NULL ORDER BY `order`"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, programId.toLong())
        val _columnIndexOfPrescriptionIdBd: Int = getColumnIndexOrThrow(_stmt, "prescriptionIdBd")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfEventHubPrescriptionId: Int = getColumnIndexOrThrow(_stmt,
            "eventHubPrescriptionId")
        val _columnIndexOfRelatedPrescriptionId: Int = getColumnIndexOrThrow(_stmt,
            "relatedPrescriptionId")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<Prescription> = mutableListOf()
        while (_stmt.step()) {
          val _item: Prescription
          val _tmpPrescriptionIdBd: Int
          _tmpPrescriptionIdBd = _stmt.getLong(_columnIndexOfPrescriptionIdBd).toInt()
          val _tmpPrescriptionId: String
          _tmpPrescriptionId = _stmt.getText(_columnIndexOfPrescriptionId)
          val _tmpEventHubPrescriptionId: Long?
          if (_stmt.isNull(_columnIndexOfEventHubPrescriptionId)) {
            _tmpEventHubPrescriptionId = null
          } else {
            _tmpEventHubPrescriptionId = _stmt.getLong(_columnIndexOfEventHubPrescriptionId)
          }
          val _tmpRelatedPrescriptionId: Int?
          if (_stmt.isNull(_columnIndexOfRelatedPrescriptionId)) {
            _tmpRelatedPrescriptionId = null
          } else {
            _tmpRelatedPrescriptionId =
                _stmt.getLong(_columnIndexOfRelatedPrescriptionId).toInt()
          }
          val _tmpProgramId: Int?
          if (_stmt.isNull(_columnIndexOfProgramId)) {
            _tmpProgramId = null
          } else {
            _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(_columnIndexOfExerciseGroupId)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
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
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
          _tmpUpdatedAt = _tmp_3
          _item = Prescription(_tmpPrescriptionIdBd, _tmpPrescriptionId,
              _tmpEventHubPrescriptionId, _tmpRelatedPrescriptionId, _tmpProgramId, _tmpStatus,
              _tmpType, _tmpName, _tmpExerciseGroupId, _tmpOrder, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up the first ACTIVE row with the given eventHubPrescriptionId; rows holding NULL in that
   * column never match. The id is a Long and is bound without narrowing.
   */
  public override suspend fun getActivePrescriptionByEventHubPrescriptionId(eventHubPrescriptionId: Long): Prescription? {
    val _sql: String =
        "SELECT * FROM Prescription WHERE eventHubPrescriptionId = ? AND status = 'ACTIVE' "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, eventHubPrescriptionId)
        val _columnIndexOfPrescriptionIdBd: Int = getColumnIndexOrThrow(_stmt, "prescriptionIdBd")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfEventHubPrescriptionId: Int = getColumnIndexOrThrow(_stmt,
            "eventHubPrescriptionId")
        val _columnIndexOfRelatedPrescriptionId: Int = getColumnIndexOrThrow(_stmt,
            "relatedPrescriptionId")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: Prescription?
        if (_stmt.step()) {
          val _tmpPrescriptionIdBd: Int
          _tmpPrescriptionIdBd = _stmt.getLong(_columnIndexOfPrescriptionIdBd).toInt()
          val _tmpPrescriptionId: String
          _tmpPrescriptionId = _stmt.getText(_columnIndexOfPrescriptionId)
          val _tmpEventHubPrescriptionId: Long?
          if (_stmt.isNull(_columnIndexOfEventHubPrescriptionId)) {
            _tmpEventHubPrescriptionId = null
          } else {
            _tmpEventHubPrescriptionId = _stmt.getLong(_columnIndexOfEventHubPrescriptionId)
          }
          val _tmpRelatedPrescriptionId: Int?
          if (_stmt.isNull(_columnIndexOfRelatedPrescriptionId)) {
            _tmpRelatedPrescriptionId = null
          } else {
            _tmpRelatedPrescriptionId =
                _stmt.getLong(_columnIndexOfRelatedPrescriptionId).toInt()
          }
          val _tmpProgramId: Int?
          if (_stmt.isNull(_columnIndexOfProgramId)) {
            _tmpProgramId = null
          } else {
            _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(_columnIndexOfExerciseGroupId)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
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
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
          _tmpUpdatedAt = _tmp_3
          _result = Prescription(_tmpPrescriptionIdBd, _tmpPrescriptionId,
              _tmpEventHubPrescriptionId, _tmpRelatedPrescriptionId, _tmpProgramId, _tmpStatus,
              _tmpType, _tmpName, _tmpExerciseGroupId, _tmpOrder, _tmpCreatedAt, _tmpUpdatedAt)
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
   * Finds the first ACTIVE row whose API id is exercisePrescriptionId and whose exerciseGroupId
   * equals the given group. The two placeholders are filled by position: the text first, then the
   * group number.
   */
  public override suspend fun getExercisePrescriptionFromGroupIdAndExerciseId(exercisePrescriptionId: String, exerciseGroupId: Int): Prescription? {
    val _sql: String =
        "SELECT * FROM Prescription WHERE Prescription.prescriptionId = ? AND Prescription.status = 'ACTIVE' AND Prescription.exerciseGroupId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, exercisePrescriptionId)
        // The second placeholder has index 2. Swapping these two binds would compare the group
        // number against prescriptionId.
        _argIndex = 2
        _stmt.bindLong(_argIndex, exerciseGroupId.toLong())
        val _columnIndexOfPrescriptionIdBd: Int = getColumnIndexOrThrow(_stmt, "prescriptionIdBd")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfEventHubPrescriptionId: Int = getColumnIndexOrThrow(_stmt,
            "eventHubPrescriptionId")
        val _columnIndexOfRelatedPrescriptionId: Int = getColumnIndexOrThrow(_stmt,
            "relatedPrescriptionId")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: Prescription?
        if (_stmt.step()) {
          val _tmpPrescriptionIdBd: Int
          _tmpPrescriptionIdBd = _stmt.getLong(_columnIndexOfPrescriptionIdBd).toInt()
          val _tmpPrescriptionId: String
          _tmpPrescriptionId = _stmt.getText(_columnIndexOfPrescriptionId)
          val _tmpEventHubPrescriptionId: Long?
          if (_stmt.isNull(_columnIndexOfEventHubPrescriptionId)) {
            _tmpEventHubPrescriptionId = null
          } else {
            _tmpEventHubPrescriptionId = _stmt.getLong(_columnIndexOfEventHubPrescriptionId)
          }
          val _tmpRelatedPrescriptionId: Int?
          if (_stmt.isNull(_columnIndexOfRelatedPrescriptionId)) {
            _tmpRelatedPrescriptionId = null
          } else {
            _tmpRelatedPrescriptionId =
                _stmt.getLong(_columnIndexOfRelatedPrescriptionId).toInt()
          }
          val _tmpProgramId: Int?
          if (_stmt.isNull(_columnIndexOfProgramId)) {
            _tmpProgramId = null
          } else {
            _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(_columnIndexOfExerciseGroupId)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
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
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
          _tmpUpdatedAt = _tmp_3
          _result = Prescription(_tmpPrescriptionIdBd, _tmpPrescriptionId,
              _tmpEventHubPrescriptionId, _tmpRelatedPrescriptionId, _tmpProgramId, _tmpStatus,
              _tmpType, _tmpName, _tmpExerciseGroupId, _tmpOrder, _tmpCreatedAt, _tmpUpdatedAt)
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
   * Reports which of four prescription types have at least one ACTIVE row, as four Booleans in
   * TypeAvailability.
   */
  public override suspend fun getPrescriptionTypesCount(): TypeAvailability {
    // Each inner CASE yields 1 for a matching type and NULL otherwise, and COUNT skips NULLs, so
    // COUNT gives the number of matching rows; the outer CASE turns any positive count into 1. For
    // two ACTIVE QUESTIONNAIRES rows and one inactive BIOMETRIC_PARAMETER row, the result is 0, 1,
    // 0, 0, so only hasQuestionaries is true. In order, hasManual, hasQuestionaries, hasExercises
    // and hasEducationalPlan come from BIOMETRIC_PARAMETER, QUESTIONNAIRES,
    // PHYSICAL_REHABILITATION and EDUCATIONAL_PLAN.
    val _sql: String =
        "\n        SELECT\n            CASE WHEN COUNT(CASE WHEN type = 'BIOMETRIC_PARAMETER' THEN 1 END) > 0 THEN 1 ELSE 0 END AS hasManual,\n            CASE WHEN COUNT(CASE WHEN type = 'QUESTIONNAIRES' THEN 1 END) > 0 THEN 1 ELSE 0 END AS hasQuestionaries,\n            CASE WHEN COUNT(CASE WHEN type = 'PHYSICAL_REHABILITATION' THEN 1 END) > 0 THEN 1 ELSE 0 END AS hasExercises,\n            CASE WHEN COUNT(CASE WHEN type = 'EDUCATIONAL_PLAN' THEN 1 END) > 0 THEN 1 ELSE 0 END AS hasEducationalPlan\n        FROM Prescription\n        WHERE status = 'ACTIVE'\n    "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: TypeAvailability
        // An aggregate without GROUP BY returns exactly one row even when no row is ACTIVE. In
        // that case all four values are 0 and every flag is false.
        if (_stmt.step()) {
          val _tmpHasManual: Boolean
          val _tmp: Int
          // Columns are read by positions 0 to 3, the order of the aliases in the SELECT.
          // Reordering the CASE expressions means reordering these reads and the TypeAvailability
          // arguments together.
          _tmp = _stmt.getLong(0).toInt()
          // Any nonzero value counts as true; the query itself only produces 0 or 1.
          _tmpHasManual = _tmp != 0
          val _tmpHasQuestionaries: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(1).toInt()
          _tmpHasQuestionaries = _tmp_1 != 0
          val _tmpHasExercises: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(2).toInt()
          _tmpHasExercises = _tmp_2 != 0
          val _tmpHasEducationalPlan: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(3).toInt()
          _tmpHasEducationalPlan = _tmp_3 != 0
          _result = TypeAvailability(_tmpHasManual, _tmpHasQuestionaries, _tmpHasExercises,
              _tmpHasEducationalPlan)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.example.apputente.`data`.models.local.prescriptionDb.TypeAvailability>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first ACTIVE row with the given API id together with its Schedules and its
   * educational plan with contents, or null. The true, true arguments run it read-only inside a
   * transaction, so the main query and every follow-up relation query see the same data.
   */
  public override suspend
      fun getEducationalPlanPrescriptionByPrescriptionId(prescriptionId: String): EducationalPlanWithPrescription? {
    val _sql: String =
        "SELECT * FROM Prescription WHERE prescriptionId = ? and status = 'ACTIVE'"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, prescriptionId)
        val _columnIndexOfPrescriptionIdBd: Int = getColumnIndexOrThrow(_stmt, "prescriptionIdBd")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfEventHubPrescriptionId: Int = getColumnIndexOrThrow(_stmt,
            "eventHubPrescriptionId")
        val _columnIndexOfRelatedPrescriptionId: Int = getColumnIndexOrThrow(_stmt,
            "relatedPrescriptionId")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // Both maps are keyed by prescriptionIdBd. Schedules start as an empty list per key, so a
        // prescription without schedules still gets an empty list. The plan map starts with null
        // per key and stays null when no plan row exists.
        val _collectionSchedules: LongSparseArray<MutableList<Schedules>> =
            LongSparseArray<MutableList<Schedules>>()
        val _collectionEducationalPlanPrescription: LongSparseArray<EducationalPlanWithContents?> =
            LongSparseArray<EducationalPlanWithContents?>()
        // First pass: every matching row adds its key, even though only the first row is later
        // turned into a result.
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfPrescriptionIdBd)
          // The containsKey check keeps one list per key when the same key appears on more than
          // one row, so that key's schedules all go into one list.
          if (!_collectionSchedules.containsKey(_tmpKey)) {
            _collectionSchedules.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfPrescriptionIdBd)
          _collectionEducationalPlanPrescription.put(_tmpKey_1, null)
        }
        // reset rewinds the statement to before its first row and keeps the bound prescriptionId,
        // so the second pass reads the same rows again.
        _stmt.reset()
        // Fills each list in _collectionSchedules with the Schedules whose prescriptionId matches
        // that key.
        __fetchRelationshipSchedulesAscomExampleApputenteDataModelsLocalSchedulesSchedules(_connection,
            _collectionSchedules)
        // Replaces the null placeholders with an EducationalPlanWithContents wherever a plan row
        // exists for that prescription.
        __fetchRelationshipEducationalPlanPrescriptionAscomExampleApputenteDataModelsLocalEducationalPlanDbEducationalPlanWithContents(_connection,
            _collectionEducationalPlanPrescription)
        val _result: EducationalPlanWithPrescription?
        if (_stmt.step()) {
          val _tmpPrescription: Prescription
          val _tmpPrescriptionIdBd: Int
          _tmpPrescriptionIdBd = _stmt.getLong(_columnIndexOfPrescriptionIdBd).toInt()
          val _tmpPrescriptionId: String
          _tmpPrescriptionId = _stmt.getText(_columnIndexOfPrescriptionId)
          val _tmpEventHubPrescriptionId: Long?
          if (_stmt.isNull(_columnIndexOfEventHubPrescriptionId)) {
            _tmpEventHubPrescriptionId = null
          } else {
            _tmpEventHubPrescriptionId = _stmt.getLong(_columnIndexOfEventHubPrescriptionId)
          }
          val _tmpRelatedPrescriptionId: Int?
          if (_stmt.isNull(_columnIndexOfRelatedPrescriptionId)) {
            _tmpRelatedPrescriptionId = null
          } else {
            _tmpRelatedPrescriptionId =
                _stmt.getLong(_columnIndexOfRelatedPrescriptionId).toInt()
          }
          val _tmpProgramId: Int?
          if (_stmt.isNull(_columnIndexOfProgramId)) {
            _tmpProgramId = null
          } else {
            _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(_columnIndexOfExerciseGroupId)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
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
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
          _tmpUpdatedAt = _tmp_3
          _tmpPrescription = Prescription(_tmpPrescriptionIdBd, _tmpPrescriptionId,
              _tmpEventHubPrescriptionId, _tmpRelatedPrescriptionId, _tmpProgramId, _tmpStatus,
              _tmpType, _tmpName, _tmpExerciseGroupId, _tmpOrder, _tmpCreatedAt, _tmpUpdatedAt)
          val _tmpSchedulesCollection: MutableList<Schedules>
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfPrescriptionIdBd)
          // checkNotNull holds because the first pass put a list under every key the second pass
          // can read.
          _tmpSchedulesCollection = checkNotNull(_collectionSchedules.get(_tmpKey_2))
          val _tmpEducationalPlanPrescription: EducationalPlanWithContents?
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfPrescriptionIdBd)
          // May be null: a prescription with no EducationalPlanPrescription row keeps the null
          // placeholder set in the first pass.
          _tmpEducationalPlanPrescription = _collectionEducationalPlanPrescription.get(_tmpKey_3)
          _result = EducationalPlanWithPrescription(_tmpPrescription, _tmpSchedulesCollection,
              _tmpEducationalPlanPrescription)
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
   * Returns the first row with the given API id, whatever its status, or null. The query and the
   * mapping are the same as in getPrescriptionByUUID.
   */
  public override suspend fun getPrescriptionsById(prescriptionId: String): Prescription? {
    val _sql: String = "SELECT * FROM Prescription WHERE prescriptionId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, prescriptionId)
        val _columnIndexOfPrescriptionIdBd: Int = getColumnIndexOrThrow(_stmt, "prescriptionIdBd")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfEventHubPrescriptionId: Int = getColumnIndexOrThrow(_stmt,
            "eventHubPrescriptionId")
        val _columnIndexOfRelatedPrescriptionId: Int = getColumnIndexOrThrow(_stmt,
            "relatedPrescriptionId")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: Prescription?
        if (_stmt.step()) {
          val _tmpPrescriptionIdBd: Int
          _tmpPrescriptionIdBd = _stmt.getLong(_columnIndexOfPrescriptionIdBd).toInt()
          val _tmpPrescriptionId: String
          _tmpPrescriptionId = _stmt.getText(_columnIndexOfPrescriptionId)
          val _tmpEventHubPrescriptionId: Long?
          if (_stmt.isNull(_columnIndexOfEventHubPrescriptionId)) {
            _tmpEventHubPrescriptionId = null
          } else {
            _tmpEventHubPrescriptionId = _stmt.getLong(_columnIndexOfEventHubPrescriptionId)
          }
          val _tmpRelatedPrescriptionId: Int?
          if (_stmt.isNull(_columnIndexOfRelatedPrescriptionId)) {
            _tmpRelatedPrescriptionId = null
          } else {
            _tmpRelatedPrescriptionId =
                _stmt.getLong(_columnIndexOfRelatedPrescriptionId).toInt()
          }
          val _tmpProgramId: Int?
          if (_stmt.isNull(_columnIndexOfProgramId)) {
            _tmpProgramId = null
          } else {
            _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(_columnIndexOfExerciseGroupId)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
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
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
          _tmpUpdatedAt = _tmp_3
          _result = Prescription(_tmpPrescriptionIdBd, _tmpPrescriptionId,
              _tmpEventHubPrescriptionId, _tmpRelatedPrescriptionId, _tmpProgramId, _tmpStatus,
              _tmpType, _tmpName, _tmpExerciseGroupId, _tmpOrder, _tmpCreatedAt, _tmpUpdatedAt)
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
   * Same query and mapping as getPrescriptionsById: the first row with this prescriptionId, any
   * status, or null.
   */
  public override suspend fun getPrescriptionByUUID(prescriptionId: String): Prescription? {
    val _sql: String = "SELECT * FROM Prescription WHERE prescriptionId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, prescriptionId)
        val _columnIndexOfPrescriptionIdBd: Int = getColumnIndexOrThrow(_stmt, "prescriptionIdBd")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfEventHubPrescriptionId: Int = getColumnIndexOrThrow(_stmt,
            "eventHubPrescriptionId")
        val _columnIndexOfRelatedPrescriptionId: Int = getColumnIndexOrThrow(_stmt,
            "relatedPrescriptionId")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: Prescription?
        if (_stmt.step()) {
          val _tmpPrescriptionIdBd: Int
          _tmpPrescriptionIdBd = _stmt.getLong(_columnIndexOfPrescriptionIdBd).toInt()
          val _tmpPrescriptionId: String
          _tmpPrescriptionId = _stmt.getText(_columnIndexOfPrescriptionId)
          val _tmpEventHubPrescriptionId: Long?
          if (_stmt.isNull(_columnIndexOfEventHubPrescriptionId)) {
            _tmpEventHubPrescriptionId = null
          } else {
            _tmpEventHubPrescriptionId = _stmt.getLong(_columnIndexOfEventHubPrescriptionId)
          }
          val _tmpRelatedPrescriptionId: Int?
          if (_stmt.isNull(_columnIndexOfRelatedPrescriptionId)) {
            _tmpRelatedPrescriptionId = null
          } else {
            _tmpRelatedPrescriptionId =
                _stmt.getLong(_columnIndexOfRelatedPrescriptionId).toInt()
          }
          val _tmpProgramId: Int?
          if (_stmt.isNull(_columnIndexOfProgramId)) {
            _tmpProgramId = null
          } else {
            _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(_columnIndexOfExerciseGroupId)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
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
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
          _tmpUpdatedAt = _tmp_3
          _result = Prescription(_tmpPrescriptionIdBd, _tmpPrescriptionId,
              _tmpEventHubPrescriptionId, _tmpRelatedPrescriptionId, _tmpProgramId, _tmpStatus,
              _tmpType, _tmpName, _tmpExerciseGroupId, _tmpOrder, _tmpCreatedAt, _tmpUpdatedAt)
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
   * Returns each EducationalContent with the given webId whose plan belongs to an ACTIVE
   * prescription. Each is paired with its EducationalPlanPrescription and that plan's
   * Prescription. Runs read-only in a transaction, so the join and the relation lookups see the
   * same data.
   */
  public override suspend
      fun getListOfEducationalPlanPrescriptionsByWebId(contentWebId: String): List<EducationalContentWithPlanAndPrescription> {
    // The two INNER JOINs drop content rows whose plan-prescription row or Prescription row does
    // not exist, and ec.* limits the result to EducationalContent columns. The status filter
    // applies to the joined Prescription, not to the content.
    val _sql: String =
        "\n    SELECT ec.*\n    FROM EducationalContent ec\n    INNER JOIN EducationalPlanPrescription epp\n        ON ec.educationalPlanPrescriptionId = epp.educationalPlanPrescriptionId\n    INNER JOIN Prescription p\n        ON epp.prescriptionId = p.prescriptionIdBd\n    WHERE ec.webId = ? AND p.status = 'ACTIVE'\n"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, contentWebId)
        // These indices point at EducationalContent columns, looked up by name in the ec.* result;
        // getColumnIndexOrThrow throws if one of them is absent.
        val _cursorIndexOfEducationalContentId: Int = getColumnIndexOrThrow(_stmt,
            "educationalContentId")
        val _cursorIndexOfEducationalPlanPrescriptionId: Int = getColumnIndexOrThrow(_stmt,
            "educationalPlanPrescriptionId")
        val _cursorIndexOfUniqueWebId: Int = getColumnIndexOrThrow(_stmt, "uniqueWebId")
        val _cursorIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _cursorIndexOfWebId: Int = getColumnIndexOrThrow(_stmt, "webId")
        val _cursorIndexOfStartDateTime: Int = getColumnIndexOrThrow(_stmt, "startDateTime")
        val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _collectionEducationalPlanPrescription:
            LongSparseArray<EducationalPlanPrescriptionWithPrescription?> =
            LongSparseArray<EducationalPlanPrescriptionWithPrescription?>()
        // First pass gathers the distinct educationalPlanPrescriptionId values; putting the same
        // key twice still leaves a single null placeholder.
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_cursorIndexOfEducationalPlanPrescriptionId)
          _collectionEducationalPlanPrescription.put(_tmpKey, null)
        }
        _stmt.reset()
        // Loads each EducationalPlanPrescription with its Prescription for the collected keys,
        // replacing the null placeholders.
        __fetchRelationshipEducationalPlanPrescriptionAscomExampleApputenteDataModelsLocalEducationalPlanDbEducationalPlanPrescriptionWithPrescription(_connection,
            _collectionEducationalPlanPrescription)
        val _result: MutableList<EducationalContentWithPlanAndPrescription> = mutableListOf()
        // The second pass builds one result per content row. Two content rows that share a plan
        // each receive the same plan object from the map.
        while (_stmt.step()) {
          val _item: EducationalContentWithPlanAndPrescription
          val _tmpContent: EducationalContent
          val _tmpEducationalContentId: Int
          _tmpEducationalContentId = _stmt.getLong(_cursorIndexOfEducationalContentId).toInt()
          val _tmpEducationalPlanPrescriptionId: Int
          _tmpEducationalPlanPrescriptionId =
              _stmt.getLong(_cursorIndexOfEducationalPlanPrescriptionId).toInt()
          val _tmpUniqueWebId: String
          _tmpUniqueWebId = _stmt.getText(_cursorIndexOfUniqueWebId)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_cursorIndexOfOrder).toInt()
          val _tmpWebId: String
          _tmpWebId = _stmt.getText(_cursorIndexOfWebId)
          val _tmpStartDateTime: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_cursorIndexOfStartDateTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_cursorIndexOfStartDateTime)
          }
          // startDateTime and createdAt are both required; only updatedAt may be null.
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpStartDateTime = _tmp_1
          }
          val _tmpCreatedAt: LocalDateTime
          val _tmp_2: String?
          if (_stmt.isNull(_cursorIndexOfCreatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_cursorIndexOfCreatedAt)
          }
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_3
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_4: String?
          if (_stmt.isNull(_cursorIndexOfUpdatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_cursorIndexOfUpdatedAt)
          }
          val _tmp_5: LocalDateTime? = __converters.toLocalDateTime(_tmp_4)
          _tmpUpdatedAt = _tmp_5
          _tmpContent = EducationalContent(_tmpEducationalContentId,
              _tmpEducationalPlanPrescriptionId, _tmpUniqueWebId, _tmpOrder, _tmpWebId,
              _tmpStartDateTime, _tmpCreatedAt, _tmpUpdatedAt)
          val _tmpEducationalPlanPrescription: EducationalPlanPrescriptionWithPrescription?
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_cursorIndexOfEducationalPlanPrescriptionId)
          val _tmp_6: EducationalPlanPrescriptionWithPrescription? =
              _collectionEducationalPlanPrescription.get(_tmpKey_1)
          // The relation is declared non-null. A content row whose plan could not be loaded stops
          // the whole call with error() instead of returning a partial list. The INNER JOINs only
          // return content rows whose plan and Prescription rows exist when the query runs.
          if (_tmp_6 == null) {
            error("Relationship item 'educationalPlanPrescription' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'educationalPlanPrescriptionId' and entityColumn named 'educationalPlanPrescriptionId'.")
          } else {
            _tmpEducationalPlanPrescription = _tmp_6
          }
          _item =
              EducationalContentWithPlanAndPrescription(_tmpContent, _tmpEducationalPlanPrescription)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets status on every row of the program, whatever its current status, in one write
   * transaction. For example, status 'INACTIVE' with programId 4 changes all rows of program 4 and
   * no others. Rows with a NULL programId are never touched, and status is not checked against any
   * set of values.
   */
  public override suspend fun updatePrescriptionStatus(status: String, programId: Int): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE Prescription set status = ? WHERE programId = ?"
    // use closes the prepared statement when the block ends, including when step throws.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, status)
      _argIndex = 2
      _stmt.bindLong(_argIndex, programId.toLong())
      // A single step executes the UPDATE. It yields no result rows, and the number of changed
      // rows is not read.
      _stmt.step()
    }
  }

  /**
   * Writes relatedId into relatedPrescriptionId of the row whose local key is prescriptionDbId; no
   * matching row means no change and no error. The lowercase table name still reaches the
   * Prescription table, because SQLite matches table names without regard to case.
   */
  public override suspend fun updateRelatedId(prescriptionDbId: Int, relatedId: Int): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE prescription SET relatedPrescriptionId = ? WHERE prescriptionIdBd = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The binds follow the placeholders: relatedId for the SET value first, then the key for
      // WHERE. Swapping them would update the row whose key is relatedId.
      _stmt.bindLong(_argIndex, relatedId.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, prescriptionDbId.toLong())
      _stmt.step()
    }
  }

  /**
   * Runs a query built by the caller and maps its first row, if any, to a Prescription by column
   * name. The SQL and its arguments come entirely from the caller.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): Prescription? {
    // copyFrom copies the query's SQL and arguments into Room's own query type. toRoomRawQuery
    // then turns that into SQL text plus a binding function that is applied once the statement is
    // prepared.
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The binding function applies the caller's arguments to the prepared statement; it must
        // run before the first step().
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: Prescription?
        if (_stmt.step()) {
          // Mapping by name lets the raw query select any subset or order of columns; the
          // converter decides how absent columns are filled.
          _result = __entityStatementConverter_comExampleApputenteDataModelsLocalPrescriptionDbPrescription(_stmt)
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
   * Same as getById, but steps through all rows. A query that matches nothing gives an empty list.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<Prescription> {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<Prescription> = mutableListOf()
        while (_stmt.step()) {
          val _item: Prescription
          _item = __entityStatementConverter_comExampleApputenteDataModelsLocalPrescriptionDbPrescription(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a query built by the caller and returns the first column of its first row as an Int. It
   * returns 0 when the statement yields no row, and any further rows are ignored.
   */
  public override suspend fun deleteAllRecords(query: SupportSQLiteQuery): Int {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // The first column is narrowed from Long with toInt, so a value outside Int range would
          // wrap around.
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
   * Fills each list in _map with the Schedules whose prescriptionId equals that list's key. It is
   * called only from getEducationalPlanPrescriptionByPrescriptionId, which first put an empty list
   * under every key.
   */
  private
      fun __fetchRelationshipSchedulesAscomExampleApputenteDataModelsLocalSchedulesSchedules(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<Schedules>>) {
    // With no keys there is nothing to look up, so no statement is prepared. This also covers an
    // outer query that matched no rows.
    if (_map.isEmpty()) {
      return
    }
    // Maps with more than 999 keys go to recursiveFetchLongSparseArray, which splits the map into
    // smaller maps and calls this method again for each, keeping each query at most 999 keys; 2500
    // keys means three queries. The true argument marks the values as lists.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipSchedulesAscomExampleApputenteDataModelsLocalSchedulesSchedules(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The columns are named in the SELECT, so the reads use fixed positions 0 to 10 in this order.
    _stringBuilder.append("SELECT `schedulesId`,`prescriptionId`,`dayOfWeek`,`status`,`startAllowedDate`,`endAllowedDate`,`startDate`,`endDate`,`periodsToMonitor`,`createdAt`,`updatedAt` FROM `Schedules` WHERE `prescriptionId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Binds the map's keys in index order. LongSparseArray keeps its keys sorted, so the
    // placeholders hold ascending ids.
    for (i in 0 until _map.size()) {
        val _item: Long = _map.keyAt(i)
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
    }
    try {
      // getColumnIndex returns -1 instead of throwing. A -1 returns early and leaves the lists
      // empty; the finally block still closes the statement because the return happens inside the
      // try.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "prescriptionId")
      if (_itemKeyIndex == -1) {
        return
        }
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // Each row is added to the list already stored for its prescriptionId; a row whose key is
        // not in the map is skipped.
        val _tmpRelation: MutableList<Schedules>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: Schedules
          val _tmpSchedulesId: Int
          _tmpSchedulesId = _stmt.getLong(0).toInt()
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(1).toInt()
          val _tmpDayOfWeek: String
          _tmpDayOfWeek = _stmt.getText(2)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(3)
          val _tmpStartAllowedDate: String?
          if (_stmt.isNull(4)) {
            _tmpStartAllowedDate = null
          } else {
            _tmpStartAllowedDate = _stmt.getText(4)
          }
          val _tmpEndAllowedDate: String?
          if (_stmt.isNull(5)) {
            _tmpEndAllowedDate = null
          } else {
            _tmpEndAllowedDate = _stmt.getText(5)
          }
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(6)
          val _tmpEndDate: String?
          val _tmp: String?
          if (_stmt.isNull(7)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(7)
          }
          _tmpEndDate = _tmp
          val _tmpPeriodsToMonitor: String?
          if (_stmt.isNull(8)) {
            _tmpPeriodsToMonitor = null
          } else {
            _tmpPeriodsToMonitor = _stmt.getText(8)
          }
          val _tmpCreatedAt: LocalDateTime
          val _tmp_1: String?
          if (_stmt.isNull(9)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(9)
          }
          val _tmp_2: LocalDateTime? = __converters.toLocalDateTime(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_2
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_3: String?
          if (_stmt.isNull(10)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(10)
          }
          val _tmp_4: LocalDateTime? = __converters.toLocalDateTime(_tmp_3)
          _tmpUpdatedAt = _tmp_4
          _item_1 = Schedules(_tmpSchedulesId, _tmpPrescriptionId, _tmpDayOfWeek, _tmpStatus,
              _tmpStartAllowedDate, _tmpEndAllowedDate, _tmpStartDate, _tmpEndDate,
              _tmpPeriodsToMonitor, _tmpCreatedAt, _tmpUpdatedAt)
          // The list is the same object the caller's map holds, so adding to it is how results
          // reach the caller; the method itself returns nothing.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces each null in _map with the EducationalContentData whose webId equals the key; keys
   * with no such row stay null. The keys are Strings, so an ArrayMap is used instead of a
   * LongSparseArray.
   */
  private
      fun __fetchRelationshipEducationalContentDataAscomExampleApputenteDataModelsLocalEducationalPlanDbEducationalContentDataDbEducationalContentData(_connection: SQLiteConnection,
      _map: ArrayMap<String, EducationalContentData?>) {
    val _keySet: MutableSet<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    // Maps with more than 999 keys are split by recursiveFetchArrayMap, and this method runs once
    // for each part. The false argument marks the values as single items, not lists.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipEducationalContentDataAscomExampleApputenteDataModelsLocalEducationalPlanDbEducationalContentDataDbEducationalContentData(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `educationalContentDataId`,`webId`,`active`,`title`,`description`,`goalText`,`assetUrl`,`theme`,`themeAssetUrl`,`createdAt`,`updatedAt` FROM `EducationalContentData` WHERE `webId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // The key set is iterated in the ArrayMap's own order; the order of the placeholders does not
    // change which rows match.
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "webId")
      if (_itemKeyIndex == -1) {
        return
        }
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // put overwrites the null placeholder. If two EducationalContentData rows share a webId,
        // the one read last wins.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: EducationalContentData
          val _tmpEducationalContentDataId: Int
          _tmpEducationalContentDataId = _stmt.getLong(0).toInt()
          val _tmpWebId: String
          _tmpWebId = _stmt.getText(1)
          val _tmpActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(2).toInt()
          // The Boolean is stored as an integer: 0 reads as false, and any other value reads as
          // true.
          _tmpActive = _tmp != 0
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(3)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(4)
          val _tmpGoalText: String
          _tmpGoalText = _stmt.getText(5)
          val _tmpAssetUrl: String
          _tmpAssetUrl = _stmt.getText(6)
          val _tmpTheme: String
          _tmpTheme = _stmt.getText(7)
          val _tmpThemeAssetUrl: String
          _tmpThemeAssetUrl = _stmt.getText(8)
          val _tmpCreatedAt: LocalDateTime
          val _tmp_1: String?
          if (_stmt.isNull(9)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(9)
          }
          val _tmp_2: LocalDateTime? = __converters.toLocalDateTime(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_2
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_3: String?
          if (_stmt.isNull(10)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(10)
          }
          val _tmp_4: LocalDateTime? = __converters.toLocalDateTime(_tmp_3)
          _tmpUpdatedAt = _tmp_4
          _item_1 = EducationalContentData(_tmpEducationalContentDataId, _tmpWebId, _tmpActive,
              _tmpTitle, _tmpDescription, _tmpGoalText, _tmpAssetUrl, _tmpTheme, _tmpThemeAssetUrl,
              _tmpCreatedAt, _tmpUpdatedAt)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each list in _map with the EducationalContent rows whose educationalPlanPrescriptionId
   * equals the key, each paired with its EducationalContentData found by webId. It is called from
   * the plan helper, one level down in the nesting.
   */
  private
      fun __fetchRelationshipEducationalContentAscomExampleApputenteDataModelsLocalEducationalPlanDbEducationalContentWithData(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<EducationalContentWithData>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipEducationalContentAscomExampleApputenteDataModelsLocalEducationalPlanDbEducationalContentWithData(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `educationalContentId`,`educationalPlanPrescriptionId`,`uniqueWebId`,`order`,`webId`,`startDateTime`,`createdAt`,`updatedAt` FROM `EducationalContent` WHERE `educationalPlanPrescriptionId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
        val _item: Long = _map.keyAt(i)
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "educationalPlanPrescriptionId")
      if (_itemKeyIndex == -1) {
        return
        }
      // Nested lookup: the webIds of all content rows are collected first, so their
      // EducationalContentData loads in one batch instead of one query per row.
      val _collectionRelation: ArrayMap<String, EducationalContentData?> =
          ArrayMap<String, EducationalContentData?>()
      while (_stmt.step()) {
        val _tmpKey: String
        // Position 4 in this SELECT list is webId.
        _tmpKey = _stmt.getText(4)
        _collectionRelation.put(_tmpKey, null)
      }
      // Rewinds so the same content rows are read again once the content data is loaded.
      _stmt.reset()
      __fetchRelationshipEducationalContentDataAscomExampleApputenteDataModelsLocalEducationalPlanDbEducationalContentDataDbEducationalContentData(_connection,
          _collectionRelation)
      while (_stmt.step()) {
        val _tmpKey_1: Long
        _tmpKey_1 = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<EducationalContentWithData>? = _map.get(_tmpKey_1)
        if (_tmpRelation != null) {
          val _item_1: EducationalContentWithData
          val _tmpContent: EducationalContent
          val _tmpEducationalContentId: Int
          _tmpEducationalContentId = _stmt.getLong(0).toInt()
          val _tmpEducationalPlanPrescriptionId: Int
          _tmpEducationalPlanPrescriptionId = _stmt.getLong(1).toInt()
          val _tmpUniqueWebId: String
          _tmpUniqueWebId = _stmt.getText(2)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(3).toInt()
          val _tmpWebId: String
          _tmpWebId = _stmt.getText(4)
          val _tmpStartDateTime: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(5)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(5)
          }
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpStartDateTime = _tmp_1
          }
          val _tmpCreatedAt: LocalDateTime
          val _tmp_2: String?
          if (_stmt.isNull(6)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(6)
          }
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_3
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_4: String?
          if (_stmt.isNull(7)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(7)
          }
          val _tmp_5: LocalDateTime? = __converters.toLocalDateTime(_tmp_4)
          _tmpUpdatedAt = _tmp_5
          _tmpContent = EducationalContent(_tmpEducationalContentId,
              _tmpEducationalPlanPrescriptionId, _tmpUniqueWebId, _tmpOrder, _tmpWebId,
              _tmpStartDateTime, _tmpCreatedAt, _tmpUpdatedAt)
          val _tmpData: EducationalContentData?
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(4)
          // Content whose webId has no EducationalContentData row is still returned, with null
          // data.
          _tmpData = _collectionRelation.get(_tmpKey_2)
          _item_1 = EducationalContentWithData(_tmpContent, _tmpData)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces each null in _map, keyed by the Prescription's prescriptionIdBd, with that
   * prescription's EducationalPlanPrescription and its contents. Keys with no plan row stay null.
   */
  private
      fun __fetchRelationshipEducationalPlanPrescriptionAscomExampleApputenteDataModelsLocalEducationalPlanDbEducationalPlanWithContents(_connection: SQLiteConnection,
      _map: LongSparseArray<EducationalPlanWithContents?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipEducationalPlanPrescriptionAscomExampleApputenteDataModelsLocalEducationalPlanDbEducationalPlanWithContents(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `educationalPlanPrescriptionId`,`educationalPlanDtoId`,`prescriptionId`,`name`,`useOrder`,`dailyMaxViews`,`createdAt`,`updatedAt` FROM `EducationalPlanPrescription` WHERE `prescriptionId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
        val _item: Long = _map.keyAt(i)
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "prescriptionId")
      if (_itemKeyIndex == -1) {
        return
        }
      // Keyed by educationalPlanPrescriptionId, the plan's own id, which is what
      // EducationalContent rows refer to. The key of _map is prescriptionId, a different column.
      val _collectionRelation: LongSparseArray<MutableList<EducationalContentWithData>> =
          LongSparseArray<MutableList<EducationalContentWithData>>()
      while (_stmt.step()) {
        val _tmpKey: Long
        // Position 0 is educationalPlanPrescriptionId, while _itemKeyIndex points at
        // prescriptionId. The first pass collects plan ids for the content lookup; the second pass
        // uses prescription ids to place the results.
        _tmpKey = _stmt.getLong(0)
        // Each plan id gets an empty list up front, so a plan without contents still ends up with
        // an empty list rather than no entry.
        if (!_collectionRelation.containsKey(_tmpKey)) {
          _collectionRelation.put(_tmpKey, mutableListOf())
        }
      }
      // Rewinds so the plan rows are read again after their contents are loaded.
      _stmt.reset()
      __fetchRelationshipEducationalContentAscomExampleApputenteDataModelsLocalEducationalPlanDbEducationalContentWithData(_connection,
          _collectionRelation)
      while (_stmt.step()) {
        val _tmpKey_1: Long
        _tmpKey_1 = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: EducationalPlanWithContents
          val _tmpEducationalPlan: EducationalPlanPrescription
          val _tmpEducationalPlanPrescriptionId: Int
          _tmpEducationalPlanPrescriptionId = _stmt.getLong(0).toInt()
          val _tmpEducationalPlanDtoId: String
          _tmpEducationalPlanDtoId = _stmt.getText(1)
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(2).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(3)
          val _tmpUseOrder: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(4).toInt()
          _tmpUseOrder = _tmp != 0
          val _tmpDailyMaxViews: Int
          _tmpDailyMaxViews = _stmt.getLong(5).toInt()
          val _tmpCreatedAt: LocalDateTime
          val _tmp_1: String?
          if (_stmt.isNull(6)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(6)
          }
          val _tmp_2: LocalDateTime? = __converters.toLocalDateTime(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_2
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_3: String?
          if (_stmt.isNull(7)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(7)
          }
          val _tmp_4: LocalDateTime? = __converters.toLocalDateTime(_tmp_3)
          _tmpUpdatedAt = _tmp_4
          _tmpEducationalPlan = EducationalPlanPrescription(_tmpEducationalPlanPrescriptionId,
              _tmpEducationalPlanDtoId, _tmpPrescriptionId, _tmpName, _tmpUseOrder, _tmpDailyMaxViews,
              _tmpCreatedAt, _tmpUpdatedAt)
          val _tmpContentCollection: MutableList<EducationalContentWithData>?
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(0)
          _tmpContentCollection = _collectionRelation.get(_tmpKey_2)
          // This check cannot trigger for a row seen in the first pass, because that pass put a
          // list under every plan id.
          if (_tmpContentCollection == null) {
            error("Required value was null.")
          } else {
            _item_1 = EducationalPlanWithContents(_tmpEducationalPlan, _tmpContentCollection)
            // Stored under the prescription key. If two plan rows point at the same prescription,
            // the one read last replaces the first.
            _map.put(_tmpKey_1, _item_1)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces each null in _map with the Prescription whose prescriptionIdBd is the key; used by
   * the plan-with-prescription helper. A key with no row stays null, which that helper turns into
   * an error.
   */
  private
      fun __fetchRelationshipPrescriptionAscomExampleApputenteDataModelsLocalPrescriptionDbPrescription(_connection: SQLiteConnection,
      _map: LongSparseArray<Prescription?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipPrescriptionAscomExampleApputenteDataModelsLocalPrescriptionDbPrescription(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Unlike the DAO queries with a named column list, this SELECT includes
    // eventHubPrescriptionId, so later positions shift by one: status is 5, order is 9 and
    // createdAt is 10.
    _stringBuilder.append("SELECT `prescriptionIdBd`,`prescriptionId`,`eventHubPrescriptionId`,`relatedPrescriptionId`,`programId`,`status`,`type`,`name`,`exerciseGroupId`,`order`,`createdAt`,`updatedAt` FROM `Prescription` WHERE `prescriptionIdBd` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
        val _item: Long = _map.keyAt(i)
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "prescriptionIdBd")
      if (_itemKeyIndex == -1) {
        return
        }
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: Prescription
          val _tmpPrescriptionIdBd: Int
          _tmpPrescriptionIdBd = _stmt.getLong(0).toInt()
          val _tmpPrescriptionId: String
          _tmpPrescriptionId = _stmt.getText(1)
          val _tmpEventHubPrescriptionId: Long?
          if (_stmt.isNull(2)) {
            _tmpEventHubPrescriptionId = null
          } else {
            _tmpEventHubPrescriptionId = _stmt.getLong(2)
          }
          val _tmpRelatedPrescriptionId: Int?
          if (_stmt.isNull(3)) {
            _tmpRelatedPrescriptionId = null
          } else {
            _tmpRelatedPrescriptionId = _stmt.getLong(3).toInt()
          }
          val _tmpProgramId: Int?
          if (_stmt.isNull(4)) {
            _tmpProgramId = null
          } else {
            _tmpProgramId = _stmt.getLong(4).toInt()
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(5)
          val _tmpType: String
          _tmpType = _stmt.getText(6)
          val _tmpName: String
          _tmpName = _stmt.getText(7)
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(8)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(8).toInt()
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(9).toInt()
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(10)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(10)
          }
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(11)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(11)
          }
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
          _tmpUpdatedAt = _tmp_3
          _item_1 = Prescription(_tmpPrescriptionIdBd, _tmpPrescriptionId, _tmpEventHubPrescriptionId,
              _tmpRelatedPrescriptionId, _tmpProgramId, _tmpStatus, _tmpType, _tmpName,
              _tmpExerciseGroupId, _tmpOrder, _tmpCreatedAt, _tmpUpdatedAt)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces each null in _map, keyed by educationalPlanPrescriptionId, with the plan row and the
   * Prescription it points to. Used by getListOfEducationalPlanPrescriptionsByWebId.
   */
  private
      fun __fetchRelationshipEducationalPlanPrescriptionAscomExampleApputenteDataModelsLocalEducationalPlanDbEducationalPlanPrescriptionWithPrescription(_connection: SQLiteConnection,
      _map: LongSparseArray<EducationalPlanPrescriptionWithPrescription?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipEducationalPlanPrescriptionAscomExampleApputenteDataModelsLocalEducationalPlanDbEducationalPlanPrescriptionWithPrescription(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `educationalPlanPrescriptionId`,`educationalPlanDtoId`,`prescriptionId`,`name`,`useOrder`,`dailyMaxViews`,`createdAt`,`updatedAt` FROM `EducationalPlanPrescription` WHERE `educationalPlanPrescriptionId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
        val _item: Long = _map.keyAt(i)
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "educationalPlanPrescriptionId")
      if (_itemKeyIndex == -1) {
        return
        }
      // Nested lookup: the plans' prescriptionId values become keys for one batched Prescription
      // query.
      val _collectionRelation: LongSparseArray<Prescription?> = LongSparseArray<Prescription?>()
      while (_stmt.step()) {
        val _tmpKey: Long
        // Position 2 in this SELECT list is prescriptionId, which holds the Prescription's local
        // key.
        _tmpKey = _stmt.getLong(2)
        _collectionRelation.put(_tmpKey, null)
      }
      _stmt.reset()
      __fetchRelationshipPrescriptionAscomExampleApputenteDataModelsLocalPrescriptionDbPrescription(_connection,
          _collectionRelation)
      while (_stmt.step()) {
        val _tmpKey_1: Long
        _tmpKey_1 = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: EducationalPlanPrescriptionWithPrescription
          val _tmpEducationalPlan: EducationalPlanPrescription
          val _tmpEducationalPlanPrescriptionId: Int
          _tmpEducationalPlanPrescriptionId = _stmt.getLong(0).toInt()
          val _tmpEducationalPlanDtoId: String
          _tmpEducationalPlanDtoId = _stmt.getText(1)
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(2).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(3)
          val _tmpUseOrder: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(4).toInt()
          _tmpUseOrder = _tmp != 0
          val _tmpDailyMaxViews: Int
          _tmpDailyMaxViews = _stmt.getLong(5).toInt()
          val _tmpCreatedAt: LocalDateTime
          val _tmp_1: String?
          if (_stmt.isNull(6)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(6)
          }
          val _tmp_2: LocalDateTime? = __converters.toLocalDateTime(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_2
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_3: String?
          if (_stmt.isNull(7)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(7)
          }
          val _tmp_4: LocalDateTime? = __converters.toLocalDateTime(_tmp_3)
          _tmpUpdatedAt = _tmp_4
          _tmpEducationalPlan = EducationalPlanPrescription(_tmpEducationalPlanPrescriptionId,
              _tmpEducationalPlanDtoId, _tmpPrescriptionId, _tmpName, _tmpUseOrder, _tmpDailyMaxViews,
              _tmpCreatedAt, _tmpUpdatedAt)
          val _tmpPrescription: Prescription
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(2)
          val _tmp_5: Prescription? = _collectionRelation.get(_tmpKey_2)
          // The Prescription is required. A plan that points at a prescriptionIdBd with no row
          // stops the call with error() instead of giving a partial result.
          if (_tmp_5 == null) {
            error("Relationship item 'prescription' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'prescriptionId' and entityColumn named 'prescriptionIdBd'.")
          } else {
            _tmpPrescription = _tmp_5
          }
          _item_1 = EducationalPlanPrescriptionWithPrescription(_tmpEducationalPlan, _tmpPrescription)
          _map.put(_tmpKey_1, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps one row of a caller-built query by column name, so it cannot rely on which columns were
   * selected. Absent columns follow fixed rules: a missing key or order becomes 0, a missing
   * nullable column becomes null, and a missing non-null column (prescriptionId, status, type,
   * name or createdAt) raises error().
   */
  private
      fun __entityStatementConverter_comExampleApputenteDataModelsLocalPrescriptionDbPrescription(statement:
      SQLiteStatement): Prescription {
    // getColumnIndex returns -1 for a column absent from the result instead of throwing, which is
    // what makes those defaults possible.
    val _columnIndexOfPrescriptionIdBd: Int = getColumnIndex(statement, "prescriptionIdBd")
    val _columnIndexOfPrescriptionId: Int = getColumnIndex(statement, "prescriptionId")
    val _columnIndexOfEventHubPrescriptionId: Int = getColumnIndex(statement,
        "eventHubPrescriptionId")
    val _columnIndexOfRelatedPrescriptionId: Int = getColumnIndex(statement,
        "relatedPrescriptionId")
    val _columnIndexOfProgramId: Int = getColumnIndex(statement, "programId")
    val _columnIndexOfStatus: Int = getColumnIndex(statement, "status")
    val _columnIndexOfType: Int = getColumnIndex(statement, "type")
    val _columnIndexOfName: Int = getColumnIndex(statement, "name")
    val _columnIndexOfExerciseGroupId: Int = getColumnIndex(statement, "exerciseGroupId")
    val _columnIndexOfOrder: Int = getColumnIndex(statement, "order")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(statement, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(statement, "updatedAt")
    val _tmpPrescriptionIdBd: Int
    // With no key column the entity gets id 0, the same value the insert adapter turns into NULL
    // through nullif.
    if (_columnIndexOfPrescriptionIdBd == -1) {
      _tmpPrescriptionIdBd = 0
    } else {
      _tmpPrescriptionIdBd = statement.getLong(_columnIndexOfPrescriptionIdBd).toInt()
    }
    val _tmpPrescriptionId: String
    if (_columnIndexOfPrescriptionId == -1) {
      error("Missing value for a NON-NULL column 'prescriptionId', found NULL value instead.")
    } else {
      _tmpPrescriptionId = statement.getText(_columnIndexOfPrescriptionId)
    }
    // Nullable fields treat an absent column and a NULL value alike: both give null.
    val _tmpEventHubPrescriptionId: Long?
    if (_columnIndexOfEventHubPrescriptionId == -1 ||
        statement.isNull(_columnIndexOfEventHubPrescriptionId)) {
      _tmpEventHubPrescriptionId = null
    } else {
      _tmpEventHubPrescriptionId = statement.getLong(_columnIndexOfEventHubPrescriptionId)
    }
    val _tmpRelatedPrescriptionId: Int?
    if (_columnIndexOfRelatedPrescriptionId == -1 ||
        statement.isNull(_columnIndexOfRelatedPrescriptionId)) {
      _tmpRelatedPrescriptionId = null
    } else {
      _tmpRelatedPrescriptionId = statement.getLong(_columnIndexOfRelatedPrescriptionId).toInt()
    }
    val _tmpProgramId: Int?
    if (_columnIndexOfProgramId == -1 || statement.isNull(_columnIndexOfProgramId)) {
      _tmpProgramId = null
    } else {
      _tmpProgramId = statement.getLong(_columnIndexOfProgramId).toInt()
    }
    val _tmpStatus: String
    if (_columnIndexOfStatus == -1) {
      error("Missing value for a NON-NULL column 'status', found NULL value instead.")
    } else {
      _tmpStatus = statement.getText(_columnIndexOfStatus)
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
    val _tmpExerciseGroupId: Int?
    if (_columnIndexOfExerciseGroupId == -1 || statement.isNull(_columnIndexOfExerciseGroupId)) {
      _tmpExerciseGroupId = null
    } else {
      _tmpExerciseGroupId = statement.getLong(_columnIndexOfExerciseGroupId).toInt()
    }
    val _tmpOrder: Int
    // A missing order column yields 0, not an error, unlike the non-null text columns.
    if (_columnIndexOfOrder == -1) {
      _tmpOrder = 0
    } else {
      _tmpOrder = statement.getLong(_columnIndexOfOrder).toInt()
    }
    val _tmpCreatedAt: LocalDateTime
    // createdAt is checked twice. An absent column fails at once, and a present column that is
    // NULL or converts to null fails after conversion.
    val _tmp: String?
    if (_columnIndexOfCreatedAt == -1) {
      error("Missing value for a NON-NULL column 'createdAt', found NULL value instead.")
    } else {
      if (statement.isNull(_columnIndexOfCreatedAt)) {
        _tmp = null
      } else {
        _tmp = statement.getText(_columnIndexOfCreatedAt)
      }
    }
    val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
    if (_tmp_1 == null) {
      error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
    } else {
      _tmpCreatedAt = _tmp_1
    }
    // A missing updatedAt column yields null without going through the converter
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
    return Prescription(_tmpPrescriptionIdBd, _tmpPrescriptionId, _tmpEventHubPrescriptionId,
        _tmpRelatedPrescriptionId, _tmpProgramId, _tmpStatus, _tmpType, _tmpName,
        _tmpExerciseGroupId, _tmpOrder, _tmpCreatedAt, _tmpUpdatedAt)
  }

  /**
   * Returns no classes: the only converter this class uses is the Converters instance it creates
   * itself, so nothing has to be supplied from outside.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
