/*
 * Persists MeasurementGroupRecord rows through Room and reads them back, plus one lookup of the
 * newest InfoRecord row. The constructor builds four statement adapters: insert-or-replace, delete
 * by key, update by key, and an insert/update pair for upsert. The adapters that write columns
 * bind all six in the same order, and each write method runs one of them inside performSuspending
 * on a writable connection in a transaction. The fixed-SQL readers prepare a statement, bind the
 * argument, map the first row by column name and close the statement in finally. getById and
 * getAll copy a SupportSQLiteQuery into a RoomRawQuery and map rows through
 * toMeasurementGroupRecord, which tolerates missing columns, while one shared Converters instance
 * turns LocalDateTime values to and from stored text.
 */
package com.example.apputente.data.models.local.measurementDb.measurementGroupRecord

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
import com.example.apputente.data.models.local.infoRecord.InfoRecord

import java.time.LocalDateTime

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_ELSE_IN_WHEN")
class MeasurementGroupRecordDao_Impl(
  __db: RoomDatabase,
) : MeasurementGroupRecordDao {
  /**
   * Database that the adapters and every performSuspending call run against; it is assigned once
   * in init from the constructor parameter of the same name.
   */
  private val __db: RoomDatabase

  /**
   * Shared by every bind and read path to turn LocalDateTime into stored text and back; whenever
   * fromLocalDateTime returns null, the column is bound as SQL NULL instead.
   */
  private val __converters: Converters = Converters()

  /**
   * Statement used by insert(): INSERT OR REPLACE, so a row whose key already exists is replaced
   * rather than rejected.
   */
  private val __insertAdapterOfMeasurementGroupRecord: EntityInsertAdapter<MeasurementGroupRecord>

  /**
   * Statement used by delete(): it matches on measurementGroupRecordId alone, so only the key of
   * the passed entity matters.
   */
  private val __deleteAdapterOfMeasurementGroupRecord:
      EntityDeleteOrUpdateAdapter<MeasurementGroupRecord>

  /**
   * Statement used by update(): it rewrites all six columns of the row that has the entity's key.
   */
  private val __updateAdapterOfMeasurementGroupRecord:
      EntityDeleteOrUpdateAdapter<MeasurementGroupRecord>

  private val
      /**
       * Statement pair used by upsert(): a plain INSERT that fails on a key conflict, and a plain
       * UPDATE that runs when it does.
       */
      __upsertAdapterOfMeasurementGroupRecord:
      EntityUpsertAdapter<MeasurementGroupRecord>

  /**
   * All four adapters are assigned here because the fields are non-null vals that every write
   * method reads.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfMeasurementGroupRecord = object :
        EntityInsertAdapter<MeasurementGroupRecord>() {
      // nullif(?, 0) stores a zero id as NULL so that SQLite can assign the key for an integer
      // primary key. For example, id 0 goes in as NULL and gets a fresh key, while id 7 stays 7
      // and, through OR REPLACE, first removes any existing row 7.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `MeasurementGroupRecord` (`measurementGroupRecordId`,`infoRecordId`,`deviceId`,`type`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // Parameter order must match the column list: 1 id, 2 infoRecordId, 3 deviceId, 4 type, 5
      // createdAt, 6 updatedAt. Int fields are widened with toLong for bindLong.
      protected override fun bind(statement: SQLiteStatement, entity: MeasurementGroupRecord) {
        statement.bindLong(1, entity.measurementGroupRecordId.toLong())
        statement.bindLong(2, entity.infoRecordId.toLong())
        // A null deviceId is bound as SQL NULL rather than skipped, so parameter 3 is always
        // filled.
        val _tmpDeviceId: Int? = entity.deviceId
        if (_tmpDeviceId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDeviceId.toLong())
        }
        // type is non-null in the entity, so it is bound as text directly, with no null branch.
        statement.bindText(4, entity.type)
        // Both timestamps pass through the converter; a null result binds NULL, so the column
        // keeps its slot either way.
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpUpdatedAt)
        }
      }
    }
    this.__deleteAdapterOfMeasurementGroupRecord = object :
        EntityDeleteOrUpdateAdapter<MeasurementGroupRecord>() {
      // No other column appears in the WHERE clause, so an entity whose other fields are stale
      // still deletes the row with its key.
      protected override fun createQuery(): String =
          "DELETE FROM `MeasurementGroupRecord` WHERE `measurementGroupRecordId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MeasurementGroupRecord) {
        statement.bindLong(1, entity.measurementGroupRecordId.toLong())
      }
    }
    this.__updateAdapterOfMeasurementGroupRecord = object :
        EntityDeleteOrUpdateAdapter<MeasurementGroupRecord>() {
      // OR ABORT makes a constraint failure undo this statement and throw; a key that matches no
      // row changes nothing and raises no error.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `MeasurementGroupRecord` SET `measurementGroupRecordId` = ?,`infoRecordId` = ?,`deviceId` = ?,`type` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `measurementGroupRecordId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MeasurementGroupRecord) {
        statement.bindLong(1, entity.measurementGroupRecordId.toLong())
        statement.bindLong(2, entity.infoRecordId.toLong())
        val _tmpDeviceId: Int? = entity.deviceId
        if (_tmpDeviceId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDeviceId.toLong())
        }
        statement.bindText(4, entity.type)
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpUpdatedAt)
        }
        // Parameter 7 repeats the key for the WHERE clause, and parameter 1 writes the same value
        // back, so the key never changes; for example, entity id 12 binds 12 at both positions.
        statement.bindLong(7, entity.measurementGroupRecordId.toLong())
      }
    }
    // The insert half has no OR REPLACE, so a key conflict surfaces as a constraint error, which
    // the upsert adapter answers by running the update half below.
    this.__upsertAdapterOfMeasurementGroupRecord =
        EntityUpsertAdapter<MeasurementGroupRecord>(
            object : EntityInsertAdapter<MeasurementGroupRecord>() {
              // The same nullif(?, 0) rule as insert() applies, so an entity with id 0 takes the
              // insert path and gets a new key.
              protected override fun createQuery(): String =
                  "INSERT INTO `MeasurementGroupRecord` (`measurementGroupRecordId`,`infoRecordId`,`deviceId`,`type`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

              protected override fun bind(statement: SQLiteStatement,
                  entity: MeasurementGroupRecord) {
                statement.bindLong(1, entity.measurementGroupRecordId.toLong())
                statement.bindLong(2, entity.infoRecordId.toLong())
                val _tmpDeviceId: Int? = entity.deviceId
                if (_tmpDeviceId == null) {
                  statement.bindNull(3)
                } else {
                  statement.bindLong(3, _tmpDeviceId.toLong())
                }
                statement.bindText(4, entity.type)
                val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
                if (_tmpCreatedAt == null) {
                  statement.bindNull(5)
                } else {
                  statement.bindText(5, _tmpCreatedAt)
                }
                val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
                if (_tmpUpdatedAt == null) {
                  statement.bindNull(6)
                } else {
                  statement.bindText(6, _tmpUpdatedAt)
                }
              }
            },
            object : EntityDeleteOrUpdateAdapter<MeasurementGroupRecord>() {
              // A plain UPDATE that binds the same seven parameters as the update() adapter.
              protected override fun createQuery(): String =
                  "UPDATE `MeasurementGroupRecord` SET `measurementGroupRecordId` = ?,`infoRecordId` = ?,`deviceId` = ?,`type` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `measurementGroupRecordId` = ?"

              protected override fun bind(statement: SQLiteStatement,
                  entity: MeasurementGroupRecord) {
                statement.bindLong(1, entity.measurementGroupRecordId.toLong())
                statement.bindLong(2, entity.infoRecordId.toLong())
                val _tmpDeviceId: Int? = entity.deviceId
                if (_tmpDeviceId == null) {
                  statement.bindNull(3)
                } else {
                  statement.bindLong(3, _tmpDeviceId.toLong())
                }
                statement.bindText(4, entity.type)
                val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
                if (_tmpCreatedAt == null) {
                  statement.bindNull(5)
                } else {
                  statement.bindText(5, _tmpCreatedAt)
                }
                val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
                if (_tmpUpdatedAt == null) {
                  statement.bindNull(6)
                } else {
                  statement.bindText(6, _tmpUpdatedAt)
                }
                statement.bindLong(7, entity.measurementGroupRecordId.toLong())
              }
            })
  }

  /**
   * performSuspending(__db, false, true) requests a writable connection inside a transaction. The
   * Long returned is the row id reported for the insert, for example the newly assigned key when
   * the id was 0.
   */
  public override suspend fun insert(entity: MeasurementGroupRecord): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfMeasurementGroupRecord.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Runs the delete-by-key statement in a write transaction; the affected-row count from handle is
   * discarded, so deleting a missing row is silent.
   */
  public override suspend fun delete(entity: MeasurementGroupRecord) {
    performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfMeasurementGroupRecord.handle(_connection, entity)
    }
  }

  /**
   * Runs the full-column update in a write transaction; as with delete, the caller is not told
   * whether any row matched.
   */
  public override suspend fun update(entity: MeasurementGroupRecord) {
    performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfMeasurementGroupRecord.handle(_connection, entity)
    }
  }

  /**
   * Inserts the record, or updates it when the key already exists, inside one write transaction;
   * the Long comes from upsertAndReturnId.
   */
  public override suspend fun upsert(entity: MeasurementGroupRecord): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __upsertAdapterOfMeasurementGroupRecord.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Looks up one record by key on a read-only connection with no transaction, and returns null
   * when no row matches.
   */
  public override suspend fun getMeasurementGroupRecordById(id: Int):
      MeasurementGroupRecord? {
    // The table name is written in lowercase here, but SQLite matches table names
    // case-insensitively, so this reads the same table the write statements use.
    val _sql: String = "SELECT * FROM measurementGroupRecord WHERE measurementGroupRecordId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        // Columns are resolved by name and throw if absent, so a table missing any of these six
        // columns fails before any row is read.
        val _columnIndexOfMeasurementGroupRecordId: Int =
            getColumnIndexOrThrow(_stmt, "measurementGroupRecordId")
        val _columnIndexOfInfoRecordId: Int = getColumnIndexOrThrow(_stmt, "infoRecordId")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // Only one step() is taken; when step() returns false the result is null.
        val _result: MeasurementGroupRecord?
        if (_stmt.step()) {
          val _tmpMeasurementGroupRecordId: Int
          // Integers come back as Long and are narrowed with toInt to fit the entity's Int fields.
          _tmpMeasurementGroupRecordId = _stmt.getLong(_columnIndexOfMeasurementGroupRecordId).toInt()
          val _tmpInfoRecordId: Int
          _tmpInfoRecordId = _stmt.getLong(_columnIndexOfInfoRecordId).toInt()
          val _tmpDeviceId: Int?
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null
          } else {
            _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId).toInt()
          }
          val _tmpType: String
          // type is read without an isNull check, matching its non-null entity field.
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          // A NULL createdAt, or text that the converter maps to null, ends the read with error().
          // updatedAt below has no such check and may stay null.
          val _tmpCreatedAt: LocalDateTime?
          _tmpCreatedAt = __converters.toLocalDateTime(_tmp)
          if (_tmpCreatedAt == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          }
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          val _tmpUpdatedAt: LocalDateTime?
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_1)
          _result = MeasurementGroupRecord(measurementGroupRecordId =
              _tmpMeasurementGroupRecordId, infoRecordId = _tmpInfoRecordId, deviceId =
              _tmpDeviceId, type = _tmpType, createdAt = _tmpCreatedAt, updatedAt =
              _tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement whether the mapping succeeds or error()
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Reads the infoRecord table rather than MeasurementGroupRecord, returning the row with the
   * greatest createdAt value, or null when the table is empty.
   */
  public override suspend fun getLatestInfoRecord(): InfoRecord? {
    // ORDER BY compares the stored createdAt values, which are the converter's text form, so
    // "latest" holds only if that text sorts in time order.
    val _sql: String = "SELECT * FROM infoRecord ORDER BY createdAt DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfInfoRecordId: Int = getColumnIndexOrThrow(_stmt, "infoRecordId")
        val _columnIndexOfEventHubPrescriptionId: Int = getColumnIndexOrThrow(_stmt,
            "eventHubPrescriptionId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfPrescriptionUUID: Int = getColumnIndexOrThrow(_stmt, "prescriptionUUID")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfExercisePlanRecordId: Int = getColumnIndexOrThrow(_stmt,
            "exercisePlanRecordId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfPeriodCode: Int = getColumnIndexOrThrow(_stmt, "periodCode")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: InfoRecord?
        if (_stmt.step()) {
          val _tmpInfoRecordId: Int
          _tmpInfoRecordId = _stmt.getLong(_columnIndexOfInfoRecordId).toInt()
          // eventHubPrescriptionId stays a Long, unlike the other ids, and is not narrowed with
          // toInt.
          val _tmpEventHubPrescriptionId: Long?
          if (_stmt.isNull(_columnIndexOfEventHubPrescriptionId)) {
            _tmpEventHubPrescriptionId = null
          } else {
            _tmpEventHubPrescriptionId = _stmt.getLong(_columnIndexOfEventHubPrescriptionId)
          }
          val _tmpPrescriptionId: Int?
          if (_stmt.isNull(_columnIndexOfPrescriptionId)) {
            _tmpPrescriptionId = null
          } else {
            _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          }
          val _tmpPrescriptionUUID: String?
          if (_stmt.isNull(_columnIndexOfPrescriptionUUID)) {
            _tmpPrescriptionUUID = null
          } else {
            _tmpPrescriptionUUID = _stmt.getText(_columnIndexOfPrescriptionUUID)
          }
          val _tmpProgramId: Int?
          if (_stmt.isNull(_columnIndexOfProgramId)) {
            _tmpProgramId = null
          } else {
            _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          }
          val _tmpExercisePlanRecordId: Int?
          if (_stmt.isNull(_columnIndexOfExercisePlanRecordId)) {
            _tmpExercisePlanRecordId = null
          } else {
            _tmpExercisePlanRecordId = _stmt.getLong(_columnIndexOfExercisePlanRecordId).toInt()
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpPeriodCode: String?
          if (_stmt.isNull(_columnIndexOfPeriodCode)) {
            _tmpPeriodCode = null
          } else {
            _tmpPeriodCode = _stmt.getText(_columnIndexOfPeriodCode)
          }
          // status is read without a null check, matching its non-null constructor parameter.
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmpCreatedAt: LocalDateTime?
          _tmpCreatedAt = __converters.toLocalDateTime(_tmp)
          // The same createdAt rule as the MeasurementGroupRecord readers applies here: NULL or
          // unconvertible text throws.
          if (_tmpCreatedAt == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          }
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          val _tmpUpdatedAt: LocalDateTime?
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_1)
          _result = InfoRecord(infoRecordId = _tmpInfoRecordId, eventHubPrescriptionId =
              _tmpEventHubPrescriptionId, prescriptionId = _tmpPrescriptionId, prescriptionUUID =
              _tmpPrescriptionUUID, programId = _tmpProgramId, exercisePlanRecordId =
              _tmpExercisePlanRecordId, type = _tmpType, periodCode = _tmpPeriodCode, status =
              _tmpStatus, createdAt = _tmpCreatedAt, updatedAt = _tmpUpdatedAt)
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
   * Returns a record linked to the given InfoRecord id, or null if none exists.
   */
  public override suspend fun getMeasurementGroupRecordByInfoRecordId(infoRecordId: Int):
      MeasurementGroupRecord? {
    // LIMIT 1 with no ORDER BY means that when several records share an infoRecordId, only one
    // comes back and SQLite decides which.
    val _sql: String = "SELECT * FROM MeasurementGroupRecord WHERE infoRecordId = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, infoRecordId.toLong())
        val _columnIndexOfMeasurementGroupRecordId: Int =
            getColumnIndexOrThrow(_stmt, "measurementGroupRecordId")
        val _columnIndexOfInfoRecordId: Int = getColumnIndexOrThrow(_stmt, "infoRecordId")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // This mapping matches getMeasurementGroupRecordById column for column, including the
        // throw on a null createdAt.
        val _result: MeasurementGroupRecord?
        if (_stmt.step()) {
          val _tmpMeasurementGroupRecordId: Int
          _tmpMeasurementGroupRecordId = _stmt.getLong(_columnIndexOfMeasurementGroupRecordId).toInt()
          val _tmpInfoRecordId: Int
          _tmpInfoRecordId = _stmt.getLong(_columnIndexOfInfoRecordId).toInt()
          val _tmpDeviceId: Int?
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null
          } else {
            _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId).toInt()
          }
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmpCreatedAt: LocalDateTime?
          _tmpCreatedAt = __converters.toLocalDateTime(_tmp)
          if (_tmpCreatedAt == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          }
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          val _tmpUpdatedAt: LocalDateTime?
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_1)
          _result = MeasurementGroupRecord(measurementGroupRecordId =
              _tmpMeasurementGroupRecordId, infoRecordId = _tmpInfoRecordId, deviceId =
              _tmpDeviceId, type = _tmpType, createdAt = _tmpCreatedAt, updatedAt =
              _tmpUpdatedAt)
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
   * Runs a query built by the caller and maps only its first row, so the caller's WHERE clause
   * decides which record counts as "by id".
   */
  public override suspend fun getById(query: SupportSQLiteQuery): MeasurementGroupRecord? {
    // copyFrom copies the SQL and arguments of the SupportSQLiteQuery; the resulting RoomRawQuery
    // supplies the SQL text and a function that binds those arguments.
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Arguments must be bound before step(), so the binding function applies the caller's
        // values to this statement first.
        _internalQuery.getBindingFunction().invoke(_stmt)
        if (_stmt.step()) {
          // Uses the lenient mapper because the caller's SELECT may not return every column.
          _stmt.toMeasurementGroupRecord()
        } else {
          null
        }
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Collects every row of a caller-built query in result order; an empty result gives an empty
   * list, not null.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<MeasurementGroupRecord> {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        buildList {
          while (_stmt.step()) {
            val _item: MeasurementGroupRecord = _stmt.toMeasurementGroupRecord()
            add(_item)
          }
        }
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a caller-built statement and returns the integer in the first column of its first row, or
   * 0 when the statement yields no row.
   */
  public override suspend fun deleteAllRecords(query: SupportSQLiteQuery): Int {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        if (_stmt.step()) {
          val _result: Int
          // Column 0 is read by position, not by name, so the wanted number must come first; for
          // example, a statement returning one row with value 3 yields 3.
          _result = _stmt.getLong(0).toInt()
          _result
        } else {
          0
        }
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps the current row with getColumnIndex, which returns -1 for an absent column, so partial
   * SELECTs still map. Missing ids become 0, a missing deviceId or updatedAt becomes null, and a
   * missing type or createdAt throws.
   */
  private fun SQLiteStatement.toMeasurementGroupRecord(): MeasurementGroupRecord {
    val _columnIndexOfMeasurementGroupRecordId: Int =
        getColumnIndex(this, "measurementGroupRecordId")
    val _columnIndexOfInfoRecordId: Int = getColumnIndex(this, "infoRecordId")
    val _columnIndexOfDeviceId: Int = getColumnIndex(this, "deviceId")
    val _columnIndexOfType: Int = getColumnIndex(this, "type")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(this, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(this, "updatedAt")
    val _tmpMeasurementGroupRecordId: Int
    // An absent key column maps to 0, the same value that nullif(?, 0) turns into a fresh key on
    // insert.
    if (_columnIndexOfMeasurementGroupRecordId == -1) {
      _tmpMeasurementGroupRecordId = 0
    } else {
      _tmpMeasurementGroupRecordId = this.getLong(_columnIndexOfMeasurementGroupRecordId).toInt()
    }
    val _tmpInfoRecordId: Int
    if (_columnIndexOfInfoRecordId == -1) {
      _tmpInfoRecordId = 0
    } else {
      _tmpInfoRecordId = this.getLong(_columnIndexOfInfoRecordId).toInt()
    }
    // deviceId needs two checks, because the column may be absent from the query or present and
    // NULL; both cases give null.
    val _tmpDeviceId: Int?
    if (_columnIndexOfDeviceId == -1) {
      _tmpDeviceId = null
    } else {
      val _tmp: Int?
      if (this.isNull(_columnIndexOfDeviceId)) {
        _tmp = null
      } else {
        _tmp = this.getLong(_columnIndexOfDeviceId).toInt()
      }
      _tmpDeviceId = _tmp
    }
    val _tmpType: String
    // type has no default, so a query that omits it cannot build an entity and throws.
    if (_columnIndexOfType == -1) {
      error("Missing value for a NON-NULL column 'type', found NULL value instead.")
    } else {
      _tmpType = this.getText(_columnIndexOfType)
    }
    val _tmpCreatedAt: LocalDateTime
    // createdAt is checked twice: a missing column throws here, and a NULL or unconvertible value
    // throws after the converter below.
    val _tmp_1: String?
    if (_columnIndexOfCreatedAt == -1) {
      error("Missing value for a NON-NULL column 'createdAt', found NULL value instead.")
    } else {
      val _tmp_2: String?
      if (this.isNull(_columnIndexOfCreatedAt)) {
        _tmp_2 = null
      } else {
        _tmp_2 = this.getText(_columnIndexOfCreatedAt)
      }
      _tmp_1 = _tmp_2
    }
    val _tmp_3: LocalDateTime?
    _tmp_3 = __converters.toLocalDateTime(_tmp_1)
    // _tmp_1 is always assigned when this line is reached, because the missing-column branch above
    // ends in error().
    if (_tmp_3 == null) {
      error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
    } else {
      _tmpCreatedAt = _tmp_3
    }
    // updatedAt is fully optional: a missing column, a NULL value and a null converter result all
    // leave it null.
    val _tmpUpdatedAt: LocalDateTime?
    if (_columnIndexOfUpdatedAt == -1) {
      _tmpUpdatedAt = null
    } else {
      val _tmp_4: String?
      if (this.isNull(_columnIndexOfUpdatedAt)) {
        _tmp_4 = null
      } else {
        _tmp_4 = this.getText(_columnIndexOfUpdatedAt)
      }
      val _tmp_5: LocalDateTime?
      _tmp_5 = __converters.toLocalDateTime(_tmp_4)
      _tmpUpdatedAt = _tmp_5
    }
    return MeasurementGroupRecord(measurementGroupRecordId = _tmpMeasurementGroupRecordId, infoRecordId = _tmpInfoRecordId, deviceId = _tmpDeviceId, type = _tmpType, createdAt = _tmpCreatedAt, updatedAt = _tmpUpdatedAt)
  }

  public companion object {
    /**
     * Converters is constructed directly in this class, so this reports no type converters that
     * must be supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
