/*
 * Maps the Patient entity to and from the `Patient` SQLite table through Room, implementing
 * PatientDao with suspend functions that each run inside performSuspending on the given
 * RoomDatabase. Writes go through four adapters built once in init: an insert-or-replace, a delete
 * by id, an update by id and an upsert that pairs a plain insert with an update. Typed reads use a
 * fixed SELECT column order, so they read columns by position. Raw-query reads pass their rows to
 * statementToPatient, which finds columns by name. A single Converters instance turns the two
 * LocalDateTime fields into text and back on every path.
 */
package com.example.apputente.data.models.local.patientDb

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import com.example.apputente.data.models.auxiliary.Converters

import java.time.LocalDateTime

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName", "LocalVariableName")
public class PatientDao_Impl(
  __db: RoomDatabase,
) : PatientDao {
  /**
   * Database handle kept from the constructor; every DAO method passes it to performSuspending,
   * which supplies the connection its block works on.
   */
  private val __db: RoomDatabase

  /**
   * Builds the INSERT OR REPLACE statement used by insert; with that conflict rule, a clash on a
   * unique or primary key replaces the old row instead of failing.
   */
  private val __insertAdapterOfPatient: EntityInsertAdapter<Patient>

  /**
   * Deletes one row, matched only by the entity's id; no other field is bound.
   */
  private val __deleteAdapterOfPatient: EntityDeleteOrUpdateAdapter<Patient>

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private val __updateAdapterOfPatient: EntityDeleteOrUpdateAdapter<Patient>

  /**
   * Pairs a plain insert with an update, so that upsert can fall back to updating when the insert
   * hits a uniqueness conflict.
   */
  private val __upsertAdapterOfPatient: EntityUpsertAdapter<Patient>

  /**
   * Shared by every adapter and reader here, so all LocalDateTime values are written and read with
   * the same text form.
   */
  private val __converters: Converters = Converters()

  /**
   * The adapters are built once per DAO instance and reused on every call, and only their bind
   * functions depend on the entity passed in.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfPatient = object : EntityInsertAdapter<Patient>() {
      // nullif(?, 0) turns an id of 0 into NULL, which for an integer primary key lets SQLite
      // choose the row id. For example, id 0 yields a new key, while id 7 targets row 7, and under
      // OR REPLACE an existing row 7 is replaced.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Patient` (`id`,`patientId`,`address`,`birthday`,`email`,`name`,`nationality`,`phoneNumber`,`rnu`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column list in createQuery: id at 1, the eight
      // text fields at 2 to 9, then createdAt at 10 and updatedAt at 11. Reordering either side
      // alone would put values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: Patient) {
        // The Int id widens to Long for binding. When it is 0, the nullif in the SQL replaces it
        // with NULL.
        statement.bindLong(1, entity.id.toLong())
        val _tmpPatientId: String? = entity.patientId
        if (_tmpPatientId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpPatientId)
        }
        val _tmpAddress: String? = entity.address
        if (_tmpAddress == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAddress)
        }
        val _tmpBirthday: String? = entity.birthday
        if (_tmpBirthday == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpBirthday)
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpEmail)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpName)
        }
        val _tmpNationality: String? = entity.nationality
        if (_tmpNationality == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpNationality)
        }
        val _tmpPhoneNumber: String? = entity.phoneNumber
        if (_tmpPhoneNumber == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpPhoneNumber)
        }
        val _tmpRnu: String? = entity.rnu
        if (_tmpRnu == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpRnu)
        }
        // createdAt goes through the converter as a String?; if the converter yields null, NULL is
        // bound, and the readers in this class then fail on that row.
        val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp)
        }
        val _tmpUpdatedAt: LocalDateTime? = entity.updatedAt
        // updatedAt is nullable on the entity, and a null converter result is stored as NULL,
        // which the readers give back as a null updatedAt.
        val _tmp_1: String? = __converters.fromLocalDateTime(_tmpUpdatedAt)
        if (_tmp_1 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_1)
        }
      }
    }
    // Used by delete; the bound id selects the row. If no row has that id, nothing is removed and
    // no error is raised.
    this.__deleteAdapterOfPatient = object : EntityDeleteOrUpdateAdapter<Patient>() {
      // The placeholder takes the primary key only, so two Patient objects with the same id delete
      // the same row whatever their other fields hold.
      protected override fun createQuery(): String = "DELETE FROM `Patient` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Patient) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    // Used by update; OR ABORT stops the statement and raises an error if the new values break a
    // table constraint.
    this.__updateAdapterOfPatient = object : EntityDeleteOrUpdateAdapter<Patient>() {
      // Twelve placeholders: the first eleven set the columns and the twelfth matches the row to
      // change. An entity whose id matches no row changes nothing.
      protected override fun createQuery(): String = "UPDATE OR ABORT `Patient` SET `id` = ?,`patientId` = ?,`address` = ?,`birthday` = ?,`email` = ?,`name` = ?,`nationality` = ?,`phoneNumber` = ?,`rnu` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Patient) {
        // Position 1 sets id to the entity's own id, which is also bound at 12, so the key stays
        // as it was. Here the id is bound as given, because this statement has no nullif.
        statement.bindLong(1, entity.id.toLong())
        val _tmpPatientId: String? = entity.patientId
        if (_tmpPatientId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpPatientId)
        }
        val _tmpAddress: String? = entity.address
        if (_tmpAddress == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAddress)
        }
        val _tmpBirthday: String? = entity.birthday
        if (_tmpBirthday == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpBirthday)
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpEmail)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpName)
        }
        val _tmpNationality: String? = entity.nationality
        if (_tmpNationality == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpNationality)
        }
        val _tmpPhoneNumber: String? = entity.phoneNumber
        if (_tmpPhoneNumber == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpPhoneNumber)
        }
        val _tmpRnu: String? = entity.rnu
        if (_tmpRnu == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpRnu)
        }
        val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp)
        }
        val _tmpUpdatedAt: LocalDateTime? = entity.updatedAt
        val _tmp_1: String? = __converters.fromLocalDateTime(_tmpUpdatedAt)
        if (_tmp_1 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_1)
        }
        // The WHERE key, bound last because it is the twelfth placeholder; without it the
        // statement would not run, since a placeholder would be left unbound.
        statement.bindLong(12, entity.id.toLong())
      }
    }
    // EntityUpsertAdapter runs the first adapter and, when the insert fails on a uniqueness
    // conflict, runs the second on the same entity.
    this.__upsertAdapterOfPatient = EntityUpsertAdapter<Patient>(object :
        EntityInsertAdapter<Patient>() {
      // This insert has no OR REPLACE clause, so a duplicate key raises an error, and that error
      // is what sends upsert to the update statement instead of deleting and re-inserting the row.
      protected override fun createQuery(): String = "INSERT INTO `Patient` (`id`,`patientId`,`address`,`birthday`,`email`,`name`,`nationality`,`phoneNumber`,`rnu`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Patient) {
        statement.bindLong(1, entity.id.toLong())
        val _tmpPatientId: String? = entity.patientId
        if (_tmpPatientId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpPatientId)
        }
        val _tmpAddress: String? = entity.address
        if (_tmpAddress == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAddress)
        }
        val _tmpBirthday: String? = entity.birthday
        if (_tmpBirthday == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpBirthday)
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpEmail)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpName)
        }
        val _tmpNationality: String? = entity.nationality
        if (_tmpNationality == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpNationality)
        }
        val _tmpPhoneNumber: String? = entity.phoneNumber
        if (_tmpPhoneNumber == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpPhoneNumber)
        }
        val _tmpRnu: String? = entity.rnu
        if (_tmpRnu == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpRnu)
        }
        val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp)
        }
        val _tmpUpdatedAt: LocalDateTime? = entity.updatedAt
        val _tmp_1: String? = __converters.fromLocalDateTime(_tmpUpdatedAt)
        if (_tmp_1 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_1)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<Patient>() {
      // Plain UPDATE with the same twelve-placeholder layout as the update adapter, reached only
      // when the insert above conflicts.
      protected override fun createQuery(): String = "UPDATE `Patient` SET `id` = ?,`patientId` = ?,`address` = ?,`birthday` = ?,`email` = ?,`name` = ?,`nationality` = ?,`phoneNumber` = ?,`rnu` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Patient) {
        statement.bindLong(1, entity.id.toLong())
        val _tmpPatientId: String? = entity.patientId
        if (_tmpPatientId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpPatientId)
        }
        val _tmpAddress: String? = entity.address
        if (_tmpAddress == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAddress)
        }
        val _tmpBirthday: String? = entity.birthday
        if (_tmpBirthday == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpBirthday)
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpEmail)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpName)
        }
        val _tmpNationality: String? = entity.nationality
        if (_tmpNationality == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpNationality)
        }
        val _tmpPhoneNumber: String? = entity.phoneNumber
        if (_tmpPhoneNumber == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpPhoneNumber)
        }
        val _tmpRnu: String? = entity.rnu
        if (_tmpRnu == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpRnu)
        }
        val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp)
        }
        val _tmpUpdatedAt: LocalDateTime? = entity.updatedAt
        val _tmp_1: String? = __converters.fromLocalDateTime(_tmpUpdatedAt)
        if (_tmp_1 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_1)
        }
        // Matches the row by the entity's id, which is the key whose conflict sent control to this
        // update.
        statement.bindLong(12, entity.id.toLong())
      }
    })
  }

  /**
   * Runs with read-only false and inside a transaction, then returns the row id reported for the
   * inserted or replaced row.
   */
  public override suspend fun insert(entity: Patient): Long = performSuspending(__db, false, true,
      { _connection ->
    val _result: Long = __insertAdapterOfPatient.insertAndReturnId(_connection, entity)
    _result
  })

  /**
   * Runs the delete statement in a write transaction. The count of rows affected is dropped, so
   * callers cannot tell whether a row was found.
   */
  public override suspend fun delete(entity: Patient): Unit = performSuspending(__db, false, true,
      { _connection ->
    __deleteAdapterOfPatient.handle(_connection, entity)
  })

  /**
   * Same write-transaction setup as delete. A missing id or an unchanged row still completes as
   * Unit.
   */
  public override suspend fun update(entity: Patient): Unit = performSuspending(__db, false, true,
      { _connection ->
    __updateAdapterOfPatient.handle(_connection, entity)
  })

  /**
   * Returns the Long from upsertAndReturnId, whose value depends on whether the insert or the
   * fallback update ran.
   */
  public override suspend fun upsert(entity: Patient): Long = performSuspending(__db, false, true,
      { _connection ->
    __upsertAdapterOfPatient.upsertAndReturnId(_connection, entity)
  })

  /**
   * Looks up a row by its patientId column and returns null when none matches. Because only one
   * step is taken, just the first matching row is read if several share the value.
   */
  public override suspend fun getPatientByApiId(patientId: String): Patient? {
    // The columns are listed explicitly, so their positions are fixed at 0 to 10, and the
    // column-index constants below rely on that order.
    val _sql: String = "SELECT id,patientId,address,birthday,email,name,nationality,phoneNumber,rnu,createdAt,updatedAt FROM Patient WHERE patientId = ?"
    // Runs read-only and outside a transaction; the lambda's value, either a Patient or null,
    // becomes the function's result.
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The parameter is non-null String, so it is always bound as text. A NULL patientId in the
        // table never equals a bound value, so such rows are never returned here.
        _stmt.bindText(_argIndex, patientId)
        val _columnIndexOfId: Int = 0
        val _columnIndexOfPatientId: Int = 1
        val _columnIndexOfAddress: Int = 2
        val _columnIndexOfBirthday: Int = 3
        val _columnIndexOfEmail: Int = 4
        val _columnIndexOfName: Int = 5
        val _columnIndexOfNationality: Int = 6
        val _columnIndexOfPhoneNumber: Int = 7
        val _columnIndexOfRnu: Int = 8
        val _columnIndexOfCreatedAt: Int = 9
        val _columnIndexOfUpdatedAt: Int = 10
        val _result: Patient?
        if (_stmt.step()) {
          val _tmpId: Int
          // The id is read as Long and narrowed with toInt, which keeps only the low 32 bits of
          // the stored value.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpPatientId: String?
          if (_stmt.isNull(_columnIndexOfPatientId)) {
            _tmpPatientId = null
          } else {
            _tmpPatientId = _stmt.getText(_columnIndexOfPatientId)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpBirthday: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmpBirthday = null
          } else {
            _tmpBirthday = _stmt.getText(_columnIndexOfBirthday)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpNationality: String?
          if (_stmt.isNull(_columnIndexOfNationality)) {
            _tmpNationality = null
          } else {
            _tmpNationality = _stmt.getText(_columnIndexOfNationality)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          val _tmpRnu: String?
          if (_stmt.isNull(_columnIndexOfRnu)) {
            _tmpRnu = null
          } else {
            _tmpRnu = _stmt.getText(_columnIndexOfRnu)
          }
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          // createdAt is a non-null field on Patient, so both a NULL column and a converter that
          // returns null for the stored text end in error, which throws IllegalStateException.
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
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
          // Unlike createdAt, a null result here is accepted and stored as a null updatedAt.
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          // The arguments follow Patient's constructor order, which must match the positional
          // reads above.
          _result = Patient(_tmpId,_tmpPatientId,_tmpAddress,_tmpBirthday,_tmpEmail,_tmpName,_tmpNationality,_tmpPhoneNumber,_tmpRnu,_tmpCreatedAt,_tmpUpdatedAt)
        } else {
          // No row matched, so the caller gets null rather than an exception.
          _result = null
        }
        _result
      } finally {
        // Runs on every exit, including when error() throws, so the prepared statement is always
        // released.
        _stmt.close()
      }
    })
  }

  /**
   * Does the same as getPatientByApiId but matches on the rnu column; NULL rnu values never match
   * the bound text, and only the first matching row is returned.
   */
  public override suspend fun getPatientByRnu(rnu: String): Patient? {
    val _sql: String = "SELECT id,patientId,address,birthday,email,name,nationality,phoneNumber,rnu,createdAt,updatedAt FROM Patient WHERE rnu = ?"
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, rnu)
        val _columnIndexOfId: Int = 0
        val _columnIndexOfPatientId: Int = 1
        val _columnIndexOfAddress: Int = 2
        val _columnIndexOfBirthday: Int = 3
        val _columnIndexOfEmail: Int = 4
        val _columnIndexOfName: Int = 5
        val _columnIndexOfNationality: Int = 6
        val _columnIndexOfPhoneNumber: Int = 7
        val _columnIndexOfRnu: Int = 8
        val _columnIndexOfCreatedAt: Int = 9
        val _columnIndexOfUpdatedAt: Int = 10
        val _result: Patient?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpPatientId: String?
          if (_stmt.isNull(_columnIndexOfPatientId)) {
            _tmpPatientId = null
          } else {
            _tmpPatientId = _stmt.getText(_columnIndexOfPatientId)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpBirthday: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmpBirthday = null
          } else {
            _tmpBirthday = _stmt.getText(_columnIndexOfBirthday)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpNationality: String?
          if (_stmt.isNull(_columnIndexOfNationality)) {
            _tmpNationality = null
          } else {
            _tmpNationality = _stmt.getText(_columnIndexOfNationality)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          val _tmpRnu: String?
          if (_stmt.isNull(_columnIndexOfRnu)) {
            _tmpRnu = null
          } else {
            _tmpRnu = _stmt.getText(_columnIndexOfRnu)
          }
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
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
          // The Patient is built from the fixed positions 0 to 10 given by the explicit SELECT
          // list.
          _result = Patient(_tmpId,_tmpPatientId,_tmpAddress,_tmpBirthday,_tmpEmail,_tmpName,_tmpNationality,_tmpPhoneNumber,_tmpRnu,_tmpCreatedAt,_tmpUpdatedAt)
        } else {
          // No row with the given rnu, so the result is null.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Returns one row from the table with a non-null result type, so an empty table throws instead
   * of returning null.
   */
  public override suspend fun getPatientInfo(): Patient {
    // LIMIT 1 without ORDER BY leaves the choice of row to SQLite when the table holds more than
    // one.
    val _sql: String = "SELECT id,patientId,address,birthday,email,name,nationality,phoneNumber,rnu,createdAt,updatedAt FROM Patient LIMIT 1"
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = 0
        val _columnIndexOfPatientId: Int = 1
        val _columnIndexOfAddress: Int = 2
        val _columnIndexOfBirthday: Int = 3
        val _columnIndexOfEmail: Int = 4
        val _columnIndexOfName: Int = 5
        val _columnIndexOfNationality: Int = 6
        val _columnIndexOfPhoneNumber: Int = 7
        val _columnIndexOfRnu: Int = 8
        val _columnIndexOfCreatedAt: Int = 9
        val _columnIndexOfUpdatedAt: Int = 10
        val _result: Patient
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpPatientId: String?
          if (_stmt.isNull(_columnIndexOfPatientId)) {
            _tmpPatientId = null
          } else {
            _tmpPatientId = _stmt.getText(_columnIndexOfPatientId)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpBirthday: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmpBirthday = null
          } else {
            _tmpBirthday = _stmt.getText(_columnIndexOfBirthday)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpNationality: String?
          if (_stmt.isNull(_columnIndexOfNationality)) {
            _tmpNationality = null
          } else {
            _tmpNationality = _stmt.getText(_columnIndexOfNationality)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          val _tmpRnu: String?
          if (_stmt.isNull(_columnIndexOfRnu)) {
            _tmpRnu = null
          } else {
            _tmpRnu = _stmt.getText(_columnIndexOfRnu)
          }
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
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
          _result = Patient(_tmpId,_tmpPatientId,_tmpAddress,_tmpBirthday,_tmpEmail,_tmpName,_tmpNationality,_tmpPhoneNumber,_tmpRnu,_tmpCreatedAt,_tmpUpdatedAt)
        } else {
          // Reached when the table has no rows; the IllegalStateException passes out through
          // performSuspending to the caller after finally closes the statement.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.example.apputente.`data`.models.local.patientDb.Patient>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Runs a caller-supplied query, turns the first row into a Patient, and returns null when the
   * result is empty; any further rows are never stepped.
   */
  public override suspend fun getById(query: SupportSQLiteQuery): Patient? {
    // copyFrom takes the SQL and its bound arguments from the SupportSQLiteQuery, and
    // toRoomRawQuery gives back the SQL plus a function that binds those arguments to a statement.
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The arguments must be bound before step, because step runs the statement with whatever
        // is bound at that point.
        _internalQuery.getBindingFunction().invoke(_stmt)
        if (_stmt.step()) {
          // statementToPatient finds columns by name, since a raw query can return any set or
          // order of columns.
          statementToPatient(_stmt)
        } else {
          null
        }
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Collects every row of the caller's query into a list, in the order SQLite returns them; a
   * query with no rows gives an empty list.
   */
  public override suspend fun getAll(query: SupportSQLiteQuery): List<Patient> {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binds the arguments carried over from the SupportSQLiteQuery before the first step.
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<Patient> = mutableListOf<Patient>()
        // Each step moves to the next row, and the loop ends when step returns false.
        while (_stmt.step()) {
          val _item: Patient
          _item = statementToPatient(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Runs the caller's statement and returns the first column of its first row as an Int, or 0 when
   * it returns no row.
   */
  public override suspend fun deleteAllRecords(query: SupportSQLiteQuery): Int {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binding happens before step, the same as in the other raw-query methods.
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: Int
        if (_stmt.step()) {
          // Reads column 0 as Long and narrows it with toInt. The value is meaningful only if the
          // caller's SQL returns a number there; a statement that yields no rows falls to the 0
          // branch.
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Builds a Patient from the current row of a raw query, finding each column by name. A missing
   * id becomes 0, missing text columns and updatedAt become null, and a missing createdAt throws.
   * The caller must have stepped onto a row first.
   */
  private fun statementToPatient(_stmt: SQLiteStatement): Patient {
    // getColumnIndex returns -1 when the result has no column with that name, and every check
    // below relies on that value.
    val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
    val _columnIndexOfPatientId: Int = getColumnIndex(_stmt, "patientId")
    val _columnIndexOfAddress: Int = getColumnIndex(_stmt, "address")
    val _columnIndexOfBirthday: Int = getColumnIndex(_stmt, "birthday")
    val _columnIndexOfEmail: Int = getColumnIndex(_stmt, "email")
    val _columnIndexOfName: Int = getColumnIndex(_stmt, "name")
    val _columnIndexOfNationality: Int = getColumnIndex(_stmt, "nationality")
    val _columnIndexOfPhoneNumber: Int = getColumnIndex(_stmt, "phoneNumber")
    val _columnIndexOfRnu: Int = getColumnIndex(_stmt, "rnu")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(_stmt, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(_stmt, "updatedAt")
    val _tmpId: Int
    // With no id column the Patient gets id 0, the same value the insert adapter treats as a
    // request for a new key.
    if (_columnIndexOfId == -1) {
      _tmpId = 0
    } else {
      _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
    }
    val _tmpPatientId: String?
    if (_columnIndexOfPatientId == -1 || _stmt.isNull(_columnIndexOfPatientId)) {
      _tmpPatientId = null
    } else {
      _tmpPatientId = _stmt.getText(_columnIndexOfPatientId)
    }
    val _tmpAddress: String?
    if (_columnIndexOfAddress == -1 || _stmt.isNull(_columnIndexOfAddress)) {
      _tmpAddress = null
    } else {
      _tmpAddress = _stmt.getText(_columnIndexOfAddress)
    }
    val _tmpBirthday: String?
    if (_columnIndexOfBirthday == -1 || _stmt.isNull(_columnIndexOfBirthday)) {
      _tmpBirthday = null
    } else {
      _tmpBirthday = _stmt.getText(_columnIndexOfBirthday)
    }
    val _tmpEmail: String?
    if (_columnIndexOfEmail == -1 || _stmt.isNull(_columnIndexOfEmail)) {
      _tmpEmail = null
    } else {
      _tmpEmail = _stmt.getText(_columnIndexOfEmail)
    }
    val _tmpName: String?
    if (_columnIndexOfName == -1 || _stmt.isNull(_columnIndexOfName)) {
      _tmpName = null
    } else {
      _tmpName = _stmt.getText(_columnIndexOfName)
    }
    val _tmpNationality: String?
    if (_columnIndexOfNationality == -1 || _stmt.isNull(_columnIndexOfNationality)) {
      _tmpNationality = null
    } else {
      _tmpNationality = _stmt.getText(_columnIndexOfNationality)
    }
    val _tmpPhoneNumber: String?
    if (_columnIndexOfPhoneNumber == -1 || _stmt.isNull(_columnIndexOfPhoneNumber)) {
      _tmpPhoneNumber = null
    } else {
      _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
    }
    val _tmpRnu: String?
    if (_columnIndexOfRnu == -1 || _stmt.isNull(_columnIndexOfRnu)) {
      _tmpRnu = null
    } else {
      _tmpRnu = _stmt.getText(_columnIndexOfRnu)
    }
    val _tmpCreatedAt: LocalDateTime
    val _tmp: String?
    if (_columnIndexOfCreatedAt == -1) {
      error("Missing value for a NON-NULL column 'createdAt', found NULL value instead.")
    } else if (_stmt.isNull(_columnIndexOfCreatedAt)) {
      _tmp = null
    } else {
      _tmp = _stmt.getText(_columnIndexOfCreatedAt)
    }
    // Reached only when the column exists; the converter's null result, whether from a NULL column
    // or text it cannot convert, is caught on the next line.
    val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
    if (_tmp_1 == null) {
      error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
    } else {
      _tmpCreatedAt = _tmp_1
    }
    val _tmpUpdatedAt: LocalDateTime?
    val _tmp_2: String?
    if (_columnIndexOfUpdatedAt == -1) {
      _tmpUpdatedAt = null
    } else {
      if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
        _tmp_2 = null
      } else {
        _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
      }
      _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
    }
    // The argument order must match Patient's constructor, which the typed readers above also rely
    // on.
    return Patient(_tmpId, _tmpPatientId, _tmpAddress, _tmpBirthday, _tmpEmail, _tmpName,
        _tmpNationality, _tmpPhoneNumber, _tmpRnu, _tmpCreatedAt, _tmpUpdatedAt)
  }

  public companion object {
    /**
     * Returns an empty list, so this DAO declares no converter classes that the database must
     * supply.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
