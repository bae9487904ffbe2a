/*
 * Stores and reads rows in the DevicesProgram table through Room, each row pairing a device id
 * with a program id. The constructor builds four statement adapters once. Each adapter holds an
 * SQL string and a bind step that writes the entity's id, deviceId and programId in column order,
 * and insert, delete, update and upsert each hand an entity to one of them. Every method suspends
 * and runs its statement through performSuspending on the database passed in. The named write
 * methods use a writable connection inside a transaction, and the fixed reads use a read-only one.
 * The raw-query methods take SQL built by the caller and map its rows through one shared converter
 * that tolerates missing columns.
 */
package com.example.apputente.data.models.local.devicesDb.deviceProgram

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

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "RemoveRedundantQualifierName", "LocalVariableName")
public class DevicesProgramDao_Impl(
  __db: RoomDatabase,
) : DevicesProgramDao {
  /**
   * Database that every call runs against; init sets it from the constructor argument of the same
   * name, which it shadows.
   */
  private val __db: RoomDatabase

  private val __converters: Converters = Converters()

  /**
   * Backs insert with INSERT OR REPLACE, so a row whose id already exists is replaced instead of
   * making the insert fail.
   */
  private val __insertAdapterOfDevicesProgram: EntityInsertAdapter<DevicesProgram>

  private val __deleteAdapterOfDevicesProgram: EntityDeleteOrUpdateAdapter<DevicesProgram>

  private val __updateAdapterOfDevicesProgram: EntityDeleteOrUpdateAdapter<DevicesProgram>

  private val __upsertAdapterOfDevicesProgram: EntityUpsertAdapter<DevicesProgram>

  init {
    this.__db = __db
    this.__insertAdapterOfDevicesProgram = object : EntityInsertAdapter<DevicesProgram>() {
      // nullif(?, 0) binds NULL for an id of 0, so SQLite assigns a new row id; any other id is
      // stored as given. For example, an entity with id 0 is saved under a fresh id, while one
      // with id 3 replaces whatever row 3 held.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `DevicesProgram` (`id`,`deviceId`,`programId`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DevicesProgram) {
        // Bind positions follow the column list (1 id, 2 deviceId, 3 programId); each Int field is
        // widened to Long for bindLong.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.deviceId.toLong())
        statement.bindLong(3, entity.programId.toLong())
      }
    }
    this.__deleteAdapterOfDevicesProgram = object : EntityDeleteOrUpdateAdapter<DevicesProgram>() {
      // Deletes by primary key alone; the entity's deviceId and programId play no part, and an id
      // with no row deletes nothing.
      protected override fun createQuery(): String = "DELETE FROM `DevicesProgram` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DevicesProgram) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfDevicesProgram = object : EntityDeleteOrUpdateAdapter<DevicesProgram>() {
      // UPDATE OR ABORT cancels the statement on a constraint failure. The id is bound in both SET
      // and WHERE with the same value, so the row keeps its id and only deviceId and programId
      // change; if no row has that id, nothing is updated.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DevicesProgram` SET `id` = ?,`deviceId` = ?,`programId` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DevicesProgram) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.deviceId.toLong())
        statement.bindLong(3, entity.programId.toLong())
        statement.bindLong(4, entity.id.toLong())
      }
    }
    // Upsert pairs a plain INSERT, which raises on a key conflict instead of replacing, with an
    // UPDATE keyed by id. The adapter tries the insert first and runs the update when the insert
    // hits a uniqueness conflict.
    this.__upsertAdapterOfDevicesProgram = EntityUpsertAdapter<DevicesProgram>(object : EntityInsertAdapter<DevicesProgram>() {
      protected override fun createQuery(): String =
          "INSERT INTO `DevicesProgram` (`id`,`deviceId`,`programId`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DevicesProgram) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.deviceId.toLong())
        statement.bindLong(3, entity.programId.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<DevicesProgram>() {
      protected override fun createQuery(): String =
          "UPDATE `DevicesProgram` SET `id` = ?,`deviceId` = ?,`programId` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DevicesProgram) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.deviceId.toLong())
        statement.bindLong(3, entity.programId.toLong())
        statement.bindLong(4, entity.id.toLong())
      }
    })
  }

  /**
   * Returns the row id the insert stored, so a caller passing id 0 learns the assigned id here.
   */
  public override suspend fun insert(deviceProgram: DevicesProgram): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __insertAdapterOfDevicesProgram.insertAndReturnId(_connection, deviceProgram)
    _result
  }

  /**
   * The count of removed rows that handle reports is dropped; the caller gets Unit.
   */
  public override suspend fun delete(entity: DevicesProgram): Unit = performSuspending(__db, false, true) {
      _connection ->
    __deleteAdapterOfDevicesProgram.handle(_connection, entity)
  }

  /**
   * Writes every column of the row with the entity's id; the count of changed rows is dropped.
   */
  public override suspend fun update(entity: DevicesProgram): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfDevicesProgram.handle(_connection, entity)
  }

  /**
   * Returns the id from the insert path when it succeeds; on a key conflict the update path runs
   * instead.
   */
  public override suspend fun upsert(entity: DevicesProgram): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __upsertAdapterOfDevicesProgram.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Finds the pairing for one device and one program. Only the first matching row is read, so if
   * several rows share both ids the rest are ignored; returns null when none match.
   */
  public override suspend fun getDeviceProgram(deviceId: Int, programId: Int): DevicesProgram? {
    val _sql: String = "SELECT * FROM DevicesProgram WHERE deviceId = ? AND programId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, deviceId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, programId.toLong())
        // getColumnIndexOrThrow fails the call if SELECT * lacks any of these columns, unlike the
        // lenient lookup in the raw-query converter.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _result: DevicesProgram?
        if (_stmt.step()) {
          val _tmpId: Int
          // Stored integers are read as Long and narrowed with toInt, so a value outside the Int
          // range would not come back unchanged.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpDeviceId: Int
          _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId).toInt()
          val _tmpProgramId: Int
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          _result = DevicesProgram(_tmpId,_tmpDeviceId,_tmpProgramId)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when binding, a column lookup or step
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every pairing for the program in the order SQLite yields the rows; returns an empty
   * list, not null, when there are none.
   */
  public override suspend fun getDevicesByProgramId(programId: Int): List<DevicesProgram> {
    val _sql: String = "SELECT * FROM DevicesProgram WHERE programId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, programId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _result: MutableList<DevicesProgram> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: DevicesProgram
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpDeviceId: Int
          _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId).toInt()
          val _tmpProgramId: Int
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          _item_1 = DevicesProgram(_tmpId,_tmpDeviceId,_tmpProgramId)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row that matches both ids, not just the first; matching nothing is not an error.
   */
  public override suspend fun deleteDeviceProgram(deviceId: Int, programId: Int): Unit {
    val _sql: String = "DELETE FROM DevicesProgram WHERE deviceId = ? AND programId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, deviceId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, programId.toLong())
        // A single step executes the DELETE, which returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties the whole table in one statement inside a write transaction.
   */
  public override suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM DevicesProgram"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getById(query: SupportSQLiteQuery): DevicesProgram? {
    // copyFrom and toRoomRawQuery take the text and bound arguments of the caller's query, so they
    // can be replayed on the connection that performSuspending supplies.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Applies the caller's arguments to the freshly prepared statement; without this step the
        // placeholders would stay unbound and read as NULL.
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: DevicesProgram?
        if (_stmt.step()) {
          // Only the first row counts, and the converter accepts a SELECT that omits columns.
          _result = __entityStatementConverterDevicesProgram(_stmt)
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
   * Works like getById but collects every row; returns an empty list when the query matches
   * nothing.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<DevicesProgram> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<DevicesProgram> = mutableListOf()
        while (_stmt.step()) {
          val _item: DevicesProgram
          _item = __entityStatementConverterDevicesProgram(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The result is the first column of the first returned row, narrowed to Int, or 0 when the query
   * returns no row; the caller's SQL decides what that column holds.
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
   * Looks up each column by name and falls back to 0 when a column is absent (index -1), so a
   * query that selects only some columns still yields an entity. For example, SELECT deviceId
   * gives an entity with id 0 and programId 0.
   */
  private fun __entityStatementConverterDevicesProgram(statement: SQLiteStatement): DevicesProgram {
    val _columnIndexOfId: Int = getColumnIndex(statement, "id")
    val _columnIndexOfDeviceId: Int = getColumnIndex(statement, "deviceId")
    val _columnIndexOfProgramId: Int = getColumnIndex(statement, "programId")
    val _tmpId: Int
    if (_columnIndexOfId == -1) {
      _tmpId = 0
    } else {
      _tmpId = statement.getLong(_columnIndexOfId).toInt()
    }
    val _tmpDeviceId: Int
    if (_columnIndexOfDeviceId == -1) {
      _tmpDeviceId = 0
    } else {
      _tmpDeviceId = statement.getLong(_columnIndexOfDeviceId).toInt()
    }
    val _tmpProgramId: Int
    if (_columnIndexOfProgramId == -1) {
      _tmpProgramId = 0
    } else {
      _tmpProgramId = statement.getLong(_columnIndexOfProgramId).toInt()
    }
    return DevicesProgram(_tmpId,_tmpDeviceId,_tmpProgramId)
  }

  public companion object {
    /**
     * Reports that this DAO needs no type converters supplied by the database.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
