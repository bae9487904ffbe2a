/*
 * Stores and reads EducationalContent rows through Room's SQLite connection API. Write methods
 * hand an entity to one of four statement adapters built in init. Read methods prepare SQL, bind
 * arguments, step through the result and map each row back to an EducationalContent. Every binder
 * and reader sends the three date-time fields through one shared Converters instance, turning
 * LocalDateTime into text and back. Writes run in a transaction on a writable connection, and
 * reads run read-only without one. The typed queries find columns by name and throw if one is
 * missing, while the three raw-query methods go through readEducationalContent, which lets some
 * fields be absent.
 */
package com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb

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
 * Implements EducationalContentDao over a RoomDatabase. The constructor parameter has the same
 * name as the field it is stored in, which is why init assigns it through this.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class EducationalContentDao_Impl(
  __db: RoomDatabase,
) : EducationalContentDao {
  /**
   * Database whose connections every method borrows through performSuspending; it is assigned once
   * in init.
   */
  private val __db: RoomDatabase

  /**
   * Binds all eight columns for an INSERT OR REPLACE, so inserting a row whose key already exists
   * replaces the old row instead of failing.
   */
  private val __insertAdapterOfEducationalContent: EntityInsertAdapter<EducationalContent>

  /**
   * Deletes by primary key alone; the other fields of the entity passed in play no part.
   */
  private val __deleteAdapterOfEducationalContent: EntityDeleteOrUpdateAdapter<EducationalContent>

  /**
   * Rewrites every column of the row that matches the entity's current id.
   */
  private val __updateAdapterOfEducationalContent: EntityDeleteOrUpdateAdapter<EducationalContent>

  /**
   * Pairs a plain INSERT with an UPDATE. The insert is tried first, and the update runs only when
   * the insert fails on a unique constraint.
   */
  private val __upsertAdapterOfEducationalContent: EntityUpsertAdapter<EducationalContent>

  /**
   * Single Converters instance shared by all binders and readers. It is created here rather than
   * supplied by the database, which matches the empty list from getRequiredConverters.
   */
  private val __converters: Converters = Converters()
  /**
   * Kotlin runs property initialisers and init blocks in textual order, so __converters already
   * exists when the adapters below capture it.
   */
  init {
    this.__db = __db
    // Each adapter compiles its SQL from createQuery and fills the placeholders through bind for
    // every entity it handles.
    this.__insertAdapterOfEducationalContent = object : EntityInsertAdapter<EducationalContent>() {
      // Placeholders are numbered 1 to 8 in column order, and bind must fill them in that same
      // order. nullif(?, 0) writes NULL in place of an id of 0, which leaves the key value to the
      // database. Any other id, say 7, is written as given and replaces an existing row 7.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `EducationalContent` (`educationalContentId`,`educationalPlanPrescriptionId`,`uniqueWebId`,`order`,`webId`,`startDateTime`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EducationalContent) {
        // Int fields are widened to Long because SQLite statements bind integers only as 64-bit
        // values.
        statement.bindLong(1, entity.educationalContentId.toLong())
        statement.bindLong(2, entity.educationalPlanPrescriptionId.toLong())
        // uniqueWebId and webId are bound as text with no null branch, so these two fields must be
        // non-null strings.
        statement.bindText(3, entity.uniqueWebId)
        statement.bindLong(4, entity.order.toLong())
        statement.bindText(5, entity.webId)
        // Each date-time goes through the converter, and a null result binds SQL NULL because
        // bindText cannot take null. The readers accept NULL only for updatedAt, so a NULL written
        // here for startDateTime or createdAt makes later reads of that row fail.
        val _tmpStartDateTime: String? = __converters.fromLocalDateTime(entity.startDateTime)
        if (_tmpStartDateTime == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpStartDateTime)
        }
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpUpdatedAt)
        }
      }
    }
    this.__deleteAdapterOfEducationalContent = object :
        EntityDeleteOrUpdateAdapter<EducationalContent>() {
      // Only the key is bound, so deleting an entity whose id matches no row changes nothing and
      // raises no error.
      protected override fun createQuery(): String =
          "DELETE FROM `EducationalContent` WHERE `educationalContentId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: EducationalContent) {
        statement.bindLong(1, entity.educationalContentId.toLong())
      }
    }
    // UPDATE OR ABORT makes a constraint conflict abort this statement and throw, undoing its own
    // change.
    this.__updateAdapterOfEducationalContent = object :
        EntityDeleteOrUpdateAdapter<EducationalContent>() {
      // Placeholder 9 is the WHERE key and slot 1 rewrites the key column. Both are bound from the
      // same id, so the key keeps its value.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `EducationalContent` SET `educationalContentId` = ?,`educationalPlanPrescriptionId` = ?,`uniqueWebId` = ?,`order` = ?,`webId` = ?,`startDateTime` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `educationalContentId` = ?"

      // Binds the same eight values as the insert adapter, in the same order, then the key again
      // for the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: EducationalContent) {
        statement.bindLong(1, entity.educationalContentId.toLong())
        statement.bindLong(2, entity.educationalPlanPrescriptionId.toLong())
        statement.bindText(3, entity.uniqueWebId)
        statement.bindLong(4, entity.order.toLong())
        statement.bindText(5, entity.webId)
        val _tmpStartDateTime: String? = __converters.fromLocalDateTime(entity.startDateTime)
        if (_tmpStartDateTime == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpStartDateTime)
        }
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpUpdatedAt)
        }
        // Binds the WHERE key last; an entity whose id has no row updates nothing.
        statement.bindLong(9, entity.educationalContentId.toLong())
      }
    }
    // The upsert adapter holds its own pair of statements: a plain INSERT that fails on a conflict
    // instead of replacing, and a plain UPDATE keyed by id.
    this.__upsertAdapterOfEducationalContent = EntityUpsertAdapter<EducationalContent>(object :
        EntityInsertAdapter<EducationalContent>() {
      // Unlike the INSERT OR REPLACE above, this INSERT fails on a conflicting key, and that
      // failure is what makes the upsert adapter fall back to the update below. An id of 0 is
      // again turned into NULL by nullif.
      protected override fun createQuery(): String =
          "INSERT INTO `EducationalContent` (`educationalContentId`,`educationalPlanPrescriptionId`,`uniqueWebId`,`order`,`webId`,`startDateTime`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // The binding repeats the insert adapter's binding, so a change to the column list must be
      // made in every copy of these binders.
      protected override fun bind(statement: SQLiteStatement, entity: EducationalContent) {
        statement.bindLong(1, entity.educationalContentId.toLong())
        statement.bindLong(2, entity.educationalPlanPrescriptionId.toLong())
        statement.bindText(3, entity.uniqueWebId)
        statement.bindLong(4, entity.order.toLong())
        statement.bindText(5, entity.webId)
        val _tmpStartDateTime: String? = __converters.fromLocalDateTime(entity.startDateTime)
        if (_tmpStartDateTime == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpStartDateTime)
        }
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpUpdatedAt)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<EducationalContent>() {
      // With no OR clause, SQLite applies its default conflict action, ABORT, to this fallback
      // update.
      protected override fun createQuery(): String =
          "UPDATE `EducationalContent` SET `educationalContentId` = ?,`educationalPlanPrescriptionId` = ?,`uniqueWebId` = ?,`order` = ?,`webId` = ?,`startDateTime` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `educationalContentId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: EducationalContent) {
        statement.bindLong(1, entity.educationalContentId.toLong())
        statement.bindLong(2, entity.educationalPlanPrescriptionId.toLong())
        statement.bindText(3, entity.uniqueWebId)
        statement.bindLong(4, entity.order.toLong())
        statement.bindText(5, entity.webId)
        val _tmpStartDateTime: String? = __converters.fromLocalDateTime(entity.startDateTime)
        if (_tmpStartDateTime == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpStartDateTime)
        }
        val _tmpCreatedAt: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmpCreatedAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmpUpdatedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpUpdatedAt)
        }
        statement.bindLong(9, entity.educationalContentId.toLong())
      }
    })
  }

  /**
   * Runs on a writable connection inside a transaction (read-only false, transaction true) and
   * returns the row id the insert produced.
   */
  public override suspend fun insert(entity: EducationalContent): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfEducationalContent.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The count of deleted rows from handle is dropped, so the caller cannot tell whether a row was
   * removed.
   */
  public override suspend fun delete(entity: EducationalContent) {
    performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfEducationalContent.handle(_connection, entity)
    }
  }

  /**
   * Like delete, this returns nothing, so an update that matched no row passes silently.
   */
  public override suspend fun update(entity: EducationalContent) {
    performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfEducationalContent.handle(_connection, entity)
    }
  }

  /**
   * Returns the new row id when the insert succeeds. When the insert conflicts and the update runs
   * instead, the value returned is -1, not the existing id.
   */
  public override suspend fun upsert(entity: EducationalContent): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __upsertAdapterOfEducationalContent.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Returns the first row whose uniqueWebId matches, or null when none does; any further matches
   * are never read.
   */
  public override suspend fun getEducationalContentByUniqueWebId(uniqueWebId: String):
      EducationalContent? {
    // Exact match with no LIMIT or ORDER BY, so if several rows share the value, which one comes
    // back depends on SQLite's scan order.
    val _sql: String = "SELECT * FROM EducationalContent WHERE uniqueWebId = ?"
    // Reads use a read-only connection without a transaction. The finally block closes the
    // statement even when a mapping step throws.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, uniqueWebId)
        // Column positions are resolved once before stepping. getColumnIndexOrThrow throws if
        // SELECT * stops yielding one of these names.
        val _columnIndexOfEducationalContentId: Int =
            getColumnIndexOrThrow(_stmt, "educationalContentId")
        val _columnIndexOfEducationalPlanPrescriptionId: Int =
            getColumnIndexOrThrow(_stmt, "educationalPlanPrescriptionId")
        val _columnIndexOfUniqueWebId: Int = getColumnIndexOrThrow(_stmt, "uniqueWebId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfWebId: Int = getColumnIndexOrThrow(_stmt, "webId")
        val _columnIndexOfStartDateTime: Int = getColumnIndexOrThrow(_stmt, "startDateTime")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: EducationalContent?
        if (_stmt.step()) {
          // Integer columns are read as Long and cut to Int, so a stored value outside the Int
          // range would wrap instead of failing.
          val _tmpEducationalContentId: Int
          _tmpEducationalContentId = _stmt.getLong(_columnIndexOfEducationalContentId).toInt()
          val _tmpEducationalPlanPrescriptionId: Int
          _tmpEducationalPlanPrescriptionId =
              _stmt.getLong(_columnIndexOfEducationalPlanPrescriptionId).toInt()
          val _tmpUniqueWebId: String
          _tmpUniqueWebId = _stmt.getText(_columnIndexOfUniqueWebId)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpWebId: String
          _tmpWebId = _stmt.getText(_columnIndexOfWebId)
          val _tmpStartDateTime: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartDateTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartDateTime)
          }
          // Whenever the converter yields null, as it would for a NULL column, the whole read
          // fails with the IllegalStateException thrown by error.
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpStartDateTime = _tmp_1
          }
          val _tmpCreatedAt: LocalDateTime
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_3
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          // updatedAt is nullable, so a null from the converter is kept instead of being treated
          // as an error.
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_4)
          // Constructor arguments are positional and must follow the entity's declared parameter
          // order.
          _result = EducationalContent(_tmpEducationalContentId, _tmpEducationalPlanPrescriptionId,
              _tmpUniqueWebId, _tmpOrder, _tmpWebId, _tmpStartDateTime, _tmpCreatedAt,
              _tmpUpdatedAt)
        } else {
          // No matching row gives null, not an exception.
          _result = null
        }
        _result
      }
      finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getEducationalContentByWebId(webId: String):
      List<EducationalContent> {
    // Returns only content under prescriptions whose status is 'ACTIVE', reached through
    // EducationalPlanPrescription. The inner joins drop content that has no matching plan
    // prescription or prescription. The argument is a LIKE pattern, so 'abc%' matches every webId
    // starting with abc. A plain string matches only equal text, and SQLite's default LIKE ignores
    // ASCII case.
    val _sql: String = """
        |
        |    SELECT ec.*
        |    FROM EducationalContent ec
        |    INNER JOIN EducationalPlanPrescription epp
        |        ON epp.educationalPlanPrescriptionId = ec.educationalPlanPrescriptionId
        |    INNER JOIN Prescription p
        |        ON p.prescriptionIdBd = epp.prescriptionId
        |    WHERE p.status = 'ACTIVE'
        |      AND ec.webId LIKE ?
        |
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, webId)
        val _columnIndexOfEducationalContentId: Int =
            getColumnIndexOrThrow(_stmt, "educationalContentId")
        val _columnIndexOfEducationalPlanPrescriptionId: Int =
            getColumnIndexOrThrow(_stmt, "educationalPlanPrescriptionId")
        val _columnIndexOfUniqueWebId: Int = getColumnIndexOrThrow(_stmt, "uniqueWebId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfWebId: Int = getColumnIndexOrThrow(_stmt, "webId")
        val _columnIndexOfStartDateTime: Int = getColumnIndexOrThrow(_stmt, "startDateTime")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // An empty list, not null, is returned when nothing matches. Rows come in whatever order
        // SQLite yields them, since the query has no ORDER BY.
        val _result: MutableList<EducationalContent> = mutableListOf()
        while (_stmt.step()) {
          val _item: EducationalContent
          val _tmpEducationalContentId: Int
          _tmpEducationalContentId = _stmt.getLong(_columnIndexOfEducationalContentId).toInt()
          val _tmpEducationalPlanPrescriptionId: Int
          _tmpEducationalPlanPrescriptionId =
              _stmt.getLong(_columnIndexOfEducationalPlanPrescriptionId).toInt()
          val _tmpUniqueWebId: String
          _tmpUniqueWebId = _stmt.getText(_columnIndexOfUniqueWebId)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpWebId: String
          _tmpWebId = _stmt.getText(_columnIndexOfWebId)
          val _tmpStartDateTime: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartDateTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartDateTime)
          }
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpStartDateTime = _tmp_1
          }
          val _tmpCreatedAt: LocalDateTime
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_3
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_4)
          _item = EducationalContent(_tmpEducationalContentId, _tmpEducationalPlanPrescriptionId,
              _tmpUniqueWebId, _tmpOrder, _tmpWebId, _tmpStartDateTime, _tmpCreatedAt,
              _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      }
      finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists every content row of one plan prescription. There is no ORDER BY, so the order column
   * plays no part in sorting.
   */
  public override suspend fun getListOfEducationalContentByEducationalPlanPrescriptionId(educationalPlanPrescriptionId: Int): List<EducationalContent> {
    val _sql: String =
        "SELECT * FROM EducationalContent WHERE educationalPlanPrescriptionId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, educationalPlanPrescriptionId.toLong())
        val _columnIndexOfEducationalContentId: Int =
            getColumnIndexOrThrow(_stmt, "educationalContentId")
        val _columnIndexOfEducationalPlanPrescriptionId: Int =
            getColumnIndexOrThrow(_stmt, "educationalPlanPrescriptionId")
        val _columnIndexOfUniqueWebId: Int = getColumnIndexOrThrow(_stmt, "uniqueWebId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfWebId: Int = getColumnIndexOrThrow(_stmt, "webId")
        val _columnIndexOfStartDateTime: Int = getColumnIndexOrThrow(_stmt, "startDateTime")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<EducationalContent> = mutableListOf()
        while (_stmt.step()) {
          val _item: EducationalContent
          val _tmpEducationalContentId: Int
          _tmpEducationalContentId = _stmt.getLong(_columnIndexOfEducationalContentId).toInt()
          val _tmpEducationalPlanPrescriptionId: Int
          _tmpEducationalPlanPrescriptionId =
              _stmt.getLong(_columnIndexOfEducationalPlanPrescriptionId).toInt()
          val _tmpUniqueWebId: String
          _tmpUniqueWebId = _stmt.getText(_columnIndexOfUniqueWebId)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpWebId: String
          _tmpWebId = _stmt.getText(_columnIndexOfWebId)
          val _tmpStartDateTime: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartDateTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartDateTime)
          }
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpStartDateTime = _tmp_1
          }
          val _tmpCreatedAt: LocalDateTime
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_3
          }
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_4)
          _item = EducationalContent(_tmpEducationalContentId, _tmpEducationalPlanPrescriptionId,
              _tmpUniqueWebId, _tmpOrder, _tmpWebId, _tmpStartDateTime, _tmpCreatedAt,
              _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      }
      finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getEducationalContentCountByPlanDtoId(educationalPlanDtoId: String): Int {
    // Counts content rows across every plan prescription that shares the given
    // educationalPlanDtoId. COUNT over a column skips rows where that column is NULL. Without
    // GROUP BY it always returns exactly one row, so a plan with no content gives 0 from the query
    // itself.
    val _sql: String = """
        |
        |    SELECT COUNT(ec.educationalContentId)
        |    FROM EducationalContent AS ec
        |    INNER JOIN EducationalPlanPrescription AS epp
        |        ON ec.educationalPlanPrescriptionId = epp.educationalPlanPrescriptionId
        |    WHERE epp.educationalPlanDtoId = ?
        |
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, educationalPlanDtoId)
        val _result: Int
        // Reads column 0 directly because the query yields a single unnamed aggregate column.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // Fallback for a query that yields no row; the aggregate above always yields one.
          _result = 0
        }
        _result
      }
      finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a query built by the caller and maps its first row. The SQL is not checked against the
   * table here, so mapping goes through readEducationalContent, which finds columns by name.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): EducationalContent? {
    // copyFrom takes the SQL and argument bindings out of the SupportSQLiteQuery so they can be
    // replayed on a statement prepared from this connection.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Applies the copied arguments to the prepared statement before the first step.
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: EducationalContent?
        if (_stmt.step()) {
          // Only the first row is mapped; any extra rows are ignored.
          _result = _stmt.readEducationalContent()
        } else {
          _result = null
        }
        _result
      }
      finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same flow as getById, but it maps every row; an empty result gives an empty list.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<EducationalContent> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<EducationalContent> = mutableListOf()
        while (_stmt.step()) {
          val _item: EducationalContent
          _item = _stmt.readEducationalContent()
          _result.add(_item)
        }
        _result
      }
      finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the caller's SQL with its bindings. It returns column 0 of the first result row cut to
   * Int, or 0 when stepping produces no row.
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
      }
      finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps the current row of a raw query by looking up each column by name, so any SELECT that
   * includes the needed columns works, in any column order. The lookups repeat for every row
   * because getAll calls this once per step.
   */
  private fun SQLiteStatement.readEducationalContent(): EducationalContent {
    val _columnIndexOfEducationalContentId: Int =
        getColumnIndex(this, "educationalContentId")
    val _columnIndexOfEducationalPlanPrescriptionId: Int = getColumnIndex(this,
        "educationalPlanPrescriptionId")
    val _columnIndexOfUniqueWebId: Int = getColumnIndex(this, "uniqueWebId")
    val _columnIndexOfOrder: Int = getColumnIndex(this, "order")
    val _columnIndexOfWebId: Int = getColumnIndex(this, "webId")
    val _columnIndexOfStartDateTime: Int = getColumnIndex(this, "startDateTime")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(this, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(this, "updatedAt")
    val _tmpEducationalContentId: Int
    // getColumnIndex returns -1 for an absent column, and absent integer fields default to 0. For
    // example, a query that omits educationalContentId yields entities with id 0.
    if (_columnIndexOfEducationalContentId == -1) {
      _tmpEducationalContentId = 0
    } else {
      _tmpEducationalContentId = this.getLong(_columnIndexOfEducationalContentId).toInt()
    }
    val _tmpEducationalPlanPrescriptionId: Int
    if (_columnIndexOfEducationalPlanPrescriptionId == -1) {
      _tmpEducationalPlanPrescriptionId = 0
    } else {
      _tmpEducationalPlanPrescriptionId =
          this.getLong(_columnIndexOfEducationalPlanPrescriptionId).toInt()
    }
    val _tmpUniqueWebId: String
    // Absent text and date columns have no fallback and fail through error, because the entity
    // needs non-null values there.
    if (_columnIndexOfUniqueWebId == -1) {
      error("Missing value for a NON-NULL column 'uniqueWebId', found NULL value instead.")
    } else {
      _tmpUniqueWebId = this.getText(_columnIndexOfUniqueWebId)
    }
    val _tmpOrder: Int
    if (_columnIndexOfOrder == -1) {
      _tmpOrder = 0
    } else {
      _tmpOrder = this.getLong(_columnIndexOfOrder).toInt()
    }
    val _tmpWebId: String
    if (_columnIndexOfWebId == -1) {
      error("Missing value for a NON-NULL column 'webId', found NULL value instead.")
    } else {
      _tmpWebId = this.getText(_columnIndexOfWebId)
    }
    val _tmpStartDateTime: LocalDateTime
    // A startDateTime column that is present still fails if the converter yields null, the same as
    // in the typed readers.
    if (_columnIndexOfStartDateTime == -1) {
      error("Missing value for a NON-NULL column 'startDateTime', found NULL value instead.")
    } else {
      val _tmp: String?
      if (this.isNull(_columnIndexOfStartDateTime)) {
        _tmp = null
      } else {
        _tmp = this.getText(_columnIndexOfStartDateTime)
      }
      val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
      if (_tmp_1 == null) {
        error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
      } else {
        _tmpStartDateTime = _tmp_1
      }
    }
    val _tmpCreatedAt: LocalDateTime
    if (_columnIndexOfCreatedAt == -1) {
      error("Missing value for a NON-NULL column 'createdAt', found NULL value instead.")
    } else {
      val _tmp_2: String?
      if (this.isNull(_columnIndexOfCreatedAt)) {
        _tmp_2 = null
      } else {
        _tmp_2 = this.getText(_columnIndexOfCreatedAt)
      }
      val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
      if (_tmp_3 == null) {
        error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
      } else {
        _tmpCreatedAt = _tmp_3
      }
    }
    // updatedAt is the only field that may be absent or NULL without failing; either case gives
    // null.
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
      _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_4)
    }
    return EducationalContent(_tmpEducationalContentId, _tmpEducationalPlanPrescriptionId,
        _tmpUniqueWebId, _tmpOrder, _tmpWebId, _tmpStartDateTime, _tmpCreatedAt, _tmpUpdatedAt)
  }

  public companion object {
    /**
     * Reports no converters for the database to supply, since this class builds its own Converters
     * instance.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
