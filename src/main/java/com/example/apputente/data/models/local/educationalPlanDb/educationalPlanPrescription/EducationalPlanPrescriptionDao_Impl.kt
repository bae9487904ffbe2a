/*
 * Implements the EducationalPlanPrescriptionDao contract on a RoomDatabase. Writes go through four
 * statement adapters built once in init. Reads prepare their SQL on a connection supplied by
 * performSuspending. One Converters instance turns LocalDateTime into text for binding and back
 * when rows are read. getEducationalPlanRecordModel loads prescription rows, then fills two
 * relation chains through private fetch helpers: prescription to EducationalContent to
 * EducationalContentData, and prescription to InfoRecord to EducationalPlanRecord to
 * EducationalContentRecord. Each helper gathers parent keys first, recurses into the next level,
 * and only then builds its own objects, so child maps are full before parents read them.
 */
package com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription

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
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDataDb.EducationalContentData
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContent
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentRecord.EducationalContentRecord
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanRecord.EducationalPlanRecord
import com.example.apputente.data.models.local.history.EducationalContentWithData
import com.example.apputente.data.models.local.history.EducationalPlanRecordModel
import com.example.apputente.data.models.local.history.EducationalPlanRecordWithContents
import com.example.apputente.data.models.local.history.InfoRecordWithPlan
import com.example.apputente.data.models.local.infoRecord.InfoRecord

import java.time.LocalDateTime

import kotlin.reflect.KClass

