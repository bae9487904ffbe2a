/*
 * Stores and queries PrescriptionViews rows in SQLite through Room. Each row holds a webId, a
 * uniqueWebId, an origin, a count and an updatedAt time. Four write adapters created in init bind
 * the six columns from the entity, and insert, delete, update and upsert each run one of them
 * through performSuspending in a transaction. The named read methods build their SQL, bind
 * arguments by position from 1, resolve column indexes once, and turn each row into a
 * PrescriptionViews, parsing updatedAt with a shared Converters instance. Methods taking a
 * SupportSQLiteQuery run caller-built SQL instead and map rows through the name-tolerant converter
 * at the end. Each statement they prepare is closed in finally.
 */
package com.example.apputente.data.models.local.educationalPlanDb.prescriptionViews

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
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import com.example.apputente.data.models.auxiliary.Converters

import java.time.LocalDateTime

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "RemoveRedundantQualifierName", "LocalVariableName")
public class PrescriptionViewsDao_Impl(
  __db: RoomDatabase,
) : PrescriptionViewsDao {
  private val __db: RoomDatabase

  /**
   * Only updatedAt passes through this converter; the other columns are bound and read as plain
   * text or integers.
   */
  private val __converters: Converters = Converters()

  private val __insertAdapterOfPrescriptionViews: EntityInsertAdapter<PrescriptionViews>

  private val __deleteAdapterOfPrescriptionViews: EntityDeleteOrUpdateAdapter<PrescriptionViews>

  private val __updateAdapterOfPrescriptionViews: EntityDeleteOrUpdateAdapter<PrescriptionViews>

  private val __upsertAdapterOfPrescriptionViews: EntityUpsertAdapter<PrescriptionViews>

  init {
    this.__db = __db
    this.__insertAdapterOfPrescriptionViews = object : EntityInsertAdapter<PrescriptionViews>() {
      // nullif(?, 0) turns an id of 0 into NULL, so for an INTEGER PRIMARY KEY SQLite assigns a
      // new rowid, while a nonzero id is kept. OR REPLACE deletes any row the new one clashes with
      // on a unique value, then inserts.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `PrescriptionViews` (`prescriptionViewsId`,`webId`,`uniqueWebId`,`count`,`origin`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PrescriptionViews) {
        statement.bindLong(1, entity.prescriptionViewsId.toLong())
        // webId, uniqueWebId and origin go straight to bindText, which takes a non-null String, so
        // these three columns are always written as text.
        statement.bindText(2, entity.webId)
        statement.bindText(3, entity.uniqueWebId)
        statement.bindLong(4, entity.count.toLong())
        statement.bindText(5, entity.origin)
        // A null converter result is bound as NULL. Every read below rejects a NULL updatedAt, so
        // a row stored that way cannot be read back as an entity.
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpUpdatedAt)
        }
      }
    }
    this.__deleteAdapterOfPrescriptionViews = object : EntityDeleteOrUpdateAdapter<PrescriptionViews>() {
      // Deletes by prescriptionViewsId only, and an unknown id deletes nothing.
      protected override fun createQuery(): String = "DELETE FROM `PrescriptionViews` WHERE `prescriptionViewsId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PrescriptionViews) {
        statement.bindLong(1, entity.prescriptionViewsId.toLong())
      }
    }
    this.__updateAdapterOfPrescriptionViews = object : EntityDeleteOrUpdateAdapter<PrescriptionViews>() {
      // Placeholder 7 repeats the key for the WHERE clause. OR ABORT cancels this statement with
      // an error on a constraint clash, for example a uniqueness rule on another column.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `PrescriptionViews` SET `prescriptionViewsId` = ?,`webId` = ?,`uniqueWebId` = ?,`count` = ?,`origin` = ?,`updatedAt` = ? WHERE `prescriptionViewsId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PrescriptionViews) {
        statement.bindLong(1, entity.prescriptionViewsId.toLong())
        statement.bindText(2, entity.webId)
        statement.bindText(3, entity.uniqueWebId)
        statement.bindLong(4, entity.count.toLong())
        statement.bindText(5, entity.origin)
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpUpdatedAt)
        }
        // For example, an entity with id 12 runs SET prescriptionViewsId = 12 … WHERE
        // prescriptionViewsId = 12, so it can never move a row to another key.
        statement.bindLong(7, entity.prescriptionViewsId.toLong())
      }
    }
    // Upsert tries the plain INSERT below and, when it fails on a uniqueness constraint, runs the
    // UPDATE that follows for the same entity.
    this.__upsertAdapterOfPrescriptionViews = EntityUpsertAdapter<PrescriptionViews>(object : EntityInsertAdapter<PrescriptionViews>() {
      // No OR REPLACE here: the clash must raise an error so the upsert switches to updating the
      // existing row instead of deleting it.
      protected override fun createQuery(): String =
          "INSERT INTO `PrescriptionViews` (`prescriptionViewsId`,`webId`,`uniqueWebId`,`count`,`origin`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PrescriptionViews) {
        statement.bindLong(1, entity.prescriptionViewsId.toLong())
        statement.bindText(2, entity.webId)
        statement.bindText(3, entity.uniqueWebId)
        statement.bindLong(4, entity.count.toLong())
        statement.bindText(5, entity.origin)
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpUpdatedAt)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<PrescriptionViews>() {
      // Identical to the update adapter except that it relies on SQLite's default ABORT conflict
      // handling.
      protected override fun createQuery(): String =
          "UPDATE `PrescriptionViews` SET `prescriptionViewsId` = ?,`webId` = ?,`uniqueWebId` = ?,`count` = ?,`origin` = ?,`updatedAt` = ? WHERE `prescriptionViewsId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PrescriptionViews) {
        statement.bindLong(1, entity.prescriptionViewsId.toLong())
        statement.bindText(2, entity.webId)
        statement.bindText(3, entity.uniqueWebId)
        statement.bindLong(4, entity.count.toLong())
        statement.bindText(5, entity.origin)
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpUpdatedAt)
        }
        statement.bindLong(7, entity.prescriptionViewsId.toLong())
      }
    })
  }

  /**
   * Returns the rowid SQLite reports for the inserted row, which is the generated key when the id
   * was 0.
   */
  public override suspend fun insert(entity: PrescriptionViews): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __insertAdapterOfPrescriptionViews.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The affected-row count from handle is discarded, so a missing row is not reported.
   */
  public override suspend fun delete(entity: PrescriptionViews): Unit = performSuspending(__db, false, true) {
      _connection ->
    __deleteAdapterOfPrescriptionViews.handle(_connection, entity)
  }

  public override suspend fun update(entity: PrescriptionViews): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfPrescriptionViews.handle(_connection, entity)
  }

  /**
   * Returns the inserted rowid, or -1 from the library when the update branch ran.
   */
  public override suspend fun upsert(entity: PrescriptionViews): Long = performSuspending(__db, false, true) {
      _connection ->
    val _result: Long = __upsertAdapterOfPrescriptionViews.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The SQL is rebuilt on every call because the number of placeholders follows the list size.
   * Rows come back in SQLite's order, as there is no ORDER BY.
   */
  public override suspend fun selectPrescriptionsViewByWebIds(webIds: List<String>): List<PrescriptionViews> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n        SELECT *\n        FROM PrescriptionViews\n        WHERE webId IN (")
    val _inputSize: Int = webIds.size
    // Appends one ? per element, separated by commas, so three ids give IN (?,?,?). An empty list
    // gives IN (), which SQLite accepts and which matches no row.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")\n    ")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the ids in list order from index 1. A duplicated id still returns each matching
        // row only once, since IN tests membership.
        for (_item: String in webIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Resolved once before the loop, so each row is read by fixed position. The OrThrow lookup
        // fails at once if a column is missing from SELECT *.
        val _columnIndexOfPrescriptionViewsId: Int = getColumnIndexOrThrow(_stmt, "prescriptionViewsId")
        val _columnIndexOfWebId: Int = getColumnIndexOrThrow(_stmt, "webId")
        val _columnIndexOfUniqueWebId: Int = getColumnIndexOrThrow(_stmt, "uniqueWebId")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
        val _columnIndexOfOrigin: Int = getColumnIndexOrThrow(_stmt, "origin")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<PrescriptionViews> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: PrescriptionViews
          val _tmpPrescriptionViewsId: Int
          _tmpPrescriptionViewsId = _stmt.getLong(_columnIndexOfPrescriptionViewsId).toInt()
          val _tmpWebId: String
          _tmpWebId = _stmt.getText(_columnIndexOfWebId)
          val _tmpUniqueWebId: String
          _tmpUniqueWebId = _stmt.getText(_columnIndexOfUniqueWebId)
          val _tmpCount: Int
          // Stored integers are read as Long and narrowed with toInt, so values beyond the Int
          // range wrap. For example, 2147483648 becomes -2147483648.
          _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
          val _tmpOrigin: String
          _tmpOrigin = _stmt.getText(_columnIndexOfOrigin)
          val _tmpUpdatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          // updatedAt must parse to a value. A NULL column or a null conversion stops the whole
          // read with IllegalStateException, and no partial list is returned.
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpUpdatedAt = _tmp_1
          }
          // Argument order follows the column order: id, webId, uniqueWebId, count, origin,
          // updatedAt.
          _item_1 = PrescriptionViews(_tmpPrescriptionViewsId,_tmpWebId,_tmpUniqueWebId,_tmpCount,_tmpOrigin,_tmpUpdatedAt)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same shape as selectPrescriptionsViewByWebIds but filters on uniqueWebId. An empty list
   * likewise yields IN () and no rows.
   */
  public override suspend fun selectPrescriptionsViewByUniqueWebId(uniqueWebIds: List<String>): List<PrescriptionViews> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n        SELECT *\n        FROM PrescriptionViews\n        WHERE uniqueWebId IN (")
    val _inputSize: Int = uniqueWebIds.size
    // Placeholder count equals uniqueWebIds.size, which keeps the binding loop below in step with
    // the SQL.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")\n    ")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in uniqueWebIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfPrescriptionViewsId: Int = getColumnIndexOrThrow(_stmt, "prescriptionViewsId")
        val _columnIndexOfWebId: Int = getColumnIndexOrThrow(_stmt, "webId")
        val _columnIndexOfUniqueWebId: Int = getColumnIndexOrThrow(_stmt, "uniqueWebId")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
        val _columnIndexOfOrigin: Int = getColumnIndexOrThrow(_stmt, "origin")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<PrescriptionViews> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: PrescriptionViews
          val _tmpPrescriptionViewsId: Int
          _tmpPrescriptionViewsId = _stmt.getLong(_columnIndexOfPrescriptionViewsId).toInt()
          val _tmpWebId: String
          _tmpWebId = _stmt.getText(_columnIndexOfWebId)
          val _tmpUniqueWebId: String
          _tmpUniqueWebId = _stmt.getText(_columnIndexOfUniqueWebId)
          val _tmpCount: Int
          _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
          val _tmpOrigin: String
          _tmpOrigin = _stmt.getText(_columnIndexOfOrigin)
          val _tmpUpdatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpUpdatedAt = _tmp_1
          }
          _item_1 = PrescriptionViews(_tmpPrescriptionViewsId,_tmpWebId,_tmpUniqueWebId,_tmpCount,_tmpOrigin,_tmpUpdatedAt)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Adds up count over all rows sharing one webId. For example, rows with counts 2 and 3 give 5.
   * COALESCE turns the NULL that SUM gives over no rows into 0.
   */
  public override suspend fun getTotalCountByWebId(webId: String): Int {
    val _sql: String = "\n        SELECT COALESCE(SUM(count), 0)\n        FROM PrescriptionViews\n        WHERE webId = ?\n    "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, webId)
        val _result: Int
        // An aggregate without GROUP BY yields exactly one row, so this SQL always takes the first
        // branch.
        if (_stmt.step()) {
          val _tmp: Int
          // The sum arrives as Long and is narrowed to Int, so a total above Int.MAX_VALUE wraps.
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
   * Returns up to fetchLimit rows with a positive count, the largest updatedAt first. Rows with
   * count 0 or below are never listed.
   */
  public override suspend fun getRecentlyViewed(fetchLimit: Int): List<PrescriptionViews> {
    // ORDER BY compares the stored updatedAt text, so the order is chronological only as far as
    // the converter's text sorts that way. A fetchLimit of 0 gives an empty list, and a negative
    // LIMIT means no limit in SQLite.
    val _sql: String = "\n        SELECT * FROM PrescriptionViews\n        WHERE count > 0\n        ORDER BY updatedAt DESC LIMIT ? \n    "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // fetchLimit is the only placeholder and is bound as an integer.
        _stmt.bindLong(_argIndex, fetchLimit.toLong())
        val _columnIndexOfPrescriptionViewsId: Int = getColumnIndexOrThrow(_stmt, "prescriptionViewsId")
        val _columnIndexOfWebId: Int = getColumnIndexOrThrow(_stmt, "webId")
        val _columnIndexOfUniqueWebId: Int = getColumnIndexOrThrow(_stmt, "uniqueWebId")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
        val _columnIndexOfOrigin: Int = getColumnIndexOrThrow(_stmt, "origin")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<PrescriptionViews> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: PrescriptionViews
          val _tmpPrescriptionViewsId: Int
          _tmpPrescriptionViewsId = _stmt.getLong(_columnIndexOfPrescriptionViewsId).toInt()
          val _tmpWebId: String
          _tmpWebId = _stmt.getText(_columnIndexOfWebId)
          val _tmpUniqueWebId: String
          _tmpUniqueWebId = _stmt.getText(_columnIndexOfUniqueWebId)
          val _tmpCount: Int
          _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
          val _tmpOrigin: String
          _tmpOrigin = _stmt.getText(_columnIndexOfOrigin)
          val _tmpUpdatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpUpdatedAt = _tmp_1
          }
          _item_1 = PrescriptionViews(_tmpPrescriptionViewsId,_tmpWebId,_tmpUniqueWebId,_tmpCount,_tmpOrigin,_tmpUpdatedAt)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps only the first row of the caller's query through the lenient converter. No row gives
   * null.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): PrescriptionViews? {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Replays the arguments captured from the SupportSQLiteQuery onto this connection's
        // statement before stepping.
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: PrescriptionViews?
        if (_stmt.step()) {
          _result = __entityStatementConverterPrescriptionViews(_stmt)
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
   * Collects every row of the caller's query in SQLite's order. An empty result gives an empty
   * list.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<PrescriptionViews> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<PrescriptionViews> = mutableListOf()
        while (_stmt.step()) {
          val _item: PrescriptionViews
          _item = __entityStatementConverterPrescriptionViews(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns column 0 of the first result row as an Int, or 0 when the statement produces no row.
   * The caller's SQL decides what that number means.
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
   * Called once per row by the raw-query methods. It looks columns up by name so a query selecting
   * a subset still maps: absent numeric columns fall back to 0, while absent text or time columns
   * throw.
   */
  private fun __entityStatementConverterPrescriptionViews(statement: SQLiteStatement): PrescriptionViews {
    val _columnIndexOfPrescriptionViewsId: Int = getColumnIndex(statement, "prescriptionViewsId")
    val _columnIndexOfWebId: Int = getColumnIndex(statement, "webId")
    val _columnIndexOfUniqueWebId: Int = getColumnIndex(statement, "uniqueWebId")
    val _columnIndexOfCount: Int = getColumnIndex(statement, "count")
    val _columnIndexOfOrigin: Int = getColumnIndex(statement, "origin")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(statement, "updatedAt")
    val _tmpPrescriptionViewsId: Int
    // A missing id column gives 0, the same value an unsaved entity carries.
    if (_columnIndexOfPrescriptionViewsId == -1) {
      _tmpPrescriptionViewsId = 0
    } else {
      _tmpPrescriptionViewsId = statement.getLong(_columnIndexOfPrescriptionViewsId).toInt()
    }
    val _tmpWebId: String
    // webId, uniqueWebId and origin have no default, so a query that omits any of them fails here
    // with IllegalStateException.
    if (_columnIndexOfWebId == -1) {
      error("Missing value for a NON-NULL column 'webId', found NULL value instead.")
    } else {
      _tmpWebId = statement.getText(_columnIndexOfWebId)
    }
    val _tmpUniqueWebId: String
    if (_columnIndexOfUniqueWebId == -1) {
      error("Missing value for a NON-NULL column 'uniqueWebId', found NULL value instead.")
    } else {
      _tmpUniqueWebId = statement.getText(_columnIndexOfUniqueWebId)
    }
    val _tmpCount: Int
    // An absent count column falls back to 0.
    if (_columnIndexOfCount == -1) {
      _tmpCount = 0
    } else {
      _tmpCount = statement.getLong(_columnIndexOfCount).toInt()
    }
    val _tmpOrigin: String
    if (_columnIndexOfOrigin == -1) {
      error("Missing value for a NON-NULL column 'origin', found NULL value instead.")
    } else {
      _tmpOrigin = statement.getText(_columnIndexOfOrigin)
    }
    val _tmpUpdatedAt: LocalDateTime
    // updatedAt is required: an absent column, a NULL value or text the converter cannot turn into
    // a value all throw.
    if (_columnIndexOfUpdatedAt == -1) {
      error("Missing value for a NON-NULL column 'updatedAt', found NULL value instead.")
    } else {
      val _tmp: String?
      if (statement.isNull(_columnIndexOfUpdatedAt)) {
        _tmp = null
      } else {
        _tmp = statement.getText(_columnIndexOfUpdatedAt)
      }
      val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
      if (_tmp_1 == null) {
        error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
      } else {
        _tmpUpdatedAt = _tmp_1
      }
    }
    return PrescriptionViews(_tmpPrescriptionViewsId,_tmpWebId,_tmpUniqueWebId,_tmpCount,_tmpOrigin,_tmpUpdatedAt)
  }

  public companion object {
    /**
     * The empty list tells Room that no converter instances must be provided for this DAO, because
     * it creates its own Converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
