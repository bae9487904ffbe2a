/*
 * Maps Schedules entities to rows of the Schedules SQLite table and back, for suspend callers,
 * through a shared RoomDatabase. Each write method hands the entity to one of four statement
 * adapters built once in init, and runs it inside a write transaction. The fixed-SQL reads bind
 * their arguments, step through the result and read columns by fixed position. The raw-query reads
 * look columns up by name in a shared row converter. Every path turns createdAt and updatedAt
 * between LocalDateTime and text with one shared Converters instance.
 */
package com.example.apputente.data.models.local.schedules

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import com.example.apputente.data.models.auxiliary.Converters

import java.time.LocalDateTime

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class SchedulesDao_Impl(
  __db: RoomDatabase,
) : SchedulesDao {
  /**
   * Database all statements run against; it is set in init before any adapter is built, and each
   * public method passes it to performSuspending.
   */
  private val __db: RoomDatabase

  /**
   * One Converters instance shared by every adapter and reader. It turns LocalDateTime into the
   * text stored in createdAt and updatedAt, and text back into LocalDateTime.
   */
  private val __converters: Converters =
      Converters()

  /**
   * Insert adapter used by insert(); it replaces a conflicting row instead of failing.
   */
  private val __insertAdapterOfSchedules: EntityInsertAdapter<Schedules>

  /**
   * Delete adapter that matches only on schedulesId, so the other fields of the passed entity are
   * ignored.
   */
  private val __deleteAdapterOfSchedules: EntityDeleteOrUpdateAdapter<Schedules>

  /**
   * Update adapter that rewrites all eleven columns of the row whose schedulesId equals the
   * entity's.
   */
  private val __updateAdapterOfSchedules: EntityDeleteOrUpdateAdapter<Schedules>

  /**
   * Pairs a plain INSERT with a plain UPDATE so upsert() can fall back from one to the other.
   */
  private val __upsertAdapterOfSchedules: EntityUpsertAdapter<Schedules>

  init {
    this.__db = __db
    // Parameter order in bind must match the column list in createQuery: positions 1 to 11 follow
    // schedulesId through updatedAt.
    this.__insertAdapterOfSchedules = object : EntityInsertAdapter<Schedules>() {
      // nullif(?, 0) turns a schedulesId of 0 into NULL, so the table supplies the key; any other
      // id is written as given. OR REPLACE means a constraint conflict removes the existing row
      // and writes this one in its place.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Schedules` (`schedulesId`,`prescriptionId`,`dayOfWeek`,`status`,`startAllowedDate`,`endAllowedDate`,`startDate`,`endDate`,`periodsToMonitor`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      // Non-null fields are bound directly. Each nullable field is checked first and bound with
      // bindNull when absent, so the column stores SQL NULL rather than text.
      protected override fun bind(statement: SQLiteStatement, entity: Schedules) {
        statement.bindLong(1, entity.schedulesId.toLong())
        statement.bindLong(2, entity.prescriptionId.toLong())
        statement.bindText(3, entity.dayOfWeek)
        statement.bindText(4, entity.status)
        val _tmpStartAllowedDate: String? = entity.startAllowedDate
        if (_tmpStartAllowedDate == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpStartAllowedDate)
        }
        val _tmpEndAllowedDate: String? = entity.endAllowedDate
        if (_tmpEndAllowedDate == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpEndAllowedDate)
        }
        statement.bindText(7, entity.startDate)
        val _tmpEndDate: String? = entity.endDate
        if (_tmpEndDate == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpEndDate)
        }
        val _tmpPeriodsToMonitor: String? = entity.periodsToMonitor
        if (_tmpPeriodsToMonitor == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPeriodsToMonitor)
        }
        // createdAt goes through the shared converter; whatever text it yields is stored, and a
        // null result is stored as SQL NULL.
        val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp)
        }
        // updatedAt may be null on the entity; it is passed to the converter as is, and a null
        // result becomes SQL NULL in column 11.
        val _tmp_1: LocalDateTime? = entity.updatedAt
        val _tmp_2: String? = __converters.fromLocalDateTime(_tmp_1)
        if (_tmp_2 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_2)
        }
      }
    }
    // The binding holds only the key, so a delete with a schedulesId matching no row changes
    // nothing.
    this.__deleteAdapterOfSchedules = object : EntityDeleteOrUpdateAdapter<Schedules>() {
      protected override fun createQuery(): String =
          "DELETE FROM `Schedules` WHERE `schedulesId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Schedules) {
        statement.bindLong(1, entity.schedulesId.toLong())
      }
    }
    this.__updateAdapterOfSchedules = object : EntityDeleteOrUpdateAdapter<Schedules>() {
      // OR ABORT rolls back just this statement on a constraint violation and raises an error,
      // instead of replacing rows.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `Schedules` SET `schedulesId` = ?,`prescriptionId` = ?,`dayOfWeek` = ?,`status` = ?,`startAllowedDate` = ?,`endAllowedDate` = ?,`startDate` = ?,`endDate` = ?,`periodsToMonitor` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `schedulesId` = ?"

      // Parameters 1 to 11 set every column, including schedulesId to its own value; parameter 12
      // is the WHERE key.
      protected override fun bind(statement: SQLiteStatement, entity: Schedules) {
        statement.bindLong(1, entity.schedulesId.toLong())
        statement.bindLong(2, entity.prescriptionId.toLong())
        statement.bindText(3, entity.dayOfWeek)
        statement.bindText(4, entity.status)
        val _tmpStartAllowedDate: String? = entity.startAllowedDate
        if (_tmpStartAllowedDate == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpStartAllowedDate)
        }
        val _tmpEndAllowedDate: String? = entity.endAllowedDate
        if (_tmpEndAllowedDate == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpEndAllowedDate)
        }
        statement.bindText(7, entity.startDate)
        val _tmpEndDate: String? = entity.endDate
        if (_tmpEndDate == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpEndDate)
        }
        val _tmpPeriodsToMonitor: String? = entity.periodsToMonitor
        if (_tmpPeriodsToMonitor == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPeriodsToMonitor)
        }
        val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp)
        }
        val _tmp_1: LocalDateTime? = entity.updatedAt
        val _tmp_2: String? = __converters.fromLocalDateTime(_tmp_1)
        if (_tmp_2 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_2)
        }
        // The same schedulesId fills the WHERE clause, so an update never moves a row to a new
        // key.
        statement.bindLong(12, entity.schedulesId.toLong())
      }
    }
    // The first adapter is tried first. On a unique-key conflict the upsert adapter falls back to
    // the second, which updates the existing row.
    this.__upsertAdapterOfSchedules = EntityUpsertAdapter<Schedules>(object :
        EntityInsertAdapter<Schedules>() {
      // Unlike the insert adapter this INSERT has no OR REPLACE, so a conflict raises and triggers
      // the update branch instead of replacing the row. nullif(?, 0) again lets an id of 0 take a
      // table-assigned key.
      protected override fun createQuery(): String =
          "INSERT INTO `Schedules` (`schedulesId`,`prescriptionId`,`dayOfWeek`,`status`,`startAllowedDate`,`endAllowedDate`,`startDate`,`endDate`,`periodsToMonitor`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Schedules) {
        statement.bindLong(1, entity.schedulesId.toLong())
        statement.bindLong(2, entity.prescriptionId.toLong())
        statement.bindText(3, entity.dayOfWeek)
        statement.bindText(4, entity.status)
        val _tmpStartAllowedDate: String? = entity.startAllowedDate
        if (_tmpStartAllowedDate == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpStartAllowedDate)
        }
        val _tmpEndAllowedDate: String? = entity.endAllowedDate
        if (_tmpEndAllowedDate == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpEndAllowedDate)
        }
        statement.bindText(7, entity.startDate)
        val _tmpEndDate: String? = entity.endDate
        if (_tmpEndDate == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpEndDate)
        }
        val _tmpPeriodsToMonitor: String? = entity.periodsToMonitor
        if (_tmpPeriodsToMonitor == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPeriodsToMonitor)
        }
        val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp)
        }
        val _tmp_1: LocalDateTime? = entity.updatedAt
        val _tmp_2: String? = __converters.fromLocalDateTime(_tmp_1)
        if (_tmp_2 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_2)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<Schedules>() {
      // Plain UPDATE keyed on schedulesId; bound in the same order as the update adapter, with the
      // key repeated as parameter 12.
      protected override fun createQuery(): String =
          "UPDATE `Schedules` SET `schedulesId` = ?,`prescriptionId` = ?,`dayOfWeek` = ?,`status` = ?,`startAllowedDate` = ?,`endAllowedDate` = ?,`startDate` = ?,`endDate` = ?,`periodsToMonitor` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `schedulesId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Schedules) {
        statement.bindLong(1, entity.schedulesId.toLong())
        statement.bindLong(2, entity.prescriptionId.toLong())
        statement.bindText(3, entity.dayOfWeek)
        statement.bindText(4, entity.status)
        val _tmpStartAllowedDate: String? = entity.startAllowedDate
        if (_tmpStartAllowedDate == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpStartAllowedDate)
        }
        val _tmpEndAllowedDate: String? = entity.endAllowedDate
        if (_tmpEndAllowedDate == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpEndAllowedDate)
        }
        statement.bindText(7, entity.startDate)
        val _tmpEndDate: String? = entity.endDate
        if (_tmpEndDate == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpEndDate)
        }
        val _tmpPeriodsToMonitor: String? = entity.periodsToMonitor
        if (_tmpPeriodsToMonitor == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPeriodsToMonitor)
        }
        val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp)
        }
        val _tmp_1: LocalDateTime? = entity.updatedAt
        val _tmp_2: String? = __converters.fromLocalDateTime(_tmp_1)
        if (_tmp_2 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_2)
        }
        statement.bindLong(12, entity.schedulesId.toLong())
      }
    })
  }

  /**
   * Runs as a write (second argument false) inside a transaction (third argument true); returns
   * the row id that insertAndReturnId reports for the written row.
   */
  public override suspend fun insert(entity: Schedules): Long = performSuspending(__db, false, true)
      { _connection ->
    val _result: Long = __insertAdapterOfSchedules.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Write transaction around the key-only delete; the affected-row count from handle is dropped
   * and Unit is returned.
   */
  public override suspend fun delete(entity: Schedules): Unit = performSuspending(__db, false, true)
      { _connection ->
    __deleteAdapterOfSchedules.handle(_connection, entity)
  }

  /**
   * Write transaction around the full-row update; a schedulesId with no row updates nothing and
   * raises no error here.
   */
  public override suspend fun update(entity: Schedules): Unit = performSuspending(__db, false, true)
      { _connection ->
    __updateAdapterOfSchedules.handle(_connection, entity)
  }

  /**
   * Write transaction, so the insert attempt and any fallback update happen inside the same
   * transaction.
   */
  public override suspend fun upsert(entity: Schedules): Long = performSuspending(__db, false, true)
      { _connection ->
    val _result: Long = __upsertAdapterOfSchedules.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Returns every schedule of one prescription, in whatever order SQLite yields them, or an empty
   * list when none match.
   */
  public override suspend fun getSchedulesForPrescription(prescriptionDbId: Int): List<Schedules> {
    // This SELECT leaves out periodsToMonitor, so the fixed column positions below run 0 to 9 with
    // createdAt at 8. Adding a column here means shifting every index after it.
    val _sql: String =
        "SELECT schedulesId,prescriptionId,dayOfWeek,status,startAllowedDate,endAllowedDate,startDate,endDate,createdAt,updatedAt FROM Schedules WHERE prescriptionId  = ?"
    // Read-only and outside a transaction; the statement is closed in finally even if a row fails
    // to convert.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, prescriptionDbId.toLong())
        // Positions mirror the SELECT list order exactly; they are not looked up by name.
        val _columnIndexOfSchedulesId: Int = 0
        val _columnIndexOfPrescriptionId: Int = 1
        val _columnIndexOfDayOfWeek: Int = 2
        val _columnIndexOfStatus: Int = 3
        val _columnIndexOfStartAllowedDate: Int = 4
        val _columnIndexOfEndAllowedDate: Int = 5
        val _columnIndexOfStartDate: Int = 6
        val _columnIndexOfEndDate: Int = 7
        val _columnIndexOfCreatedAt: Int = 8
        val _columnIndexOfUpdatedAt: Int = 9
        val _result: MutableList<Schedules> = mutableListOf()
        // step() moves to the next row and returns false after the last, so the loop builds one
        // Schedules per matching row.
        while (_stmt.step()) {
          val _item: Schedules
          val _tmpSchedulesId: Int
          // Integer columns are read as Long and narrowed to Int; a stored value beyond Int range
          // wraps on conversion.
          _tmpSchedulesId = _stmt.getLong(_columnIndexOfSchedulesId).toInt()
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpDayOfWeek: String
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
          // periodsToMonitor is not selected by this query, so every schedule returned here
          // carries null for it, whatever the table holds.
          val _tmpPeriodsToMonitor: String? = null
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          // A NULL createdAt, or text the converter maps to null, aborts the whole read with
          // IllegalStateException, because the entity needs a non-null LocalDateTime.
          val _tmp_1: LocalDateTime?
          _tmp_1 = __converters.toLocalDateTime(_tmp)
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
          // updatedAt may stay null; no error is raised when the column or its conversion is null.
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          _item =
              Schedules(_tmpSchedulesId,_tmpPrescriptionId,_tmpDayOfWeek,_tmpStatus,_tmpStartAllowedDate,_tmpEndAllowedDate,_tmpStartDate,_tmpEndDate,_tmpPeriodsToMonitor,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same row mapping as getSchedulesForPrescription, but matching any of several prescription ids
   * in one query.
   */
  public override suspend fun getSchedulesForPrescriptionsWithIn(prescriptionDbIds: List<Int>):
      List<Schedules> {
    // SQL is built per call, because the number of placeholders depends on the list size.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT schedulesId,prescriptionId,dayOfWeek,status,startAllowedDate,endAllowedDate,startDate,endDate,createdAt,updatedAt FROM Schedules WHERE prescriptionId IN (")
    val _inputSize: Int = prescriptionDbIds.size
    // Appends one ? per id, separated by commas: for ids [3, 7, 9] the text ends "IN (?,?,?)". An
    // empty list gives "IN ()", which SQLite accepts and which matches no row.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the ids in list order to positions 1, 2, 3 and so on, matching the placeholders
        // appended above; duplicate ids simply bind twice.
        for (_item: Int in prescriptionDbIds) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        val _columnIndexOfSchedulesId: Int = 0
        val _columnIndexOfPrescriptionId: Int = 1
        val _columnIndexOfDayOfWeek: Int = 2
        val _columnIndexOfStatus: Int = 3
        val _columnIndexOfStartAllowedDate: Int = 4
        val _columnIndexOfEndAllowedDate: Int = 5
        val _columnIndexOfStartDate: Int = 6
        val _columnIndexOfEndDate: Int = 7
        val _columnIndexOfCreatedAt: Int = 8
        val _columnIndexOfUpdatedAt: Int = 9
        val _result: MutableList<Schedules> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: Schedules
          val _tmpSchedulesId: Int
          _tmpSchedulesId = _stmt.getLong(_columnIndexOfSchedulesId).toInt()
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpDayOfWeek: String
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
          // As in the single-prescription read, periodsToMonitor is not in the SELECT and is
          // always null on the results.
          val _tmpPeriodsToMonitor: String? = null
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: LocalDateTime?
          _tmp_1 = __converters.toLocalDateTime(_tmp)
          // Any row with a missing createdAt ends the read with an error, discarding rows already
          // collected.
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
          _item_1 =
              Schedules(_tmpSchedulesId,_tmpPrescriptionId,_tmpDayOfWeek,_tmpStatus,_tmpStartAllowedDate,_tmpEndAllowedDate,_tmpStartDate,_tmpEndDate,_tmpPeriodsToMonitor,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up the schedule for one prescription, weekday text and start date text; all three must
   * match exactly as stored.
   */
  public override suspend fun getScheduleForPrescriptionAndDay(
    prescriptionDbId: Int,
    dayOfWeek: String,
    startDate: String,
  ): Schedules? {
    // This SELECT does include periodsToMonitor, so positions shift by one after endDate compared
    // with the list reads. In SQLite == is the same as =, so startDate is an exact text
    // comparison.
    val _sql: String =
        "\n        SELECT schedulesId, prescriptionId, dayOfWeek, status, startAllowedDate, endAllowedDate, startDate, endDate, periodsToMonitor, createdAt, updatedAt \n        FROM Schedules \n        WHERE prescriptionId = ? AND dayOfWeek = ? AND startDate == ?\n    "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Parameters bind in WHERE order: the prescription id at 1, dayOfWeek at 2, startDate at
        // 3.
        _stmt.bindLong(_argIndex, prescriptionDbId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, dayOfWeek)
        _argIndex = 3
        _stmt.bindText(_argIndex, startDate)
        val _columnIndexOfSchedulesId: Int = 0
        val _columnIndexOfPrescriptionId: Int = 1
        val _columnIndexOfDayOfWeek: Int = 2
        val _columnIndexOfStatus: Int = 3
        val _columnIndexOfStartAllowedDate: Int = 4
        val _columnIndexOfEndAllowedDate: Int = 5
        val _columnIndexOfStartDate: Int = 6
        val _columnIndexOfEndDate: Int = 7
        // Position 8 exists only for this query; createdAt and updatedAt sit at 9 and 10 here, not
        // 8 and 9.
        val _columnIndexOfPeriodsToMonitor: Int = 8
        val _columnIndexOfCreatedAt: Int = 9
        val _columnIndexOfUpdatedAt: Int = 10
        val _result: Schedules?
        if (_stmt.step()) {
          val _tmpSchedulesId: Int
          _tmpSchedulesId = _stmt.getLong(_columnIndexOfSchedulesId).toInt()
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpDayOfWeek: String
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
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: LocalDateTime?
          _tmp_1 = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            // A null or unconvertible createdAt throws rather than returning null, so null from
            // this method means only that no row matched.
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
          _result =
              Schedules(_tmpSchedulesId,_tmpPrescriptionId,_tmpDayOfWeek,_tmpStatus,_tmpStartAllowedDate,_tmpEndAllowedDate,_tmpStartDate,_tmpEndDate,_tmpPeriodsToMonitor,_tmpCreatedAt,_tmpUpdatedAt)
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
   * Runs a caller-supplied query and maps its first row by column name, returning null when it
   * yields no rows.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): Schedules? {
    // Copies the SQL and bound arguments of the SupportSQLiteQuery into a RoomRawQuery, whose
    // binding function is applied to the prepared statement.
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Applies the caller's arguments to the prepared statement before the first step; without
        // it any ? in the SQL would stay unbound.
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: Schedules?
        if (_stmt.step()) {
          // Name-based mapping is used because the caller's SELECT may list columns in any order
          // or leave some out.
          _result = __entityStatementConverter_comExampleApputenteDataModelsLocalSchedulesSchedules(_stmt)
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
   * Runs a caller-supplied query and maps every row by column name; columns the query leaves out
   * fall back to the defaults in the row converter.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<Schedules> {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<Schedules> = mutableListOf()
        while (_stmt.step()) {
          val _item: Schedules
          // The converter resolves every column name again for each row, so it works for any
          // column order the raw SQL produces.
          _item = __entityStatementConverter_comExampleApputenteDataModelsLocalSchedulesSchedules(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a caller-supplied statement and returns the first column of its first result row as an
   * Int, or 0 when the statement yields no row.
   */
  public override suspend fun deleteAllRecords(query: SupportSQLiteQuery): Int {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    // Executed with the read-only flag and no transaction, the same flags as the other raw
    // queries.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: Int
        // A first column holding a value beyond Int range wraps when narrowed by toInt.
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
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
   * Builds one Schedules from the current row of a raw query, finding each column by name;
   * getColumnIndex returns -1 for a column the query did not select.
   */
  private
      fun __entityStatementConverter_comExampleApputenteDataModelsLocalSchedulesSchedules(_stmt: SQLiteStatement):
      Schedules {
    val _cursorIndexOfSchedulesId: Int = getColumnIndex(_stmt, "schedulesId")
    val _cursorIndexOfPrescriptionId: Int = getColumnIndex(_stmt, "prescriptionId")
    val _cursorIndexOfDayOfWeek: Int = getColumnIndex(_stmt, "dayOfWeek")
    val _cursorIndexOfStatus: Int = getColumnIndex(_stmt, "status")
    val _cursorIndexOfStartAllowedDate: Int = getColumnIndex(_stmt, "startAllowedDate")
    val _cursorIndexOfEndAllowedDate: Int = getColumnIndex(_stmt, "endAllowedDate")
    val _cursorIndexOfStartDate: Int = getColumnIndex(_stmt, "startDate")
    val _cursorIndexOfEndDate: Int = getColumnIndex(_stmt, "endDate")
    val _cursorIndexOfPeriodsToMonitor: Int = getColumnIndex(_stmt, "periodsToMonitor")
    val _cursorIndexOfCreatedAt: Int = getColumnIndex(_stmt, "createdAt")
    val _cursorIndexOfUpdatedAt: Int = getColumnIndex(_stmt, "updatedAt")
    val _tmpSchedulesId: Int
    // A missing integer column yields 0 rather than an error; for example a query selecting only
    // dayOfWeek, status, startDate and createdAt gives schedulesId 0 and prescriptionId 0.
    if (_cursorIndexOfSchedulesId == -1) {
      _tmpSchedulesId = 0
    } else {
      _tmpSchedulesId = _stmt.getLong(_cursorIndexOfSchedulesId).toInt()
    }
    val _tmpPrescriptionId: Int
    if (_cursorIndexOfPrescriptionId == -1) {
      _tmpPrescriptionId = 0
    } else {
      _tmpPrescriptionId = _stmt.getLong(_cursorIndexOfPrescriptionId).toInt()
    }
    val _tmpDayOfWeek: String
    // dayOfWeek, status and startDate are required: leaving any out of the query throws
    // IllegalStateException before the entity is built.
    if (_cursorIndexOfDayOfWeek == -1) {
      error("Missing value for a NON-NULL column 'dayOfWeek', found NULL value instead.")
    } else {
      _tmpDayOfWeek = _stmt.getText(_cursorIndexOfDayOfWeek)
    }
    val _tmpStatus: String
    if (_cursorIndexOfStatus == -1) {
      error("Missing value for a NON-NULL column 'status', found NULL value instead.")
    } else {
      _tmpStatus = _stmt.getText(_cursorIndexOfStatus)
    }
    // Nullable text columns become null both when absent from the query and when the stored value
    // is NULL.
    val _tmpStartAllowedDate: String?
    if (_cursorIndexOfStartAllowedDate == -1) {
      _tmpStartAllowedDate = null
    } else {
      if (_stmt.isNull(_cursorIndexOfStartAllowedDate)) {
        _tmpStartAllowedDate = null
      } else {
        _tmpStartAllowedDate = _stmt.getText(_cursorIndexOfStartAllowedDate)
      }
    }
    val _tmpEndAllowedDate: String?
    if (_cursorIndexOfEndAllowedDate == -1) {
      _tmpEndAllowedDate = null
    } else {
      if (_stmt.isNull(_cursorIndexOfEndAllowedDate)) {
        _tmpEndAllowedDate = null
      } else {
        _tmpEndAllowedDate = _stmt.getText(_cursorIndexOfEndAllowedDate)
      }
    }
    val _tmpStartDate: String
    if (_cursorIndexOfStartDate == -1) {
      error("Missing value for a NON-NULL column 'startDate', found NULL value instead.")
    } else {
      _tmpStartDate = _stmt.getText(_cursorIndexOfStartDate)
    }
    val _tmpEndDate: String?
    if (_cursorIndexOfEndDate == -1) {
      _tmpEndDate = null
    } else {
      if (_stmt.isNull(_cursorIndexOfEndDate)) {
        _tmpEndDate = null
      } else {
        _tmpEndDate = _stmt.getText(_cursorIndexOfEndDate)
      }
    }
    val _tmpPeriodsToMonitor: String?
    if (_cursorIndexOfPeriodsToMonitor == -1) {
      _tmpPeriodsToMonitor = null
    } else {
      if (_stmt.isNull(_cursorIndexOfPeriodsToMonitor)) {
        _tmpPeriodsToMonitor = null
      } else {
        _tmpPeriodsToMonitor = _stmt.getText(_cursorIndexOfPeriodsToMonitor)
      }
    }
    // createdAt is required twice over: an absent column throws here, and a present NULL or
    // unconvertible value throws below after conversion.
    val _tmpCreatedAt: LocalDateTime
    val _tmp: String?
    if (_cursorIndexOfCreatedAt == -1) {
      error("Missing value for a NON-NULL column 'createdAt', found NULL value instead.")
    } else {
      if (_stmt.isNull(_cursorIndexOfCreatedAt)) {
        _tmp = null
      } else {
        _tmp = _stmt.getText(_cursorIndexOfCreatedAt)
      }
    }
    val _tmp_1: LocalDateTime?
    _tmp_1 = __converters.toLocalDateTime(_tmp)
    if (_tmp_1 == null) {
      error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
    } else {
      _tmpCreatedAt = _tmp_1
    }
    // updatedAt is optional: an absent column gives null without calling the converter, while a
    // present column is converted even when NULL.
    val _tmpUpdatedAt: LocalDateTime?
    if (_cursorIndexOfUpdatedAt == -1) {
      _tmpUpdatedAt = null
    } else {
      val _tmp_2: String?
      if (_stmt.isNull(_cursorIndexOfUpdatedAt)) {
        _tmp_2 = null
      } else {
        _tmp_2 = _stmt.getText(_cursorIndexOfUpdatedAt)
      }
      _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
    }
    // Arguments follow the Schedules constructor order, from schedulesId through updatedAt.
    return Schedules(_tmpSchedulesId,_tmpPrescriptionId,_tmpDayOfWeek,_tmpStatus,_tmpStartAllowedDate,_tmpEndAllowedDate,_tmpStartDate,_tmpEndDate,_tmpPeriodsToMonitor,_tmpCreatedAt,_tmpUpdatedAt)
  }

  /**
   * The list is empty because the only converter used, Converters, is created directly in this
   * class.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
