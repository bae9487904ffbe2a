/*
 * Maps the Devices entity to and from the `Devices` SQLite table through Room, binding entity
 * fields to statement parameters for writes and rebuilding entities from result rows for reads.
 * Each public method runs its work inside performSuspending on the shared __db. The insert,
 * update, delete and upsert paths hand the entity to one of the adapters built in init or in
 * __upsertAdapterOfDevices. The raw-query methods copy a caller's SupportSQLiteQuery and map rows
 * through __entityStatementConverterDevices. Nullable Booleans travel as 1, 0 or NULL, and
 * LocalDateTime values pass through the one shared Converters instance in both directions.
 */
package com.example.apputente.data.models.local.devicesDb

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
public class DevicesDao_Impl(
  __db: RoomDatabase,
) : DevicesDao {
  /**
   * Database every method runs against. It is set once in init, before any adapter is used.
   */
  private val __db: RoomDatabase

  /**
   * Converters instance shared by every bind and read path here, turning LocalDateTime into a
   * nullable String and back. A null String from it is written as SQL NULL.
   */
  private val __adapterDevices: Converters = Converters()

  /**
   * Adapter behind insert. Its statement uses OR REPLACE, so a row whose key conflicts is replaced
   * instead of making the insert fail.
   */
  private val __insertAdapterOfDevices: EntityInsertAdapter<Devices>

  /**
   * Adapter behind delete. It matches rows by id only, so other fields of the passed entity have
   * no effect.
   */
  private val __deleteAdapterOfDevices: EntityDeleteOrUpdateAdapter<Devices>

  /**
   * Adapter behind update. It rewrites all ten columns of the row whose id equals entity.id.
   */
  private val __updateAdapterOfDevices: EntityDeleteOrUpdateAdapter<Devices>
  /**
   * Builds the write adapters once per DAO. Each adapter's bind fills the placeholders in the same
   * left-to-right order as the column list in its SQL.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfDevices = object : EntityInsertAdapter<Devices>() {
      // nullif(?, 0) stores an id of 0 as NULL, so an entity created with id 0 does not write 0 as
      // its key.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Devices` (`id`,`name`,`type`,`firmware`,`address`,`status`,`isSent`,`createdAt`,`pairedAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      // Binds parameters 1 to 10 in column-list order. Nullable fields get bindNull explicitly
      // because the bindText and bindLong overloads used here take non-null values.
      protected override fun bind(statement: SQLiteStatement, entity: Devices) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.type)
        val _tmpFirmware: String? = entity.firmware
        if (_tmpFirmware == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpFirmware)
        }
        statement.bindText(5, entity.address)
        statement.bindText(6, entity.status)
        // A nullable Boolean is stored as 1 for true, 0 for false and NULL for null. The read
        // paths turn any nonzero value back into true.
        val _tmp: Int? = entity.isSent?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp.toLong())
        }
        // The timestamp is bound as whatever String the converter returns. A null from the
        // converter becomes NULL in column 8, and the same rule applies to pairedAt and updatedAt
        // below.
        val _tmpCreatedAt: String? = __adapterDevices.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpCreatedAt)
        }
        val _tmpPairedAt: String? = __adapterDevices.fromLocalDateTime(entity.pairedAt)
        if (_tmpPairedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPairedAt)
        }
        val _tmpUpdatedAt: String? = __adapterDevices.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpUpdatedAt)
        }
      }
    }
    // The delete adapter is a named inner class rather than an anonymous object. It still binds
    // only the id.
    this.__deleteAdapterOfDevices = DevicesDaoImplDeleteAdapter()
    this.__updateAdapterOfDevices = object : EntityDeleteOrUpdateAdapter<Devices>() {
      // OR ABORT makes a constraint violation fail this statement. The id appears twice: once as a
      // SET value and once in WHERE to pick the row.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `Devices` SET `id` = ?,`name` = ?,`type` = ?,`firmware` = ?,`address` = ?,`status` = ?,`isSent` = ?,`createdAt` = ?,`pairedAt` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Devices) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.type)
        val _tmpFirmware: String? = entity.firmware
        if (_tmpFirmware == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpFirmware)
        }
        statement.bindText(5, entity.address)
        statement.bindText(6, entity.status)
        val _tmp: Int? = entity.isSent?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp.toLong())
        }
        val _tmpCreatedAt: String? = __adapterDevices.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpCreatedAt)
        }
        val _tmpPairedAt: String? = __adapterDevices.fromLocalDateTime(entity.pairedAt)
        if (_tmpPairedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPairedAt)
        }
        val _tmpUpdatedAt: String? = __adapterDevices.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpUpdatedAt)
        }
        // Parameter 11 is the WHERE id. Because it uses the same entity.id as parameter 1, the SET
        // on id never moves the row to another key.
        statement.bindLong(11, entity.id.toLong())
      }
    }
  }

  /**
   * Runs as a write inside a transaction. It returns the row id that insertAndReturnId reports for
   * the inserted or replacing row.
   */
  public override suspend fun insert(entity: Devices): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __insertAdapterOfDevices.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Runs as a write inside a transaction. If no row has the entity's id, nothing is deleted and no
   * error is raised here.
   */
  public override suspend fun delete(entity: Devices): Unit = performSuspending(__db, false, true) {
      _connection ->
    __deleteAdapterOfDevices.handle(_connection, entity)
  }

  /**
   * Runs as a write inside a transaction. An entity whose id matches no row changes nothing.
   */
  public override suspend fun update(entity: Devices): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfDevices.handle(_connection, entity)
  }

  /**
   * Upsert pairs a plain INSERT with a plain UPDATE: EntityUpsertAdapter tries the insert first
   * and falls back to the update on a uniqueness conflict. That is why this insert omits OR
   * REPLACE.
   */
  private val __upsertAdapterOfDevices: EntityUpsertAdapter<Devices> = run {
    val _insertAdapter: EntityInsertAdapter<Devices> = object : EntityInsertAdapter<Devices>() {
      // Same column list and nullif key handling as the insert adapter, but without a conflict
      // clause, so a duplicate key raises the conflict that the upsert adapter catches.
      protected override fun createQuery(): String =
          "INSERT INTO `Devices` (`id`,`name`,`type`,`firmware`,`address`,`status`,`isSent`,`createdAt`,`pairedAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Devices) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.type)
        val _tmpFirmware: String? = entity.firmware
        if (_tmpFirmware == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpFirmware)
        }
        statement.bindText(5, entity.address)
        statement.bindText(6, entity.status)
        val _tmp: Int? = entity.isSent?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp.toLong())
        }
        val _tmpCreatedAt: String? = __adapterDevices.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpCreatedAt)
        }
        val _tmpPairedAt: String? = __adapterDevices.fromLocalDateTime(entity.pairedAt)
        if (_tmpPairedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPairedAt)
        }
        val _tmpUpdatedAt: String? = __adapterDevices.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpUpdatedAt)
        }
      }
    }
    // Fallback half of the upsert. It binds the same eleven parameters as
    // __updateAdapterOfDevices, with no OR ABORT clause.
    val _updateAdapter: EntityDeleteOrUpdateAdapter<Devices> = object : EntityDeleteOrUpdateAdapter<Devices>() {
      protected override fun createQuery(): String =
          "UPDATE `Devices` SET `id` = ?,`name` = ?,`type` = ?,`firmware` = ?,`address` = ?,`status` = ?,`isSent` = ?,`createdAt` = ?,`pairedAt` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Devices) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.type)
        val _tmpFirmware: String? = entity.firmware
        if (_tmpFirmware == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpFirmware)
        }
        statement.bindText(5, entity.address)
        statement.bindText(6, entity.status)
        val _tmp: Int? = entity.isSent?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp.toLong())
        }
        val _tmpCreatedAt: String? = __adapterDevices.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpCreatedAt)
        }
        val _tmpPairedAt: String? = __adapterDevices.fromLocalDateTime(entity.pairedAt)
        if (_tmpPairedAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPairedAt)
        }
        val _tmpUpdatedAt: String? = __adapterDevices.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpUpdatedAt)
        }
        statement.bindLong(11, entity.id.toLong())
      }
    }
    EntityUpsertAdapter<Devices>(_insertAdapter, _updateAdapter)
  }

  /**
   * Runs as a write inside a transaction and returns the Long that upsertAndReturnId reports.
   */
  public override suspend fun upsert(entity: Devices): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __upsertAdapterOfDevices.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Returns only the first matching row, so if several devices share a type, the one the database
   * yields first wins.
   */
  public override suspend fun getDeviceByType(type: String?): Devices? {
    // The explicit column list fixes the result order, with pairedAt listed before createdAt. The
    // hard-coded indices below depend on exactly this order.
    val _sql: String =
        "SELECT id,name,type,firmware,address,status,isSent,pairedAt,createdAt,updatedAt FROM devices WHERE type = ?"
    return performSuspending(__db, true, false) {  _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null type binds SQL NULL, and `type = NULL` matches no row in SQL, so a null argument
        // always yields a null result.
        if (type == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, type)
        }
        // Indices are constants instead of name lookups because the SELECT list above fixes them.
        // Reordering that list requires changing these numbers too.
        val _columnIndexOfId: Int = 0
        val _columnIndexOfName: Int = 1
        val _columnIndexOfType: Int = 2
        val _columnIndexOfFirmware: Int = 3
        val _columnIndexOfAddress: Int = 4
        val _columnIndexOfStatus: Int = 5
        val _columnIndexOfIsSent: Int = 6
        val _columnIndexOfPairedAt: Int = 7
        val _columnIndexOfCreatedAt: Int = 8
        val _columnIndexOfUpdatedAt: Int = 9
        val _result: Devices?
        if (_stmt.step()) {
          val _tmpId: Int
          // The stored INTEGER is read as a Long and narrowed to Int, so values outside Int range
          // would wrap.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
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
          // Any nonzero stored value reads as true. For example, a stored 2 gives true, 0 gives
          // false and NULL gives null.
          _tmpIsSent = _tmp?.let { it != 0 }
          val _tmpPairedAt: LocalDateTime?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfPairedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfPairedAt)
          }
          // A NULL column passes null into toLocalDateTime, which gives the field its value in
          // that case.
          _tmpPairedAt = __adapterDevices.toLocalDateTime(_tmp_1)
          val _tmpCreatedAt: LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCreatedAt)
          }
          _tmpCreatedAt = __adapterDevices.toLocalDateTime(_tmp_2)
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __adapterDevices.toLocalDateTime(_tmp_3)
          // The constructor takes createdAt before pairedAt, the reverse of the column order read
          // above. The values are passed by variable, not by index, so each lands in the right
          // field.
          _result = Devices(_tmpId,_tmpName,_tmpType,_tmpFirmware,_tmpAddress,_tmpStatus,_tmpIsSent,_tmpCreatedAt,_tmpPairedAt,_tmpUpdatedAt)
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
   * SELECT * leaves column order to the table, so indices are looked up by name.
   * getColumnIndexOrThrow throws if any of the ten columns is absent from the result.
   */
  public override suspend fun getDeviceById(id: Int): Devices? {
    val _sql: String = "SELECT * FROM Devices WHERE id = ?"
    return performSuspending(__db, true, false) {  _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        // Lookups run after binding and before step, since only the statement's column metadata is
        // needed.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfFirmware: Int = getColumnIndexOrThrow(_stmt, "firmware")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfIsSent: Int = getColumnIndexOrThrow(_stmt, "isSent")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfPairedAt: Int = getColumnIndexOrThrow(_stmt, "pairedAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: Devices?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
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
          _tmpIsSent = _tmp?.let { it != 0 }
          val _tmpCreatedAt: LocalDateTime?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCreatedAt)
          }
          _tmpCreatedAt = __adapterDevices.toLocalDateTime(_tmp_1)
          val _tmpPairedAt: LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfPairedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfPairedAt)
          }
          _tmpPairedAt = __adapterDevices.toLocalDateTime(_tmp_2)
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __adapterDevices.toLocalDateTime(_tmp_3)
          // Built the same way as in getDeviceByType. Only the first row is read, and a missing id
          // yields null.
          _result = Devices(_tmpId,_tmpName,_tmpType,_tmpFirmware,_tmpAddress,_tmpStatus,_tmpIsSent,_tmpCreatedAt,_tmpPairedAt,_tmpUpdatedAt)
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
   * Updates only the fields that are given, for every row with the given type.
   */
  public override suspend fun updateDeviceStatus(
    type: String,
    pairedAt: LocalDateTime?,
    isSent: Boolean?,
  ) {
    // COALESCE keeps the current column value when its parameter is NULL. For example, pairedAt =
    // null and isSent = true leaves pairedAt as it was and sets isSent to 1.
    val _sql: String =
        " UPDATE devices SET pairedAt = COALESCE(?, pairedAt), isSent = COALESCE(?, isSent)  WHERE type = ? "
    return performSuspending(__db, false, true) {  _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null pairedAt, or a converter result of null, binds NULL, which through COALESCE means
        // "leave unchanged".
        val _tmpPairedAt: String? = __adapterDevices.fromLocalDateTime(pairedAt)
        if (_tmpPairedAt == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmpPairedAt)
        }
        // Parameter positions are set by hand and must follow the placeholder order in the SQL:
        // pairedAt, then isSent, then type.
        _argIndex = 2
        val _tmp: Int? = isSent?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp.toLong())
        }
        _argIndex = 3
        _stmt.bindText(_argIndex, type)
        // A single step executes the UPDATE. No row count is read, so callers cannot tell whether
        // any row matched.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs any caller-built query and maps its first row, or returns null when there is no row.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): Devices? {
    // copyFrom takes the SQL text and bindings of the caller's query, so the statement can be
    // prepared on the connection that performSuspending supplies.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) {  _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Applies the caller's bindings to the freshly prepared statement. This must happen before
        // step or the placeholders stay unbound.
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: Devices?
        if (_stmt.step()) {
          // The converter looks up columns by name and tolerates missing ones, so a caller's
          // SELECT need not return every column.
          _result = __entityStatementConverterDevices(_stmt)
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
   * Same flow as getById but collects every row. A query that matches nothing returns an empty
   * list, not null.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<Devices> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) {  _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<Devices> = mutableListOf()
        // Each step advances one row. The converter re-reads column indices for every row, which
        // are the same for the whole statement.
        while (_stmt.step()) {
          val _item: Devices
          _item = __entityStatementConverterDevices(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the caller's statement and returns the first column of its first row as an Int. This fits
   * a query that reports a count, such as SELECT changes().
   */
  public override suspend fun deleteAllRecords(query: SupportSQLiteQuery): Int {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) {  _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // A statement that yields no row, as a bare DELETE does, makes the method return 0.
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Row mapper shared by the raw-query methods. It reads the current row only, so the caller must
   * already have stepped onto a row.
   */
  private fun __entityStatementConverterDevices(statement: SQLiteStatement): Devices {
    // getColumnIndex returns -1 for an absent column instead of throwing, and each field below
    // chooses what -1 means for it.
    val _columnIndexOfId: Int = getColumnIndex(statement, "id")
    val _columnIndexOfName: Int = getColumnIndex(statement, "name")
    val _columnIndexOfType: Int = getColumnIndex(statement, "type")
    val _columnIndexOfFirmware: Int = getColumnIndex(statement, "firmware")
    val _columnIndexOfAddress: Int = getColumnIndex(statement, "address")
    val _columnIndexOfStatus: Int = getColumnIndex(statement, "status")
    val _columnIndexOfIsSent: Int = getColumnIndex(statement, "isSent")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(statement, "createdAt")
    val _columnIndexOfPairedAt: Int = getColumnIndex(statement, "pairedAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(statement, "updatedAt")
    val _tmpId: Int
    // An absent id column gives 0. That is the same value that nullif treats as "no key" on
    // insert.
    if (_columnIndexOfId == -1) {
      _tmpId = 0
    } else {
      _tmpId = statement.getLong(_columnIndexOfId).toInt()
    }
    val _tmpName: String
    if (_columnIndexOfName == -1) {
      // name, type, address and status are non-null in Devices, so an absent column fails with
      // IllegalStateException instead of building an entity with a missing value.
      error("Missing value for a NON-NULL column 'name', found NULL value instead.")
    } else {
      _tmpName = statement.getText(_columnIndexOfName)
    }
    val _tmpType: String
    if (_columnIndexOfType == -1) {
      error("Missing value for a NON-NULL column 'type', found NULL value instead.")
    } else {
      _tmpType = statement.getText(_columnIndexOfType)
    }
    val _tmpFirmware: String?
    if (_columnIndexOfFirmware == -1 || statement.isNull(_columnIndexOfFirmware)) {
      _tmpFirmware = null
    } else {
      _tmpFirmware = statement.getText(_columnIndexOfFirmware)
    }
    val _tmpAddress: String
    if (_columnIndexOfAddress == -1) {
      error("Missing value for a NON-NULL column 'address', found NULL value instead.")
    } else {
      _tmpAddress = statement.getText(_columnIndexOfAddress)
    }
    val _tmpStatus: String
    if (_columnIndexOfStatus == -1) {
      error("Missing value for a NON-NULL column 'status', found NULL value instead.")
    } else {
      _tmpStatus = statement.getText(_columnIndexOfStatus)
    }
    val _tmpIsSent: Boolean?
    if (_columnIndexOfIsSent == -1) {
      _tmpIsSent = null
    } else {
      val _tmp: Int?
      if (statement.isNull(_columnIndexOfIsSent)) {
        _tmp = null
      } else {
        _tmp = statement.getLong(_columnIndexOfIsSent).toInt()
      }
      // Nonzero means true, the same rule as the fixed-column reads above.
      _tmpIsSent = _tmp?.let { it != 0 }
    }
    val _tmpCreatedAt: LocalDateTime?
    if (_columnIndexOfCreatedAt == -1) {
      _tmpCreatedAt = null
    } else {
      val _tmp_1: String?
      if (statement.isNull(_columnIndexOfCreatedAt)) {
        _tmp_1 = null
      } else {
        _tmp_1 = statement.getText(_columnIndexOfCreatedAt)
      }
      _tmpCreatedAt = __adapterDevices.toLocalDateTime(_tmp_1)
    }
    val _tmpPairedAt: LocalDateTime?
    if (_columnIndexOfPairedAt == -1) {
      _tmpPairedAt = null
    } else {
      val _tmp_2: String?
      if (statement.isNull(_columnIndexOfPairedAt)) {
        _tmp_2 = null
      } else {
        _tmp_2 = statement.getText(_columnIndexOfPairedAt)
      }
      _tmpPairedAt = __adapterDevices.toLocalDateTime(_tmp_2)
    }
    val _tmpUpdatedAt: LocalDateTime?
    if (_columnIndexOfUpdatedAt == -1) {
      _tmpUpdatedAt = null
    } else {
      val _tmp_3: String?
      if (statement.isNull(_columnIndexOfUpdatedAt)) {
        _tmp_3 = null
      } else {
        _tmp_3 = statement.getText(_columnIndexOfUpdatedAt)
      }
      _tmpUpdatedAt = __adapterDevices.toLocalDateTime(_tmp_3)
    }
    return Devices(_tmpId,_tmpName,_tmpType,_tmpFirmware,_tmpAddress,_tmpStatus,_tmpIsSent,_tmpCreatedAt,_tmpPairedAt,_tmpUpdatedAt)
  }

  /**
   * Inner class, so it can reach the outer instance. Its bind uses only entity.id.
   */
  private inner class DevicesDaoImplDeleteAdapter : EntityDeleteOrUpdateAdapter<Devices>() {
    /**
     * A WHERE id match removes at most one row when id is the table's key.
     */
    protected override fun createQuery(): String = "DELETE FROM `Devices` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: Devices) {
      statement.bindLong(1, entity.id.toLong())
    }
  }


  public companion object {
    /**
     * Returns an empty list, so no converter instances are declared here. This class builds its
     * own Converters in __adapterDevices.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
