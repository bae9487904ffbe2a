/*
 * Implements LogDao by preparing SQLite statements on connections supplied by performSuspending.
 * Inserts go through one adapter built at construction, which binds each LogEntity field to a
 * positional parameter. Reads map each result row back to a LogEntity. The user UUID is stored as
 * a blob and both enums as their constant names, with paired private converters for each
 * direction, and every prepared statement is closed in a finally block.
 */
package com.example.apputente.data.logger

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.convertByteToUUID
import androidx.room.util.convertUUIDToByte
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.example.apputente.common.configuration.enums.LogLevel
import com.example.apputente.common.configuration.enums.LogType

import java.util.UUID

import kotlin.reflect.KClass

@Suppress(
  "ArrayInDataClass",
  "CAST_NEVER_SUCCEEDS",
  "REDUNDANT_PROJECTION",
  "RemoveRedundantQualifierName",
  "UNCHECKED_CAST",
)
public class LogDao_Impl(
  __db: RoomDatabase,
) : LogDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  private val __insertAdapterOfLogEntity: EntityInsertAdapter<LogEntity>

  init {
    this.__insertAdapterOfLogEntity = object : EntityInsertAdapter<LogEntity>() {
      // The nullif(?, 0) call turns an id of 0 into NULL so SQLite assigns the next rowid: id 0
      // gets a fresh key, while id 7 is stored as 7. OR ABORT makes a clash on an existing id fail
      // the insert.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `logs` (`id`,`user`,`operatingSystem`,`operatingSystemVersion`,`device`,`message`,`type`,`level`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LogEntity) {
        // Positions 1 to 9 follow the column order in the INSERT text, so changing one side alone
        // shifts values into the wrong columns.
        statement.bindLong(1, entity.id.toLong())
        val _tmpUser: UUID? = entity.user
        // A null user is bound as SQL NULL; otherwise the UUID is converted to bytes and stored as
        // a blob.
        if (_tmpUser == null) {
          statement.bindNull(2)
        } else {
          statement.bindBlob(2, convertUUIDToByte(_tmpUser))
        }
        statement.bindText(3, entity.operatingSystem)
        statement.bindText(4, entity.operatingSystemVersion)
        statement.bindText(5, entity.device)
        statement.bindText(6, entity.message)
        statement.bindText(7, __LogType_enumToString(entity.type))
        statement.bindText(8, __LogLevel_enumToString(entity.level))
        statement.bindText(9, entity.timestamp)
      }
    }
  }

  /**
   * Runs as a write, not read-only, inside a transaction.
   */
  public override suspend fun insert(log: LogEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLogEntity.insert(_connection, log)
  }

  public override suspend fun getAllLogs(): List<LogEntity> {
    val _sql: String = "SELECT * FROM logs"
    // Runs read-only and without a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up once by name before stepping through rows, and a missing
        // column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUser: Int = getColumnIndexOrThrow(_stmt, "user")
        val _columnIndexOfOperatingSystem: Int = getColumnIndexOrThrow(_stmt, "operatingSystem")
        val _columnIndexOfOperatingSystemVersion: Int = getColumnIndexOrThrow(_stmt,
            "operatingSystemVersion")
        val _columnIndexOfDevice: Int = getColumnIndexOrThrow(_stmt, "device")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<LogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LogEntity
          val _tmpId: Int
          // The stored integer is read as a long and narrowed to Int to match LogEntity.id.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUser: UUID?
          if (_stmt.isNull(_columnIndexOfUser)) {
            _tmpUser = null
          } else {
            _tmpUser = convertByteToUUID(_stmt.getBlob(_columnIndexOfUser))
          }
          val _tmpOperatingSystem: String
          // Text columns are read without null checks, matching the non-null String fields of
          // LogEntity.
          _tmpOperatingSystem = _stmt.getText(_columnIndexOfOperatingSystem)
          val _tmpOperatingSystemVersion: String
          _tmpOperatingSystemVersion = _stmt.getText(_columnIndexOfOperatingSystemVersion)
          val _tmpDevice: String
          _tmpDevice = _stmt.getText(_columnIndexOfDevice)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpType: LogType
          _tmpType = __LogType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpLevel: LogLevel
          _tmpLevel = __LogLevel_stringToEnum(_stmt.getText(_columnIndexOfLevel))
          val _tmpTimestamp: String
          _tmpTimestamp = _stmt.getText(_columnIndexOfTimestamp)
          _item =
              LogEntity(_tmpId,_tmpUser,_tmpOperatingSystem,_tmpOperatingSystemVersion,_tmpDevice,_tmpMessage,_tmpType,_tmpLevel,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllLogs(): Int {
    val _sql: String = "DELETE FROM logs"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One step runs the DELETE, and the returned count is the number of rows it changed, for
        // example 12 after clearing twelve logs.
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Enums are saved as their constant names, so renaming a constant breaks reading rows written
   * earlier.
   */
  private fun __LogType_enumToString(_value: LogType): String = when (_value) {
    LogType.INFO ->
        "INFO"

    LogType.WARNING ->
        "WARNING"

    LogType.ERROR ->
        "ERROR"
  }

  private fun __LogLevel_enumToString(_value: LogLevel): String = when (_value) {
    LogLevel.VERBOSE ->
        "VERBOSE"

    LogLevel.ERROR ->
        "ERROR"
  }

  /**
   * Stored text matching no LogType name throws IllegalArgumentException, which aborts the whole
   * getAllLogs read.
   */
  private fun __LogType_stringToEnum(_value: String): LogType = when (_value) {
    "INFO" ->
        LogType.INFO

    "WARNING" ->
        LogType.WARNING

    "ERROR" ->
        LogType.ERROR

    else ->
        throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __LogLevel_stringToEnum(_value: String): LogLevel = when (_value) {
    "VERBOSE" ->
        LogLevel.VERBOSE

    "ERROR" ->
        LogLevel.ERROR

    else ->
        throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * No type converters are required because the UUID and enum mapping is done inline above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
