/*
 * Implements ProgramDao on top of a RoomDatabase. Four adapters turn a Program into bound INSERT,
 * DELETE, UPDATE and upsert statements. Each query method prepares SQL on a connection supplied by
 * performSuspending or performBlocking, binds its arguments, steps the rows and maps the columns
 * back into objects through one shared Converters instance. getAllProgramsWithPrescriptions builds
 * a nested tree of programs, prescriptions, schedules, measurement groups with devices and
 * measurements, questionnaires, and educational plans with contents and data. It does this in
 * three steps: it collects parent keys in a first pass, fills child maps with IN queries on those
 * keys, then rewinds the parent statement and builds the objects.
 */
package com.example.apputente.data.models.local.programDb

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
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import com.example.apputente.data.models.auxiliary.Converters
import com.example.apputente.data.models.local.devicesDb.Devices
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDataDb.EducationalContentData
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContent
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription.EducationalPlanPrescription
import com.example.apputente.data.models.local.measurementDb.measurementGroupPrescription.MeasurementGroupPrescriptions
import com.example.apputente.data.models.local.measurementDb.measurementsPrescription.MeasurementPrescription
import com.example.apputente.data.models.local.prescriptionDb.EducationalContentWithData
import com.example.apputente.data.models.local.prescriptionDb.EducationalPlanWithContents
import com.example.apputente.data.models.local.prescriptionDb.MeasurementGroupWithDetails
import com.example.apputente.data.models.local.prescriptionDb.Prescription
import com.example.apputente.data.models.local.prescriptionDb.PrescriptionWithDetails
import com.example.apputente.data.models.local.prescriptionDb.ProgramWithPrescriptions
import com.example.apputente.data.models.local.questionaireDb.questionnairePrescripitons.QuestionnairePrescriptions
import com.example.apputente.data.models.local.schedules.Schedules

import java.time.LocalDate
import java.time.LocalDateTime

import kotlin.reflect.KClass

/**
 * Receives the database in its constructor and keeps it for every call. Every DAO override goes
 * through performSuspending or performBlocking, which supply the connection, so the class holds no
 * open connection or statement between calls. The private fetch helpers instead take the
 * connection their caller already holds, so they run inside that caller's transaction or read.
 */
