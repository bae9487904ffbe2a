/*
 * Runs the two ExerciseSessionView queries against a RoomDatabase and turns each result row into
 * an ExerciseSessionView. Each method prepares its SQL on a connection from performSuspending,
 * looks up all twenty column indexes by name, and steps through the rows. While stepping, it
 * converts SQLite integers and text into Kotlin types and closes the statement in a finally block.
 * Both methods use the same row mapping; getSessionsByPrescription only adds binding the name
 * parameter before reading. Timestamp text goes through the one shared Converters instance, and
 * the two info timestamps must convert to non-null values or the whole call fails.
 */
package com.example.apputente.data.models.local.exercisesDb.exerciseSessionView

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.example.apputente.data.models.auxiliary.Converters

import java.time.LocalDateTime

import kotlin.collections.emptyList
import kotlin.reflect.KClass

/**
 * Implements ExerciseSessionRecordDao directly over a RoomDatabase; the only state kept between
 * calls is the database reference and one Converters instance.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class ExerciseSessionRecordDao_Impl(
  __db: RoomDatabase,
) : ExerciseSessionRecordDao {
  /**
   * Every query runs through this database; it is assigned once in init from the constructor
   * argument of the same name.
   */
  private val __db: RoomDatabase

  /**
   * Shared by both methods to turn stored timestamp text into LocalDateTime; it is created here,
   * so nothing has to supply it from outside.
   */
  private val __converters: Converters = Converters()

  init {
    this.__db = __db
  }

  /**
   * Reads the whole view in one pass and returns the rows in the order SQLite yields them; with no
   * rows the result is an empty list, not null.
   */
  public override suspend fun getAllExerciseSessions(): List<ExerciseSessionView> {
    val _sql: String = "SELECT * FROM ExerciseSessionView"
    // The true/false flags ask for a read-only connection and no wrapping transaction; the
    // lambda's last expression becomes the method's return value.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are resolved once, before any row is read, so a view that lacks any of these
        // twenty columns throws here instead of partway through the results.
        val _columnIndexOfSessionCount: Int = getColumnIndexOrThrow(_stmt, "sessionCount")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfPrescriptionName: Int = getColumnIndexOrThrow(_stmt, "prescriptionName")
        val _columnIndexOfPrescriptionOrder: Int = getColumnIndexOrThrow(_stmt, "prescriptionOrder")
        val _columnIndexOfExercisePlanRecordId: Int =
            getColumnIndexOrThrow(_stmt, "exercisePlanRecordId")
        // Column names and local names differ here and below (infoRecordId, periodCode,
        // exercisePlanStatus, exerciseRecordName, exerciseUnit); what matters is the position each
        // value takes in the constructor call further down.
        val _columnIndexOfInfoId: Int = getColumnIndexOrThrow(_stmt, "infoRecordId")
        val _columnIndexOfInfoType: Int = getColumnIndexOrThrow(_stmt, "infoType")
        val _columnIndexOfInfoPeriodCode: Int = getColumnIndexOrThrow(_stmt, "periodCode")
        val _columnIndexOfInfoStatus: Int = getColumnIndexOrThrow(_stmt, "infoStatus")
        val _columnIndexOfInfoCreatedAt: Int = getColumnIndexOrThrow(_stmt, "infoCreatedAt")
        val _columnIndexOfInfoUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "infoUpdatedAt")
        val _columnIndexOfExercisePlanState: Int = getColumnIndexOrThrow(_stmt, "exercisePlanStatus")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "exercisePlanCreatedAt")
        val _columnIndexOfExerciseName: Int = getColumnIndexOrThrow(_stmt, "exerciseRecordName")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "exerciseUnit")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _columnIndexOfExerciseType: Int = getColumnIndexOrThrow(_stmt, "exerciseType")
        val _columnIndexOfExerciseValue: Int = getColumnIndexOrThrow(_stmt, "exerciseValue")
        val _columnIndexOfExerciseAttempts: Int = getColumnIndexOrThrow(_stmt, "exerciseAttempts")
        // Stays empty when the query matches no rows.
        val _result: MutableList<ExerciseSessionView> = mutableListOf()
        // step moves to the next row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          val _item: ExerciseSessionView
          // Read first but passed as the last constructor argument.
          val _tmpSessionCount: Int?
          if (_stmt.isNull(_columnIndexOfSessionCount)) {
            _tmpSessionCount = null
          } else {
            _tmpSessionCount = _stmt.getLong(_columnIndexOfSessionCount).toInt()
          }
          val _tmpPrescriptionId: Int
          // These non-null fields (prescription id, program id, name, order, info id and type) are
          // read without an isNull check; Long.toInt keeps the low 32 bits, so a stored 7 stays 7.
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpProgramId: Int
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          val _tmpPrescriptionName: String
          _tmpPrescriptionName = _stmt.getText(_columnIndexOfPrescriptionName)
          val _tmpPrescriptionOrder: Int
          _tmpPrescriptionOrder = _stmt.getLong(_columnIndexOfPrescriptionOrder).toInt()
          val _tmpExercisePlanId: Int?
          if (_stmt.isNull(_columnIndexOfExercisePlanRecordId)) {
            _tmpExercisePlanId = null
          } else {
            _tmpExercisePlanId = _stmt.getLong(_columnIndexOfExercisePlanRecordId).toInt()
          }
          val _tmpInfoId: Int
          _tmpInfoId = _stmt.getLong(_columnIndexOfInfoId).toInt()
          val _tmpInfoType: String
          _tmpInfoType = _stmt.getText(_columnIndexOfInfoType)
          val _tmpInfoPeriodCode: String?
          if (_stmt.isNull(_columnIndexOfInfoPeriodCode)) {
            _tmpInfoPeriodCode = null
          } else {
            _tmpInfoPeriodCode = _stmt.getText(_columnIndexOfInfoPeriodCode)
          }
          val _tmpInfoStatus: String?
          if (_stmt.isNull(_columnIndexOfInfoStatus)) {
            _tmpInfoStatus = null
          } else {
            _tmpInfoStatus = _stmt.getText(_columnIndexOfInfoStatus)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfInfoCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfInfoCreatedAt)
          }
          val _tmpInfoCreatedAt: LocalDateTime
          // The text, or null, goes through the converter, and the NOT NULL rule is enforced on
          // the converted value, not on the raw column.
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_3 == null) {
            // error throws IllegalStateException, so one bad infoCreatedAt aborts the whole call:
            // rows already collected are dropped, and the finally block still closes the
            // statement.
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpInfoCreatedAt = _tmp_3
          }
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfInfoUpdatedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfInfoUpdatedAt)
          }
          val _tmpInfoUpdatedAt: LocalDateTime
          val _tmp_4: LocalDateTime? = __converters.toLocalDateTime(_tmp_1)
          if (_tmp_4 == null) {
            // Same rule for infoUpdatedAt: a null column, or text the converter maps to null,
            // fails the entire query.
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpInfoUpdatedAt = _tmp_4
          }
          val _tmpExercisePlanState: String?
          if (_stmt.isNull(_columnIndexOfExercisePlanState)) {
            _tmpExercisePlanState = null
          } else {
            _tmpExercisePlanState = _stmt.getText(_columnIndexOfExercisePlanState)
          }
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          // Unlike the two info timestamps, a missing or unconvertible plan creation time simply
          // stays null.
          val _tmpCreatedAt_1: LocalDateTime? = __converters.toLocalDateTime(_tmpCreatedAt)
          val _tmpExerciseName: String?
          if (_stmt.isNull(_columnIndexOfExerciseName)) {
            _tmpExerciseName = null
          } else {
            _tmpExerciseName = _stmt.getText(_columnIndexOfExerciseName)
          }
          val _tmpUnit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpUnit = null
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          }
          val _tmpIsCompleted: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfIsCompleted)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          }
          // SQLite has no boolean type, so the integer maps as NULL to null, 0 to false, and any
          // other value, for example 1 or 2, to true.
          _tmpIsCompleted = _tmp_2?.let { it != 0 }
          val _tmpExerciseType: String?
          if (_stmt.isNull(_columnIndexOfExerciseType)) {
            _tmpExerciseType = null
          } else {
            _tmpExerciseType = _stmt.getText(_columnIndexOfExerciseType)
          }
          val _tmpExerciseValue: String?
          if (_stmt.isNull(_columnIndexOfExerciseValue)) {
            _tmpExerciseValue = null
          } else {
            _tmpExerciseValue = _stmt.getText(_columnIndexOfExerciseValue)
          }
          val _tmpExerciseAttempts: String?
          if (_stmt.isNull(_columnIndexOfExerciseAttempts)) {
            _tmpExerciseAttempts = null
          } else {
            _tmpExerciseAttempts = _stmt.getText(_columnIndexOfExerciseAttempts)
          }
          // Arguments are positional, and several neighbours share a type (exerciseValue sits
          // before unit, and sessionCount comes last). Reordering the ExerciseSessionView
          // constructor would therefore mis-assign fields without a compile error.
          _item = ExerciseSessionView(_tmpPrescriptionId,_tmpProgramId,_tmpPrescriptionName,_tmpPrescriptionOrder,_tmpExercisePlanId,_tmpInfoId,_tmpInfoType,_tmpInfoPeriodCode,_tmpInfoStatus,_tmpInfoCreatedAt,_tmpInfoUpdatedAt,_tmpExercisePlanState,_tmpExerciseName,_tmpExerciseValue,_tmpUnit,_tmpIsCompleted,_tmpExerciseType,_tmpCreatedAt_1,_tmpExerciseAttempts,_tmpSessionCount)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs on success and on every exception, including the converter errors above, so the
        // prepared statement is always released.
        _stmt.close()
      }
    }
  }

  /**
   * Returns only rows whose prescriptionName equals name under SQL `=`. Rows with a NULL
   * prescriptionName never match, and an unknown name yields an empty list.
   */
  public override suspend fun getSessionsByPrescription(name: String): List<ExerciseSessionView> {
    val _sql: String = "Select * FROM ExerciseSessionView WHERE prescriptionName = ?"
    // Same connection flags and lambda-return pattern as getAllExerciseSessions.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite parameters are numbered from 1, so this fills the single `?` in the WHERE clause,
        // and it must happen before the first step.
        _stmt.bindText(_argIndex, name)
        // The same twenty column lookups as in getAllExerciseSessions; any change to the view's
        // columns has to be made in both methods.
        val _columnIndexOfSessionCount: Int = getColumnIndexOrThrow(_stmt, "sessionCount")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfPrescriptionName: Int = getColumnIndexOrThrow(_stmt, "prescriptionName")
        val _columnIndexOfPrescriptionOrder: Int = getColumnIndexOrThrow(_stmt, "prescriptionOrder")
        val _columnIndexOfExercisePlanRecordId: Int =
            getColumnIndexOrThrow(_stmt, "exercisePlanRecordId")
        val _columnIndexOfInfoId: Int = getColumnIndexOrThrow(_stmt, "infoRecordId")
        val _columnIndexOfInfoType: Int = getColumnIndexOrThrow(_stmt, "infoType")
        val _columnIndexOfInfoPeriodCode: Int = getColumnIndexOrThrow(_stmt, "periodCode")
        val _columnIndexOfInfoStatus: Int = getColumnIndexOrThrow(_stmt, "infoStatus")
        val _columnIndexOfInfoCreatedAt: Int = getColumnIndexOrThrow(_stmt, "infoCreatedAt")
        val _columnIndexOfInfoUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "infoUpdatedAt")
        val _columnIndexOfExercisePlanState: Int = getColumnIndexOrThrow(_stmt, "exercisePlanStatus")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "exercisePlanCreatedAt")
        val _columnIndexOfExerciseName: Int = getColumnIndexOrThrow(_stmt, "exerciseRecordName")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "exerciseUnit")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _columnIndexOfExerciseType: Int = getColumnIndexOrThrow(_stmt, "exerciseType")
        val _columnIndexOfExerciseValue: Int = getColumnIndexOrThrow(_stmt, "exerciseValue")
        val _columnIndexOfExerciseAttempts: Int = getColumnIndexOrThrow(_stmt, "exerciseAttempts")
        val _result: MutableList<ExerciseSessionView> = mutableListOf()
        while (_stmt.step()) {
          val _item: ExerciseSessionView
          val _tmpSessionCount: Int?
          if (_stmt.isNull(_columnIndexOfSessionCount)) {
            _tmpSessionCount = null
          } else {
            _tmpSessionCount = _stmt.getLong(_columnIndexOfSessionCount).toInt()
          }
          val _tmpPrescriptionId: Int
          // Non-null columns are read without isNull checks here as well, mirroring the first
          // method.
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpProgramId: Int
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          val _tmpPrescriptionName: String
          _tmpPrescriptionName = _stmt.getText(_columnIndexOfPrescriptionName)
          val _tmpPrescriptionOrder: Int
          _tmpPrescriptionOrder = _stmt.getLong(_columnIndexOfPrescriptionOrder).toInt()
          val _tmpExercisePlanId: Int?
          if (_stmt.isNull(_columnIndexOfExercisePlanRecordId)) {
            _tmpExercisePlanId = null
          } else {
            _tmpExercisePlanId = _stmt.getLong(_columnIndexOfExercisePlanRecordId).toInt()
          }
          val _tmpInfoId: Int
          _tmpInfoId = _stmt.getLong(_columnIndexOfInfoId).toInt()
          val _tmpInfoType: String
          _tmpInfoType = _stmt.getText(_columnIndexOfInfoType)
          val _tmpInfoPeriodCode: String?
          if (_stmt.isNull(_columnIndexOfInfoPeriodCode)) {
            _tmpInfoPeriodCode = null
          } else {
            _tmpInfoPeriodCode = _stmt.getText(_columnIndexOfInfoPeriodCode)
          }
          val _tmpInfoStatus: String?
          if (_stmt.isNull(_columnIndexOfInfoStatus)) {
            _tmpInfoStatus = null
          } else {
            _tmpInfoStatus = _stmt.getText(_columnIndexOfInfoStatus)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfInfoCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfInfoCreatedAt)
          }
          val _tmpInfoCreatedAt: LocalDateTime
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_3 == null) {
            // Throws IllegalStateException when infoCreatedAt is missing or unconvertible,
            // discarding any rows matched so far.
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpInfoCreatedAt = _tmp_3
          }
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfInfoUpdatedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfInfoUpdatedAt)
          }
          val _tmpInfoUpdatedAt: LocalDateTime
          val _tmp_4: LocalDateTime? = __converters.toLocalDateTime(_tmp_1)
          if (_tmp_4 == null) {
            // The same failure applies to infoUpdatedAt.
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpInfoUpdatedAt = _tmp_4
          }
          val _tmpExercisePlanState: String?
          if (_stmt.isNull(_columnIndexOfExercisePlanState)) {
            _tmpExercisePlanState = null
          } else {
            _tmpExercisePlanState = _stmt.getText(_columnIndexOfExercisePlanState)
          }
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          // The plan creation time is allowed to be null here too.
          val _tmpCreatedAt_1: LocalDateTime? = __converters.toLocalDateTime(_tmpCreatedAt)
          val _tmpExerciseName: String?
          if (_stmt.isNull(_columnIndexOfExerciseName)) {
            _tmpExerciseName = null
          } else {
            _tmpExerciseName = _stmt.getText(_columnIndexOfExerciseName)
          }
          val _tmpUnit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpUnit = null
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          }
          val _tmpIsCompleted: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfIsCompleted)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          }
          // 0 becomes false, any other integer becomes true, and NULL stays null.
          _tmpIsCompleted = _tmp_2?.let { it != 0 }
          val _tmpExerciseType: String?
          if (_stmt.isNull(_columnIndexOfExerciseType)) {
            _tmpExerciseType = null
          } else {
            _tmpExerciseType = _stmt.getText(_columnIndexOfExerciseType)
          }
          val _tmpExerciseValue: String?
          if (_stmt.isNull(_columnIndexOfExerciseValue)) {
            _tmpExerciseValue = null
          } else {
            _tmpExerciseValue = _stmt.getText(_columnIndexOfExerciseValue)
          }
          val _tmpExerciseAttempts: String?
          if (_stmt.isNull(_columnIndexOfExerciseAttempts)) {
            _tmpExerciseAttempts = null
          } else {
            _tmpExerciseAttempts = _stmt.getText(_columnIndexOfExerciseAttempts)
          }
          // The same positional argument order as the first method; both calls must change
          // together if the constructor changes.
          _item = ExerciseSessionView(_tmpPrescriptionId,_tmpProgramId,_tmpPrescriptionName,_tmpPrescriptionOrder,_tmpExercisePlanId,_tmpInfoId,_tmpInfoType,_tmpInfoPeriodCode,_tmpInfoStatus,_tmpInfoCreatedAt,_tmpInfoUpdatedAt,_tmpExercisePlanState,_tmpExerciseName,_tmpExerciseValue,_tmpUnit,_tmpIsCompleted,_tmpExerciseType,_tmpCreatedAt_1,_tmpExerciseAttempts,_tmpSessionCount)
          _result.add(_item)
        }
        _result
      } finally {
        // Releases the statement whether the loop finished or threw.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Reports no converter classes to supply from outside, since this class builds its own
     * Converters at field initialization.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
