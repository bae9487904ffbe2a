/*
 * Stores and reads MeasurementGroupPrescriptions rows through a Room database, implementing
 * MeasurementGroupPrescriptionsDao. Writes go through statement adapters (insert-or-replace,
 * delete, update, and an insert/update pair for upsert), and their bind methods map entity fields
 * to the seven table columns in a fixed placeholder order. Each query method prepares its SQL,
 * binds arguments, steps through the result and rebuilds entities column by column. Every
 * operation runs inside performSuspending on the shared db: writes run in a transaction, and
 * queries, including the raw ones, run read-only outside one. Dates go in and out as text through
 * one shared converters instance, and createdAt must decode to a non-null value on every path that
 * builds an entity.
 */
package com.example.apputente.data.models.local.measurementDb.measurementGroupPrescription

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
 * Holds no state besides db, converters and the adapters built once at construction. Every
 * statement prepared directly by the query methods below is closed in a finally block before
 * performSuspending returns.
 */
public class MeasurementGroupPrescriptionsDao_Impl(
  private val db: RoomDatabase,
) : MeasurementGroupPrescriptionsDao {
  /**
   * A single Converters instance shared by all adapters and all readers; it turns LocalDateTime
   * into the text stored in createdAt and updatedAt, and back. When fromLocalDateTime returns
   * null, the bind steps write SQL NULL instead of text.
   */
  private val converters: Converters = Converters()

  /**
   * Backs insert and insertAll. With INSERT OR REPLACE, a row that clashes with a primary key or
   * unique constraint is deleted and the new row is written in its place, so inserting an entity
   * whose id already exists overwrites that row instead of failing.
   */
  private val insertAdapter: EntityInsertAdapter<MeasurementGroupPrescriptions> = object :
      EntityInsertAdapter<MeasurementGroupPrescriptions>() {
    // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 is not stored
    // under key 0; if the column is an integer primary key, SQLite assigns the key. Any other id,
    // e.g. 42, is written as given.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `MeasurementGroupPrescriptions` (`measurementGroupPrescriptionsId`,`prescriptionId`,`measurementGroupType`,`deviceId`,`exerciseGroupId`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

    // Placeholders are 1-based and must follow the column list in createQuery: 1 id, 2
    // prescriptionId, 3 measurementGroupType, 4 deviceId, 5 exerciseGroupId, 6 createdAt, 7
    // updatedAt. Adding or reordering a column means changing the SQL and every bind method
    // together.
    protected override fun bind(statement: SQLiteStatement, entity: MeasurementGroupPrescriptions) {
      statement.bindLong(1, entity.measurementGroupPrescriptionsId.toLong())
      statement.bindLong(2, entity.prescriptionId.toLong())
      // Bound with no null branch, matching the readers, which call getText on this column without
      // an isNull check.
      statement.bindText(3, entity.measurementGroupType)
      // Nullable ids are bound as SQL NULL rather than 0, so a missing device reads back as null
      // and not as a device with id 0.
      val _tmpDeviceId: Int? = entity.deviceId
      if (_tmpDeviceId == null) {
        statement.bindNull(4)
      } else {
        statement.bindLong(4, _tmpDeviceId.toLong())
      }
      val _tmpExerciseGroupId: Int? = entity.exerciseGroupId
      if (_tmpExerciseGroupId == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmpExerciseGroupId.toLong())
      }
      // The converter's output alone decides NULL versus text. The same branches appear in every
      // bind method, so all write paths store dates the same way.
      val _tmpCreatedAt: String? = converters.fromLocalDateTime(entity.createdAt)
      if (_tmpCreatedAt == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpCreatedAt)
      }
      val _tmpUpdatedAt: String? = converters.fromLocalDateTime(entity.updatedAt)
      if (_tmpUpdatedAt == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpUpdatedAt)
      }
    }
  }

  /**
   * Matches on the primary key alone and ignores every other field of the entity, so a stale copy
   * still deletes the row. An id that matches no row deletes nothing and raises no error.
   */
  private val deleteAdapter: EntityDeleteOrUpdateAdapter<MeasurementGroupPrescriptions> = object :
      EntityDeleteOrUpdateAdapter<MeasurementGroupPrescriptions>() {
    protected override fun createQuery(): String =
        "DELETE FROM `MeasurementGroupPrescriptions` WHERE `measurementGroupPrescriptionsId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: MeasurementGroupPrescriptions) {
      statement.bindLong(1, entity.measurementGroupPrescriptionsId.toLong())
    }
  }

  /**
   * OR ABORT makes a constraint clash abort this statement with an error. An id that matches no
   * row updates nothing and raises nothing.
   */
  private val updateAdapter: EntityDeleteOrUpdateAdapter<MeasurementGroupPrescriptions> = object :
      EntityDeleteOrUpdateAdapter<MeasurementGroupPrescriptions>() {
    // The id appears twice, in SET at placeholder 1 and in WHERE at placeholder 8. Both are bound
    // from the same field, so this statement cannot move a row to a different key.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `MeasurementGroupPrescriptions` SET `measurementGroupPrescriptionsId` = ?,`prescriptionId` = ?,`measurementGroupType` = ?,`deviceId` = ?,`exerciseGroupId` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `measurementGroupPrescriptionsId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: MeasurementGroupPrescriptions) {
      statement.bindLong(1, entity.measurementGroupPrescriptionsId.toLong())
      statement.bindLong(2, entity.prescriptionId.toLong())
      statement.bindText(3, entity.measurementGroupType)
      val _tmpDeviceId: Int? = entity.deviceId
      if (_tmpDeviceId == null) {
        statement.bindNull(4)
      } else {
        statement.bindLong(4, _tmpDeviceId.toLong())
      }
      val _tmpExerciseGroupId: Int? = entity.exerciseGroupId
      if (_tmpExerciseGroupId == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmpExerciseGroupId.toLong())
      }
      val _tmpCreatedAt: String? = converters.fromLocalDateTime(entity.createdAt)
      if (_tmpCreatedAt == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpCreatedAt)
      }
      val _tmpUpdatedAt: String? = converters.fromLocalDateTime(entity.updatedAt)
      if (_tmpUpdatedAt == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpUpdatedAt)
      }
      // Placeholder 8 feeds the WHERE clause. SQLite treats an unbound parameter as NULL, and
      // comparing with NULL matches no row, so leaving it unbound would update nothing.
      statement.bindLong(8, entity.measurementGroupPrescriptionsId.toLong())
    }
  }

  /**
   * Pairs a plain insert with an update. Room's EntityUpsertAdapter tries the insert first and,
   * when that fails on a uniqueness conflict, runs the update for the same entity. Unlike
   * insertAdapter, an existing row is changed in place rather than deleted and written again.
   */
  private val upsertAdapter: EntityUpsertAdapter<MeasurementGroupPrescriptions> =
      EntityUpsertAdapter<MeasurementGroupPrescriptions>(
      entityInsertAdapter = object :
          EntityInsertAdapter<MeasurementGroupPrescriptions>() {
        // A plain INSERT with no conflict clause, so a clash raises the constraint error the
        // upsert adapter needs before it switches to the update. OR REPLACE here would absorb the
        // clash, and the update branch would never run. nullif(?, 0) treats id 0 the same way as
        // in insertAdapter.
        protected override fun createQuery(): String =
            "INSERT INTO `MeasurementGroupPrescriptions` (`measurementGroupPrescriptionsId`,`prescriptionId`,`measurementGroupType`,`deviceId`,`exerciseGroupId`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: MeasurementGroupPrescriptions) {
          statement.bindLong(1, entity.measurementGroupPrescriptionsId.toLong())
          statement.bindLong(2, entity.prescriptionId.toLong())
          statement.bindText(3, entity.measurementGroupType)
          val _tmpDeviceId: Int? = entity.deviceId
          if (_tmpDeviceId == null) {
            statement.bindNull(4)
          } else {
            statement.bindLong(4, _tmpDeviceId.toLong())
          }
          val _tmpExerciseGroupId: Int? = entity.exerciseGroupId
          if (_tmpExerciseGroupId == null) {
            statement.bindNull(5)
          } else {
            statement.bindLong(5, _tmpExerciseGroupId.toLong())
          }
          val _tmpCreatedAt: String? = converters.fromLocalDateTime(entity.createdAt)
          if (_tmpCreatedAt == null) {
            statement.bindNull(6)
          } else {
            statement.bindText(6, _tmpCreatedAt)
          }
          val _tmpUpdatedAt: String? = converters.fromLocalDateTime(entity.updatedAt)
          if (_tmpUpdatedAt == null) {
            statement.bindNull(7)
          } else {
            statement.bindText(7, _tmpUpdatedAt)
          }
        }
      },
      updateAdapter = object : EntityDeleteOrUpdateAdapter<MeasurementGroupPrescriptions>() {
        // Has no OR ABORT, but ABORT is SQLite's default conflict action, so a constraint clash
        // behaves the same as in updateAdapter.
        protected override fun createQuery(): String =
            "UPDATE `MeasurementGroupPrescriptions` SET `measurementGroupPrescriptionsId` = ?,`prescriptionId` = ?,`measurementGroupType` = ?,`deviceId` = ?,`exerciseGroupId` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `measurementGroupPrescriptionsId` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: MeasurementGroupPrescriptions) {
          statement.bindLong(1, entity.measurementGroupPrescriptionsId.toLong())
          statement.bindLong(2, entity.prescriptionId.toLong())
          statement.bindText(3, entity.measurementGroupType)
          val _tmpDeviceId: Int? = entity.deviceId
          if (_tmpDeviceId == null) {
            statement.bindNull(4)
          } else {
            statement.bindLong(4, _tmpDeviceId.toLong())
          }
          val _tmpExerciseGroupId: Int? = entity.exerciseGroupId
          if (_tmpExerciseGroupId == null) {
            statement.bindNull(5)
          } else {
            statement.bindLong(5, _tmpExerciseGroupId.toLong())
          }
          val _tmpCreatedAt: String? = converters.fromLocalDateTime(entity.createdAt)
          if (_tmpCreatedAt == null) {
            statement.bindNull(6)
          } else {
            statement.bindText(6, _tmpCreatedAt)
          }
          val _tmpUpdatedAt: String? = converters.fromLocalDateTime(entity.updatedAt)
          if (_tmpUpdatedAt == null) {
            statement.bindNull(7)
          } else {
            statement.bindText(7, _tmpUpdatedAt)
          }
          // Locates the row by the same id whose insert just failed on the uniqueness conflict.
          statement.bindLong(8, entity.measurementGroupPrescriptionsId.toLong())
        }
      }
  )

  /**
   * performSuspending(db, false, true) runs the block on a writable connection inside a
   * transaction. insertAndReturnId returns the row id of the written row, e.g. 17 when an entity
   * passed with id 0 is given key 17.
   */
  public override suspend fun insert(measurementGroupPrescription: MeasurementGroupPrescriptions): Long = performSuspending(db, false, true) { _connection ->
    insertAdapter.insertAndReturnId(_connection, measurementGroupPrescription)
  }

  /**
   * Every row goes in under one transaction, so an exception partway through rolls back the
   * earlier rows of the same call. An empty list writes nothing. No ids are returned, so a caller
   * that needs the keys must use insert.
   */
  public override suspend fun insertAll(measurementGroupPrescriptions: List<MeasurementGroupPrescriptions>): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapter.insert(_connection, measurementGroupPrescriptions)
  }

  /**
   * The affected-row count from handle is dropped, so the caller cannot tell whether a row with
   * that id existed.
   */
  public override suspend fun delete(measurementGroupPrescription: MeasurementGroupPrescriptions): Unit = performSuspending(db, false, true) { _connection ->
    deleteAdapter.handle(_connection, measurementGroupPrescription)
  }

  /**
   * As with delete, the count is discarded: updating an entity whose id is not in the table leaves
   * the table unchanged and returns normally.
   */
  public override suspend fun update(measurementGroupPrescription: MeasurementGroupPrescriptions): Unit = performSuspending(db, false, true) { _connection ->
    updateAdapter.handle(_connection, measurementGroupPrescription)
  }

  /**
   * Returns the inserted row id when the insert succeeds. When a uniqueness conflict diverts the
   * call to the update, Room's adapter returns -1 instead, so in that case the result is not the
   * row's key.
   */
  public override suspend fun upsert(entity: MeasurementGroupPrescriptions): Long = performSuspending(db, false, true) { _connection ->
    upsertAdapter.upsertAndReturnId(_connection, entity)
  }

  /**
   * Runs on a read-only connection without a transaction and returns only the first row. A missing
   * id yields null, not an exception.
   */
  public override suspend fun getById(id: Int): MeasurementGroupPrescriptions? {
    val _sql: String = "SELECT * FROM MeasurementGroupPrescriptions WHERE measurementGroupPrescriptionsId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        // getColumnIndexOrThrow throws before any row is read if the result lacks an expected
        // column, for example after the table's schema changes.
        val _columnIndexOfMeasurementGroupPrescriptionsId: Int =
            getColumnIndexOrThrow(_stmt, "measurementGroupPrescriptionsId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfMeasurementGroupType: Int = getColumnIndexOrThrow(_stmt,
            "measurementGroupType")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MeasurementGroupPrescriptions?
        if (_stmt.step()) {
          val _tmpMeasurementGroupPrescriptionsId: Int
          // Integer columns are read as Long and narrowed with toInt(), which keeps only the low
          // 32 bits: a stored 4294967301 (2^32 + 5) comes back as 5.
          _tmpMeasurementGroupPrescriptionsId = _stmt.getLong(_columnIndexOfMeasurementGroupPrescriptionsId).toInt()
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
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
          val _tmpCreatedAt: LocalDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          // createdAt is non-null in the entity. A NULL column, or any text for which
          // toLocalDateTime returns null, aborts the whole read with IllegalStateException instead
          // of skipping the row.
          val _tmp_1: LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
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
          // updatedAt gets no check: a NULL column and a null from the converter both give a null
          // updatedAt.
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          // Constructor arguments are positional and must stay in the entity's declared field
          // order.
          _result = MeasurementGroupPrescriptions(_tmpMeasurementGroupPrescriptionsId,
              _tmpPrescriptionId, _tmpMeasurementGroupType, _tmpDeviceId, _tmpExerciseGroupId,
              _tmpCreatedAt, _tmpUpdatedAt)
        } else {
          // step() returned false, so no row has this id.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Collects every row into a new list in the order SQLite returns them, since there is no ORDER
   * BY. An empty table gives an empty list. One row with a NULL createdAt makes the whole call
   * throw, and the rows already read are lost.
   */
  public override suspend fun getAll(): List<MeasurementGroupPrescriptions> {
    val _sql: String = "SELECT * FROM MeasurementGroupPrescriptions"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfMeasurementGroupPrescriptionsId: Int =
            getColumnIndexOrThrow(_stmt, "measurementGroupPrescriptionsId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfMeasurementGroupType: Int = getColumnIndexOrThrow(_stmt,
            "measurementGroupType")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<MeasurementGroupPrescriptions> = mutableListOf()
        // Each step() moves to the next row. The indexes looked up once above stay valid for every
        // row because the SQL fixes the shape of the result.
        while (_stmt.step()) {
          val _item: MeasurementGroupPrescriptions
          val _tmpMeasurementGroupPrescriptionsId: Int
          _tmpMeasurementGroupPrescriptionsId = _stmt.getLong(_columnIndexOfMeasurementGroupPrescriptionsId).toInt()
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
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
          val _tmpCreatedAt: LocalDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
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
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          _item = MeasurementGroupPrescriptions(_tmpMeasurementGroupPrescriptionsId,
              _tmpPrescriptionId, _tmpMeasurementGroupType, _tmpDeviceId, _tmpExerciseGroupId,
              _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns each stored measurementGroupType once, with no entity decoding, so rows with
   * undecodable dates do not affect this call.
   */
  public override suspend fun getDistinctTypes(): List<String> {
    val _sql: String = "SELECT DISTINCT measurementGroupType FROM MeasurementGroupPrescriptions"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // The projection has a single column, so index 0 is read directly instead of being
          // looked up by name.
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
   * Returns one entity per measurementGroupType. The subquery lists every type present, so the IN
   * test keeps every row whose type is non-null, and GROUP BY then collapses each type to one row.
   * With SELECT * and no aggregate, SQLite takes the other columns from some row of each group
   * that the query does not pin down, so which id and dates come back for a type is not fixed by
   * this SQL.
   */
  public override suspend fun getDistinctByType(): List<MeasurementGroupPrescriptions> {
    // trimMargin removes each line's leading text up to and including the '|' marker. That leaves
    // plain SQL with blank lines around it, which SQLite ignores.
    val _sql: String = """
            |
            |            SELECT * FROM MeasurementGroupPrescriptions 
            |                WHERE measurementGroupType IN (
            |                    SELECT DISTINCT measurementGroupType FROM MeasurementGroupPrescriptions
            |                    )
            |            GROUP BY measurementGroupType
            |    
            """.trimMargin()
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfMeasurementGroupPrescriptionsId: Int =
            getColumnIndexOrThrow(_stmt, "measurementGroupPrescriptionsId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfMeasurementGroupType: Int = getColumnIndexOrThrow(_stmt,
            "measurementGroupType")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<MeasurementGroupPrescriptions> = mutableListOf()
        // There is one iteration per distinct type, e.g. three rows typed A, A, B give two
        // entities.
        while (_stmt.step()) {
          val _item: MeasurementGroupPrescriptions
          val _tmpMeasurementGroupPrescriptionsId: Int
          _tmpMeasurementGroupPrescriptionsId = _stmt.getLong(_columnIndexOfMeasurementGroupPrescriptionsId).toInt()
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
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
          val _tmpCreatedAt: LocalDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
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
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          _item = MeasurementGroupPrescriptions(_tmpMeasurementGroupPrescriptionsId,
              _tmpPrescriptionId, _tmpMeasurementGroupType, _tmpDeviceId, _tmpExerciseGroupId,
              _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * prescriptionId can match several rows, as the list methods below with the same filter show.
   * Only the first row stepped is returned and the rest are ignored, with no ORDER BY to decide
   * which row that is.
   */
  public override suspend fun getMeasurementGroupPrescriptions(prescriptionId: Int):
      MeasurementGroupPrescriptions? {
    val _sql: String = "SELECT * FROM MeasurementGroupPrescriptions WHERE prescriptionId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, prescriptionId.toLong())
        val _columnIndexOfMeasurementGroupPrescriptionsId: Int =
            getColumnIndexOrThrow(_stmt, "measurementGroupPrescriptionsId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfMeasurementGroupType: Int = getColumnIndexOrThrow(_stmt,
            "measurementGroupType")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MeasurementGroupPrescriptions?
        if (_stmt.step()) {
          val _tmpMeasurementGroupPrescriptionsId: Int
          _tmpMeasurementGroupPrescriptionsId = _stmt.getLong(_columnIndexOfMeasurementGroupPrescriptionsId).toInt()
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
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
          val _tmpCreatedAt: LocalDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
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
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          _result = MeasurementGroupPrescriptions(_tmpMeasurementGroupPrescriptionsId,
              _tmpPrescriptionId, _tmpMeasurementGroupType, _tmpDeviceId, _tmpExerciseGroupId,
              _tmpCreatedAt, _tmpUpdatedAt)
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
   * Finds entities through their Prescription: the join links prescriptionId to
   * Prescription.prescriptionIdBd, and the filter is on Prescription's own exerciseGroupId, not on
   * this table's column of the same name. The inner join drops rows whose prescriptionId matches
   * no Prescription. An entity appears once for each matching Prescription row.
   */
  public override suspend fun getMeasurementGroupPrescriptionsByExerciseGroupId(exerciseGroupId: Int):
      List<MeasurementGroupPrescriptions> {
    val _sql: String = "SELECT * FROM MeasurementGroupPrescriptions  JOIN Prescription ON Prescription.prescriptionIdBd = MeasurementGroupPrescriptions.prescriptionId  WHERE Prescription.exerciseGroupId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, exerciseGroupId.toLong())
        // SELECT * here also returns Prescription's columns, so the result has more columns than
        // the entity has fields. Only the seven columns looked up by name are read.
        val _columnIndexOfMeasurementGroupPrescriptionsId: Int =
            getColumnIndexOrThrow(_stmt, "measurementGroupPrescriptionsId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfMeasurementGroupType: Int = getColumnIndexOrThrow(_stmt,
            "measurementGroupType")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<MeasurementGroupPrescriptions> = mutableListOf()
        while (_stmt.step()) {
          val _item: MeasurementGroupPrescriptions
          val _tmpMeasurementGroupPrescriptionsId: Int
          _tmpMeasurementGroupPrescriptionsId = _stmt.getLong(_columnIndexOfMeasurementGroupPrescriptionsId).toInt()
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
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
          val _tmpCreatedAt: LocalDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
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
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          _item = MeasurementGroupPrescriptions(_tmpMeasurementGroupPrescriptionsId,
              _tmpPrescriptionId, _tmpMeasurementGroupType, _tmpDeviceId, _tmpExerciseGroupId,
              _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same SQL and decoding as getMeasurementGroupPrescriptionsByPrescriptionId. Both return every
   * row for the prescription: three rows for prescriptionId 5 give a three-element list, and no
   * rows give an empty list.
   */
  public override suspend fun getMeasurementGroupPrescriptionsList(prescriptionId: Int):
      List<MeasurementGroupPrescriptions> {
    val _sql: String = "SELECT * FROM MeasurementGroupPrescriptions WHERE prescriptionId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, prescriptionId.toLong())
        val _columnIndexOfMeasurementGroupPrescriptionsId: Int =
            getColumnIndexOrThrow(_stmt, "measurementGroupPrescriptionsId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfMeasurementGroupType: Int = getColumnIndexOrThrow(_stmt,
            "measurementGroupType")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<MeasurementGroupPrescriptions> = mutableListOf()
        while (_stmt.step()) {
          val _item: MeasurementGroupPrescriptions
          val _tmpMeasurementGroupPrescriptionsId: Int
          _tmpMeasurementGroupPrescriptionsId = _stmt.getLong(_columnIndexOfMeasurementGroupPrescriptionsId).toInt()
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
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
          val _tmpCreatedAt: LocalDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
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
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          _item = MeasurementGroupPrescriptions(_tmpMeasurementGroupPrescriptionsId,
              _tmpPrescriptionId, _tmpMeasurementGroupType, _tmpDeviceId, _tmpExerciseGroupId,
              _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Narrows one prescription's rows to one type. Under SQLite's default binary collation, =
   * compares text case-sensitively, so 'Weight' and 'weight' do not match.
   */
  public override suspend fun getMeasurementGroupPrescriptionsListByPrescriptionIdAndType(prescriptionId: Int,
      type: String): List<MeasurementGroupPrescriptions> {
    val _sql: String = "SELECT * FROM MeasurementGroupPrescriptions WHERE prescriptionId = ? AND measurementGroupType = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, prescriptionId.toLong())
        // Arguments are bound by position in the order they occur in the SQL: 1 is prescriptionId
        // and 2 is type.
        _argIndex = 2
        _stmt.bindText(_argIndex, type)
        val _columnIndexOfMeasurementGroupPrescriptionsId: Int =
            getColumnIndexOrThrow(_stmt, "measurementGroupPrescriptionsId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfMeasurementGroupType: Int = getColumnIndexOrThrow(_stmt,
            "measurementGroupType")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<MeasurementGroupPrescriptions> = mutableListOf()
        while (_stmt.step()) {
          val _item: MeasurementGroupPrescriptions
          val _tmpMeasurementGroupPrescriptionsId: Int
          _tmpMeasurementGroupPrescriptionsId = _stmt.getLong(_columnIndexOfMeasurementGroupPrescriptionsId).toInt()
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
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
          val _tmpCreatedAt: LocalDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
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
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          _item = MeasurementGroupPrescriptions(_tmpMeasurementGroupPrescriptionsId,
              _tmpPrescriptionId, _tmpMeasurementGroupType, _tmpDeviceId, _tmpExerciseGroupId,
              _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * There is no ORDER BY, so a caller that needs the rows ordered, for example by createdAt, has
   * to sort the list itself.
   */
  public override suspend fun getMeasurementGroupPrescriptionsByPrescriptionId(prescriptionId: Int):
      List<MeasurementGroupPrescriptions> {
    val _sql: String = "SELECT * FROM MeasurementGroupPrescriptions WHERE prescriptionId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, prescriptionId.toLong())
        val _columnIndexOfMeasurementGroupPrescriptionsId: Int =
            getColumnIndexOrThrow(_stmt, "measurementGroupPrescriptionsId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfMeasurementGroupType: Int = getColumnIndexOrThrow(_stmt,
            "measurementGroupType")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<MeasurementGroupPrescriptions> = mutableListOf()
        while (_stmt.step()) {
          val _item: MeasurementGroupPrescriptions
          val _tmpMeasurementGroupPrescriptionsId: Int
          _tmpMeasurementGroupPrescriptionsId = _stmt.getLong(_columnIndexOfMeasurementGroupPrescriptionsId).toInt()
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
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
          val _tmpCreatedAt: LocalDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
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
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          _item = MeasurementGroupPrescriptions(_tmpMeasurementGroupPrescriptionsId,
              _tmpPrescriptionId, _tmpMeasurementGroupType, _tmpDeviceId, _tmpExerciseGroupId,
              _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up through Prescription by eventHubPrescriptionId and keeps only prescriptions whose
   * status is exactly 'ACTIVE'. A null eventHubId binds SQL NULL, and NULL = NULL is never true in
   * SQL, so null always yields null and never matches prescriptions that have no hub id.
   */
  public override suspend fun getMeasurementGroupPrescriptionsByEventHubId(eventHubId: Long?):
      MeasurementGroupPrescriptions? {
    // mgp.* limits the projection to this table's columns, unlike the exercise-group join, so no
    // Prescription column appears beside the ones read below.
    val _sql: String = "SELECT mgp.* FROM MeasurementGroupPrescriptions mgp INNER JOIN Prescription p ON mgp.prescriptionId = p.prescriptionIdBd WHERE p.eventHubPrescriptionId = ? AND p.status = 'ACTIVE'"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (eventHubId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, eventHubId)
        }
        val _columnIndexOfMeasurementGroupPrescriptionsId: Int =
            getColumnIndexOrThrow(_stmt, "measurementGroupPrescriptionsId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfMeasurementGroupType: Int = getColumnIndexOrThrow(_stmt,
            "measurementGroupType")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // If several active prescriptions share the hub id, or one of them has several rows here,
        // only the first stepped row is returned.
        val _result: MeasurementGroupPrescriptions?
        if (_stmt.step()) {
          val _tmpMeasurementGroupPrescriptionsId: Int
          _tmpMeasurementGroupPrescriptionsId = _stmt.getLong(_columnIndexOfMeasurementGroupPrescriptionsId).toInt()
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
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
          val _tmpCreatedAt: LocalDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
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
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          _result = MeasurementGroupPrescriptions(_tmpMeasurementGroupPrescriptionsId,
              _tmpPrescriptionId, _tmpMeasurementGroupType, _tmpDeviceId, _tmpExerciseGroupId,
              _tmpCreatedAt, _tmpUpdatedAt)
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
   * Removes every row inside a write transaction. step() runs the DELETE once, and its boolean
   * result is ignored because a DELETE returns no rows.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM MeasurementGroupPrescriptions"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs a SupportSQLiteQuery built by the caller. copyFrom takes over the query's SQL and its
   * arguments, and getBindingFunction applies those arguments to the prepared statement. Only the
   * first result row is decoded; no rows gives null.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): MeasurementGroupPrescriptions? {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Arguments are bound before the first step(), so they are in effect when the statement
        // runs.
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MeasurementGroupPrescriptions?
        if (_stmt.step()) {
          // readEntityFromStmt looks columns up by name, so the raw SQL may select columns in any
          // order or a subset of them, within the limits set there.
          _result = _stmt.readEntityFromStmt()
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
   * Binds the arguments the same way as the raw getById but decodes every row. The SQL is not
   * checked against the table, so any SELECT whose columns meet readEntityFromStmt's requirements
   * works.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<MeasurementGroupPrescriptions> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<MeasurementGroupPrescriptions> = mutableListOf()
        while (_stmt.step()) {
          val _item: MeasurementGroupPrescriptions
          _item = _stmt.readEntityFromStmt()
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Executes the caller's statement and returns the first column of the first result row as an
   * Int, or 0 when the statement produces no row. A DELETE statement produces no result row, so
   * for it this method returns 0.
   */
  public override suspend fun deleteAllRecords(query: SupportSQLiteQuery): Int {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: Int
        // step() returning false means the statement produced no row, so 0 is returned.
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
   * Decodes the current row by column name and tolerates absent columns, because getColumnIndex
   * returns -1 instead of throwing. Missing integer ids default to 0 and missing nullable fields
   * to null, while a missing measurementGroupType or createdAt stops with an error. For example,
   * SELECT measurementGroupType, createdAt yields an entity with id 0 and prescriptionId 0. The
   * lookups run again for every row.
   */
  private fun SQLiteStatement.readEntityFromStmt(): MeasurementGroupPrescriptions {
    val _columnIndexOfMeasurementGroupPrescriptionsId: Int =
        getColumnIndex(this, "measurementGroupPrescriptionsId")
    val _columnIndexOfPrescriptionId: Int = getColumnIndex(this, "prescriptionId")
    val _columnIndexOfMeasurementGroupType: Int = getColumnIndex(this, "measurementGroupType")
    val _columnIndexOfDeviceId: Int = getColumnIndex(this, "deviceId")
    val _columnIndexOfExerciseGroupId: Int = getColumnIndex(this, "exerciseGroupId")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(this, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(this, "updatedAt")
    val _tmpMeasurementGroupPrescriptionsId: Int
    // A missing id column gives 0, the value insert turns into NULL through nullif. An entity
    // built from such a projection would therefore be inserted as a new row rather than replacing
    // one.
    if (_columnIndexOfMeasurementGroupPrescriptionsId == -1) {
      _tmpMeasurementGroupPrescriptionsId = 0
    } else {
      _tmpMeasurementGroupPrescriptionsId = getLong(_columnIndexOfMeasurementGroupPrescriptionsId).toInt()
    }
    val _tmpPrescriptionId: Int
    if (_columnIndexOfPrescriptionId == -1) {
      _tmpPrescriptionId = 0
    } else {
      _tmpPrescriptionId = getLong(_columnIndexOfPrescriptionId).toInt()
    }
    val _tmpMeasurementGroupType: String
    if (_columnIndexOfMeasurementGroupType == -1) {
      // error() throws IllegalStateException. This required column has no default to fall back on,
      // unlike the ids.
      error("Missing value for a NON-NULL column 'measurementGroupType', found NULL value instead.")
    } else {
      _tmpMeasurementGroupType = getText(_columnIndexOfMeasurementGroupType)
    }
    val _tmpDeviceId: Int?
    if (_columnIndexOfDeviceId == -1) {
      _tmpDeviceId = null
    } else {
      if (isNull(_columnIndexOfDeviceId)) {
        _tmpDeviceId = null
      } else {
        _tmpDeviceId = getLong(_columnIndexOfDeviceId).toInt()
      }
    }
    val _tmpExerciseGroupId: Int?
    if (_columnIndexOfExerciseGroupId == -1) {
      _tmpExerciseGroupId = null
    } else {
      if (isNull(_columnIndexOfExerciseGroupId)) {
        _tmpExerciseGroupId = null
      } else {
        _tmpExerciseGroupId = getLong(_columnIndexOfExerciseGroupId).toInt()
      }
    }
    val _tmpCreatedAt: LocalDateTime
    // createdAt needs the column to be present and the decoded value to be non-null; failing
    // either check throws IllegalStateException.
    if (_columnIndexOfCreatedAt == -1) {
      error("Missing value for a NON-NULL column 'createdAt', found NULL value instead.")
    } else {
      val _tmp: String?
      if (isNull(_columnIndexOfCreatedAt)) {
        _tmp = null
      } else {
        _tmp = getText(_columnIndexOfCreatedAt)
      }
      val _tmp_1: LocalDateTime? = converters.toLocalDateTime(_tmp)
      if (_tmp_1 == null) {
        throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
      } else {
        _tmpCreatedAt = _tmp_1
      }
    }
    val _tmpUpdatedAt: LocalDateTime?
    if (_columnIndexOfUpdatedAt == -1) {
      _tmpUpdatedAt = null
    } else {
      val _tmp_2: String?
      if (isNull(_columnIndexOfUpdatedAt)) {
        _tmp_2 = null
      } else {
        _tmp_2 = getText(_columnIndexOfUpdatedAt)
      }
      _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
    }
    return MeasurementGroupPrescriptions(_tmpMeasurementGroupPrescriptionsId, _tmpPrescriptionId,
        _tmpMeasurementGroupType, _tmpDeviceId, _tmpExerciseGroupId, _tmpCreatedAt, _tmpUpdatedAt)
  }

  /**
   * getRequiredConverters returns no classes. The Converters used here is constructed directly
   * when the converters field is initialised and is not obtained from db.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
