/*
 * Implements InfoRecordDao on top of a RoomDatabase. Four adapter fields turn an InfoRecord into
 * bound statements for insert, delete, update and upsert. Query methods step through result rows
 * and build InfoRecord, measurement, questionnaire, question, answer, exercise-session,
 * educational-plan and sync DTO objects. Every DAO call runs inside performSuspending, and the
 * adapter writes and the status update and delete statements run writable inside a transaction.
 * One shared Converters instance turns LocalDateTime into text on the way in and parses it back on
 * the way out. Each statement is prepared from the connection, bound from index 1, stepped, and
 * closed in a finally block, so a failing read still releases it.
 */
package com.example.apputente.data.models.local.infoRecord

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
import com.example.apputente.data.models.dto.measurement.SyncPrescriptionRecordsRequestDTO
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanRecord.EducationalPlanRecord
import com.example.apputente.data.models.local.exercisesDb.exerciseSessionView.ExerciseSessionView
import com.example.apputente.data.models.local.measurementDb.measurementGroupRecord.MeasurementGroupRecord
import com.example.apputente.data.models.local.measurementDb.measurementRecord.MeasurementRecord
import com.example.apputente.data.models.local.questionaireDb.answerRecord.AnswerRecord
import com.example.apputente.data.models.local.questionaireDb.questionRecord.QuestionRecord
import com.example.apputente.data.models.local.questionaireDb.questionnaireRecord.QuestionnaireRecords

import kotlin.reflect.KClass

/**
 * Holds only the RoomDatabase that each call borrows a connection from. The converters and the
 * four adapters are built once per instance and reused by every call. Statements themselves are
 * prepared fresh inside each performSuspending block and never kept between calls.
 */