public class ProgramDao_Impl(
    __db: RoomDatabase,
) : ProgramDao {
  /**
   * Target of every performSuspending and performBlocking call in this class. It is assigned once
   * in init and never replaced, so all adapters and queries act on the same database.
   */
  private val __db: RoomDatabase

  /**
   * A single Converters instance shared by the adapters' bind methods, every read path and every
   * relation fetch. It turns LocalDate and LocalDateTime values into text for binding and parses
   * them back on read. When fromLocalDate or fromLocalDateTime returns null, the column is bound
   * as SQL NULL. When toLocalDateTime returns null for a required column such as createdAt, an
   * error is raised.
   */
  private val __converters: Converters = Converters()

  /**
   * Used by insert. Its statement is INSERT OR REPLACE, so a row that collides with an existing
   * unique key is removed and replaced rather than making the insert fail.
   */
  private val __insertAdapterOfProgram: EntityInsertAdapter<Program>

  /**
   * Used by delete. It matches only on programIdBd, so no other field of the passed Program
   * affects which row is removed.
   */
  private val __deleteAdapterOfProgram: EntityDeleteOrUpdateAdapter<Program>

  /**
   * Used by update. It rewrites every column of the row whose programIdBd equals the entity's, and
   * matches nothing when no such row exists.
   */
  private val __updateAdapterOfProgram: EntityDeleteOrUpdateAdapter<Program>

  /**
   * Used by upsert. It pairs a plain INSERT with a plain UPDATE, and the library's upsert adapter
   * runs the UPDATE only when the INSERT fails on a unique-constraint conflict.
   */
  private val __upsertAdapterOfProgram: EntityUpsertAdapter<Program>

  /**
   * Builds the four adapters once per DAO instance. Each adapter supplies its SQL text through
   * createQuery and fills the placeholders through bind. The library then prepares and runs that
   * statement on whichever connection the calling method passes in, so the adapters keep no
   * connection of their own.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfProgram = object : EntityInsertAdapter<Program>() {
      // nullif(?, 0) turns a programIdBd of 0 into NULL, so an entity that still carries id 0 is
      // written with a NULL key instead of a literal 0. The thirteen column names must stay in the
      // same order as bind indexes 1 to 13 below, or values land in the wrong columns.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Program` (`programIdBd`,`programId`,`patientId`,`name`,`status`,`type`,`healthCareProfessional`,`healthUnit`,`startDate`,`endDate`,`programUpdatedAt`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills the placeholders by position. Non-null text and integer fields are bound directly.
      // The five date and time fields go through the converters and fall back to bindNull when the
      // converter returns null. Example: a Program with startDate set and endDate null binds text
      // at 9 and NULL at 10.
      protected override fun bind(statement: SQLiteStatement, entity: Program) {
        // programIdBd is an Int field but is bound as a long. The nullif in the SQL then maps the
        // value 0 to NULL.
        statement.bindLong(1, entity.programIdBd.toLong())
        statement.bindText(2, entity.programId)
        statement.bindLong(3, entity.patientId.toLong())
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.status)
        statement.bindText(6, entity.type)
        statement.bindText(7, entity.healthCareProfessional)
        statement.bindText(8, entity.healthUnit)
        // Each date is converted first, so that either a null field or a converter that returns
        // null becomes an explicit NULL bind rather than text.
        val _tmpStartDate: LocalDate? = entity.startDate
        val _tmp: String? = __converters.fromLocalDate(_tmpStartDate)
        if (_tmp == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmp)
        }
        val _tmpEndDate: LocalDate? = entity.endDate
        val _tmp_1: String? = __converters.fromLocalDate(_tmpEndDate)
        if (_tmp_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp_1)
        }
        val _tmpProgramUpdatedAt: java.time.LocalDateTime? = entity.programUpdatedAt
        val _tmp_2: String? = __converters.fromLocalDateTime(_tmpProgramUpdatedAt)
        if (_tmp_2 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_2)
        }
        // createdAt goes straight to the converter without a temporary. A null result still binds
        // NULL here, whereas every read path in this class rejects NULL for this column with an
        // error.
        val _tmp_3: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp_3 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_3)
        }
        val _tmpUpdatedAt: java.time.LocalDateTime? = entity.updatedAt
        val _tmp_4: String? = __converters.fromLocalDateTime(_tmpUpdatedAt)
        if (_tmp_4 == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmp_4)
        }
      }
    }
    // Delete adapter; only the key is bound, so a Program built with just its programIdBd set is
    // enough to remove the stored row.
    this.__deleteAdapterOfProgram = object : EntityDeleteOrUpdateAdapter<Program>() {
      // Removes the rows whose programIdBd matches the bound value. An id with no match changes
      // nothing and raises no error.
      protected override fun createQuery(): String =
          "DELETE FROM `Program` WHERE `programIdBd` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Program) {
        statement.bindLong(1, entity.programIdBd.toLong())
      }
    }
    this.__updateAdapterOfProgram = object : EntityDeleteOrUpdateAdapter<Program>() {
      // OR ABORT makes a constraint violation abort this statement with an error and undo its
      // changes. Parameter 14 is the WHERE key, so the id is both written and used to find the
      // row.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `Program` SET `programIdBd` = ?,`programId` = ?,`patientId` = ?,`name` = ?,`status` = ?,`type` = ?,`healthCareProfessional` = ?,`healthUnit` = ?,`startDate` = ?,`endDate` = ?,`programUpdatedAt` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `programIdBd` = ?"

      // Binds the same thirteen values as the insert adapter at positions 1 to 13, then the key
      // again at 14. Both copies of the column order must stay in step with the SQL text.
      protected override fun bind(statement: SQLiteStatement, entity: Program) {
        statement.bindLong(1, entity.programIdBd.toLong())
        statement.bindText(2, entity.programId)
        statement.bindLong(3, entity.patientId.toLong())
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.status)
        statement.bindText(6, entity.type)
        statement.bindText(7, entity.healthCareProfessional)
        statement.bindText(8, entity.healthUnit)
        val _tmpStartDate: LocalDate? = entity.startDate
        val _tmp: String? = __converters.fromLocalDate(_tmpStartDate)
        if (_tmp == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmp)
        }
        val _tmpEndDate: LocalDate? = entity.endDate
        val _tmp_1: String? = __converters.fromLocalDate(_tmpEndDate)
        if (_tmp_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp_1)
        }
        val _tmpProgramUpdatedAt: java.time.LocalDateTime? = entity.programUpdatedAt
        val _tmp_2: String? = __converters.fromLocalDateTime(_tmpProgramUpdatedAt)
        if (_tmp_2 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_2)
        }
        val _tmp_3: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp_3 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_3)
        }
        val _tmpUpdatedAt: java.time.LocalDateTime? = entity.updatedAt
        val _tmp_4: String? = __converters.fromLocalDateTime(_tmpUpdatedAt)
        if (_tmp_4 == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmp_4)
        }
        // Same programIdBd as parameter 1, so the row's key is rewritten to its current value and
        // the row never moves to another id.
        statement.bindLong(14, entity.programIdBd.toLong())
      }
    }
    // Wraps an insert adapter and an update adapter. upsertAndReturnId tries the insert first and
    // turns to the update only when the insert fails on a unique-constraint conflict.
    this.__upsertAdapterOfProgram = EntityUpsertAdapter<Program>(object :
        EntityInsertAdapter<Program>() {
      // Plain INSERT with no conflict clause, so a duplicate key raises the constraint error that
      // leads to the update path. With OR REPLACE here, the old row would be replaced silently and
      // the update would never run.
      protected override fun createQuery(): String =
          "INSERT INTO `Program` (`programIdBd`,`programId`,`patientId`,`name`,`status`,`type`,`healthCareProfessional`,`healthUnit`,`startDate`,`endDate`,`programUpdatedAt`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds the same thirteen values as the other adapters; the nullif for 0 applies on this
      // insert too.
      protected override fun bind(statement: SQLiteStatement, entity: Program) {
        statement.bindLong(1, entity.programIdBd.toLong())
        statement.bindText(2, entity.programId)
        statement.bindLong(3, entity.patientId.toLong())
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.status)
        statement.bindText(6, entity.type)
        statement.bindText(7, entity.healthCareProfessional)
        statement.bindText(8, entity.healthUnit)
        val _tmpStartDate: LocalDate? = entity.startDate
        val _tmp: String? = __converters.fromLocalDate(_tmpStartDate)
        if (_tmp == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmp)
        }
        val _tmpEndDate: LocalDate? = entity.endDate
        val _tmp_1: String? = __converters.fromLocalDate(_tmpEndDate)
        if (_tmp_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp_1)
        }
        val _tmpProgramUpdatedAt: java.time.LocalDateTime? = entity.programUpdatedAt
        val _tmp_2: String? = __converters.fromLocalDateTime(_tmpProgramUpdatedAt)
        if (_tmp_2 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_2)
        }
        val _tmp_3: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp_3 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_3)
        }
        val _tmpUpdatedAt: java.time.LocalDateTime? = entity.updatedAt
        val _tmp_4: String? = __converters.fromLocalDateTime(_tmpUpdatedAt)
        if (_tmp_4 == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmp_4)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<Program>() {
      // Plain UPDATE without a conflict clause. It runs only after the insert conflicted, and it
      // matches the existing row by the programIdBd bound at 14.
      protected override fun createQuery(): String =
          "UPDATE `Program` SET `programIdBd` = ?,`programId` = ?,`patientId` = ?,`name` = ?,`status` = ?,`type` = ?,`healthCareProfessional` = ?,`healthUnit` = ?,`startDate` = ?,`endDate` = ?,`programUpdatedAt` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `programIdBd` = ?"

      // Same layout as the update adapter above: thirteen column values, then the key at 14 for
      // the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: Program) {
        statement.bindLong(1, entity.programIdBd.toLong())
        statement.bindText(2, entity.programId)
        statement.bindLong(3, entity.patientId.toLong())
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.status)
        statement.bindText(6, entity.type)
        statement.bindText(7, entity.healthCareProfessional)
        statement.bindText(8, entity.healthUnit)
        val _tmpStartDate: LocalDate? = entity.startDate
        val _tmp: String? = __converters.fromLocalDate(_tmpStartDate)
        if (_tmp == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmp)
        }
        val _tmpEndDate: LocalDate? = entity.endDate
        val _tmp_1: String? = __converters.fromLocalDate(_tmpEndDate)
        if (_tmp_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp_1)
        }
        val _tmpProgramUpdatedAt: java.time.LocalDateTime? = entity.programUpdatedAt
        val _tmp_2: String? = __converters.fromLocalDateTime(_tmpProgramUpdatedAt)
        if (_tmp_2 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_2)
        }
        val _tmp_3: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp_3 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_3)
        }
        val _tmpUpdatedAt: java.time.LocalDateTime? = entity.updatedAt
        val _tmp_4: String? = __converters.fromLocalDateTime(_tmpUpdatedAt)
        if (_tmp_4 == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmp_4)
        }
        statement.bindLong(14, entity.programIdBd.toLong())
      }
    })
  }

  /**
   * Runs in a write transaction (read-only false, transaction true) and returns the row id
   * reported for the inserted row. Because the statement is INSERT OR REPLACE, a conflicting row
   * is removed and replaced instead of raising an error.
   */
  public override suspend fun insert(entity: Program): Long {
    // The transaction means a failure inside the adapter rolls back the write rather than leaving
    // a half-written row.
    val _result: Long = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfProgram.insertAndReturnId(_connection, entity)
    }
    return _result
  }

  /**
   * Deletes by primary key through the delete adapter inside a write transaction. The count of
   * affected rows is discarded, so the caller cannot tell a missing row from a deleted one.
   */
  public override suspend fun delete(entity: Program): Unit = performSuspending(__db, false, true) {
      _connection ->
    __deleteAdapterOfProgram.handle(_connection, entity)
  }

  /**
   * Rewrites the stored row that has the entity's programIdBd. As with delete, the affected-row
   * count is dropped, and a missing row changes nothing without an error.
   */
  public override suspend fun update(entity: Program): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfProgram.handle(_connection, entity)
  }

  /**
   * Inserts or updates in one write transaction and returns the id given by upsertAndReturnId. The
   * conflict test and the fallback update run in that same transaction.
   */
  public override suspend fun upsert(entity: Program): Long {
    val _result: Long = performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfProgram.upsertAndReturnId(_connection, entity)
    }
    return _result
  }

  /**
   * Lists every program of one patient in the order SQLite returns them, since the query has no
   * ORDER BY. An unknown patientId gives an empty list, not null.
   */
  public override suspend fun getProgramsForPatient(patientId: Long): List<Program> {
    // The SELECT names its columns explicitly, which is why the indexes below can be fixed numbers
    // instead of lookups by name.
    val _sql: String =
        "SELECT programIdBd,programId,patientId,name,status,type,healthCareProfessional,healthUnit,startDate,endDate,programUpdatedAt,createdAt,updatedAt FROM program WHERE patientId = ?"
    // Runs read-only and without a transaction, as a single SELECT whose rows are mapped straight
    // away.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, patientId)
        // These positions mirror the SELECT list from 0 to 12. Reordering or adding a column in
        // the SQL means shifting these constants, or fields will read the wrong column.
        val _columnIndexOfProgramIdBd: Int = 0
        val _columnIndexOfProgramId: Int = 1
        val _columnIndexOfPatientId: Int = 2
        val _columnIndexOfName: Int = 3
        val _columnIndexOfStatus: Int = 4
        val _columnIndexOfType: Int = 5
        val _columnIndexOfHealthCareProfessional: Int = 6
        val _columnIndexOfHealthUnit: Int = 7
        val _columnIndexOfStartDate: Int = 8
        val _columnIndexOfEndDate: Int = 9
        val _columnIndexOfProgramUpdatedAt: Int = 10
        val _columnIndexOfCreatedAt: Int = 11
        val _columnIndexOfUpdatedAt: Int = 12
        val _result: MutableList<Program> = mutableListOf()
        // Each step moves to the next row; the loop ends when step returns false after the last
        // row.
        while (_stmt.step()) {
          val _item: Program
          val _tmpProgramIdBd: Int
          // The value is stored as a 64-bit integer and narrowed with toInt, which keeps only the
          // low 32 bits.
          _tmpProgramIdBd = _stmt.getLong(_columnIndexOfProgramIdBd).toInt()
          val _tmpProgramId: String
          // The text columns are read with getText without an isNull check, matching the non-null
          // String fields of Program.
          _tmpProgramId = _stmt.getText(_columnIndexOfProgramId)
          val _tmpPatientId: Int
          _tmpPatientId = _stmt.getLong(_columnIndexOfPatientId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpHealthCareProfessional: String
          _tmpHealthCareProfessional = _stmt.getText(_columnIndexOfHealthCareProfessional)
          val _tmpHealthUnit: String
          _tmpHealthUnit = _stmt.getText(_columnIndexOfHealthUnit)
          // Nullable columns are checked with isNull before reading, so that a NULL reaches the
          // converter as Kotlin null instead of as text.
          val _tmpStartDate: LocalDate?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartDate)
          }
          _tmpStartDate = __converters.toLocalDate(_tmp)
          val _tmpEndDate: LocalDate?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfEndDate)
          }
          _tmpEndDate = __converters.toLocalDate(_tmp_1)
          val _tmpProgramUpdatedAt: LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfProgramUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfProgramUpdatedAt)
          }
          _tmpProgramUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          // createdAt is non-nullable in Program. A NULL column, or a converter that returns null,
          // throws IllegalStateException through error. That stops the whole query rather than
          // skipping the row.
          val _tmpCreatedAt: LocalDateTime
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_4: LocalDateTime? = __converters.toLocalDateTime(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_4
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_5)
          _item = Program(_tmpProgramIdBd,_tmpProgramId,_tmpPatientId,_tmpName,_tmpStatus,_tmpType,_tmpHealthCareProfessional,_tmpHealthUnit,_tmpStartDate,_tmpEndDate,_tmpProgramUpdatedAt,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a row fails to map.
        _stmt.close()
      }
    }
  }

  /**
   * Looks up a program by its programId text rather than by the local key. Only the first row
   * found is returned; any further matches are ignored, and no match gives null.
   */
  public override suspend fun getProgramsByApiId(programId: String): Program? {
    val _sql: String =
        "SELECT programIdBd,programId,patientId,name,status,type,healthCareProfessional,healthUnit,startDate,endDate,programUpdatedAt,createdAt,updatedAt FROM program WHERE programId= ?"
    // Read-only and without a transaction, like the other single-statement reads.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, programId)
        // Fixed positions again, in the same order as the explicit SELECT list.
        val _columnIndexOfProgramIdBd: Int = 0
        val _columnIndexOfProgramId: Int = 1
        val _columnIndexOfPatientId: Int = 2
        val _columnIndexOfName: Int = 3
        val _columnIndexOfStatus: Int = 4
        val _columnIndexOfType: Int = 5
        val _columnIndexOfHealthCareProfessional: Int = 6
        val _columnIndexOfHealthUnit: Int = 7
        val _columnIndexOfStartDate: Int = 8
        val _columnIndexOfEndDate: Int = 9
        val _columnIndexOfProgramUpdatedAt: Int = 10
        val _columnIndexOfCreatedAt: Int = 11
        val _columnIndexOfUpdatedAt: Int = 12
        val _result: Program?
        if (_stmt.step()) {
          val _tmpProgramIdBd: Int
          _tmpProgramIdBd = _stmt.getLong(_columnIndexOfProgramIdBd).toInt()
          val _tmpProgramId: String
          _tmpProgramId = _stmt.getText(_columnIndexOfProgramId)
          val _tmpPatientId: Int
          _tmpPatientId = _stmt.getLong(_columnIndexOfPatientId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpHealthCareProfessional: String
          _tmpHealthCareProfessional = _stmt.getText(_columnIndexOfHealthCareProfessional)
          val _tmpHealthUnit: String
          _tmpHealthUnit = _stmt.getText(_columnIndexOfHealthUnit)
          val _tmpStartDate: LocalDate?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartDate)
          }
          _tmpStartDate = __converters.toLocalDate(_tmp)
          val _tmpEndDate: LocalDate?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfEndDate)
          }
          _tmpEndDate = __converters.toLocalDate(_tmp_1)
          val _tmpProgramUpdatedAt: LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfProgramUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfProgramUpdatedAt)
          }
          _tmpProgramUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          val _tmpCreatedAt: LocalDateTime
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_4: LocalDateTime? = __converters.toLocalDateTime(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_4
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_5)
          _result = Program(_tmpProgramIdBd,_tmpProgramId,_tmpPatientId,_tmpName,_tmpStatus,_tmpType,_tmpHealthCareProfessional,_tmpHealthUnit,_tmpStartDate,_tmpEndDate,_tmpProgramUpdatedAt,_tmpCreatedAt,_tmpUpdatedAt)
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
   * Takes an Int, binds it as a long against the programId column, and returns that row's
   * programIdBd. A null result covers both no matching row and a NULL value in the column. LIMIT 1
   * stops the query after the first match.
   */
  public override suspend fun getProgramIdByBd(programId: Int): Int? {
    val _sql: String = "SELECT programIdBd FROM program WHERE programId = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, programId.toLong())
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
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
   * Fetches by the local key using SELECT *, so columns are found by name with
   * getColumnIndexOrThrow. If the table lacks any of the thirteen names, this throws before any
   * row is read.
   */
  public override suspend fun getProgramById(programId: Int): Program? {
    val _sql: String = "SELECT * FROM program WHERE programIdBd = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, programId.toLong())
        // Column indexes are resolved once per call, before stepping, because the column layout of
        // a prepared statement does not change between rows.
        val _columnIndexOfProgramIdBd: Int = getColumnIndexOrThrow(_stmt, "programIdBd")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfPatientId: Int = getColumnIndexOrThrow(_stmt, "patientId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfHealthCareProfessional: Int = getColumnIndexOrThrow(_stmt, "healthCareProfessional")
        val _columnIndexOfHealthUnit: Int = getColumnIndexOrThrow(_stmt, "healthUnit")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfProgramUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "programUpdatedAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: Program?
        if (_stmt.step()) {
          val _tmpProgramIdBd: Int
          _tmpProgramIdBd = _stmt.getLong(_columnIndexOfProgramIdBd).toInt()
          val _tmpProgramId: String
          _tmpProgramId = _stmt.getText(_columnIndexOfProgramId)
          val _tmpPatientId: Int
          _tmpPatientId = _stmt.getLong(_columnIndexOfPatientId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpHealthCareProfessional: String
          _tmpHealthCareProfessional = _stmt.getText(_columnIndexOfHealthCareProfessional)
          val _tmpHealthUnit: String
          _tmpHealthUnit = _stmt.getText(_columnIndexOfHealthUnit)
          val _tmpStartDate: LocalDate?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartDate)
          }
          _tmpStartDate = __converters.toLocalDate(_tmp)
          val _tmpEndDate: LocalDate?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfEndDate)
          }
          _tmpEndDate = __converters.toLocalDate(_tmp_1)
          val _tmpProgramUpdatedAt: LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfProgramUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfProgramUpdatedAt)
          }
          _tmpProgramUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          val _tmpCreatedAt: LocalDateTime
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_4: LocalDateTime? = __converters.toLocalDateTime(_tmp_3)
          if (_tmp_4 == null) {
            // Same rule as the other reads: a missing or unparseable createdAt aborts the lookup
            // with IllegalStateException instead of returning null.
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_4
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_5)
          _result = Program(_tmpProgramIdBd,_tmpProgramId,_tmpPatientId,_tmpName,_tmpStatus,_tmpType,_tmpHealthCareProfessional,_tmpHealthUnit,_tmpStartDate,_tmpEndDate,_tmpProgramUpdatedAt,_tmpCreatedAt,_tmpUpdatedAt)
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
   * Returns the largest programIdBd by sorting in descending order and keeping one row. An empty
   * table yields null.
   */
  public override suspend fun getLastProgramId(): Int? {
    val _sql: String = "SELECT programIdBd FROM program ORDER BY programIdBd DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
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
   * Same lookup as getProgramById, but it does not suspend. performBlocking runs the query on the
   * calling thread and holds that thread until the row is mapped, so callers must be on a thread
   * that is allowed to wait for database work.
   */
  public override fun getByProgramId(programId: Int): Program? {
    val _sql: String = "SELECT * FROM Program WHERE programIdBd = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, programId.toLong())
        // Columns are resolved by name because of SELECT *; a missing column throws, as in
        // getProgramById.
        val _columnIndexOfProgramIdBd: Int = getColumnIndexOrThrow(_stmt, "programIdBd")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfPatientId: Int = getColumnIndexOrThrow(_stmt, "patientId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfHealthCareProfessional: Int = getColumnIndexOrThrow(_stmt, "healthCareProfessional")
        val _columnIndexOfHealthUnit: Int = getColumnIndexOrThrow(_stmt, "healthUnit")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfProgramUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "programUpdatedAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: Program?
        if (_stmt.step()) {
          val _tmpProgramIdBd: Int
          _tmpProgramIdBd = _stmt.getLong(_columnIndexOfProgramIdBd).toInt()
          val _tmpProgramId: String
          _tmpProgramId = _stmt.getText(_columnIndexOfProgramId)
          val _tmpPatientId: Int
          _tmpPatientId = _stmt.getLong(_columnIndexOfPatientId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpHealthCareProfessional: String
          _tmpHealthCareProfessional = _stmt.getText(_columnIndexOfHealthCareProfessional)
          val _tmpHealthUnit: String
          _tmpHealthUnit = _stmt.getText(_columnIndexOfHealthUnit)
          val _tmpStartDate: LocalDate?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartDate)
          }
          _tmpStartDate = __converters.toLocalDate(_tmp)
          val _tmpEndDate: LocalDate?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfEndDate)
          }
          _tmpEndDate = __converters.toLocalDate(_tmp_1)
          val _tmpProgramUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfProgramUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfProgramUpdatedAt)
          }
          _tmpProgramUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          val _tmpCreatedAt: java.time.LocalDateTime
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_4: java.time.LocalDateTime? = __converters.toLocalDateTime(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_4
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_5)
          _result = Program(_tmpProgramIdBd,_tmpProgramId,_tmpPatientId,_tmpName,_tmpStatus,_tmpType,_tmpHealthCareProfessional,_tmpHealthUnit,_tmpStartDate,_tmpEndDate,_tmpProgramUpdatedAt,_tmpCreatedAt,_tmpUpdatedAt)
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
   * Returns the programs whose status column equals the literal 'ACTIVE'; rows with any other
   * stored value are left out. No matching rows gives an empty list.
   */
  public override suspend fun getActivePrograms(): List<Program> {
    val _sql: String = "SELECT * FROM Program WHERE status = 'ACTIVE'"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The names are looked up on the prepared statement, so the SELECT * layout may change
        // without changing this mapping, as long as every name is present.
        val _columnIndexOfProgramIdBd: Int = getColumnIndexOrThrow(_stmt, "programIdBd")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfPatientId: Int = getColumnIndexOrThrow(_stmt, "patientId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfHealthCareProfessional: Int = getColumnIndexOrThrow(_stmt, "healthCareProfessional")
        val _columnIndexOfHealthUnit: Int = getColumnIndexOrThrow(_stmt, "healthUnit")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfProgramUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "programUpdatedAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<Program> = mutableListOf()
        while (_stmt.step()) {
          val _item: Program
          val _tmpProgramIdBd: Int
          _tmpProgramIdBd = _stmt.getLong(_columnIndexOfProgramIdBd).toInt()
          val _tmpProgramId: String
          _tmpProgramId = _stmt.getText(_columnIndexOfProgramId)
          val _tmpPatientId: Int
          _tmpPatientId = _stmt.getLong(_columnIndexOfPatientId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpHealthCareProfessional: String
          _tmpHealthCareProfessional = _stmt.getText(_columnIndexOfHealthCareProfessional)
          val _tmpHealthUnit: String
          _tmpHealthUnit = _stmt.getText(_columnIndexOfHealthUnit)
          val _tmpStartDate: LocalDate?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartDate)
          }
          _tmpStartDate = __converters.toLocalDate(_tmp)
          val _tmpEndDate: LocalDate?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfEndDate)
          }
          _tmpEndDate = __converters.toLocalDate(_tmp_1)
          val _tmpProgramUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfProgramUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfProgramUpdatedAt)
          }
          _tmpProgramUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          val _tmpCreatedAt: java.time.LocalDateTime
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_4: java.time.LocalDateTime? = __converters.toLocalDateTime(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_4
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_5)
          _item = Program(_tmpProgramIdBd,_tmpProgramId,_tmpPatientId,_tmpName,_tmpStatus,_tmpType,_tmpHealthCareProfessional,_tmpHealthUnit,_tmpStartDate,_tmpEndDate,_tmpProgramUpdatedAt,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds every active program with its full prescription tree. All of the work runs inside one
   * read transaction (third argument true). The parent query and all nested relation queries
   * therefore read the same state of the tables.
   */
  public override suspend fun getAllProgramsWithPrescriptions(): List<ProgramWithPrescriptions> {
    val _sql: String = "SELECT * FROM Program WHERE status = 'ACTIVE'"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Resolved before the first pass, since both passes below read programIdBd by this index.
        val _columnIndexOfProgramIdBd: Int = getColumnIndexOrThrow(_stmt, "programIdBd")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfPatientId: Int = getColumnIndexOrThrow(_stmt, "patientId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfHealthCareProfessional: Int = getColumnIndexOrThrow(_stmt, "healthCareProfessional")
        val _columnIndexOfHealthUnit: Int = getColumnIndexOrThrow(_stmt, "healthUnit")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfProgramUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "programUpdatedAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // Maps each program's programIdBd to the list that will receive its prescriptions. The
        // lists are created empty here, and the relation fetch fills them in place.
        val _collectionPrescriptions:
            LongSparseArray<MutableList<PrescriptionWithDetails>> =
            LongSparseArray<MutableList<PrescriptionWithDetails>>()
        // The first pass only collects keys. Example: rows with programIdBd 3, 7 and 3 leave two
        // keys, 3 and 7, each holding one empty list. containsKey stops the repeated 3 from
        // replacing the first list.
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfProgramIdBd)
          if (!_collectionPrescriptions.containsKey(_tmpKey)) {
            _collectionPrescriptions.put(_tmpKey, mutableListOf())
          }
        }
        // Rewinds the statement so the second loop runs the query again from its first row. This
        // SELECT has no bound arguments, so nothing needs to be bound again.
        _stmt.reset()
        // Fills every list in the map before any ProgramWithPrescriptions is created, so the
        // objects built below receive finished lists.
        __fetchRelationshipPrescriptionAscomExampleApputenteDataModelsLocalPrescriptionDbPrescriptionWithDetails(_connection,
            _collectionPrescriptions)
        val _result: MutableList<ProgramWithPrescriptions> = mutableListOf()
        // The second pass maps each program row the same way as getActivePrograms and pairs it
        // with its list from the map.
        while (_stmt.step()) {
          val _item: ProgramWithPrescriptions
          val _tmpProgram: Program
          val _tmpProgramIdBd: Int
          _tmpProgramIdBd = _stmt.getLong(_columnIndexOfProgramIdBd).toInt()
          val _tmpProgramId: String
          _tmpProgramId = _stmt.getText(_columnIndexOfProgramId)
          val _tmpPatientId: Int
          _tmpPatientId = _stmt.getLong(_columnIndexOfPatientId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpHealthCareProfessional: String
          _tmpHealthCareProfessional = _stmt.getText(_columnIndexOfHealthCareProfessional)
          val _tmpHealthUnit: String
          _tmpHealthUnit = _stmt.getText(_columnIndexOfHealthUnit)
          val _tmpStartDate: LocalDate?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartDate)
          }
          _tmpStartDate = __converters.toLocalDate(_tmp)
          val _tmpEndDate: LocalDate?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfEndDate)
          }
          _tmpEndDate = __converters.toLocalDate(_tmp_1)
          val _tmpProgramUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfProgramUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfProgramUpdatedAt)
          }
          _tmpProgramUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          val _tmpCreatedAt: LocalDateTime
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_4: LocalDateTime? = __converters.toLocalDateTime(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_4
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_5)
          _tmpProgram = Program(_tmpProgramIdBd,_tmpProgramId,_tmpPatientId,_tmpName,_tmpStatus,_tmpType,_tmpHealthCareProfessional,_tmpHealthUnit,_tmpStartDate,_tmpEndDate,_tmpProgramUpdatedAt,_tmpCreatedAt,_tmpUpdatedAt)
          val _tmpPrescriptionsCollection: MutableList<PrescriptionWithDetails>
          val _tmpKey_1: Long
          // The key is read again from the current row rather than reused from the Int field,
          // because the map is keyed by the full long value.
          _tmpKey_1 = _stmt.getLong(_columnIndexOfProgramIdBd)
          // Every key was added to the map in the first pass, so a null here means the second pass
          // met a row the first pass did not. In that case error stops the query. A program with
          // no prescriptions still gets its empty list.
          val _tmp_6: MutableList<PrescriptionWithDetails>? = _collectionPrescriptions.get(_tmpKey_1)
          if (_tmp_6 == null) {
            error("Required value was null.")
          } else {
            _tmpPrescriptionsCollection = _tmp_6
          }
          _item = ProgramWithPrescriptions(_tmpProgram,_tmpPrescriptionsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only the status column of the row with this local key, inside a write transaction. An
   * unknown id updates nothing and the call returns normally.
   */
  public override suspend fun updateProgramStatus(programDbId: Int, status: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE program SET status = ? WHERE programIdBd = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, status)
      // Status goes to parameter 1 and the id to parameter 2, matching their order in the SQL.
      _argIndex = 2
      _stmt.bindLong(_argIndex, programDbId.toLong())
      // One step runs the UPDATE to completion; the statement produces no rows to read.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs a query built by the caller and maps its first row to a Program, or returns null when the
   * query yields no rows. The query is copied into a RoomSQLiteQuery and turned into a raw query.
   * That raw query keeps the SQL text and a binding function that replays the caller's arguments.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): Program? {
    // The copy and the SQL text are taken before the database call, so only the prepared statement
    // is created inside the connection block.
    val _rawStmt: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawStmt.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binds the caller's arguments onto this statement after prepare and before the first
        // step.
        _rawStmt.getBindingFunction().invoke(_stmt)
        val _result: Program?
        if (_stmt.step()) {
          // Mapping is by column name through the entity converter, so the caller's SELECT may
          // list columns in any order and may leave some out, with the fallbacks described at that
          // method.
          _result = __entityStatementConverter_comExampleApputenteDataModelsLocalProgramDbProgram(_stmt)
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
   * Same flow as getById, but it steps through every row and maps each one by column name. A query
   * that yields no rows gives an empty list.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<Program> {
    val _rawStmt: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawStmt.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawStmt.getBindingFunction().invoke(_stmt)
        val _result: MutableList<Program> = mutableListOf()
        while (_stmt.step()) {
          val _item: Program
          _item = __entityStatementConverter_comExampleApputenteDataModelsLocalProgramDbProgram(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a statement supplied by the caller, with its bindings, and returns the first column of
   * the first result row narrowed to Int. If the statement produces no row, the result is 0.
   */
  public override suspend fun deleteAllRecords(query: SupportSQLiteQuery): Int {
    val _rawStmt: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawStmt.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The caller's arguments are applied exactly as in getById and getAll, before any step.
        _rawStmt.getBindingFunction().invoke(_stmt)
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
   * Fills a to-many map. Each key is a prescriptionIdBd whose value is a list that already exists,
   * and every Schedules row with a prescriptionId among the keys is appended to that list. Keys
   * with no schedules keep their empty list. Called from the prescription fetch with keys gathered
   * in its first pass.
   */
  private
      fun __fetchRelationshipSchedulesAscomExampleApputenteDataModelsLocalSchedulesSchedules(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<Schedules>>) {
    // With no keys there is nothing to fill, so no query is prepared.
    if (_map.isEmpty()) {
      return
    }
    // SQLite caps the number of bound parameters, so large key sets are fetched in chunks
    if (_map.size() > 999) {
      // Each batch of keys goes back into this method. With true, the batch holds the same list
      // objects as _map, so rows appended in a batch land in the caller's lists.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipSchedulesAscomExampleApputenteDataModelsLocalSchedulesSchedules(_connection,
            _tmpMap)
      }
      return
    }
    // Builds IN (?,?,...) with one placeholder per key. Example: keys 4 and 9 give IN (?,?), with
    // 4 bound at 1 and 9 at 2.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `schedulesId`,`prescriptionId`,`dayOfWeek`,`status`,`startAllowedDate`,`endAllowedDate`,`startDate`,`endDate`,`periodsToMonitor`,`createdAt`,`updatedAt` FROM `Schedules` WHERE `prescriptionId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // Binding starts at 1 because SQLite parameter indexes are 1-based. Key i goes to parameter 1
    // + i, in the map's key order.
    val _itemKeyIndex: Int = 1
    for (_i: Int in 0 until _map.size()) {
      val _item: Long = _map.keyAt(_i)
      _stmt.bindLong(_itemKeyIndex + _i, _item)
    }
    try {
      // The key column is found by name. If it is absent, the method returns and the lists stay as
      // they were. Returning inside try still reaches finally, so the statement is closed.
      val _columnIndexOfPrescriptionId: Int = getColumnIndex(_stmt, "prescriptionId")
      if (_columnIndexOfPrescriptionId == -1) {
        return
      }
      // Fixed positions that match the explicit column list of the SELECT above.
      val _columnIndexOfSchedulesId: Int = 0
      val _columnIndexOfPrescriptionId_1: Int = 1
      val _columnIndexOfDayOfWeek: Int = 2
      val _columnIndexOfStatus: Int = 3
      val _columnIndexOfStartAllowedDate: Int = 4
      val _columnIndexOfEndAllowedDate: Int = 5
      val _columnIndexOfStartDate: Int = 6
      val _columnIndexOfEndDate: Int = 7
      val _columnIndexOfPeriodsToMonitor: Int = 8
      val _columnIndexOfCreatedAt: Int = 9
      val _columnIndexOfUpdatedAt: Int = 10
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_columnIndexOfPrescriptionId)
        // Rows whose key has no list in the map are skipped.
        val _tmpRelation: MutableList<Schedules>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: Schedules
          val _tmpSchedulesId: Int
          _tmpSchedulesId = _stmt.getLong(_columnIndexOfSchedulesId).toInt()
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId_1).toInt()
          val _tmpDayOfWeek: String
          // dayOfWeek, status and startDate are read with getText without a null check; the other
          // date texts are nullable and checked first.
          _tmpDayOfWeek = _stmt.getText(_columnIndexOfDayOfWeek)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpStartAllowedDate: String?
          if (_stmt.isNull(_columnIndexOfStartAllowedDate)) {
            _tmpStartAllowedDate = null
          } else {
            _tmpStartAllowedDate = _stmt.getText(_columnIndexOfStartAllowedDate)
          }
          val _tmpEndAllowedDate: String?
          if (_stmt.isNull(_columnIndexOfEndAllowedDate)) {
            _tmpEndAllowedDate = null
          } else {
            _tmpEndAllowedDate = _stmt.getText(_columnIndexOfEndAllowedDate)
          }
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpEndDate: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null
          } else {
            _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          }
          val _tmpPeriodsToMonitor: String?
          if (_stmt.isNull(_columnIndexOfPeriodsToMonitor)) {
            _tmpPeriodsToMonitor = null
          } else {
            _tmpPeriodsToMonitor = _stmt.getText(_columnIndexOfPeriodsToMonitor)
          }
          // createdAt must convert to a value. A NULL raises an error and stops the whole relation
          // load, including the enclosing program query.
          val _tmpCreatedAt: java.time.LocalDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: java.time.LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          _item_1 = Schedules(_tmpSchedulesId,_tmpPrescriptionId,_tmpDayOfWeek,_tmpStatus,_tmpStartAllowedDate,_tmpEndAllowedDate,_tmpStartDate,_tmpEndDate,_tmpPeriodsToMonitor,_tmpCreatedAt,_tmpUpdatedAt)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills a to-one map keyed by device id. Every value starts as null and is replaced with the
   * Devices row that has the same id. Ids with no row in Devices stay null, and the
   * measurement-group fetch then hands that null out as the group's device.
   */
  private
      fun __fetchRelationshipDevicesAscomExampleApputenteDataModelsLocalDevicesDbDevices(_connection: SQLiteConnection,
      _map: LongSparseArray<Devices?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // false marks the values as single objects. The results found for each batch are therefore
      // written back into _map after that batch runs.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipDevicesAscomExampleApputenteDataModelsLocalDevicesDbDevices(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The device id values are the keys of _map, bound in its key order like the other long-keyed
    // fetches.
    _stringBuilder.append("SELECT `id`,`name`,`type`,`firmware`,`address`,`status`,`isSent`,`createdAt`,`pairedAt`,`updatedAt` FROM `Devices` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    val _itemKeyIndex: Int = 1
    for (_i: Int in 0 until _map.size()) {
      val _item: Long = _map.keyAt(_i)
      _stmt.bindLong(_itemKeyIndex + _i, _item)
    }
    try {
      // A missing id column makes the method return with every value still null.
      val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
      if (_columnIndexOfId == -1) {
        return
      }
      val _columnIndexOfId_1: Int = 0
      val _columnIndexOfName: Int = 1
      val _columnIndexOfType: Int = 2
      val _columnIndexOfFirmware: Int = 3
      val _columnIndexOfAddress: Int = 4
      val _columnIndexOfStatus: Int = 5
      val _columnIndexOfIsSent: Int = 6
      val _columnIndexOfCreatedAt: Int = 7
      val _columnIndexOfPairedAt: Int = 8
      val _columnIndexOfUpdatedAt: Int = 9
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_columnIndexOfId)
        // The id column is also the key, so each Devices row replaces the null placeholder for its
        // own id.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: Devices
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId_1).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpFirmware: String?
          if (_stmt.isNull(_columnIndexOfFirmware)) {
            _tmpFirmware = null
          } else {
            _tmpFirmware = _stmt.getText(_columnIndexOfFirmware)
          }
          val _tmpAddress: String
          _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpIsSent: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfIsSent)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfIsSent).toInt()
          }
          // isSent is stored as an integer. NULL stays null, 0 becomes false and any other value
          // becomes true.
          _tmpIsSent = _tmp?.let{ it != 0 }
          val _tmpCreatedAt: java.time.LocalDateTime?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCreatedAt)
          }
          // Unlike most tables here, Devices allows a null createdAt, so no error is raised when
          // it is missing.
          _tmpCreatedAt = __converters.toLocalDateTime(_tmp_1)
          val _tmpPairedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfPairedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfPairedAt)
          }
          _tmpPairedAt = __converters.toLocalDateTime(_tmp_2)
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_3)
          _item_1 = Devices(_tmpId,_tmpName,_tmpType,_tmpFirmware,_tmpAddress,_tmpStatus,_tmpIsSent,_tmpCreatedAt,_tmpPairedAt,_tmpUpdatedAt)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills a to-many map from measurementGroupPrescriptionsId to the list of that group's
   * MeasurementPrescription rows. Each list was created by the measurement-group fetch, and groups
   * with no measurements keep an empty list.
   */
  private
      fun __fetchRelationshipMeasurementPrescriptionAscomExampleApputenteDataModelsLocalMeasurementDbMeasurementsPrescriptionMeasurementPrescription(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<MeasurementPrescription>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // true keeps the original list objects in each batch, so the appends reach the caller's map.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipMeasurementPrescriptionAscomExampleApputenteDataModelsLocalMeasurementDbMeasurementsPrescriptionMeasurementPrescription(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The group id is used as the parent key in the IN clause, one placeholder per key.
    _stringBuilder.append("SELECT `measurementId`,`measurementGroupPrescriptionsId`,`type`,`min`,`max`,`minPrescribed`,`maxPrescribed`,`unit`,`decimalPlaces`,`createdAt`,`updatedAt` FROM `MeasurementPrescription` WHERE `measurementGroupPrescriptionsId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    val _itemKeyIndex: Int = 1
    for (_i: Int in 0 until _map.size()) {
      val _item: Long = _map.keyAt(_i)
      _stmt.bindLong(_itemKeyIndex + _i, _item)
    }
    try {
      val _columnIndexOfMeasurementGroupPrescriptionsId: Int = getColumnIndex(_stmt,
          "measurementGroupPrescriptionsId")
      if (_columnIndexOfMeasurementGroupPrescriptionsId == -1) {
        return
      }
      val _columnIndexOfMeasurementId: Int = 0
      val _columnIndexOfMeasurementGroupPrescriptionsId_1: Int = 1
      val _columnIndexOfType: Int = 2
      val _columnIndexOfMin: Int = 3
      val _columnIndexOfMax: Int = 4
      val _columnIndexOfMinPrescribed: Int = 5
      val _columnIndexOfMaxPrescribed: Int = 6
      val _columnIndexOfUnit: Int = 7
      val _columnIndexOfDecimalPlaces: Int = 8
      val _columnIndexOfCreatedAt: Int = 9
      val _columnIndexOfUpdatedAt: Int = 10
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_columnIndexOfMeasurementGroupPrescriptionsId)
        // Rows for groups that were not asked for find no list and are dropped.
        val _tmpRelation: MutableList<MeasurementPrescription>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: MeasurementPrescription
          val _tmpMeasurementId: Int
          _tmpMeasurementId = _stmt.getLong(_columnIndexOfMeasurementId).toInt()
          val _tmpMeasurementGroupPrescriptionsId: Int
          _tmpMeasurementGroupPrescriptionsId =
              _stmt.getLong(_columnIndexOfMeasurementGroupPrescriptionsId_1).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpMin: Double
          // The numeric limits are read with getDouble and the decimalPlaces with getLong, with no
          // null checks.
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
          val _tmpCreatedAt: java.time.LocalDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: java.time.LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            // As elsewhere, a NULL createdAt aborts the load with an error.
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          _item_1 = MeasurementPrescription(_tmpMeasurementId,_tmpMeasurementGroupPrescriptionsId,_tmpType,_tmpMin,_tmpMax,_tmpMinPrescribed,_tmpMaxPrescribed,_tmpUnit,_tmpDecimalPlaces,_tmpCreatedAt,_tmpUpdatedAt)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills a to-one map from prescriptionIdBd to its measurement group, with device and
   * measurements. It queries MeasurementGroupPrescriptions by prescriptionId, gathers device ids
   * and group ids in a first pass, and loads both child relations. It then rewinds and builds a
   * MeasurementGroupWithDetails for each row. If several groups share a prescriptionId, each later
   * row overwrites the earlier one, so the map keeps the last group stepped.
   */
  private
      fun __fetchRelationshipMeasurementGroupPrescriptionsAscomExampleApputenteDataModelsLocalPrescriptionDbMeasurementGroupWithDetails(_connection: SQLiteConnection,
      _map: LongSparseArray<MeasurementGroupWithDetails?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // false means each batch's groups are copied back into _map once the batch is done.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipMeasurementGroupPrescriptionsAscomExampleApputenteDataModelsLocalPrescriptionDbMeasurementGroupWithDetails(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `measurementGroupPrescriptionsId`,`prescriptionId`,`measurementGroupType`,`deviceId`,`exerciseGroupId`,`createdAt`,`updatedAt` FROM `MeasurementGroupPrescriptions` WHERE `prescriptionId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    val _itemKeyIndex: Int = 1
    for (_i: Int in 0 until _map.size()) {
      val _item: Long = _map.keyAt(_i)
      _stmt.bindLong(_itemKeyIndex + _i, _item)
    }
    try {
      // A missing prescriptionId column leaves every value null.
      val _columnIndexOfPrescriptionId: Int = getColumnIndex(_stmt, "prescriptionId")
      if (_columnIndexOfPrescriptionId == -1) {
        return
      }
      val _columnIndexOfMeasurementGroupPrescriptionsId: Int = 0
      val _columnIndexOfPrescriptionId_1: Int = 1
      val _columnIndexOfMeasurementGroupType: Int = 2
      val _columnIndexOfDeviceId: Int = 3
      val _columnIndexOfExerciseGroupId: Int = 4
      val _columnIndexOfCreatedAt: Int = 5
      val _columnIndexOfUpdatedAt: Int = 6
      // Two child maps are filled from the same rows: device ids for the to-one device lookup, and
      // group ids for the to-many measurement lists.
      val _collectionDeviceId: LongSparseArray<Devices?> = LongSparseArray<Devices?>()
      val _collectionMeasurements: LongSparseArray<MutableList<MeasurementPrescription>> =
          LongSparseArray<MutableList<MeasurementPrescription>>()
      // A NULL deviceId adds no key, so a group without a device never takes part in a device
      // query.
      while (_stmt.step()) {
        val _tmpKey: Long?
        if (_stmt.isNull(_columnIndexOfDeviceId)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getLong(_columnIndexOfDeviceId)
        }
        if (_tmpKey != null) {
          _collectionDeviceId.put(_tmpKey, null)
        }
        val _tmpKey_1: Long
        _tmpKey_1 = _stmt.getLong(_columnIndexOfMeasurementGroupPrescriptionsId)
        // containsKey keeps the first list created for a group id if the same id is stepped twice.
        if (!_collectionMeasurements.containsKey(_tmpKey_1)) {
          _collectionMeasurements.put(_tmpKey_1, mutableListOf())
        }
      }
      // Rewinds so the second loop starts again from the first group row, after the child queries
      // have run on the same connection.
      _stmt.reset()
      // Both child fetches must finish before the second pass. The objects built there take the
      // device and the measurement list straight from these maps.
      __fetchRelationshipDevicesAscomExampleApputenteDataModelsLocalDevicesDbDevices(_connection,
          _collectionDeviceId)
      __fetchRelationshipMeasurementPrescriptionAscomExampleApputenteDataModelsLocalMeasurementDbMeasurementsPrescriptionMeasurementPrescription(_connection,
          _collectionMeasurements)
      while (_stmt.step()) {
        val _tmpKey_2: Long
        _tmpKey_2 = _stmt.getLong(_columnIndexOfPrescriptionId)
        // Only groups whose prescriptionId was asked for become objects. put replaces the null
        // placeholder, and a later group with the same prescriptionId replaces an earlier one.
        if (_map.containsKey(_tmpKey_2)) {
          val _item_1: MeasurementGroupWithDetails
          val _tmpGroupPrescriptions: MeasurementGroupPrescriptions
          val _tmpMeasurementGroupPrescriptionsId: Int
          _tmpMeasurementGroupPrescriptionsId =
              _stmt.getLong(_columnIndexOfMeasurementGroupPrescriptionsId).toInt()
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId_1).toInt()
          val _tmpMeasurementGroupType: String
          _tmpMeasurementGroupType = _stmt.getText(_columnIndexOfMeasurementGroupType)
          val _tmpDeviceId: Int?
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null
          } else {
            _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId).toInt()
          }
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(_columnIndexOfExerciseGroupId)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
          }
          val _tmpCreatedAt: java.time.LocalDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: java.time.LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          _tmpGroupPrescriptions = MeasurementGroupPrescriptions(_tmpMeasurementGroupPrescriptionsId,_tmpPrescriptionId,_tmpMeasurementGroupType,_tmpDeviceId,_tmpExerciseGroupId,_tmpCreatedAt,_tmpUpdatedAt)
          val _tmpDevice: Devices?
          val _tmpKey_3: Long?
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpKey_3 = null
          } else {
            _tmpKey_3 = _stmt.getLong(_columnIndexOfDeviceId)
          }
          // The device is null both when the group has no deviceId and when the Devices table has
          // no row for it.
          if (_tmpKey_3 != null) {
            _tmpDevice = _collectionDeviceId.get(_tmpKey_3)
          } else {
            _tmpDevice = null
          }
          val _tmpMeasurementsCollection: MutableList<MeasurementPrescription>
          val _tmpKey_4: Long
          _tmpKey_4 = _stmt.getLong(_columnIndexOfMeasurementGroupPrescriptionsId)
          val _tmp_3: MutableList<MeasurementPrescription>? = _collectionMeasurements.get(_tmpKey_4)
          // Every group id got a list in the first pass. error covers a row whose id has none.
          if (_tmp_3 == null) {
            error("Required value was null.")
          } else {
            _tmpMeasurementsCollection = _tmp_3
          }
          _item_1 = MeasurementGroupWithDetails(_tmpGroupPrescriptions,_tmpDevice,_tmpMeasurementsCollection)
          _map.put(_tmpKey_2, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills a to-one map from prescriptionIdBd to its questionnaire prescription, querying
   * QuestionnairePrescriptions with the keys in an IN list. Keys without a row stay null. When one
   * prescription has several rows, the last one stepped is kept.
   */
  private
      fun __fetchRelationshipQuestionnairePrescriptionsAscomExampleApputenteDataModelsLocalQuestionaireDbQuestionnairePrescripitonsQuestionnairePrescriptions(_connection: SQLiteConnection,
      _map: LongSparseArray<QuestionnairePrescriptions?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // Batches are written back into _map after each run, because the values are single objects.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipQuestionnairePrescriptionsAscomExampleApputenteDataModelsLocalQuestionaireDbQuestionnairePrescripitonsQuestionnairePrescriptions(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `questionnairePrescriptionsId`,`questionnaireDtoId`,`prescriptionId`,`type`,`scoringMethod`,`exerciseGroupId`,`createdAt`,`updatedAt` FROM `QuestionnairePrescriptions` WHERE `prescriptionId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    val _itemKeyIndex: Int = 1
    for (_i: Int in 0 until _map.size()) {
      val _item: Long = _map.keyAt(_i)
      _stmt.bindLong(_itemKeyIndex + _i, _item)
    }
    try {
      // The same prescriptionId column serves as the lookup key; if it is missing the method
      // returns with all values null.
      val _columnIndexOfPrescriptionId: Int = getColumnIndex(_stmt, "prescriptionId")
      if (_columnIndexOfPrescriptionId == -1) {
        return
      }
      val _columnIndexOfQuestionnairePrescriptionsId: Int = 0
      val _columnIndexOfQuestionnaireDtoId: Int = 1
      val _columnIndexOfPrescriptionId_1: Int = 2
      val _columnIndexOfType: Int = 3
      val _columnIndexOfScoringMethod: Int = 4
      val _columnIndexOfExerciseGroupId: Int = 5
      val _columnIndexOfCreatedAt: Int = 6
      val _columnIndexOfUpdatedAt: Int = 7
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_columnIndexOfPrescriptionId)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: QuestionnairePrescriptions
          val _tmpQuestionnairePrescriptionsId: Int
          _tmpQuestionnairePrescriptionsId =
              _stmt.getLong(_columnIndexOfQuestionnairePrescriptionsId).toInt()
          // questionnaireDtoId and type are read without a null check, unlike scoringMethod and
          // exerciseGroupId, which are nullable.
          val _tmpQuestionnaireDtoId: String
          _tmpQuestionnaireDtoId = _stmt.getText(_columnIndexOfQuestionnaireDtoId)
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId_1).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpScoringMethod: String?
          if (_stmt.isNull(_columnIndexOfScoringMethod)) {
            _tmpScoringMethod = null
          } else {
            _tmpScoringMethod = _stmt.getText(_columnIndexOfScoringMethod)
          }
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(_columnIndexOfExerciseGroupId)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
          }
          val _tmpCreatedAt: java.time.LocalDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: java.time.LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          _item_1 = QuestionnairePrescriptions(_tmpQuestionnairePrescriptionsId,_tmpQuestionnaireDtoId,_tmpPrescriptionId,_tmpType,_tmpScoringMethod,_tmpExerciseGroupId,_tmpCreatedAt,_tmpUpdatedAt)
          // Replaces the null placeholder with the mapped row.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills a to-one map keyed by webId text. Each EducationalContentData row whose webId is a key
   * replaces that key's null value. Unlike the other fetchers, the keys are strings in an
   * ArrayMap, so they are bound with bindText while walking the key set.
   */
  private
      fun __fetchRelationshipEducationalContentDataAscomExampleApputenteDataModelsLocalEducationalPlanDbEducationalContentDataDbEducationalContentData(_connection: SQLiteConnection,
      _map: ArrayMap<String, EducationalContentData?>) {
    // The key set is read once. It drives both the placeholder count and the binding loop, which
    // keeps the two the same size and in the same order.
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Past 999 keys the map is split into batches and this method is called on each. The results
    // are copied back because the values are single objects.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipEducationalContentDataAscomExampleApputenteDataModelsLocalEducationalPlanDbEducationalContentDataDbEducationalContentData(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `educationalContentDataId`,`webId`,`active`,`title`,`description`,`goalText`,`assetUrl`,`theme`,`themeAssetUrl`,`createdAt`,`updatedAt` FROM `EducationalContentData` WHERE `webId` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // _argIndex starts at 1 and moves forward once per key, so the last key goes to parameter n
    // for n keys.
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _columnIndexOfWebId: Int = getColumnIndex(_stmt, "webId")
      if (_columnIndexOfWebId == -1) {
        return
      }
      val _columnIndexOfEducationalPlanContentDataId: Int = 0
      val _columnIndexOfWebId_1: Int = 1
      val _columnIndexOfActive: Int = 2
      val _columnIndexOfTitle: Int = 3
      val _columnIndexOfDescription: Int = 4
      val _columnIndexOfGoalText: Int = 5
      val _columnIndexOfAssetUrl: Int = 6
      val _columnIndexOfTheme: Int = 7
      val _columnIndexOfThemeAssetUrl: Int = 8
      val _columnIndexOfCreatedAt: Int = 9
      val _columnIndexOfUpdatedAt: Int = 10
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfWebId)
        // A matched row replaces the null placeholder. webId values with no row stay null.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: EducationalContentData
          val _tmpEducationalPlanContentDataId: Int
          _tmpEducationalPlanContentDataId =
              _stmt.getLong(_columnIndexOfEducationalPlanContentDataId).toInt()
          val _tmpWebId: String
          _tmpWebId = _stmt.getText(_columnIndexOfWebId_1)
          val _tmpActive: Boolean
          val _tmp: Int
          // active is stored as an integer: 0 maps to false and anything else to true, with no
          // null check.
          _tmp = _stmt.getLong(_columnIndexOfActive).toInt()
          _tmpActive = _tmp != 0
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpGoalText: String
          _tmpGoalText = _stmt.getText(_columnIndexOfGoalText)
          val _tmpAssetUrl: String
          _tmpAssetUrl = _stmt.getText(_columnIndexOfAssetUrl)
          val _tmpTheme: String
          _tmpTheme = _stmt.getText(_columnIndexOfTheme)
          val _tmpThemeAssetUrl: String
          _tmpThemeAssetUrl = _stmt.getText(_columnIndexOfThemeAssetUrl)
          val _tmpCreatedAt: java.time.LocalDateTime?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_2: java.time.LocalDateTime? = __converters.toLocalDateTime(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_2
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_3)
          _item_1 = EducationalContentData(_tmpEducationalPlanContentDataId,_tmpWebId,_tmpActive,_tmpTitle,_tmpDescription,_tmpGoalText,_tmpAssetUrl,_tmpTheme,_tmpThemeAssetUrl,_tmpCreatedAt,_tmpUpdatedAt)
          _map[_tmpKey] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills a to-many map from educationalPlanPrescriptionId to lists of contents, each paired with
   * its EducationalContentData. A first pass collects the contents' webId values, the data fetch
   * resolves them, and then a second pass builds and appends the pairs.
   */
  private
      fun __fetchRelationshipEducationalContentAscomExampleApputenteDataModelsLocalPrescriptionDbEducationalContentWithData(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<EducationalContentWithData>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // true keeps the caller's list objects in every batch, so appends made in any batch are seen
      // by the plan fetch.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipEducationalContentAscomExampleApputenteDataModelsLocalPrescriptionDbEducationalContentWithData(_connection,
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
    val _itemKeyIndex: Int = 1
    for (_i: Int in 0 until _map.size()) {
      val _item: Long = _map.keyAt(_i)
      _stmt.bindLong(_itemKeyIndex + _i, _item)
    }
    try {
      val _columnIndexOfEducationalPlanPrescriptionId: Int = getColumnIndex(_stmt,
          "educationalPlanPrescriptionId")
      if (_columnIndexOfEducationalPlanPrescriptionId == -1) {
        return
      }
      val _columnIndexOfEducationalContentId: Int = 0
      val _columnIndexOfEducationalPlanPrescriptionId_1: Int = 1
      val _columnIndexOfUniqueWebId: Int = 2
      val _columnIndexOfOrder: Int = 3
      val _columnIndexOfWebId: Int = 4
      val _columnIndexOfStartDateTime: Int = 5
      val _columnIndexOfCreatedAt: Int = 6
      val _columnIndexOfUpdatedAt: Int = 7
      // Collects the webId of each fetched content. The ArrayMap keeps each distinct webId once,
      // however many contents share it.
      val _collectionData: ArrayMap<String, EducationalContentData?> = ArrayMap<String, EducationalContentData?>()
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfWebId)
        _collectionData[_tmpKey] = null
      }
      // Rewinds after the webId pass, so the same content rows are read again once their data is
      // loaded.
      _stmt.reset()
      __fetchRelationshipEducationalContentDataAscomExampleApputenteDataModelsLocalEducationalPlanDbEducationalContentDataDbEducationalContentData(_connection,
          _collectionData)
      while (_stmt.step()) {
        // The list is looked up directly from the parent key column. Contents of a plan that was
        // not asked for find no list and are skipped.
        val _tmpRelation: MutableList<EducationalContentWithData>? =
            _map.get(_stmt.getLong(_columnIndexOfEducationalPlanPrescriptionId))
        if (_tmpRelation != null) {
          val _item_1: EducationalContentWithData
          val _tmpContent: EducationalContent
          val _tmpEducationalContentId: Int
          _tmpEducationalContentId = _stmt.getLong(_columnIndexOfEducationalContentId).toInt()
          val _tmpEducationalPlanPrescriptionId: Int
          _tmpEducationalPlanPrescriptionId =
              _stmt.getLong(_columnIndexOfEducationalPlanPrescriptionId_1).toInt()
          val _tmpUniqueWebId: String
          _tmpUniqueWebId = _stmt.getText(_columnIndexOfUniqueWebId)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpWebId: String
          _tmpWebId = _stmt.getText(_columnIndexOfWebId)
          // startDateTime is required: a NULL value raises an error and stops the load.
          val _tmpStartDateTime: java.time.LocalDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartDateTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartDateTime)
          }
          val _tmp_1: java.time.LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpStartDateTime = _tmp_1
          }
          val _tmpCreatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_3: java.time.LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_3
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_4)
          _tmpContent = EducationalContent(_tmpEducationalContentId,_tmpEducationalPlanPrescriptionId,_tmpUniqueWebId,_tmpOrder,_tmpWebId,_tmpStartDateTime,_tmpCreatedAt,_tmpUpdatedAt)
          val _tmpData: EducationalContentData?
          _tmpData = _collectionData.get(_stmt.getText(_columnIndexOfWebId))
          _item_1 = EducationalContentWithData(_tmpContent,_tmpData)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills a to-one map from prescriptionIdBd to an educational plan with its contents. The plan
   * ids found in the first pass key the content lists. The second pass then builds each
   * EducationalPlanWithContents and stores it under its prescriptionId.
   */
  private
      fun __fetchRelationshipEducationalPlanPrescriptionAscomExampleApputenteDataModelsLocalPrescriptionDbEducationalPlanWithContents(_connection: SQLiteConnection,
      _map: LongSparseArray<EducationalPlanWithContents?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // Results of each batch are copied back into _map, because the values are single objects.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipEducationalPlanPrescriptionAscomExampleApputenteDataModelsLocalPrescriptionDbEducationalPlanWithContents(_connection,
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
    val _itemKeyIndex: Int = 1
    for (_i: Int in 0 until _map.size()) {
      val _item: Long = _map.keyAt(_i)
      _stmt.bindLong(_itemKeyIndex + _i, _item)
    }
    try {
      val _columnIndexOfPrescriptionId: Int = getColumnIndex(_stmt, "prescriptionId")
      if (_columnIndexOfPrescriptionId == -1) {
        return
      }
      val _columnIndexOfEducationalPlanPrescriptionId: Int = 0
      val _columnIndexOfEducationalPlanDtoId: Int = 1
      val _columnIndexOfPrescriptionId_1: Int = 2
      val _columnIndexOfName: Int = 3
      val _columnIndexOfUseOrder: Int = 4
      val _columnIndexOfDailyMaxViews: Int = 5
      val _columnIndexOfCreatedAt: Int = 6
      val _columnIndexOfUpdatedAt: Int = 7
      // The plan ids gathered here become the keys for the educational content lists, one empty
      // list per plan.
      val _collectionContents: LongSparseArray<MutableList<EducationalContentWithData>> =
          LongSparseArray<MutableList<EducationalContentWithData>>()
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_columnIndexOfEducationalPlanPrescriptionId)
        if (!_collectionContents.containsKey(_tmpKey)) {
          _collectionContents.put(_tmpKey, mutableListOf())
        }
      }
      // Rewinds so the plan rows can be read again after the contents and their data have been
      // fetched.
      _stmt.reset()
      __fetchRelationshipEducationalContentAscomExampleApputenteDataModelsLocalPrescriptionDbEducationalContentWithData(_connection,
          _collectionContents)
      while (_stmt.step()) {
        val _tmpKey_1: Long
        _tmpKey_1 = _stmt.getLong(_columnIndexOfPrescriptionId)
        // Plans whose prescriptionId was not asked for are skipped. The rest replace the null
        // placeholder, and when a prescription has several plans the last one stepped wins.
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: EducationalPlanWithContents
          val _tmpPlanPrescription: EducationalPlanPrescription
          val _tmpEducationalPlanPrescriptionId: Int
          _tmpEducationalPlanPrescriptionId =
              _stmt.getLong(_columnIndexOfEducationalPlanPrescriptionId).toInt()
          val _tmpEducationalPlanDtoId: String
          _tmpEducationalPlanDtoId = _stmt.getText(_columnIndexOfEducationalPlanDtoId)
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId_1).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          // useOrder is an integer flag: 0 is false and any other value is true.
          val _tmpUseOrder: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfUseOrder).toInt()
          _tmpUseOrder = _tmp != 0
          val _tmpDailyMaxViews: Int
          _tmpDailyMaxViews = _stmt.getLong(_columnIndexOfDailyMaxViews).toInt()
          val _tmpCreatedAt: java.time.LocalDateTime?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_2: java.time.LocalDateTime? = __converters.toLocalDateTime(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_2
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_3)
          _tmpPlanPrescription = EducationalPlanPrescription(_tmpEducationalPlanPrescriptionId,_tmpEducationalPlanDtoId,_tmpPrescriptionId,_tmpName,_tmpUseOrder,_tmpDailyMaxViews,_tmpCreatedAt,_tmpUpdatedAt)
          val _tmpContentsCollection: MutableList<EducationalContentWithData>
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfEducationalPlanPrescriptionId)
          val _tmp_4: MutableList<EducationalContentWithData>? = _collectionContents.get(_tmpKey_2)
          // Each plan id was given a list in the first pass, so a plan with no contents carries an
          // empty list.
          if (_tmp_4 == null) {
            error("Required value was null.")
          } else {
            _tmpContentsCollection = _tmp_4
          }
          _item_1 = EducationalPlanWithContents(_tmpPlanPrescription,_tmpContentsCollection)
          _map.put(_tmpKey_1, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills a to-many map from programIdBd to prescription lists by joining the ProgramPrescription
   * junction table with Prescription, so a prescription appears once for each program it is linked
   * to. After a first pass over the joined rows, it loads schedules, measurement group,
   * questionnaire and educational plan for every prescriptionIdBd. It then rewinds and builds a
   * PrescriptionWithDetails for each row.
   */
  private
      fun __fetchRelationshipPrescriptionAscomExampleApputenteDataModelsLocalPrescriptionDbPrescriptionWithDetails(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<PrescriptionWithDetails>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // true keeps the program lists shared, so each batch appends into the lists created by
      // getAllProgramsWithPrescriptions.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipPrescriptionAscomExampleApputenteDataModelsLocalPrescriptionDbPrescriptionWithDetails(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The junction key is selected last and without an alias, which is why the code reads it by
    // position.
    _stringBuilder.append("SELECT `Prescription`.`prescriptionIdBd` AS `prescriptionIdBd`,`Prescription`.`prescriptionId` AS `prescriptionId`,`Prescription`.`eventHubPrescriptionId` AS `eventHubPrescriptionId`,`Prescription`.`relatedPrescriptionId` AS `relatedPrescriptionId`,`Prescription`.`programId` AS `programId`,`Prescription`.`status` AS `status`,`Prescription`.`type` AS `type`,`Prescription`.`name` AS `name`,`Prescription`.`exerciseGroupId` AS `exerciseGroupId`,`Prescription`.`order` AS `order`,`Prescription`.`createdAt` AS `createdAt`,`Prescription`.`updatedAt` AS `updatedAt`,_junction.`programIdBd` FROM `ProgramPrescription` AS _junction INNER JOIN `Prescription` ON (_junction.`prescriptionIdBd` = `Prescription`.`prescriptionIdBd`) WHERE _junction.`programIdBd` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    val _itemKeyIndex: Int = 1
    for (_i: Int in 0 until _map.size()) {
      val _item: Long = _map.keyAt(_i)
      _stmt.bindLong(_itemKeyIndex + _i, _item)
    }
    try {
      // The junction's programIdBd is the last selected column
      val _itemKeyIndex_1: Int = 12
      val _columnIndexOfPrescriptionIdBd: Int = 0
      val _columnIndexOfPrescriptionId: Int = 1
      val _columnIndexOfEventHubPrescriptionId: Int = 2
      val _columnIndexOfRelatedPrescriptionId: Int = 3
      val _columnIndexOfProgramId: Int = 4
      val _columnIndexOfStatus: Int = 5
      val _columnIndexOfType: Int = 6
      val _columnIndexOfName: Int = 7
      val _columnIndexOfExerciseGroupId: Int = 8
      val _columnIndexOfOrder: Int = 9
      val _columnIndexOfCreatedAt: Int = 10
      val _columnIndexOfUpdatedAt: Int = 11
      // Four child maps share the same keys, the prescriptionIdBd of each joined row. Schedules is
      // to-many with lists created in advance; the other three are to-one with null placeholders.
      val _collectionSchedules: LongSparseArray<MutableList<Schedules>> =
          LongSparseArray<MutableList<Schedules>>()
      val _collectionMeasurement: LongSparseArray<MeasurementGroupWithDetails?> =
          LongSparseArray<MeasurementGroupWithDetails?>()
      val _collectionQuestionnaire: LongSparseArray<QuestionnairePrescriptions?> =
          LongSparseArray<QuestionnairePrescriptions?>()
      val _collectionEducationalPlan: LongSparseArray<EducationalPlanWithContents?> =
          LongSparseArray<EducationalPlanWithContents?>()
      // A prescription linked to two programs appears in two joined rows. containsKey keeps its
      // first schedules list, and repeating the null puts for the to-one maps changes nothing.
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_columnIndexOfPrescriptionIdBd)
        if (!_collectionSchedules.containsKey(_tmpKey)) {
          _collectionSchedules.put(_tmpKey, mutableListOf())
        }
        val _tmpKey_1: Long
        _tmpKey_1 = _stmt.getLong(_columnIndexOfPrescriptionIdBd)
        _collectionMeasurement.put(_tmpKey_1, null)
        val _tmpKey_2: Long
        _tmpKey_2 = _stmt.getLong(_columnIndexOfPrescriptionIdBd)
        _collectionQuestionnaire.put(_tmpKey_2, null)
        val _tmpKey_3: Long
        _tmpKey_3 = _stmt.getLong(_columnIndexOfPrescriptionIdBd)
        _collectionEducationalPlan.put(_tmpKey_3, null)
      }
      // Rewinds after the key pass, so that the second loop can read the same joined rows once the
      // four child fetches have filled their maps.
      _stmt.reset()
      // Each call reads and fills only its own map. All four must finish before the second pass
      // reads them.
      __fetchRelationshipSchedulesAscomExampleApputenteDataModelsLocalSchedulesSchedules(_connection,
          _collectionSchedules)
      __fetchRelationshipMeasurementGroupPrescriptionsAscomExampleApputenteDataModelsLocalPrescriptionDbMeasurementGroupWithDetails(_connection,
          _collectionMeasurement)
      __fetchRelationshipQuestionnairePrescriptionsAscomExampleApputenteDataModelsLocalQuestionaireDbQuestionnairePrescripitonsQuestionnairePrescriptions(_connection,
          _collectionQuestionnaire)
      __fetchRelationshipEducationalPlanPrescriptionAscomExampleApputenteDataModelsLocalPrescriptionDbEducationalPlanWithContents(_connection,
          _collectionEducationalPlan)
      while (_stmt.step()) {
        val _tmpKey_4: Long
        // The group key comes from the junction column, so the same Prescription row is appended
        // to the list of every program it is linked to.
        _tmpKey_4 = _stmt.getLong(_itemKeyIndex_1)
        val _tmpRelation: MutableList<PrescriptionWithDetails>? = _map.get(_tmpKey_4)
        if (_tmpRelation != null) {
          val _item_1: PrescriptionWithDetails
          val _tmpPrescription: Prescription
          val _tmpPrescriptionIdBd: Int
          _tmpPrescriptionIdBd = _stmt.getLong(_columnIndexOfPrescriptionIdBd).toInt()
          val _tmpPrescriptionId: String
          _tmpPrescriptionId = _stmt.getText(_columnIndexOfPrescriptionId)
          // eventHubPrescriptionId stays a Long, unlike the other ids here, which are narrowed to
          // Int.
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
            _tmpRelatedPrescriptionId = _stmt.getLong(_columnIndexOfRelatedPrescriptionId).toInt()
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
          val _tmpCreatedAt: java.time.LocalDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: java.time.LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          _tmpPrescription = Prescription(_tmpPrescriptionIdBd,_tmpPrescriptionId,_tmpEventHubPrescriptionId,_tmpRelatedPrescriptionId,_tmpProgramId,_tmpStatus,_tmpType,_tmpName,_tmpExerciseGroupId,_tmpOrder,_tmpCreatedAt,_tmpUpdatedAt)
          val _tmpSchedulesCollection: MutableList<Schedules>
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfPrescriptionIdBd)
          // Every prescriptionIdBd received a list in the first pass, so a prescription with no
          // schedules gets that empty list.
          val _tmp_3: MutableList<Schedules>? = _collectionSchedules.get(_tmpKey_5)
          if (_tmp_3 == null) {
            error("Required value was null.")
          } else {
            _tmpSchedulesCollection = _tmp_3
          }
          val _tmpMeasurementCollection: MeasurementGroupWithDetails?
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfPrescriptionIdBd)
          // The to-one values may be null. A prescription without a measurement group,
          // questionnaire or educational plan gets null for that field.
          _tmpMeasurementCollection = _collectionMeasurement.get(_tmpKey_6)
          val _tmpQuestionnaireCollection: QuestionnairePrescriptions?
          val _tmpKey_7: Long
          _tmpKey_7 = _stmt.getLong(_columnIndexOfPrescriptionIdBd)
          _tmpQuestionnaireCollection = _collectionQuestionnaire.get(_tmpKey_7)
          val _tmpEducationalPlanCollection: EducationalPlanWithContents?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfPrescriptionIdBd)
          _tmpEducationalPlanCollection = _collectionEducationalPlan.get(_tmpKey_8)
          // When a prescription is linked to two programs, both PrescriptionWithDetails objects
          // share the same schedules list and the same child objects, since each is taken from the
          // same map entry.
          _item_1 = PrescriptionWithDetails(_tmpPrescription,_tmpSchedulesCollection,_tmpMeasurementCollection,_tmpQuestionnaireCollection,_tmpEducationalPlanCollection)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps the current row of a query built by the caller, by column name, and tolerates missing
   * columns. A missing programIdBd or patientId becomes 0, missing nullable dates become null, and
   * a missing required text column or createdAt raises an error. Used by getById and getAll, whose
   * SELECT lists are not known in advance.
   */
  private
      fun __entityStatementConverter_comExampleApputenteDataModelsLocalProgramDbProgram(statement: SQLiteStatement):
      Program {
    // getColumnIndex returns -1 for a column that is not in the result, and that -1 drives every
    // fallback below.
    val _columnIndexOfProgramIdBd: Int = getColumnIndex(statement, "programIdBd")
    val _columnIndexOfProgramId: Int = getColumnIndex(statement, "programId")
    val _columnIndexOfPatientId: Int = getColumnIndex(statement, "patientId")
    val _columnIndexOfName: Int = getColumnIndex(statement, "name")
    val _columnIndexOfStatus: Int = getColumnIndex(statement, "status")
    val _columnIndexOfType: Int = getColumnIndex(statement, "type")
    val _columnIndexOfHealthCareProfessional: Int = getColumnIndex(statement, "healthCareProfessional")
    val _columnIndexOfHealthUnit: Int = getColumnIndex(statement, "healthUnit")
    val _columnIndexOfStartDate: Int = getColumnIndex(statement, "startDate")
    val _columnIndexOfEndDate: Int = getColumnIndex(statement, "endDate")
    val _columnIndexOfProgramUpdatedAt: Int = getColumnIndex(statement, "programUpdatedAt")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(statement, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(statement, "updatedAt")
    val _tmpProgramIdBd: Int
    // A missing key column yields 0, the same value that insert's nullif sends as NULL.
    if (_columnIndexOfProgramIdBd == -1) {
      _tmpProgramIdBd = 0
    } else {
      _tmpProgramIdBd = statement.getLong(_columnIndexOfProgramIdBd).toInt()
    }
    val _tmpProgramId: String
    if (_columnIndexOfProgramId == -1) {
      // This branch runs when the column is not in the query's result. A column that is present is
      // read with getText without a null check.
      error("Missing value for a NON-NULL column 'programId', found NULL value instead.")
    } else {
      _tmpProgramId = statement.getText(_columnIndexOfProgramId)
    }
    val _tmpPatientId: Int
    if (_columnIndexOfPatientId == -1) {
      _tmpPatientId = 0
    } else {
      _tmpPatientId = statement.getLong(_columnIndexOfPatientId).toInt()
    }
    val _tmpName: String
    if (_columnIndexOfName == -1) {
      error("Missing value for a NON-NULL column 'name', found NULL value instead.")
    } else {
      _tmpName = statement.getText(_columnIndexOfName)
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
    val _tmpHealthCareProfessional: String
    if (_columnIndexOfHealthCareProfessional == -1) {
      error("Missing value for a NON-NULL column 'healthCareProfessional', found NULL value instead.")
    } else {
      _tmpHealthCareProfessional = statement.getText(_columnIndexOfHealthCareProfessional)
    }
    val _tmpHealthUnit: String
    if (_columnIndexOfHealthUnit == -1) {
      error("Missing value for a NON-NULL column 'healthUnit', found NULL value instead.")
    } else {
      _tmpHealthUnit = statement.getText(_columnIndexOfHealthUnit)
    }
    // Nullable dates need two checks, because a missing column and a NULL value each lead to null.
    val _tmpStartDate: LocalDate?
    if (_columnIndexOfStartDate == -1) {
      _tmpStartDate = null
    } else {
      val _tmp: String?
      if (statement.isNull(_columnIndexOfStartDate)) {
        _tmp = null
      } else {
        _tmp = statement.getText(_columnIndexOfStartDate)
      }
      _tmpStartDate = __converters.toLocalDate(_tmp)
    }
    val _tmpEndDate: LocalDate?
    if (_columnIndexOfEndDate == -1) {
      _tmpEndDate = null
    } else {
      val _tmp_1: String?
      if (statement.isNull(_columnIndexOfEndDate)) {
        _tmp_1 = null
      } else {
        _tmp_1 = statement.getText(_columnIndexOfEndDate)
      }
      _tmpEndDate = __converters.toLocalDate(_tmp_1)
    }
    val _tmpProgramUpdatedAt: LocalDateTime?
    if (_columnIndexOfProgramUpdatedAt == -1) {
      _tmpProgramUpdatedAt = null
    } else {
      val _tmp_2: String?
      if (statement.isNull(_columnIndexOfProgramUpdatedAt)) {
        _tmp_2 = null
      } else {
        _tmp_2 = statement.getText(_columnIndexOfProgramUpdatedAt)
      }
      _tmpProgramUpdatedAt = __converters.toLocalDateTime(_tmp_2)
    }
    val _tmpCreatedAt: LocalDateTime
    // createdAt is the only date column that must be present and must convert to a value. Both a
    // missing column and a NULL value raise an error.
    if (_columnIndexOfCreatedAt == -1) {
      error("Missing value for a NON-NULL column 'createdAt', found NULL value instead.")
    } else {
      val _tmp_3: String?
      if (statement.isNull(_columnIndexOfCreatedAt)) {
        _tmp_3 = null
      } else {
        _tmp_3 = statement.getText(_columnIndexOfCreatedAt)
      }
      val _tmp_4: LocalDateTime? = __converters.toLocalDateTime(_tmp_3)
      if (_tmp_4 == null) {
        error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
      } else {
        _tmpCreatedAt = _tmp_4
      }
    }
    val _tmpUpdatedAt: LocalDateTime?
    if (_columnIndexOfUpdatedAt == -1) {
      _tmpUpdatedAt = null
    } else {
      val _tmp_5: String?
      if (statement.isNull(_columnIndexOfUpdatedAt)) {
        _tmp_5 = null
      } else {
        _tmp_5 = statement.getText(_columnIndexOfUpdatedAt)
      }
      _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_5)
    }
    return Program(_tmpProgramIdBd,_tmpProgramId,_tmpPatientId,_tmpName,_tmpStatus,_tmpType,_tmpHealthCareProfessional,_tmpHealthUnit,_tmpStartDate,_tmpEndDate,_tmpProgramUpdatedAt,_tmpCreatedAt,_tmpUpdatedAt)
  }

  /**
   * Reports no converters that must be supplied from outside. Converters is created directly in
   * the __converters field instead.
   */
  public companion object {
    public
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