/**
 * Receives the RoomDatabase once at construction. Every method below borrows a connection from it
 * through performSuspending rather than keeping one open.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION")
public class EducationalPlanPrescriptionDao_Impl(
  __db: RoomDatabase,
) : EducationalPlanPrescriptionDao {
  /**
   * Connection source for every public method; assigned in init and never replaced.
   */
  private val __db: RoomDatabase

  /**
   * One converter shared by all binders and readers. fromLocalDateTime gives the text stored in
   * the createdAt, updatedAt and startDateTime columns, and toLocalDateTime reverses it. Both take
   * and return nullable values.
   */
  private val __converters: Converters = Converters()

  /**
   * Backs insert. Its INSERT OR REPLACE statement overwrites a row whose key already exists
   * instead of failing.
   */
  private val __insertAdapterOfEducationalPlanPrescription: EntityInsertAdapter<EducationalPlanPrescription>

  /**
   * Backs delete. It matches only on educationalPlanPrescriptionId, so every other field of the
   * passed entity is ignored.
   */
  private val __deleteAdapterOfEducationalPlanPrescription: EntityDeleteOrUpdateAdapter<EducationalPlanPrescription>

  /**
   * Backs update. It binds all eight columns, then binds the key again for the WHERE clause.
   */
  private val __updateAdapterOfEducationalPlanPrescription: EntityDeleteOrUpdateAdapter<EducationalPlanPrescription>

  /**
   * Backs upsert by pairing a plain INSERT with an UPDATE that serves as the fallback path.
   */
  private val __upsertAdapterOfEducationalPlanPrescription: EntityUpsertAdapter<EducationalPlanPrescription>
  /**
   * Assigns the vals declared above. They have no initializers, so Kotlin requires each to be set
   * exactly once here.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfEducationalPlanPrescription = object : EntityInsertAdapter<EducationalPlanPrescription>() {
      // nullif(?, 0) turns a key of 0 into NULL so SQLite assigns a fresh rowid. An entity with id
      // 0 gets a new key. One with id 7 is written under 7 and, through OR REPLACE, displaces any
      // row already stored as 7.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `EducationalPlanPrescription` (`educationalPlanPrescriptionId`,`educationalPlanDtoId`,`prescriptionId`,`name`,`useOrder`,`dailyMaxViews`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column list in createQuery. Reordering one without
      // the other would write values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: EducationalPlanPrescription) {
        statement.bindLong(1, entity.educationalPlanPrescriptionId.toLong())
        statement.bindText(2, entity.educationalPlanDtoId)
        statement.bindLong(3, entity.prescriptionId.toLong())
        statement.bindText(4, entity.name)
        // Booleans are stored as integers: true binds 1 and false binds 0, matching the != 0 test
        // used when reading.
        val _tmp: Int = if (entity.useOrder) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.dailyMaxViews.toLong())
        // createdAt is non-null in the entity, but the converter result is nullable, so NULL is
        // bound in that case. Every reader in this class later rejects such a row with an error.
        val _tmp_1: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_1)
        }
        // updatedAt is optional; a null timestamp is stored as SQL NULL.
        val _tmp_2: LocalDateTime? = entity.updatedAt
        val _tmp_3: String? = __converters.fromLocalDateTime(_tmp_2)
        if (_tmp_3 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_3)
        }
      }
    }
    this.__deleteAdapterOfEducationalPlanPrescription = object : EntityDeleteOrUpdateAdapter<EducationalPlanPrescription>() {
      // Only the primary key is bound. Deleting an entity whose id is not stored affects no rows
      // and raises nothing.
      protected override fun createQuery(): String = "DELETE FROM `EducationalPlanPrescription` WHERE `educationalPlanPrescriptionId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: EducationalPlanPrescription) {
        statement.bindLong(1, entity.educationalPlanPrescriptionId.toLong())
      }
    }
    this.__updateAdapterOfEducationalPlanPrescription = object : EntityDeleteOrUpdateAdapter<EducationalPlanPrescription>() {
      // OR ABORT makes a constraint violation fail the statement rather than replace another row.
      protected override fun createQuery(): String = "UPDATE OR ABORT `EducationalPlanPrescription` SET `educationalPlanPrescriptionId` = ?,`educationalPlanDtoId` = ?,`prescriptionId` = ?,`name` = ?,`useOrder` = ?,`dailyMaxViews` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `educationalPlanPrescriptionId` = ?"

      // Binds the same eight values as the insert binder, then the current key again at position 9
      // for the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: EducationalPlanPrescription) {
        statement.bindLong(1, entity.educationalPlanPrescriptionId.toLong())
        statement.bindText(2, entity.educationalPlanDtoId)
        statement.bindLong(3, entity.prescriptionId.toLong())
        statement.bindText(4, entity.name)
        val _tmp: Int = if (entity.useOrder) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.dailyMaxViews.toLong())
        val _tmp_1: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_1)
        }
        val _tmp_2: LocalDateTime? = entity.updatedAt
        val _tmp_3: String? = __converters.fromLocalDateTime(_tmp_2)
        if (_tmp_3 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_3)
        }
        // Position 1 and position 9 read the same field, so the key column is only ever rewritten
        // with its own value.
        statement.bindLong(9, entity.educationalPlanPrescriptionId.toLong())
      }
    }
    // EntityUpsertAdapter runs the insert below first. If that insert fails on a uniqueness
    // conflict, it runs the update that follows instead.
    this.__upsertAdapterOfEducationalPlanPrescription = EntityUpsertAdapter<EducationalPlanPrescription>(object : EntityInsertAdapter<EducationalPlanPrescription>() {
      // Unlike the insert adapter, this statement has no OR REPLACE, so an existing key raises the
      // conflict that sends the upsert to its update path. nullif(?, 0) still turns id 0 into a
      // freshly assigned key.
      protected override fun createQuery(): String = "INSERT INTO `EducationalPlanPrescription` (`educationalPlanPrescriptionId`,`educationalPlanDtoId`,`prescriptionId`,`name`,`useOrder`,`dailyMaxViews`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EducationalPlanPrescription) {
        statement.bindLong(1, entity.educationalPlanPrescriptionId.toLong())
        statement.bindText(2, entity.educationalPlanDtoId)
        statement.bindLong(3, entity.prescriptionId.toLong())
        statement.bindText(4, entity.name)
        val _tmp: Int = if (entity.useOrder) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.dailyMaxViews.toLong())
        val _tmp_1: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_1)
        }
        val _tmp_2: LocalDateTime? = entity.updatedAt
        val _tmp_3: String? = __converters.fromLocalDateTime(_tmp_2)
        if (_tmp_3 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_3)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<EducationalPlanPrescription>() {
      // Fallback statement for upsert. It rewrites every column of the row whose key equals the
      // entity's id.
      protected override fun createQuery(): String = "UPDATE `EducationalPlanPrescription` SET `educationalPlanPrescriptionId` = ?,`educationalPlanDtoId` = ?,`prescriptionId` = ?,`name` = ?,`useOrder` = ?,`dailyMaxViews` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `educationalPlanPrescriptionId` = ?"

      // Binds in the same order as the upsert's insert binder, so both paths store identical
      // values for the same entity.
      protected override fun bind(statement: SQLiteStatement, entity: EducationalPlanPrescription) {
        statement.bindLong(1, entity.educationalPlanPrescriptionId.toLong())
        statement.bindText(2, entity.educationalPlanDtoId)
        statement.bindLong(3, entity.prescriptionId.toLong())
        statement.bindText(4, entity.name)
        val _tmp: Int = if (entity.useOrder) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.dailyMaxViews.toLong())
        val _tmp_1: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_1)
        }
        val _tmp_2: LocalDateTime? = entity.updatedAt
        val _tmp_3: String? = __converters.fromLocalDateTime(_tmp_2)
        if (_tmp_3 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_3)
        }
        statement.bindLong(9, entity.educationalPlanPrescriptionId.toLong())
      }
    })
  }

  /**
   * Runs in a writable transaction (isReadOnly false, inTransaction true). Returns the rowid
   * SQLite reports for the written row, which for an id of 0 is the newly assigned key.
   */
  public override suspend fun insert(entity: EducationalPlanPrescription): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEducationalPlanPrescription.insertAndReturnId(_connection, entity)
  }

  /**
   * Same write transaction setup. The row count from handle is discarded, so callers cannot tell
   * whether a row was removed.
   */
  public override suspend fun delete(entity: EducationalPlanPrescription): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfEducationalPlanPrescription.handle(_connection, entity)
  }

  /**
   * The update count is dropped too: an entity with no matching key leaves the table unchanged
   * without any signal.
   */
  public override suspend fun update(entity: EducationalPlanPrescription): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfEducationalPlanPrescription.handle(_connection, entity)
  }

  /**
   * Returns the Long produced by upsertAndReturnId; on the insert path this is the new rowid.
   */
  public override suspend fun upsert(entity: EducationalPlanPrescription): Long = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfEducationalPlanPrescription.upsertAndReturnId(_connection, entity)
  }

  /**
   * Despite its name, this filters on educationalPlanDtoId, not prescriptionId. It reads on a
   * read-only, non-transactional connection and builds an entity from the first matching row only.
   * Further matches are ignored, and no match yields null.
   */
  public override suspend fun getEducationalPlanPrescriptionByPrescriptionId(educationalPlanDtoId: String): EducationalPlanPrescription? {
    val _sql: String = "SELECT * FROM EducationalPlanPrescription WHERE educationalPlanDtoId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, educationalPlanDtoId)
        // getColumnIndexOrThrow fails at once if SELECT * does not return one of the entity's
        // columns, instead of reading from a wrong position.
        val _columnIndexOfEducationalPlanPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "educationalPlanPrescriptionId")
        val _columnIndexOfEducationalPlanDtoId: Int = getColumnIndexOrThrow(_stmt, "educationalPlanDtoId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfUseOrder: Int = getColumnIndexOrThrow(_stmt, "useOrder")
        val _columnIndexOfDailyMaxViews: Int = getColumnIndexOrThrow(_stmt, "dailyMaxViews")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: EducationalPlanPrescription?
        if (_stmt.step()) {
          val _tmpEducationalPlanPrescriptionId: Int
          // Integers come back as Long and are narrowed with toInt(). A stored value above the Int
          // range wraps, so 2147483648 reads back as -2147483648.
          _tmpEducationalPlanPrescriptionId = _stmt.getLong(_columnIndexOfEducationalPlanPrescriptionId).toInt()
          val _tmpEducationalPlanDtoId: String
          _tmpEducationalPlanDtoId = _stmt.getText(_columnIndexOfEducationalPlanDtoId)
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpUseOrder: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfUseOrder).toInt()
          _tmpUseOrder = _tmp != 0
          val _tmpDailyMaxViews: Int
          _tmpDailyMaxViews = _stmt.getLong(_columnIndexOfDailyMaxViews).toInt()
          val _tmpCreatedAt: LocalDateTime
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_2: LocalDateTime? = __converters.toLocalDateTime(_tmp_1)
          if (_tmp_2 == null) {
            // error() throws IllegalStateException. The finally block still closes the statement,
            // and the exception propagates out of performSuspending to the caller.
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_2
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_3)
          _result = EducationalPlanPrescription(_tmpEducationalPlanPrescriptionId, _tmpEducationalPlanDtoId, _tmpPrescriptionId, _tmpName, _tmpUseOrder, _tmpDailyMaxViews, _tmpCreatedAt, _tmpUpdatedAt)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        // Closing in finally releases the prepared statement even when a read or converter error
        // is thrown.
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same SQL as the dto-id lookup, but inside a read transaction, so the follow-up
   * relation queries see one consistent state. Every matching row contributes relation keys, yet
   * only the first row becomes the returned EducationalPlanRecordModel. No match gives null.
   */
  public override suspend fun getEducationalPlanRecordModel(educationalPlanDtoId: String): EducationalPlanRecordModel? {
    val _sql: String = "SELECT * FROM EducationalPlanPrescription WHERE educationalPlanDtoId = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, educationalPlanDtoId)
        val _columnIndexOfEducationalPlanPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "educationalPlanPrescriptionId")
        val _columnIndexOfEducationalPlanDtoId: Int = getColumnIndexOrThrow(_stmt, "educationalPlanDtoId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfUseOrder: Int = getColumnIndexOrThrow(_stmt, "useOrder")
        val _columnIndexOfDailyMaxViews: Int = getColumnIndexOrThrow(_stmt, "dailyMaxViews")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // Key maps for the two relations. Content lists are keyed by the prescription's numeric
        // id. Info records are keyed by its educationalPlanDtoId string, which is matched against
        // InfoRecord.prescriptionUUID.
        val _collectionEducationalContents: LongSparseArray<MutableList<EducationalContentWithData>?> = LongSparseArray<MutableList<EducationalContentWithData>?>()
        val _collectionInfoRecord: ArrayMap<String, InfoRecordWithPlan?> = ArrayMap<String, InfoRecordWithPlan?>()
        // First pass only registers keys. Each prescription id gets an empty list up front, so a
        // prescription without contents still finds a list later. Each dto id starts with a null
        // slot that the InfoRecord fetch may fill.
        while (_stmt.step()) {
          val _tmpKey: Long?
          if (_stmt.isNull(_columnIndexOfEducationalPlanPrescriptionId)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getLong(_columnIndexOfEducationalPlanPrescriptionId)
          }
          if (_tmpKey != null) {
            if (!_collectionEducationalContents.containsKey(_tmpKey)) {
              _collectionEducationalContents.put(_tmpKey, ArrayList<EducationalContentWithData>())
            }
          }
          val _tmpKey_1: String?
          if (_stmt.isNull(_columnIndexOfEducationalPlanDtoId)) {
            _tmpKey_1 = null
          } else {
            _tmpKey_1 = _stmt.getText(_columnIndexOfEducationalPlanDtoId)
          }
          if (_tmpKey_1 != null) {
            _collectionInfoRecord.put(_tmpKey_1, null)
          }
        }
        // Rewinds the statement while keeping its bound argument, so the step() below reads the
        // first row again after the relation fetches.
        _stmt.reset()
        // Both fetches run before any model is built. They fill the maps in place, and the second
        // pass only reads them.
        __fetchRelationshipEducationalContentAscomExampleApputenteDataModelsLocalHistoryEducationalContentWithData(_connection, _collectionEducationalContents)
        __fetchRelationshipInfoRecordAscomExampleApputenteDataModelsLocalHistoryInfoRecordWithPlan(_connection, _collectionInfoRecord)
        val _result: EducationalPlanRecordModel?
        if (_stmt.step()) {
          val _tmpEducationalPlan: EducationalPlanPrescription?
          if (_stmt.isNull(_columnIndexOfEducationalPlanPrescriptionId) && _stmt.isNull(_columnIndexOfEducationalPlanDtoId) && _stmt.isNull(_columnIndexOfPrescriptionId) && _stmt.isNull(_columnIndexOfName) && _stmt.isNull(_columnIndexOfUseOrder) && _stmt.isNull(_columnIndexOfDailyMaxViews) && _stmt.isNull(_columnIndexOfCreatedAt) && _stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpEducationalPlan = null
          } else {
            val _tmpEducationalPlanPrescriptionId: Int
            _tmpEducationalPlanPrescriptionId = _stmt.getLong(_columnIndexOfEducationalPlanPrescriptionId).toInt()
            val _tmpEducationalPlanDtoId: String
            _tmpEducationalPlanDtoId = _stmt.getText(_columnIndexOfEducationalPlanDtoId)
            val _tmpPrescriptionId: Int
            _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpUseOrder: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfUseOrder).toInt()
            _tmpUseOrder = _tmp != 0
            val _tmpDailyMaxViews: Int
            _tmpDailyMaxViews = _stmt.getLong(_columnIndexOfDailyMaxViews).toInt()
            val _tmpCreatedAt: LocalDateTime
            val _tmp_1: String?
            if (_stmt.isNull(_columnIndexOfCreatedAt)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _stmt.getText(_columnIndexOfCreatedAt)
            }
            val _tmp_2: LocalDateTime? = __converters.toLocalDateTime(_tmp_1)
            if (_tmp_2 == null) {
              error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
            } else {
              _tmpCreatedAt = _tmp_2
            }
            val _tmpUpdatedAt: LocalDateTime?
            val _tmp_3: String?
            if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _stmt.getText(_columnIndexOfUpdatedAt)
            }
            _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_3)
            _tmpEducationalPlan = EducationalPlanPrescription(_tmpEducationalPlanPrescriptionId, _tmpEducationalPlanDtoId, _tmpPrescriptionId, _tmpName, _tmpUseOrder, _tmpDailyMaxViews, _tmpCreatedAt, _tmpUpdatedAt)
          }
          val _tmpEducationalContentsCollection: MutableList<EducationalContentWithData>
          val _tmpKey_2: Long?
          if (_stmt.isNull(_columnIndexOfEducationalPlanPrescriptionId)) {
            _tmpKey_2 = null
          } else {
            _tmpKey_2 = _stmt.getLong(_columnIndexOfEducationalPlanPrescriptionId)
          }
          // For a non-null id, the list must exist because the first pass inserted one for every
          // such id. A missing entry raises an error. A NULL id gets a fresh empty list.
          if (_tmpKey_2 != null) {
            val _tmp_4: MutableList<EducationalContentWithData>? = _collectionEducationalContents.get(_tmpKey_2)
            if (_tmp_4 == null) {
              error("Required value was null.")
            } else {
              _tmpEducationalContentsCollection = _tmp_4
            }
          } else {
            _tmpEducationalContentsCollection = ArrayList<EducationalContentWithData>()
          }
          val _tmpInfoRecordToPlanCollection: InfoRecordWithPlan?
          val _tmpKey_3: String?
          if (_stmt.isNull(_columnIndexOfEducationalPlanDtoId)) {
            _tmpKey_3 = null
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfEducationalPlanDtoId)
          }
          // A dto id with no InfoRecord whose prescriptionUUID equals it keeps its null slot, so
          // the model gets a null info record rather than an error. For example, dto id abc with
          // no InfoRecord holding prescriptionUUID abc yields null here.
          if (_tmpKey_3 != null) {
            val _tmp_5: InfoRecordWithPlan? = _collectionInfoRecord.get(_tmpKey_3)
            _tmpInfoRecordToPlanCollection = _tmp_5
          } else {
            _tmpInfoRecordToPlanCollection = null
          }
          _result = EducationalPlanRecordModel(_tmpEducationalPlan, _tmpEducationalContentsCollection, _tmpInfoRecordToPlanCollection)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks a prescription up by educationalPlanPrescriptionId, using the same read path and column
   * mapping as the dto-id query. It returns the first matching row, or null when none matches.
   */
  public override suspend fun getEducationalPlanPrescriptionByEducationalPlanPrescriptionId(educationalPlanPrescriptionId: Int): EducationalPlanPrescription? {
    val _sql: String = "SELECT * FROM EducationalPlanPrescription WHERE educationalPlanPrescriptionId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, educationalPlanPrescriptionId.toLong())
        val _columnIndexOfEducationalPlanPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "educationalPlanPrescriptionId")
        val _columnIndexOfEducationalPlanDtoId: Int = getColumnIndexOrThrow(_stmt, "educationalPlanDtoId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfUseOrder: Int = getColumnIndexOrThrow(_stmt, "useOrder")
        val _columnIndexOfDailyMaxViews: Int = getColumnIndexOrThrow(_stmt, "dailyMaxViews")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: EducationalPlanPrescription?
        if (_stmt.step()) {
          val _tmpEducationalPlanPrescriptionId: Int
          _tmpEducationalPlanPrescriptionId = _stmt.getLong(_columnIndexOfEducationalPlanPrescriptionId).toInt()
          val _tmpEducationalPlanDtoId: String
          _tmpEducationalPlanDtoId = _stmt.getText(_columnIndexOfEducationalPlanDtoId)
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpUseOrder: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfUseOrder).toInt()
          _tmpUseOrder = _tmp != 0
          val _tmpDailyMaxViews: Int
          _tmpDailyMaxViews = _stmt.getLong(_columnIndexOfDailyMaxViews).toInt()
          val _tmpCreatedAt: LocalDateTime
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_2: LocalDateTime? = __converters.toLocalDateTime(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_2
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_3)
          _result = EducationalPlanPrescription(_tmpEducationalPlanPrescriptionId, _tmpEducationalPlanDtoId, _tmpPrescriptionId, _tmpName, _tmpUseOrder, _tmpDailyMaxViews, _tmpCreatedAt, _tmpUpdatedAt)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a caller-built query for a single entity. copyFrom turns the SupportSQLiteQuery into
   * Room's raw-query form, whose binding function applies the caller's arguments to the prepared
   * statement. The first row is mapped through the name-based converter at the end of this class,
   * so the query may select columns in any order.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): EducationalPlanPrescription? {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.Companion.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: EducationalPlanPrescription?
        if (_stmt.step()) {
          _result = __entityStatementConverter_comExampleApputenteDataModelsLocalEducationalPlanDbEducationalPlanPrescriptionEducationalPlanPrescription(_stmt)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same raw-query path as getById, but every row is mapped and collected. An empty result gives
   * an empty list, never null.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<EducationalPlanPrescription> {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.Companion.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<EducationalPlanPrescription> = mutableListOf<EducationalPlanPrescription>()
        while (_stmt.step()) {
          val _item: EducationalPlanPrescription
          _item = __entityStatementConverter_comExampleApputenteDataModelsLocalEducationalPlanDbEducationalPlanPrescriptionEducationalPlanPrescription(_stmt)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Executes the caller's raw SQL and reads column 0 of the first row as an Int. A statement that
   * yields no row returns 0. For example, a query whose first row holds 3 in its first column
   * returns 3.
   */
  public override suspend fun deleteAllRecords(query: SupportSQLiteQuery): Int {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.Companion.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fills a webId-keyed map with EducationalContentData. Callers put each wanted webId with a null
   * value. Afterwards every webId that matched a row holds the loaded object, and unmatched ones
   * stay null.
   */
  private
      fun __fetchRelationshipEducationalContentDataAscomExampleApputenteDataModelsLocalEducationalPlanDbEducationalContentDataDbEducationalContentData(_connection:
        SQLiteConnection, _map: ArrayMap<String, EducationalContentData?>): Unit {
    val _keySet: MutableSet<String> = _map.keys
    // Nothing to load when no keys were collected; returning here also avoids building an IN list
    // with no placeholders.
    if (_keySet.isEmpty()) {
      return
    }
    // SQLite limits how many parameters one statement may bind. recursiveFetchArrayMap therefore
    // splits larger maps into chunks of at most 999 keys, each handled by a recursive call; 2500
    // keys become 999, 999 and 502. The false argument marks the values as single objects, not
    // lists.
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
    // appendPlaceholders writes one ? per key, comma separated; three keys give ?,?,? inside the
    // parentheses.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Bind order follows the key set's iteration order. Results are matched back by the webId
    // column, so that order does not affect the outcome.
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column is located by name; if it is absent, the method returns and leaves the map
      // unchanged. The remaining indexes are fixed positions that mirror the SELECT list above.
      val _columnIndexOfItemWebId: Int = getColumnIndex(_stmt, "webId")
      if (_columnIndexOfItemWebId == -1) {
        return
      }
      val _columnIndexOfItemEducationalContentDataId: Int = 0
      val _columnIndexOfItemWebId_1: Int = 1
      val _columnIndexOfItemActive: Int = 2
      val _columnIndexOfItemTitle: Int = 3
      val _columnIndexOfItemDescription: Int = 4
      val _columnIndexOfItemGoalText: Int = 5
      val _columnIndexOfItemAssetUrl: Int = 6
      val _columnIndexOfItemTheme: Int = 7
      val _columnIndexOfItemThemeAssetUrl: Int = 8
      val _columnIndexOfItemCreatedAt: Int = 9
      val _columnIndexOfItemUpdatedAt: Int = 10
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfItemWebId)
        // Rows for webIds outside this map are skipped. When several rows share a webId, the last
        // one read overwrites the earlier ones.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: EducationalContentData
          val _tmpEducationalContentDataId: Int
          _tmpEducationalContentDataId = _stmt.getLong(_columnIndexOfItemEducationalContentDataId).toInt()
          val _tmpWebId: String
          _tmpWebId = _stmt.getText(_columnIndexOfItemWebId_1)
          val _tmpActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfItemActive).toInt()
          _tmpActive = _tmp != 0
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfItemTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfItemDescription)
          val _tmpGoalText: String
          _tmpGoalText = _stmt.getText(_columnIndexOfItemGoalText)
          val _tmpAssetUrl: String
          _tmpAssetUrl = _stmt.getText(_columnIndexOfItemAssetUrl)
          val _tmpTheme: String
          _tmpTheme = _stmt.getText(_columnIndexOfItemTheme)
          val _tmpThemeAssetUrl: String
          _tmpThemeAssetUrl = _stmt.getText(_columnIndexOfItemThemeAssetUrl)
          val _tmpCreatedAt: LocalDateTime
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfItemCreatedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfItemCreatedAt)
          }
          val _tmp_2: LocalDateTime? = __converters.toLocalDateTime(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_2
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfItemUpdatedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfItemUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_3)
          _item_1 =
              EducationalContentData(_tmpEducationalContentDataId,_tmpWebId,_tmpActive,_tmpTitle,_tmpDescription,_tmpGoalText,_tmpAssetUrl,_tmpTheme,_tmpThemeAssetUrl,_tmpCreatedAt,_tmpUpdatedAt)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads EducationalContent rows for each prescription-id key and appends each one, paired with
   * its content data, to the list already stored under that key. Ids whose value is null are still
   * queried, but their rows are not appended.
   */
  private
      fun __fetchRelationshipEducationalContentAscomExampleApputenteDataModelsLocalHistoryEducationalContentWithData(_connection:
        SQLiteConnection, _map: LongSparseArray<MutableList<EducationalContentWithData>?>): Unit {
    if (_map.isEmpty()) {
      return
    }
    // Splits into chunks of at most 999 ids, as the other fetchers do. The true argument tells the
    // splitter the values are lists.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipEducationalContentAscomExampleApputenteDataModelsLocalHistoryEducationalContentWithData(_connection,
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
    // LongSparseArray exposes keys by position, so ids are bound by walking keyAt from 0 to size
    // minus one.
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
      val _columnIndexOfItemEducationalContentId: Int = 0
      val _columnIndexOfItemEducationalPlanPrescriptionId: Int = 1
      val _columnIndexOfItemUniqueWebId: Int = 2
      val _columnIndexOfItemOrder: Int = 3
      val _columnIndexOfItemWebId: Int = 4
      val _columnIndexOfItemStartDateTime: Int = 5
      val _columnIndexOfItemCreatedAt: Int = 6
      val _columnIndexOfItemUpdatedAt: Int = 7
      // Nested relation. Each content row's webId is collected first, so all matching
      // EducationalContentData can be fetched in one pass before any content object is built.
      val _collectionEducationalContentData: ArrayMap<String, EducationalContentData?> = ArrayMap<String, EducationalContentData?>()
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfItemWebId)
        _collectionEducationalContentData.put(_tmpKey, null)
      }
      // Rewinds to the first row with the ids still bound, allowing a second pass over the same
      // result.
      _stmt.reset()
      __fetchRelationshipEducationalContentDataAscomExampleApputenteDataModelsLocalEducationalPlanDbEducationalContentDataDbEducationalContentData(_connection,
          _collectionEducationalContentData)
      while (_stmt.step()) {
        // Groups by the educationalPlanPrescriptionId column. Every queried id came from this map,
        // so a null here only arises for an id whose slot was null.
        var _tmpRelation: MutableList<EducationalContentWithData>? = _map.get(_stmt.getLong(_itemKeyIndex))
        if (_tmpRelation != null) {
          val _item_1: EducationalContentWithData
          val _tmpEducationalContent: EducationalContent
          val _tmpEducationalContentId: Int
          _tmpEducationalContentId = _stmt.getLong(_columnIndexOfItemEducationalContentId).toInt()
          val _tmpEducationalPlanPrescriptionId: Int
          _tmpEducationalPlanPrescriptionId = _stmt.getLong(_columnIndexOfItemEducationalPlanPrescriptionId).toInt()
          val _tmpUniqueWebId: String
          _tmpUniqueWebId = _stmt.getText(_columnIndexOfItemUniqueWebId)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfItemOrder).toInt()
          val _tmpWebId: String
          _tmpWebId = _stmt.getText(_columnIndexOfItemWebId)
          val _tmpStartDateTime: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfItemStartDateTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfItemStartDateTime)
          }
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpStartDateTime = _tmp_1
          }
          val _tmpCreatedAt: LocalDateTime
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfItemCreatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfItemCreatedAt)
          }
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_3
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfItemUpdatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfItemUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_4)
          _tmpEducationalContent =
              EducationalContent(_tmpEducationalContentId,_tmpEducationalPlanPrescriptionId,_tmpUniqueWebId,_tmpOrder,_tmpWebId,_tmpStartDateTime,_tmpCreatedAt,_tmpUpdatedAt)
          // Every content must have its data. A webId with no EducationalContentData row leaves
          // null in the map and triggers the error below, which aborts the whole load.
          val _tmpEducationalContentData: EducationalContentData? =
              _collectionEducationalContentData.get(_stmt.getText(_columnIndexOfItemWebId))
          if (_tmpEducationalContentData == null) {
            error("Relationship item 'educationalContentData' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'webId' and entityColumn named 'webId'.")
          }
          _item_1 = EducationalContentWithData(_tmpEducationalContent,_tmpEducationalContentData)
          // Appending mutates the list the caller created. That is how results reach
          // getEducationalPlanRecordModel without a return value.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends EducationalContentRecord rows to the list stored under their educationalPlanRecordId.
   * There is no deeper relation, so one query and one pass suffice. The SELECT has no ORDER BY, so
   * list order is whatever SQLite returns.
   */
  private
      fun __fetchRelationshipEducationalContentRecordAscomExampleApputenteDataModelsLocalEducationalPlanDbEducationalContentRecordEducationalContentRecord(_connection:
        SQLiteConnection, _map: LongSparseArray<MutableList<EducationalContentRecord>?>): Unit {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipEducationalContentRecordAscomExampleApputenteDataModelsLocalEducationalPlanDbEducationalContentRecordEducationalContentRecord(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `educationalContentRecordId`,`educationalPlanRecordId`,`webId`,`uniqueWebId`,`createdAt`,`updatedAt` FROM `EducationalContentRecord` WHERE `educationalPlanRecordId` IN (")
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
      // Only the grouping column is looked up by name; if it is absent, every list stays as the
      // caller left it. The fixed indexes below follow the SELECT list.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "educationalPlanRecordId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfItemEducationalContentRecordId: Int = 0
      val _columnIndexOfItemEducationalPlanRecordId: Int = 1
      val _columnIndexOfItemWebId: Int = 2
      val _columnIndexOfItemUniqueWebId: Int = 3
      val _columnIndexOfItemCreatedAt: Int = 4
      val _columnIndexOfItemUpdatedAt: Int = 5
      while (_stmt.step()) {
        var _tmpRelation: MutableList<EducationalContentRecord>? =
            _map.get(_stmt.getLong(_itemKeyIndex))
        if (_tmpRelation != null) {
          val _item_1: EducationalContentRecord
          val _tmpEducationalContentRecordId: Int
          _tmpEducationalContentRecordId = _stmt.getLong(_columnIndexOfItemEducationalContentRecordId).toInt()
          val _tmpEducationalPlanRecordId: Int
          _tmpEducationalPlanRecordId = _stmt.getLong(_columnIndexOfItemEducationalPlanRecordId).toInt()
          val _tmpWebId: String
          _tmpWebId = _stmt.getText(_columnIndexOfItemWebId)
          val _tmpUniqueWebId: String
          _tmpUniqueWebId = _stmt.getText(_columnIndexOfItemUniqueWebId)
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfItemCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfItemCreatedAt)
          }
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfItemUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfItemUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          _item_1 =
              EducationalContentRecord(_tmpEducationalContentRecordId,_tmpEducationalPlanRecordId,_tmpWebId,_tmpUniqueWebId,_tmpCreatedAt,_tmpUpdatedAt)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps each infoRecordId key to one EducationalPlanRecordWithContents. Plan record ids found in
   * the result are gathered first and their content records loaded; only then are the wrapper
   * objects built.
   */
  private
      fun __fetchRelationshipEducationalPlanRecordAscomExampleApputenteDataModelsLocalHistoryEducationalPlanRecordWithContents(_connection:
        SQLiteConnection, _map: LongSparseArray<EducationalPlanRecordWithContents?>): Unit {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipEducationalPlanRecordAscomExampleApputenteDataModelsLocalHistoryEducationalPlanRecordWithContents(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `educationalPlanRecordId`,`infoRecordId`,`createdAt`,`updatedAt` FROM `EducationalPlanRecord` WHERE `infoRecordId` IN (")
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
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "infoRecordId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfItemEducationalPlanRecordId: Int = 0
      val _columnIndexOfItemInfoRecordId: Int = 1
      val _columnIndexOfItemCreatedAt: Int = 2
      val _columnIndexOfItemUpdatedAt: Int = 3
      val _collectionEducationalContents: LongSparseArray<MutableList<EducationalContentRecord>?> = LongSparseArray<MutableList<EducationalContentRecord>?>()
      // Every plan record id gets an empty list, so a plan record without contents receives an
      // empty list instead of reaching the null check below.
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_columnIndexOfItemEducationalPlanRecordId)
        if (!_collectionEducationalContents.containsKey(_tmpKey)) {
          _collectionEducationalContents.put(_tmpKey, ArrayList<EducationalContentRecord>())
        }
      }
      _stmt.reset()
      __fetchRelationshipEducationalContentRecordAscomExampleApputenteDataModelsLocalEducationalPlanDbEducationalContentRecordEducationalContentRecord(_connection,
          _collectionEducationalContents)
      while (_stmt.step()) {
        val _tmpKey_1: Long
        _tmpKey_1 = _stmt.getLong(_itemKeyIndex)
        // Single-valued relation: if two plan records share an infoRecordId, the later row
        // replaces the earlier one. For example, records 4 and 9 both pointing to info record 2
        // leave only whichever is read last under key 2.
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: EducationalPlanRecordWithContents
          val _tmpEducationalPlanRecord: EducationalPlanRecord
          val _tmpEducationalPlanRecordId: Int
          _tmpEducationalPlanRecordId = _stmt.getLong(_columnIndexOfItemEducationalPlanRecordId).toInt()
          val _tmpInfoRecordId: Int
          _tmpInfoRecordId = _stmt.getLong(_columnIndexOfItemInfoRecordId).toInt()
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfItemCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfItemCreatedAt)
          }
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfItemUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfItemUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          _tmpEducationalPlanRecord =
              EducationalPlanRecord(_tmpEducationalPlanRecordId,_tmpInfoRecordId,_tmpCreatedAt,_tmpUpdatedAt)
          // Looked up by the same plan record id the first pass registered, so this entry is
          // expected to exist.
          val _tmpEducationalContentsCollection: MutableList<EducationalContentRecord>? =
              _collectionEducationalContents.get(_stmt.getLong(_columnIndexOfItemEducationalPlanRecordId))
          if (_tmpEducationalContentsCollection == null) {
            error("Required value was null.")
          }
          _item_1 = EducationalPlanRecordWithContents(_tmpEducationalPlanRecord,_tmpEducationalContentsCollection)
          _map.put(_tmpKey_1, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps each string key to an InfoRecordWithPlan whose prescriptionUUID equals it; keys with no
   * matching InfoRecord keep their null value. The plan-record fetch is nested through each row's
   * infoRecordId.
   */
  private
      fun __fetchRelationshipInfoRecordAscomExampleApputenteDataModelsLocalHistoryInfoRecordWithPlan(_connection:
        SQLiteConnection, _map: ArrayMap<String, InfoRecordWithPlan?>): Unit {
    val _keySet: MutableSet<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipInfoRecordAscomExampleApputenteDataModelsLocalHistoryInfoRecordWithPlan(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `infoRecordId`,`eventHubPrescriptionId`,`prescriptionId`,`prescriptionUUID`,`programId`,`exercisePlanRecordId`,`type`,`periodCode`,`status`,`createdAt`,`updatedAt` FROM `InfoRecord` WHERE `prescriptionUUID` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "prescriptionUUID")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfItemInfoRecordId: Int = 0
      val _columnIndexOfItemEventHubPrescriptionId: Int = 1
      val _columnIndexOfItemPrescriptionId: Int = 2
      val _columnIndexOfItemPrescriptionUUID: Int = 3
      val _columnIndexOfItemProgramId: Int = 4
      val _columnIndexOfItemExercisePlanRecordId: Int = 5
      val _columnIndexOfItemType: Int = 6
      val _columnIndexOfItemPeriodCode: Int = 7
      val _columnIndexOfItemStatus: Int = 8
      val _columnIndexOfItemCreatedAt: Int = 9
      val _columnIndexOfItemUpdatedAt: Int = 10
      // Info record ids are registered with null values. The plan fetch replaces them where a plan
      // record exists, so an info record without one ends up with a null plan.
      val _collectionEducationalPlanRecords: LongSparseArray<EducationalPlanRecordWithContents?> = LongSparseArray<EducationalPlanRecordWithContents?>()
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_columnIndexOfItemInfoRecordId)
        _collectionEducationalPlanRecords.put(_tmpKey, null)
      }
      _stmt.reset()
      __fetchRelationshipEducationalPlanRecordAscomExampleApputenteDataModelsLocalHistoryEducationalPlanRecordWithContents(_connection,
          _collectionEducationalPlanRecords)
      while (_stmt.step()) {
        val _tmpKey_1: String?
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        }
        if (_tmpKey_1 != null) {
          // As in the other single-valued fetchers, a later row with the same prescriptionUUID
          // replaces an earlier one in the map.
          if (_map.containsKey(_tmpKey_1)) {
            val _item_1: InfoRecordWithPlan
            val _tmpInfoRecord: InfoRecord
            val _tmpInfoRecordId: Int
            _tmpInfoRecordId = _stmt.getLong(_columnIndexOfItemInfoRecordId).toInt()
            // Most InfoRecord columns keep SQL NULL as Kotlin null. infoRecordId, status and
            // createdAt are read as non-null, and a null createdAt raises an error.
            val _tmpEventHubPrescriptionId: Long?
            if (_stmt.isNull(_columnIndexOfItemEventHubPrescriptionId)) {
              _tmpEventHubPrescriptionId = null
            } else {
              _tmpEventHubPrescriptionId = _stmt.getLong(_columnIndexOfItemEventHubPrescriptionId)
            }
            val _tmpPrescriptionId: Int?
            if (_stmt.isNull(_columnIndexOfItemPrescriptionId)) {
              _tmpPrescriptionId = null
            } else {
              _tmpPrescriptionId = _stmt.getLong(_columnIndexOfItemPrescriptionId).toInt()
            }
            val _tmpPrescriptionUUID: String?
            if (_stmt.isNull(_columnIndexOfItemPrescriptionUUID)) {
              _tmpPrescriptionUUID = null
            } else {
              _tmpPrescriptionUUID = _stmt.getText(_columnIndexOfItemPrescriptionUUID)
            }
            val _tmpProgramId: Int?
            if (_stmt.isNull(_columnIndexOfItemProgramId)) {
              _tmpProgramId = null
            } else {
              _tmpProgramId = _stmt.getLong(_columnIndexOfItemProgramId).toInt()
            }
            val _tmpExercisePlanRecordId: Int?
            if (_stmt.isNull(_columnIndexOfItemExercisePlanRecordId)) {
              _tmpExercisePlanRecordId = null
            } else {
              _tmpExercisePlanRecordId = _stmt.getLong(_columnIndexOfItemExercisePlanRecordId).toInt()
            }
            val _tmpType: String?
            if (_stmt.isNull(_columnIndexOfItemType)) {
              _tmpType = null
            } else {
              _tmpType = _stmt.getText(_columnIndexOfItemType)
            }
            val _tmpPeriodCode: String?
            if (_stmt.isNull(_columnIndexOfItemPeriodCode)) {
              _tmpPeriodCode = null
            } else {
              _tmpPeriodCode = _stmt.getText(_columnIndexOfItemPeriodCode)
            }
            val _tmpStatus: String
            _tmpStatus = _stmt.getText(_columnIndexOfItemStatus)
            val _tmpCreatedAt: LocalDateTime
            val _tmp: String?
            if (_stmt.isNull(_columnIndexOfItemCreatedAt)) {
              _tmp = null
            } else {
              _tmp = _stmt.getText(_columnIndexOfItemCreatedAt)
            }
            val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
            if (_tmp_1 == null) {
              error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
            } else {
              _tmpCreatedAt = _tmp_1
            }
            val _tmpUpdatedAt: LocalDateTime?
            val _tmp_2: String?
            if (_stmt.isNull(_columnIndexOfItemUpdatedAt)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _stmt.getText(_columnIndexOfItemUpdatedAt)
            }
            _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
            _tmpInfoRecord =
                InfoRecord(_tmpInfoRecordId,_tmpEventHubPrescriptionId,_tmpPrescriptionId,_tmpPrescriptionUUID,_tmpProgramId,_tmpExercisePlanRecordId,_tmpType,_tmpPeriodCode,_tmpStatus,_tmpCreatedAt,_tmpUpdatedAt)
            // May be null when no EducationalPlanRecord references this info record's id.
            val _tmpEducationalPlanRecords: EducationalPlanRecordWithContents? =
                _collectionEducationalPlanRecords.get(_stmt.getLong(_columnIndexOfItemInfoRecordId))
            _item_1 = InfoRecordWithPlan(_tmpInfoRecord,_tmpEducationalPlanRecords)
            _map.put(_tmpKey_1, _item_1)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps the current row of an arbitrary query by column name. Missing columns fall back to
   * defaults where the field allows it: the two ids and dailyMaxViews become 0, useOrder false,
   * updatedAt null. A missing educationalPlanDtoId, name or createdAt raises an error. For
   * example, selecting only educationalPlanDtoId, name and createdAt yields an entity with id 0.
   */
  private
      fun __entityStatementConverter_comExampleApputenteDataModelsLocalEducationalPlanDbEducationalPlanPrescriptionEducationalPlanPrescription(_stmt:
        SQLiteStatement): EducationalPlanPrescription {
    // Indexes are resolved on every call, so getAll repeats these eight lookups for each row.
    val _columnIndexOfEducationalPlanPrescriptionId: Int = getColumnIndex(_stmt, "educationalPlanPrescriptionId")
    val _columnIndexOfEducationalPlanDtoId: Int = getColumnIndex(_stmt, "educationalPlanDtoId")
    val _columnIndexOfPrescriptionId: Int = getColumnIndex(_stmt, "prescriptionId")
    val _columnIndexOfName: Int = getColumnIndex(_stmt, "name")
    val _columnIndexOfUseOrder: Int = getColumnIndex(_stmt, "useOrder")
    val _columnIndexOfDailyMaxViews: Int = getColumnIndex(_stmt, "dailyMaxViews")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(_stmt, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(_stmt, "updatedAt")
    val _tmpEducationalPlanPrescriptionId: Int
    if (_columnIndexOfEducationalPlanPrescriptionId == -1) {
      _tmpEducationalPlanPrescriptionId = 0
    } else {
      _tmpEducationalPlanPrescriptionId = _stmt.getLong(_columnIndexOfEducationalPlanPrescriptionId).toInt()
    }
    val _tmpEducationalPlanDtoId: String
    // Non-null text columns have no default, so their absence from the query is an error.
    if (_columnIndexOfEducationalPlanDtoId == -1) {
      error("Missing value for a NON-NULL column 'educationalPlanDtoId', found NULL value instead.")
    } else {
      _tmpEducationalPlanDtoId = _stmt.getText(_columnIndexOfEducationalPlanDtoId)
    }
    val _tmpPrescriptionId: Int
    if (_columnIndexOfPrescriptionId == -1) {
      _tmpPrescriptionId = 0
    } else {
      _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
    }
    val _tmpName: String
    if (_columnIndexOfName == -1) {
      error("Missing value for a NON-NULL column 'name', found NULL value instead.")
    } else {
      _tmpName = _stmt.getText(_columnIndexOfName)
    }
    val _tmpUseOrder: Boolean
    if (_columnIndexOfUseOrder == -1) {
      _tmpUseOrder = false
    } else {
      val _tmp: Int
      _tmp = _stmt.getLong(_columnIndexOfUseOrder).toInt()
      _tmpUseOrder = _tmp != 0
    }
    val _tmpDailyMaxViews: Int
    if (_columnIndexOfDailyMaxViews == -1) {
      _tmpDailyMaxViews = 0
    } else {
      _tmpDailyMaxViews = _stmt.getLong(_columnIndexOfDailyMaxViews).toInt()
    }
    val _tmpCreatedAt: LocalDateTime
    // createdAt needs both the column and a non-null converted value; failing either raises an
    // error.
    if (_columnIndexOfCreatedAt == -1) {
      error("Missing value for a NON-NULL column 'createdAt', found NULL value instead.")
    } else {
      val _tmp_1: String?
      if (_stmt.isNull(_columnIndexOfCreatedAt)) {
        _tmp_1 = null
      } else {
        _tmp_1 = _stmt.getText(_columnIndexOfCreatedAt)
      }
      val _tmp_2: LocalDateTime? = __converters.toLocalDateTime(_tmp_1)
      if (_tmp_2 == null) {
        error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
      } else {
        _tmpCreatedAt = _tmp_2
      }
    }
    val _tmpUpdatedAt: LocalDateTime?
    if (_columnIndexOfUpdatedAt == -1) {
      _tmpUpdatedAt = null
    } else {
      val _tmp_3: String?
      if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
        _tmp_3 = null
      } else {
        _tmp_3 = _stmt.getText(_columnIndexOfUpdatedAt)
      }
      _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_3)
    }
    return EducationalPlanPrescription(_tmpEducationalPlanPrescriptionId, _tmpEducationalPlanDtoId, _tmpPrescriptionId, _tmpName, _tmpUseOrder, _tmpDailyMaxViews, _tmpCreatedAt, _tmpUpdatedAt)
  }

  /**
   * The empty list means no provided type converter instances have to be supplied for this DAO; it
   * constructs its own Converters.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