class InfoRecordDao_Impl(
    private val db: RoomDatabase
) : InfoRecordDao {
  /**
   * Shared by every binder and reader in this class. fromLocalDateTime yields the text, or null,
   * that is bound for createdAt and updatedAt, and toLocalDateTime parses that text back. The two
   * directions must agree: a stored createdAt that toLocalDateTime maps to null makes every reader
   * here that builds an entity throw.
   */
  private val converters: Converters = Converters()

  /**
   * Writer behind insert(). It binds all eleven InfoRecord columns in the order given by its SQL
   * column list and is reused for every insert call.
   */
  private val insertAdapterOfInfoRecord: EntityInsertAdapter<InfoRecord> = object :
      EntityInsertAdapter<InfoRecord>() {
    // The nullif(?, 0) turns an infoRecordId of 0 into NULL, so SQLite assigns a fresh row id when
    // the key is an integer primary key. A non-zero id is stored as given. OR REPLACE means a row
    // that conflicts on a unique key is deleted and replaced rather than raising. For example,
    // inserting id 12 while row 12 exists leaves a single row 12 holding the new values.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `InfoRecord` (`infoRecordId`,`eventHubPrescriptionId`,`prescriptionId`,`prescriptionUUID`,`programId`,`exercisePlanRecordId`,`type`,`periodCode`,`status`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

    // Placeholder positions 1 to 11 must stay in step with the column list in createQuery. Adding,
    // removing or reordering a column means renumbering every bind below and in the other three
    // binders.
    protected override fun bind(statement: SQLiteStatement, entity: InfoRecord) {
      // The key is bound even when it is 0; the nullif in the SQL, not this code, decides whether
      // SQLite generates a new id.
      statement.bindLong(1, entity.infoRecordId.toLong())
      // Each nullable field is tested before binding so that a Kotlin null becomes a real SQL
      // NULL. The same pattern repeats for every optional column below.
      val _tmpEventHubPrescriptionId: Long? = entity.eventHubPrescriptionId
      if (_tmpEventHubPrescriptionId == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmpEventHubPrescriptionId)
      }
      // Int fields are widened to Long because SQLiteStatement only offers bindLong for integers;
      // reading back later narrows with toInt.
      val _tmpPrescriptionId: Int? = entity.prescriptionId
      if (_tmpPrescriptionId == null) {
        statement.bindNull(3)
      } else {
        statement.bindLong(3, _tmpPrescriptionId.toLong())
      }
      // Text columns use bindText, and a null UUID is stored as NULL rather than an empty string.
      val _tmpPrescriptionUUID: String? = entity.prescriptionUUID
      if (_tmpPrescriptionUUID == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpPrescriptionUUID)
      }
      // The program reference is optional; NULL here is preserved as null on read by the isNull
      // checks in the readers.
      val _tmpProgramId: Int? = entity.programId
      if (_tmpProgramId == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmpProgramId.toLong())
      }
      // A null exercise plan reference stays NULL. Such rows are never matched by the
      // exercisePlanRecordId = ? filters further down.
      val _tmpExercisePlanRecordId: Int? = entity.exercisePlanRecordId
      if (_tmpExercisePlanRecordId == null) {
        statement.bindNull(6)
      } else {
        statement.bindLong(6, _tmpExercisePlanRecordId.toLong())
      }
      // type is nullable here, and getInfoRecordBy matches it with equality when a filter value is
      // given.
      val _tmpType: String? = entity.type
      if (_tmpType == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpType)
      }
      // The period code follows the same null-to-NULL rule as the other optional text columns.
      val _tmpPeriodCode: String? = entity.periodCode
      if (_tmpPeriodCode == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpPeriodCode)
      }
      // status is non-nullable on the entity, so it is bound directly without a null branch.
      // Readers in this class read it back without an isNull check.
      statement.bindText(9, entity.status)
      // The converter may return null for createdAt. In that case NULL is written, but every
      // reader here that builds an InfoRecord then refuses that row with an IllegalStateException.
      val _tmp: String? = converters.fromLocalDateTime(entity.createdAt)
      if (_tmp == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmp)
      }
      // updatedAt goes through the same converter. A null result is allowed and reads back as a
      // null updatedAt.
      val _tmp_1: String? = converters.fromLocalDateTime(entity.updatedAt)
      if (_tmp_1 == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmp_1)
      }
    }
  }

  /**
   * Delete adapter: only the primary key of the passed entity matters; all other fields are
   * ignored. An entity whose key matches no row deletes nothing and raises nothing.
   */
  private val deleteAdapterOfInfoRecord: EntityDeleteOrUpdateAdapter<InfoRecord> = object :
      EntityDeleteOrUpdateAdapter<InfoRecord>() {
    // Matches on infoRecordId alone, so the row is found even if its other columns differ from the
    // entity.
    protected override fun createQuery(): String =
        "DELETE FROM `InfoRecord` WHERE `infoRecordId` = ?"

    // Binds the single placeholder with the key; no other field is read.
    protected override fun bind(statement: SQLiteStatement, entity: InfoRecord) {
      statement.bindLong(1, entity.infoRecordId.toLong())
    }
  }

  /**
   * Update adapter: it rewrites every column of the row whose key equals the entity's
   * infoRecordId. It uses twelve placeholders, eleven for SET and one for WHERE.
   */
  private val updateAdapterOfInfoRecord: EntityDeleteOrUpdateAdapter<InfoRecord> = object :
      EntityDeleteOrUpdateAdapter<InfoRecord>() {
    // OR ABORT makes a constraint violation fail the statement and undo its change instead of
    // replacing or ignoring. A missing row is not a violation; it simply updates zero rows.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `InfoRecord` SET `infoRecordId` = ?,`eventHubPrescriptionId` = ?,`prescriptionId` = ?,`prescriptionUUID` = ?,`programId` = ?,`exercisePlanRecordId` = ?,`type` = ?,`periodCode` = ?,`status` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `infoRecordId` = ?"

    // Positions 1 to 11 mirror the insert binder; position 12 is the WHERE key and must be bound
    // last.
    protected override fun bind(statement: SQLiteStatement, entity: InfoRecord) {
      // The SET part writes the key back with its own value, so the row keeps its id.
      statement.bindLong(1, entity.infoRecordId.toLong())
      val _tmpEventHubPrescriptionId: Long? = entity.eventHubPrescriptionId
      if (_tmpEventHubPrescriptionId == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmpEventHubPrescriptionId)
      }
      val _tmpPrescriptionId: Int? = entity.prescriptionId
      if (_tmpPrescriptionId == null) {
        statement.bindNull(3)
      } else {
        statement.bindLong(3, _tmpPrescriptionId.toLong())
      }
      val _tmpPrescriptionUUID: String? = entity.prescriptionUUID
      if (_tmpPrescriptionUUID == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpPrescriptionUUID)
      }
      val _tmpProgramId: Int? = entity.programId
      if (_tmpProgramId == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmpProgramId.toLong())
      }
      val _tmpExercisePlanRecordId: Int? = entity.exercisePlanRecordId
      if (_tmpExercisePlanRecordId == null) {
        statement.bindNull(6)
      } else {
        statement.bindLong(6, _tmpExercisePlanRecordId.toLong())
      }
      val _tmpType: String? = entity.type
      if (_tmpType == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpType)
      }
      val _tmpPeriodCode: String? = entity.periodCode
      if (_tmpPeriodCode == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpPeriodCode)
      }
      // status is written directly because the entity field cannot be null.
      statement.bindText(9, entity.status)
      // Timestamps pass through the same converter as on insert, so an update overwrites createdAt
      // with whatever the entity carries.
      val _tmp: String? = converters.fromLocalDateTime(entity.createdAt)
      if (_tmp == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmp)
      }
      val _tmp_1: String? = converters.fromLocalDateTime(entity.updatedAt)
      if (_tmp_1 == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmp_1)
      }
      // Binds the WHERE key with the same infoRecordId as position 1. An entity with id 0 updates
      // only a row whose key is 0.
      statement.bindLong(12, entity.infoRecordId.toLong())
    }
  }

  /**
   * Pairs an insert and an update adapter. The upsert call tries the insert first, and when the
   * insert hits a unique-key conflict it runs the update for the same entity instead.
   */
  private val upsertAdapterOfInfoRecord: EntityUpsertAdapter<InfoRecord> = EntityUpsertAdapter<InfoRecord>(
      object : EntityInsertAdapter<InfoRecord>() {
        // Unlike the plain insert adapter, this INSERT has no OR REPLACE. A key conflict therefore
        // surfaces as a constraint error, which is what makes the upsert adapter fall back to the
        // update below rather than deleting and re-inserting the row.
        protected override fun createQuery(): String =
            "INSERT INTO `InfoRecord` (`infoRecordId`,`eventHubPrescriptionId`,`prescriptionId`,`prescriptionUUID`,`programId`,`exercisePlanRecordId`,`type`,`periodCode`,`status`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        // Same eleven-position binding as the standalone insert adapter. Keep the two in step when
        // columns change.
        protected override fun bind(statement: SQLiteStatement, entity: InfoRecord) {
          // A key of 0 again becomes NULL through nullif, so upserting a new entity with id 0
          // always takes the insert path.
          statement.bindLong(1, entity.infoRecordId.toLong())
          val _tmpEventHubPrescriptionId: Long? = entity.eventHubPrescriptionId
          if (_tmpEventHubPrescriptionId == null) {
            statement.bindNull(2)
          } else {
            statement.bindLong(2, _tmpEventHubPrescriptionId)
          }
          val _tmpPrescriptionId: Int? = entity.prescriptionId
          if (_tmpPrescriptionId == null) {
            statement.bindNull(3)
          } else {
            statement.bindLong(3, _tmpPrescriptionId.toLong())
          }
          val _tmpPrescriptionUUID: String? = entity.prescriptionUUID
          if (_tmpPrescriptionUUID == null) {
            statement.bindNull(4)
          } else {
            statement.bindText(4, _tmpPrescriptionUUID)
          }
          val _tmpProgramId: Int? = entity.programId
          if (_tmpProgramId == null) {
            statement.bindNull(5)
          } else {
            statement.bindLong(5, _tmpProgramId.toLong())
          }
          val _tmpExercisePlanRecordId: Int? = entity.exercisePlanRecordId
          if (_tmpExercisePlanRecordId == null) {
            statement.bindNull(6)
          } else {
            statement.bindLong(6, _tmpExercisePlanRecordId.toLong())
          }
          val _tmpType: String? = entity.type
          if (_tmpType == null) {
            statement.bindNull(7)
          } else {
            statement.bindText(7, _tmpType)
          }
          val _tmpPeriodCode: String? = entity.periodCode
          if (_tmpPeriodCode == null) {
            statement.bindNull(8)
          } else {
            statement.bindText(8, _tmpPeriodCode)
          }
          // status is non-nullable and is bound without a null check.
          statement.bindText(9, entity.status)
          // createdAt is converted to text; a null conversion stores NULL, which readers later
          // reject.
          val _tmp: String? = converters.fromLocalDateTime(entity.createdAt)
          if (_tmp == null) {
            statement.bindNull(10)
          } else {
            statement.bindText(10, _tmp)
          }
          val _tmp_1: String? = converters.fromLocalDateTime(entity.updatedAt)
          if (_tmp_1 == null) {
            statement.bindNull(11)
          } else {
            statement.bindText(11, _tmp_1)
          }
        }
      },
      object : EntityDeleteOrUpdateAdapter<InfoRecord>() {
        // A plain UPDATE uses SQLite's default ABORT resolution, so it behaves like the standalone
        // update adapter on constraint errors.
        protected override fun createQuery(): String =
            "UPDATE `InfoRecord` SET `infoRecordId` = ?,`eventHubPrescriptionId` = ?,`prescriptionId` = ?,`prescriptionUUID` = ?,`programId` = ?,`exercisePlanRecordId` = ?,`type` = ?,`periodCode` = ?,`status` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `infoRecordId` = ?"

        // Positions 1 to 11 set the columns and position 12 selects the row by key, mirroring
        // updateAdapterOfInfoRecord.
        protected override fun bind(statement: SQLiteStatement, entity: InfoRecord) {
          statement.bindLong(1, entity.infoRecordId.toLong())
          val _tmpEventHubPrescriptionId: Long? = entity.eventHubPrescriptionId
          if (_tmpEventHubPrescriptionId == null) {
            statement.bindNull(2)
          } else {
            statement.bindLong(2, _tmpEventHubPrescriptionId)
          }
          val _tmpPrescriptionId: Int? = entity.prescriptionId
          if (_tmpPrescriptionId == null) {
            statement.bindNull(3)
          } else {
            statement.bindLong(3, _tmpPrescriptionId.toLong())
          }
          val _tmpPrescriptionUUID: String? = entity.prescriptionUUID
          if (_tmpPrescriptionUUID == null) {
            statement.bindNull(4)
          } else {
            statement.bindText(4, _tmpPrescriptionUUID)
          }
          val _tmpProgramId: Int? = entity.programId
          if (_tmpProgramId == null) {
            statement.bindNull(5)
          } else {
            statement.bindLong(5, _tmpProgramId.toLong())
          }
          val _tmpExercisePlanRecordId: Int? = entity.exercisePlanRecordId
          if (_tmpExercisePlanRecordId == null) {
            statement.bindNull(6)
          } else {
            statement.bindLong(6, _tmpExercisePlanRecordId.toLong())
          }
          val _tmpType: String? = entity.type
          if (_tmpType == null) {
            statement.bindNull(7)
          } else {
            statement.bindText(7, _tmpType)
          }
          val _tmpPeriodCode: String? = entity.periodCode
          if (_tmpPeriodCode == null) {
            statement.bindNull(8)
          } else {
            statement.bindText(8, _tmpPeriodCode)
          }
          statement.bindText(9, entity.status)
          val _tmp: String? = converters.fromLocalDateTime(entity.createdAt)
          if (_tmp == null) {
            statement.bindNull(10)
          } else {
            statement.bindText(10, _tmp)
          }
          val _tmp_1: String? = converters.fromLocalDateTime(entity.updatedAt)
          if (_tmp_1 == null) {
            statement.bindNull(11)
          } else {
            statement.bindText(11, _tmp_1)
          }
          // The WHERE key reuses the entity's infoRecordId, so the update targets the row whose
          // insert just conflicted.
          statement.bindLong(12, entity.infoRecordId.toLong())
        }
      }
      )

  /**
   * Runs on a writable connection inside a transaction and returns the row id that
   * insertAndReturnId reports for the inserted row. With OR REPLACE, a replaced row also yields
   * the id of the new row.
   */
  public override suspend fun insert(entity: InfoRecord): Long = performSuspending(db, false, true)
      { _connection ->
    insertAdapterOfInfoRecord.insertAndReturnId(_connection, entity)
  }

  /**
   * Writable and transactional. The handle result, the number of rows deleted, is discarded, so
   * callers cannot tell whether a row existed.
   */
  public override suspend fun delete(entity: InfoRecord): Unit = performSuspending(db, false, true)
      { _connection ->
    deleteAdapterOfInfoRecord.handle(_connection, entity)
  }

  /**
   * Writable and transactional. The affected-row count from handle is dropped, so updating a
   * missing row returns normally.
   */
  public override suspend fun update(entity: InfoRecord): Unit = performSuspending(db, false, true)
      { _connection ->
    updateAdapterOfInfoRecord.handle(_connection, entity)
  }

  /**
   * Writable and transactional, so the insert attempt and any fallback update happen in one
   * transaction. The Long comes from upsertAndReturnId.
   */
  public override suspend fun upsert(entity: InfoRecord): Long = performSuspending(db, false, true)
      { _connection ->
    upsertAdapterOfInfoRecord.upsertAndReturnId(_connection, entity)
  }

  /**
   * Returns InfoRecords created within the last lastDays days, newest first. The type filter and
   * the status filter each switch off when their argument is null.
   */
  public override suspend fun getInfoRecordBy(
    lastDays: Int,
    infoType: String?,
    status: String?,
  ): List<InfoRecord> {
    // '-' || ? || ' days' builds a datetime modifier; lastDays = 7 gives '-7 days', so the cutoff
    // is the current UTC time minus seven days in 'YYYY-MM-DD HH:MM:SS' text form, and a row
    // matches when its stored createdAt sorts at or after that text. The status clause always lets
    // 'SYNC' rows through: status = "SENT" returns SENT and SYNC rows, while a null status returns
    // every status.
    val _sql: String =
        "SELECT * FROM InfoRecord WHERE createdAt >= datetime('now', '-' || ? || ' days') AND (? IS NULL OR type = ?) AND (? IS NULL OR status = ? OR status = 'SYNC') ORDER BY createdAt DESC"
    // Read-only and outside a transaction, like every plain select in this class.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Position 1 receives the day count as an integer; SQLite concatenates it into the
        // modifier text.
        _stmt.bindLong(_argIndex, lastDays.toLong())
        _argIndex = 2
        // infoType fills two placeholders: position 2 for the IS NULL test and position 3 for the
        // equality. Both must get the same value, or the filter no longer means "no filter when
        // null".
        if (infoType == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, infoType)
        }
        _argIndex = 3
        // Second copy of infoType, used only by type = ?.
        if (infoType == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, infoType)
        }
        _argIndex = 4
        // status fills positions 4 and 5 the same way; when null, position 4 makes the clause true
        // for every row.
        if (status == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, status)
        }
        _argIndex = 5
        // Second copy of status for the equality branch.
        if (status == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, status)
        }
        // SELECT * gives no fixed column order, so indices are looked up by name. A column absent
        // from the table makes the lookup throw before any row is read.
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
        // Stays empty when no row passes the filters; an empty list is returned rather than null.
        val _result: MutableList<InfoRecord> = mutableListOf()
        // step() advances one row per call and returns false after the last row, ending the loop.
        while (_stmt.step()) {
          val _item: InfoRecord
          val _tmpInfoRecordId: Int
          // infoRecordId is read as a Long and narrowed; a value outside the Int range would wrap
          // on toInt.
          _tmpInfoRecordId = _stmt.getLong(_columnIndexOfInfoRecordId).toInt()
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
          // status is read with no null check, matching the non-nullable field that the binders
          // always write.
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpCreatedAt: java.time.LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          // Text is parsed by the shared converter. A null result, whether from a NULL column or
          // from text the converter rejects, aborts the whole call with IllegalStateException via
          // error().
          val _tmp_1: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          // updatedAt may be null both in the column and after conversion, so no error branch is
          // needed.
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          // Constructor arguments follow InfoRecord's parameter order, which here matches the
          // column order used by the binders.
          _item =
              InfoRecord(_tmpInfoRecordId, _tmpEventHubPrescriptionId, _tmpPrescriptionId,
              _tmpPrescriptionUUID, _tmpProgramId, _tmpExercisePlanRecordId, _tmpType, _tmpPeriodCode,
              _tmpStatus, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a read or conversion
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every InfoRecord whose prescriptionUUID appears in the given list. The SQL is
   * assembled at call time because the number of placeholders depends on the list size.
   */
  public override suspend fun getListOfInfoRecordByPrescriptionUUID(listOfPrescriptionId:
      List<String>): List<InfoRecord> {
    // The statement text is built before entering performSuspending; only binding and stepping
    // happen on the connection.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM InfoRecord WHERE prescriptionUUID IN (")
    val _inputSize: Int = listOfPrescriptionId.size
    // appendPlaceholders writes one '?' per element separated by commas: three UUIDs give "IN
    // (?,?,?)". An empty list gives "IN ()", which SQLite accepts and which matches no row.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholders are numbered from 1 in list order. A UUID listed twice binds twice but
        // still returns its row only once, since IN tests membership.
        for (_item: String in listOfPrescriptionId) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Column positions are resolved by name because the query selects *.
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
        val _result: MutableList<InfoRecord> = mutableListOf()
        // Rows come back in whatever order SQLite produces, since the SQL has no ORDER BY.
        while (_stmt.step()) {
          val _item_1: InfoRecord
          val _tmpInfoRecordId: Int
          _tmpInfoRecordId = _stmt.getLong(_columnIndexOfInfoRecordId).toInt()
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
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpCreatedAt: java.time.LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          // A createdAt that converts to null stops the whole call, so one bad row prevents every
          // other matching row from being returned.
          val _tmp_1: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          _item_1 =
              InfoRecord(_tmpInfoRecordId, _tmpEventHubPrescriptionId, _tmpPrescriptionId,
              _tmpPrescriptionUUID, _tmpProgramId, _tmpExercisePlanRecordId, _tmpType, _tmpPeriodCode,
              _tmpStatus, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the MeasurementRecords of one measurement group. The explicit column list fixes each
   * column's position, so readers use literal indices 0 to 9.
   */
  public override suspend fun getMeasurementRecords(measurementGroupRecordId: Int):
      List<MeasurementRecord> {
    // The column order in this SELECT is what the literal indices below rely on. Changing the list
    // means renumbering every getLong and getText in the loop.
    val _sql: String =
        "SELECT measurementId,value,type,unit,measurementGroupRecordId,name,minValue,maxValue,createdAt,updatedAt FROM MeasurementRecord WHERE measurementGroupRecordId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, measurementGroupRecordId.toLong())
        val _result: MutableList<MeasurementRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: MeasurementRecord
          val _tmpMeasurementId: Int
          // Index 0 is measurementId.
          _tmpMeasurementId = _stmt.getLong(0).toInt()
          val _tmpValue: String
          // value, type and unit at indices 1 to 3 are read without null checks, as non-nullable
          // strings.
          _tmpValue = _stmt.getText(1)
          val _tmpType: String
          _tmpType = _stmt.getText(2)
          val _tmpUnit: String
          _tmpUnit = _stmt.getText(3)
          val _tmpMeasurementGroupRecordId: Int
          // Index 4 is the group id; every returned row carries the id that was passed in.
          _tmpMeasurementGroupRecordId = _stmt.getLong(4).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(5)
          val _tmpMinValue: String?
          if (_stmt.isNull(6)) {
            _tmpMinValue = null
          } else {
            _tmpMinValue = _stmt.getText(6)
          }
          val _tmpMaxValue: String?
          if (_stmt.isNull(7)) {
            _tmpMaxValue = null
          } else {
            _tmpMaxValue = _stmt.getText(7)
          }
          val _tmpCreatedAt: java.time.LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(8)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(8)
          }
          // createdAt at index 8 must convert to a non-null LocalDateTime or the call fails.
          val _tmp_1: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(9)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(9)
          }
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          // The constructor takes the group id second and unit before type, which differs from the
          // SELECT order. The mapping goes through the named temporaries, so reordering the SELECT
          // alone does not change which value lands where.
          _item =
              MeasurementRecord(_tmpMeasurementId, _tmpMeasurementGroupRecordId, _tmpValue, _tmpUnit,
              _tmpType, _tmpName, _tmpMinValue, _tmpMaxValue, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns at most one MeasurementGroupRecord for the InfoRecord. When measurementGroupCode is
   * non-null, that record's type must equal the code.
   */
  public override suspend fun getMeasurementType(infoRecordId: Int,
      measurementGroupCode: String?): MeasurementGroupRecord? {
    // The (? IS NULL OR type = ?) pair makes a null code mean "any type". There is no ORDER BY, so
    // when several groups match, which one is returned is up to SQLite.
    val _sql: String =
        "SELECT measurementGroupRecordId,infoRecordId,deviceId,type,createdAt,updatedAt FROM MeasurementGroupRecord WHERE infoRecordId=? AND (? IS NULL OR type = ?)"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, infoRecordId.toLong())
        _argIndex = 2
        // Positions 2 and 3 both carry measurementGroupCode so the null test and the equality see
        // the same value.
        if (measurementGroupCode == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, measurementGroupCode)
        }
        _argIndex = 3
        if (measurementGroupCode == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, measurementGroupCode)
        }
        val _result: MeasurementGroupRecord?
        if (_stmt.step()) {
          val _tmpMeasurementGroupRecordId: Int
          _tmpMeasurementGroupRecordId = _stmt.getLong(0).toInt()
          val _tmpInfoRecordId: Int
          _tmpInfoRecordId = _stmt.getLong(1).toInt()
          val _tmpDeviceId: Int?
          if (_stmt.isNull(2)) {
            _tmpDeviceId = null
          } else {
            _tmpDeviceId = _stmt.getLong(2).toInt()
          }
          val _tmpType: String
          _tmpType = _stmt.getText(3)
          val _tmpCreatedAt: java.time.LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(4)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(4)
          }
          // A group whose createdAt converts to null makes the call throw instead of returning
          // null.
          val _tmp_1: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(5)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(5)
          }
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          _result =
              MeasurementGroupRecord(_tmpMeasurementGroupRecordId, _tmpInfoRecordId, _tmpDeviceId,
              _tmpType, _tmpCreatedAt, _tmpUpdatedAt)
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
   * Returns every measurement group of the InfoRecord, with no type filter and no defined order.
   * An empty list means the record has no groups.
   */
  public override suspend fun getListMeasurementTypeByInfoRecord(infoRecordId: Int):
      List<MeasurementGroupRecord> {
    val _sql: String =
        "SELECT measurementGroupRecordId,infoRecordId,deviceId,type,createdAt,updatedAt FROM MeasurementGroupRecord WHERE infoRecordId=?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, infoRecordId.toLong())
        val _result: MutableList<MeasurementGroupRecord> = mutableListOf()
        // Each row becomes one MeasurementGroupRecord built from the fixed indices 0 to 5 of the
        // SELECT.
        while (_stmt.step()) {
          val _item: MeasurementGroupRecord
          val _tmpMeasurementGroupRecordId: Int
          _tmpMeasurementGroupRecordId = _stmt.getLong(0).toInt()
          val _tmpInfoRecordId: Int
          _tmpInfoRecordId = _stmt.getLong(1).toInt()
          val _tmpDeviceId: Int?
          if (_stmt.isNull(2)) {
            _tmpDeviceId = null
          } else {
            _tmpDeviceId = _stmt.getLong(2).toInt()
          }
          val _tmpType: String
          _tmpType = _stmt.getText(3)
          val _tmpCreatedAt: java.time.LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(4)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(4)
          }
          val _tmp_1: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(5)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(5)
          }
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          _item =
              MeasurementGroupRecord(_tmpMeasurementGroupRecordId, _tmpInfoRecordId, _tmpDeviceId,
              _tmpType, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns one measurement group per distinct type for the InfoRecord.
   */
  public override suspend fun getMeasurementGroupDistinctByType(infoRecordId: Int):
      List<MeasurementGroupRecord> {
    // GROUP BY type with plain, non-aggregated columns makes SQLite take those columns from one
    // arbitrary row of each type group. The ORDER BY createdAt DESC then sorts the groups by the
    // createdAt of whichever row was chosen. The upper-case table name still resolves, since
    // SQLite table names are case-insensitive.
    val _sql: String =
        "SELECT measurementGroupRecordId,infoRecordId,deviceId,type,createdAt,updatedAt FROM MEASUREMENTGROUPRECORD WHERE infoRecordId=? GROUP BY type ORDER BY createdAt DESC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, infoRecordId.toLong())
        val _result: MutableList<MeasurementGroupRecord> = mutableListOf()
        // Yields at most one row per type value; rows whose type is NULL all fall into a single
        // group.
        while (_stmt.step()) {
          val _item: MeasurementGroupRecord
          val _tmpMeasurementGroupRecordId: Int
          _tmpMeasurementGroupRecordId = _stmt.getLong(0).toInt()
          val _tmpInfoRecordId: Int
          _tmpInfoRecordId = _stmt.getLong(1).toInt()
          val _tmpDeviceId: Int?
          if (_stmt.isNull(2)) {
            _tmpDeviceId = null
          } else {
            _tmpDeviceId = _stmt.getLong(2).toInt()
          }
          val _tmpType: String
          _tmpType = _stmt.getText(3)
          val _tmpCreatedAt: java.time.LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(4)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(4)
          }
          val _tmp_1: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(5)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(5)
          }
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          _item =
              MeasurementGroupRecord(_tmpMeasurementGroupRecordId, _tmpInfoRecordId, _tmpDeviceId,
              _tmpType, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the questionnaires of an InfoRecord, optionally limited to those whose name equals
   * questionnaireName. A null name returns all of them.
   */
  public override suspend fun getQuestionnaireRecordsByType(infoRecordId: Int,
      questionnaireName: String?): List<QuestionnaireRecords> {
    // `order` is quoted with backticks because ORDER is an SQL keyword; without the quotes the
    // statement fails to prepare.
    val _sql: String =
        "SELECT questionnaireId,infoRecordId,questionnaireType,name,`order`,goal,instructions,introduction,createdAt,updatedAt FROM QuestionnaireRecords WHERE infoRecordId = ? AND (? IS NULL OR name = ?)"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, infoRecordId.toLong())
        _argIndex = 2
        // questionnaireName fills positions 2 and 3 so that the IS NULL test and name = ? use the
        // same value.
        if (questionnaireName == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, questionnaireName)
        }
        _argIndex = 3
        if (questionnaireName == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, questionnaireName)
        }
        val _result: MutableList<QuestionnaireRecords> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuestionnaireRecords
          val _tmpQuestionnaireId: Int
          // Indices follow this SELECT: 0 id, 1 InfoRecord id, 2 questionnaireType, 3 name.
          _tmpQuestionnaireId = _stmt.getLong(0).toInt()
          val _tmpInfoRecordId: Int
          _tmpInfoRecordId = _stmt.getLong(1).toInt()
          val _tmpQuestionnaireType: String
          _tmpQuestionnaireType = _stmt.getText(2)
          val _tmpName: String
          _tmpName = _stmt.getText(3)
          // order is nullable and is narrowed from Long only when present.
          val _tmpOrder: Int?
          if (_stmt.isNull(4)) {
            _tmpOrder = null
          } else {
            _tmpOrder = _stmt.getLong(4).toInt()
          }
          val _tmpGoal: String?
          if (_stmt.isNull(5)) {
            _tmpGoal = null
          } else {
            _tmpGoal = _stmt.getText(5)
          }
          val _tmpInstructions: String?
          if (_stmt.isNull(6)) {
            _tmpInstructions = null
          } else {
            _tmpInstructions = _stmt.getText(6)
          }
          val _tmpIntroduction: String?
          if (_stmt.isNull(7)) {
            _tmpIntroduction = null
          } else {
            _tmpIntroduction = _stmt.getText(7)
          }
          val _tmpCreatedAt: java.time.LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(8)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(8)
          }
          val _tmp_1: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(9)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(9)
          }
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          // The constructor expects name before questionnaireType, the reverse of the SELECT, so
          // the temporaries are passed in constructor order, not column order.
          _item =
              QuestionnaireRecords(_tmpQuestionnaireId, _tmpInfoRecordId,
              _tmpName, _tmpQuestionnaireType, _tmpOrder, _tmpGoal, _tmpInstructions,
              _tmpIntroduction, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists questionnaires of an InfoRecord, newest first.
   */
  public override suspend fun getQuestionnaireRecordsDistinctByType(infoRecordId: Int):
      List<QuestionnaireRecords> {
    // DISTINCT compares the whole selected row, not questionnaireType alone. Two questionnaires of
    // the same type that differ in any other selected column are both returned. questionnaireType
    // is moved to the front of the list, which shifts every index below.
    val _sql: String =
        "SELECT DISTINCT questionnaireType, questionnaireId,infoRecordId,name,`order`,goal,instructions,introduction,createdAt,updatedAt FROM QuestionnaireRecords WHERE infoRecordId = ? ORDER BY createdAt DESC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, infoRecordId.toLong())
        val _result: MutableList<QuestionnaireRecords> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuestionnaireRecords
          val _tmpQuestionnaireType: String
          // In this query questionnaireType sits at index 0, unlike getQuestionnaireRecordsByType
          // where it is at index 2.
          _tmpQuestionnaireType = _stmt.getText(0)
          val _tmpQuestionnaireId: Int
          // Indices 1 to 3 here hold questionnaireId, infoRecordId and name because of the
          // reordered SELECT.
          _tmpQuestionnaireId = _stmt.getLong(1).toInt()
          val _tmpInfoRecordId: Int
          _tmpInfoRecordId = _stmt.getLong(2).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(3)
          val _tmpOrder: Int?
          if (_stmt.isNull(4)) {
            _tmpOrder = null
          } else {
            _tmpOrder = _stmt.getLong(4).toInt()
          }
          val _tmpGoal: String?
          if (_stmt.isNull(5)) {
            _tmpGoal = null
          } else {
            _tmpGoal = _stmt.getText(5)
          }
          val _tmpInstructions: String?
          if (_stmt.isNull(6)) {
            _tmpInstructions = null
          } else {
            _tmpInstructions = _stmt.getText(6)
          }
          val _tmpIntroduction: String?
          if (_stmt.isNull(7)) {
            _tmpIntroduction = null
          } else {
            _tmpIntroduction = _stmt.getText(7)
          }
          val _tmpCreatedAt: java.time.LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(8)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(8)
          }
          val _tmp_1: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(9)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(9)
          }
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          // Built with the same constructor order as the other questionnaire readers, so only the
          // indices differ between them.
          _item =
              QuestionnaireRecords(_tmpQuestionnaireId, _tmpInfoRecordId,
              _tmpName, _tmpQuestionnaireType, _tmpOrder, _tmpGoal, _tmpInstructions,
              _tmpIntroduction, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every questionnaire of the InfoRecord with no DISTINCT, newest first by createdAt.
   */
  public override suspend fun getQuestionnaireRecords(infoRecordId: Int):
      List<QuestionnaireRecords> {
    val _sql: String =
        "SELECT * FROM QuestionnaireRecords WHERE infoRecordId = ? ORDER BY createdAt DESC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, infoRecordId.toLong())
        // SELECT * means positions are found by name at run time, so this reader survives column
        // reordering in the table.
        val _columnIndexOfQuestionnaireId: Int = getColumnIndexOrThrow(_stmt, "questionnaireId")
        val _columnIndexOfInfoRecordId: Int = getColumnIndexOrThrow(_stmt, "infoRecordId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfQuestionnaireType: Int = getColumnIndexOrThrow(_stmt,
            "questionnaireType")
        // The name lookup uses the bare column name; the backticks are only needed inside SQL
        // text.
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfGoal: Int = getColumnIndexOrThrow(_stmt, "goal")
        val _columnIndexOfInstructions: Int = getColumnIndexOrThrow(_stmt, "instructions")
        val _columnIndexOfIntroduction: Int = getColumnIndexOrThrow(_stmt, "introduction")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<QuestionnaireRecords> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuestionnaireRecords
          val _tmpQuestionnaireId: Int
          _tmpQuestionnaireId = _stmt.getLong(_columnIndexOfQuestionnaireId).toInt()
          val _tmpInfoRecordId: Int
          _tmpInfoRecordId = _stmt.getLong(_columnIndexOfInfoRecordId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpQuestionnaireType: String
          _tmpQuestionnaireType = _stmt.getText(_columnIndexOfQuestionnaireType)
          val _tmpOrder: Int?
          if (_stmt.isNull(_columnIndexOfOrder)) {
            _tmpOrder = null
          } else {
            _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          }
          val _tmpGoal: String?
          if (_stmt.isNull(_columnIndexOfGoal)) {
            _tmpGoal = null
          } else {
            _tmpGoal = _stmt.getText(_columnIndexOfGoal)
          }
          val _tmpInstructions: String?
          if (_stmt.isNull(_columnIndexOfInstructions)) {
            _tmpInstructions = null
          } else {
            _tmpInstructions = _stmt.getText(_columnIndexOfInstructions)
          }
          val _tmpIntroduction: String?
          if (_stmt.isNull(_columnIndexOfIntroduction)) {
            _tmpIntroduction = null
          } else {
            _tmpIntroduction = _stmt.getText(_columnIndexOfIntroduction)
          }
          val _tmpCreatedAt: java.time.LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          // Any questionnaire whose createdAt does not convert aborts the whole list.
          val _tmp_1: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          _item =
              QuestionnaireRecords(_tmpQuestionnaireId, _tmpInfoRecordId,
              _tmpName, _tmpQuestionnaireType, _tmpOrder, _tmpGoal, _tmpInstructions,
              _tmpIntroduction, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the questions of one questionnaire; there is no ORDER BY, so callers wanting
   * orderQuestion order must sort themselves.
   */
  public override suspend fun getQuestions(questionnaireId: Int): List<QuestionRecord> {
    val _sql: String =
        "SELECT questionId,questionnaireId,questionNumber,orderQuestion,title,description,createdAt,updatedAt FROM QuestionRecord WHERE questionnaireId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The questionnaire id is bound as an integer and compared with SQLite's type-affinity
        // rules.
        _stmt.bindLong(_argIndex, questionnaireId.toLong())
        val _result: MutableList<QuestionRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuestionRecord
          val _tmpQuestionId: Int
          _tmpQuestionId = _stmt.getLong(0).toInt()
          val _tmpQuestionnaireId: String
          // questionnaireId is read back as text and stored in a String field, even though it was
          // matched by an integer argument.
          _tmpQuestionnaireId = _stmt.getText(1)
          val _tmpQuestionNumber: String?
          if (_stmt.isNull(2)) {
            _tmpQuestionNumber = null
          } else {
            _tmpQuestionNumber = _stmt.getText(2)
          }
          val _tmpOrderQuestion: Int
          _tmpOrderQuestion = _stmt.getLong(3).toInt()
          val _tmpTitle: String
          // title and description at indices 4 and 5 are treated as always present.
          _tmpTitle = _stmt.getText(4)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(5)
          val _tmpCreatedAt: java.time.LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(6)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(6)
          }
          val _tmp_1: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(7)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(7)
          }
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          // Constructor order puts orderQuestion before questionNumber, the reverse of the SELECT
          // columns 2 and 3.
          _item =
              QuestionRecord(_tmpQuestionId, _tmpQuestionnaireId, _tmpOrderQuestion, _tmpQuestionNumber,
              _tmpTitle, _tmpDescription, _tmpCreatedAt, _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists every answer stored for one question, in no defined order.
   */
  public override suspend fun getAnswers(questionId: Int): List<AnswerRecord> {
    val _sql: String =
        "SELECT answerId,questionId,subQuestionId,answer,createdAt,updatedAt FROM AnswerRecord WHERE questionId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, questionId.toLong())
        val _result: MutableList<AnswerRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: AnswerRecord
          val _tmpAnswerId: Int
          _tmpAnswerId = _stmt.getLong(0).toInt()
          val _tmpQuestionId: Int
          _tmpQuestionId = _stmt.getLong(1).toInt()
          // subQuestionId is optional, so NULL stays null instead of becoming 0.
          val _tmpSubQuestionId: Int?
          if (_stmt.isNull(2)) {
            _tmpSubQuestionId = null
          } else {
            _tmpSubQuestionId = _stmt.getLong(2).toInt()
          }
          // The answer text itself may be NULL and is returned as null.
          val _tmpAnswer: String?
          if (_stmt.isNull(3)) {
            _tmpAnswer = null
          } else {
            _tmpAnswer = _stmt.getText(3)
          }
          val _tmpCreatedAt: java.time.LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(4)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(4)
          }
          // A null createdAt after conversion fails the call with IllegalStateException.
          val _tmp_1: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(5)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(5)
          }
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          _item =
              AnswerRecord(_tmpAnswerId, _tmpQuestionId, _tmpSubQuestionId, _tmpAnswer,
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
   * Reads the exercise-session view for one InfoRecord and returns one row per prescriptionName,
   * ordered by exercisePlanCreatedAt, newest first.
   */
  public override suspend fun getExercisesSession(infoRecordId: Int): List<ExerciseSessionView> {
    // GROUP BY prescriptionName collapses all view rows sharing a name into one. The
    // non-aggregated columns, including sessionCount and exercisePlanCreatedAt, come from one
    // arbitrary row of each group.
    val _sql: String =
        "SELECT * FROM exercisesessionview WHERE infoRecordId = ? GROUP BY prescriptionName ORDER BY exercisePlanCreatedAt DESC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, infoRecordId.toLong())
        // All twenty view columns are located by name because the query selects *; a view lacking
        // any of them makes the call throw.
        val _columnIndexOfSessionCount: Int = getColumnIndexOrThrow(_stmt, "sessionCount")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfPrescriptionName: Int = getColumnIndexOrThrow(_stmt, "prescriptionName")
        val _columnIndexOfPrescriptionOrder: Int = getColumnIndexOrThrow(_stmt, "prescriptionOrder")
        val _columnIndexOfExercisePlanRecordId: Int = getColumnIndexOrThrow(_stmt,
            "exercisePlanRecordId")
        val _columnIndexOfInfoRecordId: Int = getColumnIndexOrThrow(_stmt, "infoRecordId")
        val _columnIndexOfInfoType: Int = getColumnIndexOrThrow(_stmt, "infoType")
        val _columnIndexOfPeriodCode: Int = getColumnIndexOrThrow(_stmt, "periodCode")
        val _columnIndexOfInfoStatus: Int = getColumnIndexOrThrow(_stmt, "infoStatus")
        val _columnIndexOfInfoCreatedAt: Int = getColumnIndexOrThrow(_stmt, "infoCreatedAt")
        val _columnIndexOfInfoUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "infoUpdatedAt")
        val _columnIndexOfExercisePlanStatus: Int = getColumnIndexOrThrow(_stmt,
            "exercisePlanStatus")
        val _columnIndexOfExercisePlanCreatedAt: Int = getColumnIndexOrThrow(_stmt,
            "exercisePlanCreatedAt")
        val _columnIndexOfExerciseRecordName: Int = getColumnIndexOrThrow(_stmt,
            "exerciseRecordName")
        val _columnIndexOfExerciseUnit: Int = getColumnIndexOrThrow(_stmt, "exerciseUnit")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _columnIndexOfExerciseType: Int = getColumnIndexOrThrow(_stmt, "exerciseType")
        val _columnIndexOfExerciseValue: Int = getColumnIndexOrThrow(_stmt, "exerciseValue")
        val _columnIndexOfExerciseAttempts: Int = getColumnIndexOrThrow(_stmt, "exerciseAttempts")
        val _result: MutableList<ExerciseSessionView> = mutableListOf()
        while (_stmt.step()) {
          val _item: ExerciseSessionView
          // sessionCount is looked up first but is the last constructor argument. Its value may be
          // NULL and then stays null.
          val _tmpSessionCount: Int?
          if (_stmt.isNull(_columnIndexOfSessionCount)) {
            _tmpSessionCount = null
          } else {
            _tmpSessionCount = _stmt.getLong(_columnIndexOfSessionCount).toInt()
          }
          val _tmpPrescriptionId: Int
          // prescriptionId, programId, prescriptionName and prescriptionOrder are read without
          // null checks, as non-nullable view fields.
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpProgramId: Int
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          val _tmpPrescriptionName: String
          _tmpPrescriptionName = _stmt.getText(_columnIndexOfPrescriptionName)
          val _tmpPrescriptionOrder: Int
          _tmpPrescriptionOrder = _stmt.getLong(_columnIndexOfPrescriptionOrder).toInt()
          val _tmpExercisePlanRecordId: Int?
          if (_stmt.isNull(_columnIndexOfExercisePlanRecordId)) {
            _tmpExercisePlanRecordId = null
          } else {
            _tmpExercisePlanRecordId = _stmt.getLong(_columnIndexOfExercisePlanRecordId).toInt()
          }
          val _tmpInfoRecordId: Int
          _tmpInfoRecordId = _stmt.getLong(_columnIndexOfInfoRecordId).toInt()
          val _tmpInfoType: String
          // infoType is non-nullable here, while the type column of InfoRecord is nullable in the
          // table readers.
          _tmpInfoType = _stmt.getText(_columnIndexOfInfoType)
          val _tmpPeriodCode: String?
          if (_stmt.isNull(_columnIndexOfPeriodCode)) {
            _tmpPeriodCode = null
          } else {
            _tmpPeriodCode = _stmt.getText(_columnIndexOfPeriodCode)
          }
          val _tmpInfoStatus: String?
          if (_stmt.isNull(_columnIndexOfInfoStatus)) {
            _tmpInfoStatus = null
          } else {
            _tmpInfoStatus = _stmt.getText(_columnIndexOfInfoStatus)
          }
          val _tmpInfoCreatedAt: java.time.LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfInfoCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfInfoCreatedAt)
          }
          val _tmp_1: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpInfoCreatedAt = _tmp_1
          }
          // Unlike InfoRecord's updatedAt, infoUpdatedAt is required here: a NULL or unconvertible
          // value throws, so InfoRecords that were never updated cannot appear in this result
          // without failing the call.
          val _tmpInfoUpdatedAt: java.time.LocalDateTime
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfInfoUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfInfoUpdatedAt)
          }
          val _tmp_3: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpInfoUpdatedAt = _tmp_3
          }
          val _tmpExercisePlanStatus: String?
          if (_stmt.isNull(_columnIndexOfExercisePlanStatus)) {
            _tmpExercisePlanStatus = null
          } else {
            _tmpExercisePlanStatus = _stmt.getText(_columnIndexOfExercisePlanStatus)
          }
          val _tmpExercisePlanCreatedAt: java.time.LocalDateTime?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfExercisePlanCreatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfExercisePlanCreatedAt)
          }
          // exercisePlanCreatedAt is optional; a NULL column or failed conversion leaves it null.
          _tmpExercisePlanCreatedAt = converters.toLocalDateTime(_tmp_4)
          val _tmpExerciseRecordName: String?
          if (_stmt.isNull(_columnIndexOfExerciseRecordName)) {
            _tmpExerciseRecordName = null
          } else {
            _tmpExerciseRecordName = _stmt.getText(_columnIndexOfExerciseRecordName)
          }
          val _tmpExerciseUnit: String?
          if (_stmt.isNull(_columnIndexOfExerciseUnit)) {
            _tmpExerciseUnit = null
          } else {
            _tmpExerciseUnit = _stmt.getText(_columnIndexOfExerciseUnit)
          }
          val _tmpIsCompleted: Boolean?
          val _tmp_5: Int?
          if (_stmt.isNull(_columnIndexOfIsCompleted)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          }
          // isCompleted is stored as an integer: 0 maps to false, any other value to true, and
          // NULL stays null. For example, 1 gives true and 2 also gives true.
          _tmpIsCompleted = _tmp_5?.let { it != 0 }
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
          // ExerciseSessionView takes exerciseValue before exerciseUnit and sessionCount last, so
          // arguments follow the constructor, not the lookup order above.
          _item =
              ExerciseSessionView(_tmpPrescriptionId, _tmpProgramId, _tmpPrescriptionName,
              _tmpPrescriptionOrder, _tmpExercisePlanRecordId, _tmpInfoRecordId, _tmpInfoType,
              _tmpPeriodCode, _tmpInfoStatus, _tmpInfoCreatedAt, _tmpInfoUpdatedAt,
              _tmpExercisePlanStatus, _tmpExerciseRecordName, _tmpExerciseValue, _tmpExerciseUnit,
              _tmpIsCompleted, _tmpExerciseType, _tmpExercisePlanCreatedAt, _tmpExerciseAttempts,
              _tmpSessionCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the view rows whose prescriptionName equals exerciseName, one per exercise plan,
   * newest plan first.
   */
  public override suspend fun getAllExerciseSession(exerciseName: String): List<ExerciseSessionView>
      {
    // GROUP BY exercisePlanRecordId keeps one arbitrary row per plan. All rows with a NULL plan id
    // collapse into one group together.
    val _sql: String =
        "SELECT * FROM exercisesessionview WHERE prescriptionName = ? GROUP BY exercisePlanRecordId  ORDER BY exercisePlanCreatedAt DESC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The argument is bound as text and matched by exact equality, so differences in case or
        // spacing produce no match.
        _stmt.bindText(_argIndex, exerciseName)
        val _columnIndexOfSessionCount: Int = getColumnIndexOrThrow(_stmt, "sessionCount")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfPrescriptionName: Int = getColumnIndexOrThrow(_stmt, "prescriptionName")
        val _columnIndexOfPrescriptionOrder: Int = getColumnIndexOrThrow(_stmt, "prescriptionOrder")
        val _columnIndexOfExercisePlanRecordId: Int = getColumnIndexOrThrow(_stmt,
            "exercisePlanRecordId")
        val _columnIndexOfInfoRecordId: Int = getColumnIndexOrThrow(_stmt, "infoRecordId")
        val _columnIndexOfInfoType: Int = getColumnIndexOrThrow(_stmt, "infoType")
        val _columnIndexOfPeriodCode: Int = getColumnIndexOrThrow(_stmt, "periodCode")
        val _columnIndexOfInfoStatus: Int = getColumnIndexOrThrow(_stmt, "infoStatus")
        val _columnIndexOfInfoCreatedAt: Int = getColumnIndexOrThrow(_stmt, "infoCreatedAt")
        val _columnIndexOfInfoUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "infoUpdatedAt")
        val _columnIndexOfExercisePlanStatus: Int = getColumnIndexOrThrow(_stmt,
            "exercisePlanStatus")
        val _columnIndexOfExercisePlanCreatedAt: Int = getColumnIndexOrThrow(_stmt,
            "exercisePlanCreatedAt")
        val _columnIndexOfExerciseRecordName: Int = getColumnIndexOrThrow(_stmt,
            "exerciseRecordName")
        val _columnIndexOfExerciseUnit: Int = getColumnIndexOrThrow(_stmt, "exerciseUnit")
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
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpProgramId: Int
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          val _tmpPrescriptionName: String
          _tmpPrescriptionName = _stmt.getText(_columnIndexOfPrescriptionName)
          val _tmpPrescriptionOrder: Int
          _tmpPrescriptionOrder = _stmt.getLong(_columnIndexOfPrescriptionOrder).toInt()
          val _tmpExercisePlanRecordId: Int?
          if (_stmt.isNull(_columnIndexOfExercisePlanRecordId)) {
            _tmpExercisePlanRecordId = null
          } else {
            _tmpExercisePlanRecordId = _stmt.getLong(_columnIndexOfExercisePlanRecordId).toInt()
          }
          val _tmpInfoRecordId: Int
          _tmpInfoRecordId = _stmt.getLong(_columnIndexOfInfoRecordId).toInt()
          val _tmpInfoType: String
          _tmpInfoType = _stmt.getText(_columnIndexOfInfoType)
          val _tmpPeriodCode: String?
          if (_stmt.isNull(_columnIndexOfPeriodCode)) {
            _tmpPeriodCode = null
          } else {
            _tmpPeriodCode = _stmt.getText(_columnIndexOfPeriodCode)
          }
          val _tmpInfoStatus: String?
          if (_stmt.isNull(_columnIndexOfInfoStatus)) {
            _tmpInfoStatus = null
          } else {
            _tmpInfoStatus = _stmt.getText(_columnIndexOfInfoStatus)
          }
          val _tmpInfoCreatedAt: java.time.LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfInfoCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfInfoCreatedAt)
          }
          val _tmp_1: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpInfoCreatedAt = _tmp_1
          }
          val _tmpInfoUpdatedAt: java.time.LocalDateTime
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfInfoUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfInfoUpdatedAt)
          }
          // infoUpdatedAt must convert to a value here as well; a single NULL stops the whole
          // result.
          val _tmp_3: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpInfoUpdatedAt = _tmp_3
          }
          val _tmpExercisePlanStatus: String?
          if (_stmt.isNull(_columnIndexOfExercisePlanStatus)) {
            _tmpExercisePlanStatus = null
          } else {
            _tmpExercisePlanStatus = _stmt.getText(_columnIndexOfExercisePlanStatus)
          }
          val _tmpExercisePlanCreatedAt: java.time.LocalDateTime?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfExercisePlanCreatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfExercisePlanCreatedAt)
          }
          _tmpExercisePlanCreatedAt = converters.toLocalDateTime(_tmp_4)
          val _tmpExerciseRecordName: String?
          if (_stmt.isNull(_columnIndexOfExerciseRecordName)) {
            _tmpExerciseRecordName = null
          } else {
            _tmpExerciseRecordName = _stmt.getText(_columnIndexOfExerciseRecordName)
          }
          val _tmpExerciseUnit: String?
          if (_stmt.isNull(_columnIndexOfExerciseUnit)) {
            _tmpExerciseUnit = null
          } else {
            _tmpExerciseUnit = _stmt.getText(_columnIndexOfExerciseUnit)
          }
          val _tmpIsCompleted: Boolean?
          val _tmp_5: Int?
          if (_stmt.isNull(_columnIndexOfIsCompleted)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          }
          // Same integer-to-Boolean mapping as in getExercisesSession: nonzero is true, NULL is
          // null.
          _tmpIsCompleted = _tmp_5?.let { it != 0 }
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
          _item =
              ExerciseSessionView(_tmpPrescriptionId, _tmpProgramId, _tmpPrescriptionName,
              _tmpPrescriptionOrder, _tmpExercisePlanRecordId, _tmpInfoRecordId, _tmpInfoType,
              _tmpPeriodCode, _tmpInfoStatus, _tmpInfoCreatedAt, _tmpInfoUpdatedAt,
              _tmpExercisePlanStatus, _tmpExerciseRecordName, _tmpExerciseValue, _tmpExerciseUnit,
              _tmpIsCompleted, _tmpExerciseType, _tmpExercisePlanCreatedAt, _tmpExerciseAttempts,
              _tmpSessionCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every view row whose exercisePlanRecordId equals id, with no grouping and no ordering.
   * Several rows may share one plan.
   */
  public override suspend fun getInfoRecordIdByExercisePlan(id: Int): List<ExerciseSessionView> {
    val _sql: String =
        "SELECT * FROM exercisesessionview WHERE exercisePlanRecordId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A NULL exercisePlanRecordId never equals the bound value, so view rows without a plan
        // are never returned.
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfSessionCount: Int = getColumnIndexOrThrow(_stmt, "sessionCount")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfPrescriptionName: Int = getColumnIndexOrThrow(_stmt, "prescriptionName")
        val _columnIndexOfPrescriptionOrder: Int = getColumnIndexOrThrow(_stmt, "prescriptionOrder")
        val _columnIndexOfExercisePlanRecordId: Int = getColumnIndexOrThrow(_stmt,
            "exercisePlanRecordId")
        val _columnIndexOfInfoRecordId: Int = getColumnIndexOrThrow(_stmt, "infoRecordId")
        val _columnIndexOfInfoType: Int = getColumnIndexOrThrow(_stmt, "infoType")
        val _columnIndexOfPeriodCode: Int = getColumnIndexOrThrow(_stmt, "periodCode")
        val _columnIndexOfInfoStatus: Int = getColumnIndexOrThrow(_stmt, "infoStatus")
        val _columnIndexOfInfoCreatedAt: Int = getColumnIndexOrThrow(_stmt, "infoCreatedAt")
        val _columnIndexOfInfoUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "infoUpdatedAt")
        val _columnIndexOfExercisePlanStatus: Int = getColumnIndexOrThrow(_stmt,
            "exercisePlanStatus")
        val _columnIndexOfExercisePlanCreatedAt: Int = getColumnIndexOrThrow(_stmt,
            "exercisePlanCreatedAt")
        val _columnIndexOfExerciseRecordName: Int = getColumnIndexOrThrow(_stmt,
            "exerciseRecordName")
        val _columnIndexOfExerciseUnit: Int = getColumnIndexOrThrow(_stmt, "exerciseUnit")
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
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpProgramId: Int
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          val _tmpPrescriptionName: String
          _tmpPrescriptionName = _stmt.getText(_columnIndexOfPrescriptionName)
          val _tmpPrescriptionOrder: Int
          _tmpPrescriptionOrder = _stmt.getLong(_columnIndexOfPrescriptionOrder).toInt()
          val _tmpExercisePlanRecordId: Int?
          if (_stmt.isNull(_columnIndexOfExercisePlanRecordId)) {
            _tmpExercisePlanRecordId = null
          } else {
            _tmpExercisePlanRecordId = _stmt.getLong(_columnIndexOfExercisePlanRecordId).toInt()
          }
          val _tmpInfoRecordId: Int
          _tmpInfoRecordId = _stmt.getLong(_columnIndexOfInfoRecordId).toInt()
          val _tmpInfoType: String
          _tmpInfoType = _stmt.getText(_columnIndexOfInfoType)
          val _tmpPeriodCode: String?
          if (_stmt.isNull(_columnIndexOfPeriodCode)) {
            _tmpPeriodCode = null
          } else {
            _tmpPeriodCode = _stmt.getText(_columnIndexOfPeriodCode)
          }
          val _tmpInfoStatus: String?
          if (_stmt.isNull(_columnIndexOfInfoStatus)) {
            _tmpInfoStatus = null
          } else {
            _tmpInfoStatus = _stmt.getText(_columnIndexOfInfoStatus)
          }
          val _tmpInfoCreatedAt: java.time.LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfInfoCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfInfoCreatedAt)
          }
          val _tmp_1: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpInfoCreatedAt = _tmp_1
          }
          val _tmpInfoUpdatedAt: java.time.LocalDateTime
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfInfoUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfInfoUpdatedAt)
          }
          // A missing infoUpdatedAt makes this call fail, as in the other view readers.
          val _tmp_3: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpInfoUpdatedAt = _tmp_3
          }
          val _tmpExercisePlanStatus: String?
          if (_stmt.isNull(_columnIndexOfExercisePlanStatus)) {
            _tmpExercisePlanStatus = null
          } else {
            _tmpExercisePlanStatus = _stmt.getText(_columnIndexOfExercisePlanStatus)
          }
          val _tmpExercisePlanCreatedAt: java.time.LocalDateTime?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfExercisePlanCreatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfExercisePlanCreatedAt)
          }
          _tmpExercisePlanCreatedAt = converters.toLocalDateTime(_tmp_4)
          val _tmpExerciseRecordName: String?
          if (_stmt.isNull(_columnIndexOfExerciseRecordName)) {
            _tmpExerciseRecordName = null
          } else {
            _tmpExerciseRecordName = _stmt.getText(_columnIndexOfExerciseRecordName)
          }
          val _tmpExerciseUnit: String?
          if (_stmt.isNull(_columnIndexOfExerciseUnit)) {
            _tmpExerciseUnit = null
          } else {
            _tmpExerciseUnit = _stmt.getText(_columnIndexOfExerciseUnit)
          }
          val _tmpIsCompleted: Boolean?
          val _tmp_5: Int?
          if (_stmt.isNull(_columnIndexOfIsCompleted)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          }
          // isCompleted follows the same rule: 0 is false, other integers true, NULL null.
          _tmpIsCompleted = _tmp_5?.let { it != 0 }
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
          _item =
              ExerciseSessionView(_tmpPrescriptionId, _tmpProgramId, _tmpPrescriptionName,
              _tmpPrescriptionOrder, _tmpExercisePlanRecordId, _tmpInfoRecordId, _tmpInfoType,
              _tmpPeriodCode, _tmpInfoStatus, _tmpInfoCreatedAt, _tmpInfoUpdatedAt,
              _tmpExercisePlanStatus, _tmpExerciseRecordName, _tmpExerciseValue, _tmpExerciseUnit,
              _tmpIsCompleted, _tmpExerciseType, _tmpExercisePlanCreatedAt, _tmpExerciseAttempts,
              _tmpSessionCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns InfoRecords linked to the given exercise plan, built from only nine of the eleven
   * columns.
   */
  public override suspend fun getInfoRecordExercisePlan(id: Int): List<InfoRecord> {
    // eventHubPrescriptionId and prescriptionUUID are not selected, so the fixed indices 0 to 8
    // below skip them.
    val _sql: String =
        "SELECT infoRecordId,prescriptionId,programId,exercisePlanRecordId,type,periodCode,status,createdAt,updatedAt FROM inforecord WHERE exercisePlanRecordId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _result: MutableList<InfoRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: InfoRecord
          val _tmpInfoRecordId: Int
          // Index 0 is infoRecordId; index 1 is prescriptionId here, not eventHubPrescriptionId as
          // in the SELECT * readers.
          _tmpInfoRecordId = _stmt.getLong(0).toInt()
          val _tmpPrescriptionId: Int?
          if (_stmt.isNull(1)) {
            _tmpPrescriptionId = null
          } else {
            _tmpPrescriptionId = _stmt.getLong(1).toInt()
          }
          val _tmpProgramId: Int?
          if (_stmt.isNull(2)) {
            _tmpProgramId = null
          } else {
            _tmpProgramId = _stmt.getLong(2).toInt()
          }
          val _tmpExercisePlanRecordId: Int?
          if (_stmt.isNull(3)) {
            _tmpExercisePlanRecordId = null
          } else {
            _tmpExercisePlanRecordId = _stmt.getLong(3).toInt()
          }
          val _tmpType: String?
          if (_stmt.isNull(4)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(4)
          }
          val _tmpPeriodCode: String?
          if (_stmt.isNull(5)) {
            _tmpPeriodCode = null
          } else {
            _tmpPeriodCode = _stmt.getText(5)
          }
          val _tmpStatus: String
          // status at index 6 is read without a null check, as in the other InfoRecord readers.
          _tmpStatus = _stmt.getText(6)
          val _tmpCreatedAt: java.time.LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(7)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(7)
          }
          val _tmp_1: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(8)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(8)
          }
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          // The two unselected fields are passed as null. Every InfoRecord from this method
          // therefore has null eventHubPrescriptionId and prescriptionUUID, whatever the stored
          // row holds, and writing such an object back through update() stores NULL in those
          // columns.
          _item =
              InfoRecord(_tmpInfoRecordId, null, _tmpPrescriptionId, null, _tmpProgramId,
              _tmpExercisePlanRecordId, _tmpType, _tmpPeriodCode, _tmpStatus, _tmpCreatedAt,
              _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds one sync DTO per MeasurementRecord whose InfoRecord has status SENT or DONE.
   */
  public override suspend fun getMeasurementRecordsSentAndDone():
      List<SyncPrescriptionRecordsRequestDTO> {
    // trimMargin strips everything up to and including each leading '|', leaving plain SQL. The
    // inner joins drop any measurement whose group, InfoRecord or Prescription row is missing,
    // while the LEFT JOIN keeps measurements with no matching device and yields a NULL device
    // type.
    val _sql: String =
        """
            |
            |    SELECT
            |        ir.infoRecordId AS infoRecordId,
            |        p.prescriptionIdBd AS prescriptionId,
            |        ir.eventHubPrescriptionId AS eventHubPrescriptionId,
            |        COALESCE(d.type, null) AS deviceType,
            |        mr.createdAt AS measurementCreatedAt,
            |        mr.type AS measurementType,
            |        mr.value AS measurementValue
            |    FROM MeasurementRecord mr
            |    INNER JOIN MeasurementGroupRecord mgr ON mr.measurementGroupRecordId = mgr.measurementGroupRecordId
            |    INNER JOIN InfoRecord ir ON mgr.infoRecordId = ir.infoRecordId
            |    INNER JOIN Prescription p ON ir.prescriptionId = p.prescriptionIdBd
            |    LEFT JOIN Devices d ON mgr.deviceId = d.id
            |    WHERE ir.status IN ('SENT', 'DONE')
            |""".trimMargin()
    // No arguments are bound; the status list is written directly into the SQL.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<SyncPrescriptionRecordsRequestDTO> = mutableListOf()
        while (_stmt.step()) {
          val _item: SyncPrescriptionRecordsRequestDTO
          val _tmpInfoRecordId: Int
          // The column aliases fix the order, so indices 0 to 6 follow the SELECT list.
          _tmpInfoRecordId = _stmt.getLong(0).toInt()
          val _tmpPrescriptionId: String?
          if (_stmt.isNull(1)) {
            _tmpPrescriptionId = null
          } else {
            // prescriptionIdBd is read as text and kept as a nullable String in the DTO.
            _tmpPrescriptionId = _stmt.getText(1)
          }
          val _tmpEventHubPrescriptionId: Long?
          if (_stmt.isNull(2)) {
            _tmpEventHubPrescriptionId = null
          } else {
            // eventHubPrescriptionId stays a Long and is null when the InfoRecord has none.
            _tmpEventHubPrescriptionId = _stmt.getLong(2)
          }
          val _tmpDeviceType: String?
          if (_stmt.isNull(3)) {
            // deviceType is null whenever the LEFT JOIN found no device for the group.
            _tmpDeviceType = null
          } else {
            _tmpDeviceType = _stmt.getText(3)
          }
          val _tmpMeasurementCreatedAt: String
          // measurementCreatedAt is passed through as the raw stored text; the converter is not
          // applied, so the DTO carries whatever format the column holds.
          _tmpMeasurementCreatedAt = _stmt.getText(4)
          val _tmpMeasurementType: String
          _tmpMeasurementType = _stmt.getText(5)
          val _tmpMeasurementValue: String
          _tmpMeasurementValue = _stmt.getText(6)
          _item =
              SyncPrescriptionRecordsRequestDTO(_tmpInfoRecordId, _tmpPrescriptionId,
              _tmpEventHubPrescriptionId, _tmpDeviceType, _tmpMeasurementCreatedAt,
              _tmpMeasurementType, _tmpMeasurementValue)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Despite returning a single value, it looks up by prescriptionUUID and returns only the first
   * matching InfoRecord, or null when none matches.
   */
  public override suspend fun getListOfInfoRecord(prescriptionUUID: String): InfoRecord? {
    val _sql: String = "SELECT * FROM InfoRecord WHERE prescriptionUUID = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The UUID is bound as text and compared with exact equality.
        _stmt.bindText(_argIndex, prescriptionUUID)
        // Columns are found by name because of SELECT *, and a missing column throws before the
        // row is read.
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
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpCreatedAt: java.time.LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          // A createdAt that fails conversion throws rather than returning null, so callers cannot
          // treat a null result as a guarantee that no row exists.
          val _tmp_1: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          _result =
              InfoRecord(_tmpInfoRecordId, _tmpEventHubPrescriptionId, _tmpPrescriptionId,
              _tmpPrescriptionUUID, _tmpProgramId, _tmpExercisePlanRecordId, _tmpType, _tmpPeriodCode,
              _tmpStatus, _tmpCreatedAt, _tmpUpdatedAt)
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
   * Returns the educational plans of an InfoRecord, newest first.
   */
  public override suspend fun getEducationalPlanRecord(infoRecordId: Int):
      List<EducationalPlanRecord> {
    // DISTINCT applies across all four columns, so it only removes rows identical in id,
    // InfoRecord id and both timestamps.
    val _sql: String =
        "SELECT DISTINCT educationalPlanRecordId, infoRecordId,createdAt,updatedAt FROM EducationalPlanRecord WHERE infoRecordId = ? ORDER BY createdAt DESC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, infoRecordId.toLong())
        val _result: MutableList<EducationalPlanRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: EducationalPlanRecord
          val _tmpEducationalPlanRecordId: Int
          // Index 0 is the plan id and index 1 the InfoRecord id, matching the SELECT order.
          _tmpEducationalPlanRecordId = _stmt.getLong(0).toInt()
          val _tmpInfoRecordId: Int
          _tmpInfoRecordId = _stmt.getLong(1).toInt()
          val _tmpCreatedAt: java.time.LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(2)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(2)
          }
          // createdAt must convert to a value or the call fails; updatedAt at index 3 may be null.
          val _tmp_1: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmpUpdatedAt: java.time.LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(3)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(3)
          }
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          _item =
              EducationalPlanRecord(_tmpEducationalPlanRecordId, _tmpInfoRecordId, _tmpCreatedAt,
              _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets status on every InfoRecord linked to the given exercise plan. Runs writable inside a
   * transaction, and returns normally even when no row matches.
   */
  public override suspend fun updateInfoRecordStatus(exercisePlanRecordId: Int, status: String):
      Unit {
    val _sql: String =
        "UPDATE inforecord SET status = ? WHERE exercisePlanRecordId = ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // status takes position 1 because it appears first in the SQL; the plan id takes position
        // 2.
        _stmt.bindText(_argIndex, status)
        _argIndex = 2
        _stmt.bindLong(_argIndex, exercisePlanRecordId.toLong())
        // A single step runs the UPDATE. Rows whose exercisePlanRecordId is NULL are never
        // changed, since NULL never equals the bound id.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every InfoRecord tied to the exercise plan in one writable transaction. The number of
   * deleted rows is not reported.
   */
  public override suspend fun deleteInfoRecordByExercisePlanId(exercisePlanId: Int): Unit {
    val _sql: String =
        "DELETE FROM inforecord WHERE exercisePlanRecordId = ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, exercisePlanId.toLong())
        // One step executes the DELETE; a plan id with no rows simply deletes nothing.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets the same status on all InfoRecords whose ids are in the list, in one statement inside a
   * write transaction.
   */
  public override suspend fun updateInfoRecordsStatusByInfoRecordId(ids: List<Int>,
      status: String): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    // The SQL is assembled per call because the IN list length varies with ids.
    _stringBuilder.append("UPDATE inforecord SET status = ? WHERE infoRecordId IN (")
    val _inputSize: Int = ids.size
    // For ids [4, 9] this appends "?,?" giving IN (?,?); an empty list gives IN (), which matches
    // nothing and leaves every row unchanged.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // status goes to position 1, so the ids start at position 2.
        _stmt.bindText(_argIndex, status)
        _argIndex = 2
        // Each id takes the next position: for [4, 9], 4 binds to 2 and 9 to 3. Shifting the start
        // index would bind an id into the status slot.
        for (_item: Int in ids) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        // The UPDATE runs with one step; ids that match no row are skipped silently.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a caller-supplied query and maps its first row with readInfoRecord, or returns null when
   * there is no row.
   */
  override suspend fun getById(query: SupportSQLiteQuery): InfoRecord? {
    // copyFrom captures the SQL text and argument bindings of the SupportSQLiteQuery, so they can
    // be replayed onto a statement prepared inside the connection block.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The binding function applies the captured arguments to the fresh statement before the
        // first step.
        _rawQuery.getBindingFunction().invoke(_stmt)
        // Only the first row is mapped; any later rows the query produces are ignored.
        if (_stmt.step()) {
          readInfoRecord(_stmt)
        } else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a caller-supplied query and maps every row through readInfoRecord. The query may return a
   * subset of the InfoRecord columns.
   */
  override suspend fun getAll(query: SupportSQLiteQuery): List<InfoRecord> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The captured arguments are bound once, before stepping begins.
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<InfoRecord> = mutableListOf()
        // Each row is mapped independently; a row missing status or createdAt throws and ends the
        // whole call.
        while (_stmt.step()) {
          _result.add(readInfoRecord(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a caller-supplied statement and returns the integer in the first column of its first row,
   * or 0 when it yields no row. What that number means depends on the SQL passed in.
   */
  override suspend fun deleteAllRecords(query: SupportSQLiteQuery): Int {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Arguments captured from the SupportSQLiteQuery are bound before the single step.
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: Int
        if (_stmt.step()) {
          // Column 0 of the first row is read as a Long and narrowed to Int.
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

  // Maps a row of an arbitrary raw query; columns missing from the result fall back to defaults.
  private fun readInfoRecord(_stmt: SQLiteStatement): InfoRecord {
    // getColumnIndex returns -1 instead of throwing when the raw query lacks a column; each field
    // below checks for -1 before reading.
    val _columnIndexOfInfoRecordId: Int = getColumnIndex(_stmt, "infoRecordId")
    val _columnIndexOfEventHubPrescriptionId: Int = getColumnIndex(_stmt, "eventHubPrescriptionId")
    val _columnIndexOfPrescriptionId: Int = getColumnIndex(_stmt, "prescriptionId")
    val _columnIndexOfPrescriptionUUID: Int = getColumnIndex(_stmt, "prescriptionUUID")
    val _columnIndexOfProgramId: Int = getColumnIndex(_stmt, "programId")
    val _columnIndexOfExercisePlanRecordId: Int = getColumnIndex(_stmt, "exercisePlanRecordId")
    val _columnIndexOfType: Int = getColumnIndex(_stmt, "type")
    val _columnIndexOfPeriodCode: Int = getColumnIndex(_stmt, "periodCode")
    val _columnIndexOfStatus: Int = getColumnIndex(_stmt, "status")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(_stmt, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(_stmt, "updatedAt")
    val _tmpInfoRecordId: Int
    // A missing infoRecordId column yields 0 rather than failing, so mapped objects can carry key
    // 0 when the query omitted it.
    if (_columnIndexOfInfoRecordId == -1) {
      _tmpInfoRecordId = 0
    } else {
      _tmpInfoRecordId = _stmt.getLong(_columnIndexOfInfoRecordId).toInt()
    }
    val _tmpEventHubPrescriptionId: Long?
    if (_columnIndexOfEventHubPrescriptionId == -1 ||
        _stmt.isNull(_columnIndexOfEventHubPrescriptionId)) {
      _tmpEventHubPrescriptionId = null
    } else {
      _tmpEventHubPrescriptionId = _stmt.getLong(_columnIndexOfEventHubPrescriptionId)
    }
    val _tmpPrescriptionId: Int?
    if (_columnIndexOfPrescriptionId == -1 || _stmt.isNull(_columnIndexOfPrescriptionId)) {
      _tmpPrescriptionId = null
    } else {
      _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
    }
    val _tmpPrescriptionUUID: String?
    if (_columnIndexOfPrescriptionUUID == -1 || _stmt.isNull(_columnIndexOfPrescriptionUUID)) {
      _tmpPrescriptionUUID = null
    } else {
      _tmpPrescriptionUUID = _stmt.getText(_columnIndexOfPrescriptionUUID)
    }
    val _tmpProgramId: Int?
    if (_columnIndexOfProgramId == -1 || _stmt.isNull(_columnIndexOfProgramId)) {
      _tmpProgramId = null
    } else {
      _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
    }
    val _tmpExercisePlanRecordId: Int?
    if (_columnIndexOfExercisePlanRecordId == -1 || _stmt.isNull(_columnIndexOfExercisePlanRecordId))
        {
      _tmpExercisePlanRecordId = null
    } else {
      _tmpExercisePlanRecordId = _stmt.getLong(_columnIndexOfExercisePlanRecordId).toInt()
    }
    val _tmpType: String?
    if (_columnIndexOfType == -1 || _stmt.isNull(_columnIndexOfType)) {
      _tmpType = null
    } else {
      _tmpType = _stmt.getText(_columnIndexOfType)
    }
    val _tmpPeriodCode: String?
    if (_columnIndexOfPeriodCode == -1 || _stmt.isNull(_columnIndexOfPeriodCode)) {
      _tmpPeriodCode = null
    } else {
      _tmpPeriodCode = _stmt.getText(_columnIndexOfPeriodCode)
    }
    val _tmpStatus: String
    // status cannot be defaulted: a query that does not select it makes every row fail with
    // IllegalStateException.
    if (_columnIndexOfStatus == -1) {
      error("Missing value for a NON-NULL column 'status', found NULL value instead.")
    } else {
      _tmpStatus = _stmt.getText(_columnIndexOfStatus)
    }
    val _tmpCreatedAt: java.time.LocalDateTime
    val _tmp: String?
    if (_columnIndexOfCreatedAt == -1) {
      error("Missing value for a NON-NULL column 'createdAt', found NULL value instead.")
    } else {
      if (_stmt.isNull(_columnIndexOfCreatedAt)) {
        _tmp = null
      } else {
        _tmp = _stmt.getText(_columnIndexOfCreatedAt)
      }
    }
    val _tmp_1: java.time.LocalDateTime? = converters.toLocalDateTime(_tmp)
    // Raised when the stored text is NULL or when the converter returns null for it.
    if (_tmp_1 == null) {
      error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
    } else {
      _tmpCreatedAt = _tmp_1
    }
    val _tmpUpdatedAt: java.time.LocalDateTime?
    val _tmp_2: String?
    if (_columnIndexOfUpdatedAt == -1) {
      _tmp_2 = null
    } else {
      if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
        _tmp_2 = null
      } else {
        _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
      }
    }
    _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
    return InfoRecord(_tmpInfoRecordId, _tmpEventHubPrescriptionId, _tmpPrescriptionId,
        _tmpPrescriptionUUID, _tmpProgramId, _tmpExercisePlanRecordId, _tmpType, _tmpPeriodCode,
        _tmpStatus, _tmpCreatedAt, _tmpUpdatedAt)
  }

  /**
   * Exposes static metadata for this DAO implementation.
   */
  public companion object {
    /**
     * Reports no converter classes to be supplied from outside. The Converters instance used here
     * is constructed by this class itself in its converters field.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
