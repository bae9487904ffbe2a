package com.example.apputente.data.models.local.programDb.programPrescriptionDb

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery.Companion.copyFrom
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery
import com.example.apputente.data.models.auxiliary.Converters
import com.example.apputente.data.models.local.prescriptionDb.Prescription
import com.example.apputente.data.models.local.programDb.Program
import java.time.LocalDate
import java.time.LocalDateTime
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ProgramPrescriptionDao_Impl(
  __db: RoomDatabase,
) : ProgramPrescriptionDao {
  private val __db: RoomDatabase

  private val __converters: Converters = Converters()

  private val __insertAdapterOfProgramPrescription: EntityInsertAdapter<ProgramPrescription>

  private val __deleteAdapterOfProgramPrescription: EntityDeleteOrUpdateAdapter<ProgramPrescription>

  private val __updateAdapterOfProgramPrescription: EntityDeleteOrUpdateAdapter<ProgramPrescription>

  private val __upsertAdapterOfProgramPrescription:
      EntityUpsertAdapter<ProgramPrescription>

  init {
    this.__db = __db
    this.__insertAdapterOfProgramPrescription = object : EntityInsertAdapter<ProgramPrescription>()
        {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ProgramPrescription` (`id`,`programIdBd`,`prescriptionIdBd`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, `value`: ProgramPrescription) {
        statement.bindLong(1, value.id.toLong())
        statement.bindLong(2, value.programIdBd.toLong())
        statement.bindLong(3, value.prescriptionIdBd.toLong())
      }
    }
    this.__deleteAdapterOfProgramPrescription = object :
        EntityDeleteOrUpdateAdapter<ProgramPrescription>() {
      protected override fun createQuery(): String =
          "DELETE FROM `ProgramPrescription` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, `value`: ProgramPrescription) {
        statement.bindLong(1, value.id.toLong())
      }
    }
    this.__updateAdapterOfProgramPrescription = object :
        EntityDeleteOrUpdateAdapter<ProgramPrescription>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `ProgramPrescription` SET `id` = ?,`programIdBd` = ?,`prescriptionIdBd` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, `value`: ProgramPrescription) {
        statement.bindLong(1, value.id.toLong())
        statement.bindLong(2, value.programIdBd.toLong())
        statement.bindLong(3, value.prescriptionIdBd.toLong())
        statement.bindLong(4, value.id.toLong())
      }
    }
    this.__upsertAdapterOfProgramPrescription = EntityUpsertAdapter<ProgramPrescription>(object :
        EntityInsertAdapter<ProgramPrescription>() {
      protected override fun createQuery(): String =
          "INSERT INTO `ProgramPrescription` (`id`,`programIdBd`,`prescriptionIdBd`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, `value`: ProgramPrescription) {
        statement.bindLong(1, value.id.toLong())
        statement.bindLong(2, value.programIdBd.toLong())
        statement.bindLong(3, value.prescriptionIdBd.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<ProgramPrescription>() {
      protected override fun createQuery(): String =
          "UPDATE `ProgramPrescription` SET `id` = ?,`programIdBd` = ?,`prescriptionIdBd` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, `value`: ProgramPrescription) {
        statement.bindLong(1, value.id.toLong())
        statement.bindLong(2, value.programIdBd.toLong())
        statement.bindLong(3, value.prescriptionIdBd.toLong())
        statement.bindLong(4, value.id.toLong())
      }
    })
  }

  public override suspend fun insert(entity: ProgramPrescription): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfProgramPrescription.insertAndReturnId(_connection,
        entity)
    _result
  }

  public override suspend fun delete(entity: ProgramPrescription): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfProgramPrescription.handle(_connection, entity)
  }

  public override suspend fun update(entity: ProgramPrescription): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfProgramPrescription.handle(_connection, entity)
  }

  public override suspend fun upsert(entity: ProgramPrescription): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __upsertAdapterOfProgramPrescription.upsertAndReturnId(_connection, entity)
    _result
  }

  public override suspend fun getRecordById(programPrescriptionId: Int): ProgramPrescription {
    val _sql: String = "SELECT * FROM ProgramPrescription WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, programPrescriptionId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProgramIdBd: Int = getColumnIndexOrThrow(_stmt, "programIdBd")
        val _columnIndexOfPrescriptionIdBd: Int = getColumnIndexOrThrow(_stmt, "prescriptionIdBd")
        val _result: ProgramPrescription
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpProgramIdBd: Int
          _tmpProgramIdBd = _stmt.getLong(_columnIndexOfProgramIdBd).toInt()
          val _tmpPrescriptionIdBd: Int
          _tmpPrescriptionIdBd = _stmt.getLong(_columnIndexOfPrescriptionIdBd).toInt()
          _result = ProgramPrescription(_tmpId,_tmpProgramIdBd,_tmpPrescriptionIdBd)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.example.apputente.`data`.models.local.programDb.programPrescriptionDb.ProgramPrescription>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getProgramWithPrescriptions(programId: Int):
      ProgramWithPrescriptions? {
    val _sql: String = "SELECT * FROM Program WHERE programIdBd = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, programId.toLong())
        val _columnIndexOfProgramIdBd: Int = getColumnIndexOrThrow(_stmt, "programIdBd")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfPatientId: Int = getColumnIndexOrThrow(_stmt, "patientId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfHealthCareProfessional: Int =
            getColumnIndexOrThrow(_stmt, "healthCareProfessional")
        val _columnIndexOfHealthUnit: Int = getColumnIndexOrThrow(_stmt, "healthUnit")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfProgramUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "programUpdatedAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _collectionPrescriptions: LongSparseArray<MutableList<Prescription>> =
            LongSparseArray<MutableList<Prescription>>()
        while (_stmt.step()) {
          val _key: Long
          _key = _stmt.getLong(_columnIndexOfProgramIdBd)
          if (!_collectionPrescriptions.containsKey(_key)) {
            _collectionPrescriptions.put(_key, ArrayList<Prescription>())
          }
        }
        _stmt.reset()
        __fetchRelationshipPrescriptionAscomExampleApputenteDataModelsLocalPrescriptionDbPrescription(_connection,
            _collectionPrescriptions)
        val _result: ProgramWithPrescriptions?
        if (_stmt.step()) {
          val _tmpProgram: Program
          val _tmpProgramIdBd_1: Int
          _tmpProgramIdBd_1 = _stmt.getLong(_columnIndexOfProgramIdBd).toInt()
          val _tmpProgramId: String
          _tmpProgramId = _stmt.getText(_columnIndexOfProgramId)
          val _tmpPatientId: Int
          _tmpPatientId = _stmt.getLong(_columnIndexOfPatientId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpHealthCareProfessional: String
          _tmpHealthCareProfessional = _stmt.getText(_columnIndexOfHealthCareProfessional)
          val _tmpHealthUnit: String
          _tmpHealthUnit = _stmt.getText(_columnIndexOfHealthUnit)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartDate)
          }
          val _tmpStartDate: LocalDate?
          _tmpStartDate = __converters.toLocalDate(_tmp)
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfEndDate)
          }
          val _tmpEndDate: LocalDate?
          _tmpEndDate = __converters.toLocalDate(_tmp_1)
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfProgramUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfProgramUpdatedAt)
          }
          val _tmpProgramUpdatedAt: LocalDateTime?
          _tmpProgramUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmpCreatedAt: LocalDateTime
          val _tmp_4: LocalDateTime?
          _tmp_4 = __converters.toLocalDateTime(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_4
          }
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          val _tmpUpdatedAt: LocalDateTime?
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_5)
          _tmpProgram =
              Program(_tmpProgramIdBd_1,_tmpProgramId,_tmpPatientId,_tmpName,_tmpStatus,_tmpType,_tmpHealthCareProfessional,_tmpHealthUnit,_tmpStartDate,_tmpEndDate,_tmpProgramUpdatedAt,_tmpCreatedAt,_tmpUpdatedAt)
          val _tmpPrescriptionsCollection: MutableList<Prescription>
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfProgramIdBd)
          val _tmp_6: MutableList<Prescription>?
          _tmp_6 = _collectionPrescriptions.get(_tmpKey)
          if (_tmp_6 == null) {
            error("Required value was null.")
          } else {
            _tmpPrescriptionsCollection = _tmp_6
          }
          _result =
              ProgramWithPrescriptions(_tmpProgram,_tmpPrescriptionsCollection)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getListOfProgramWithPrescriptions(programId: Int):
      List<ProgramPrescription> {
    val _sql: String = "SELECT * FROM ProgramPrescription WHERE programIdBd = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, programId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProgramIdBd: Int = getColumnIndexOrThrow(_stmt, "programIdBd")
        val _columnIndexOfPrescriptionIdBd: Int = getColumnIndexOrThrow(_stmt, "prescriptionIdBd")
        val _result: MutableList<ProgramPrescription> = mutableListOf()
        while (_stmt.step()) {
          val _item: ProgramPrescription
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpProgramIdBd: Int
          _tmpProgramIdBd = _stmt.getLong(_columnIndexOfProgramIdBd).toInt()
          val _tmpPrescriptionIdBd: Int
          _tmpPrescriptionIdBd = _stmt.getLong(_columnIndexOfPrescriptionIdBd).toInt()
          _item = ProgramPrescription(_tmpId,_tmpProgramIdBd,_tmpPrescriptionIdBd)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPrescriptionWithPrograms(prescriptionId: Int):
      PrescriptionWithPrograms {
    val _sql: String = "SELECT * FROM Prescription WHERE prescriptionIdBd = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, prescriptionId.toLong())
        val _columnIndexOfPrescriptionIdBd: Int = getColumnIndexOrThrow(_stmt, "prescriptionIdBd")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfEventHubPrescriptionId: Int = getColumnIndexOrThrow(_stmt,
            "eventHubPrescriptionId")
        val _columnIndexOfRelatedPrescriptionId: Int = getColumnIndexOrThrow(_stmt,
            "relatedPrescriptionId")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _collectionPrograms: LongSparseArray<MutableList<Program>> =
            LongSparseArray<MutableList<Program>>()
        while (_stmt.step()) {
          val _key: Long
          _key = _stmt.getLong(_columnIndexOfPrescriptionIdBd)
          if (!_collectionPrograms.containsKey(_key)) {
            _collectionPrograms.put(_key, ArrayList<Program>())
          }
        }
        _stmt.reset()
        __fetchRelationshipProgramAscomExampleApputenteDataModelsLocalProgramDbProgram(_connection, _collectionPrograms)
        val _result: PrescriptionWithPrograms
        if (_stmt.step()) {
          val _tmpPrescription: Prescription
          val _tmpPrescriptionIdBd: Int
          _tmpPrescriptionIdBd = _stmt.getLong(_columnIndexOfPrescriptionIdBd).toInt()
          val _tmpPrescriptionId: String
          _tmpPrescriptionId = _stmt.getText(_columnIndexOfPrescriptionId)
          val _tmpEventHubPrescriptionId: Long?
          if (_stmt.isNull(_columnIndexOfEventHubPrescriptionId)) {
            _tmpEventHubPrescriptionId = null
          } else {
            _tmpEventHubPrescriptionId = _stmt.getLong(_columnIndexOfEventHubPrescriptionId)
          }
          val _tmpRelatedPrescriptionId: Int?
          if (_stmt.isNull(_columnIndexOfRelatedPrescriptionId)) {
            _tmpRelatedPrescriptionId = null
          } else {
            _tmpRelatedPrescriptionId = _stmt.getLong(_columnIndexOfRelatedPrescriptionId).toInt()
          }
          val _tmpProgramId: Int?
          if (_stmt.isNull(_columnIndexOfProgramId)) {
            _tmpProgramId = null
          } else {
            _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(_columnIndexOfExerciseGroupId)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmpCreatedAt: LocalDateTime
          val _tmp_1: LocalDateTime?
          _tmp_1 = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          val _tmpUpdatedAt: LocalDateTime?
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          _tmpPrescription =
              Prescription(_tmpPrescriptionIdBd,_tmpPrescriptionId,_tmpEventHubPrescriptionId,_tmpRelatedPrescriptionId,_tmpProgramId,_tmpStatus,_tmpType,_tmpName,_tmpExerciseGroupId,_tmpOrder,_tmpCreatedAt,_tmpUpdatedAt)
          val _tmpProgramsCollection: MutableList<Program>
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfPrescriptionIdBd)
          val _tmp_3: MutableList<Program>?
          _tmp_3 = _collectionPrograms.get(_tmpKey)
          if (_tmp_3 == null) {
            error("Required value was null.")
          } else {
            _tmpProgramsCollection = _tmp_3
          }
          _result =
                  PrescriptionWithPrograms(_tmpPrescription,_tmpProgramsCollection)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.example.apputente.`data`.models.local.programDb.programPrescriptionDb.PrescriptionWithPrograms>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM ProgramPrescription"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun removeProgramPrescription(programId: Int, prescriptionId: Int): Unit {
    val _sql: String = "DELETE FROM ProgramPrescription WHERE programIdBd = ? AND prescriptionIdBd = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, programId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, prescriptionId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getById(query: SupportSQLiteQuery): ProgramPrescription? {
    val _internalQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: ProgramPrescription?
        if (_stmt.step()) {
          _result = __entityStatementConverter_comExampleApputenteDataModelsLocalProgramDbProgramPrescriptionDbProgramPrescription(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(query: SupportSQLiteQuery): List<ProgramPrescription> {
    val _internalQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<ProgramPrescription> = mutableListOf()
        while (_stmt.step()) {
          val _item: ProgramPrescription
          _item = __entityStatementConverter_comExampleApputenteDataModelsLocalProgramDbProgramPrescriptionDbProgramPrescription(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllRecords(query: SupportSQLiteQuery): Int {
    val _internalQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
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
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  private fun __fetchRelationshipPrescriptionAscomExampleApputenteDataModelsLocalPrescriptionDbPrescription(_connection:
      SQLiteConnection, _map: LongSparseArray<MutableList<Prescription>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipPrescriptionAscomExampleApputenteDataModelsLocalPrescriptionDbPrescription(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `Prescription`.`prescriptionIdBd` AS `prescriptionIdBd`,`Prescription`.`prescriptionId` AS `prescriptionId`,`Prescription`.`eventHubPrescriptionId` AS `eventHubPrescriptionId`,`Prescription`.`relatedPrescriptionId` AS `relatedPrescriptionId`,`Prescription`.`programId` AS `programId`,`Prescription`.`status` AS `status`,`Prescription`.`type` AS `type`,`Prescription`.`name` AS `name`,`Prescription`.`exerciseGroupId` AS `exerciseGroupId`,`Prescription`.`order` AS `order`,`Prescription`.`createdAt` AS `createdAt`,`Prescription`.`updatedAt` AS `updatedAt`,_junction.`programIdBd` FROM `ProgramPrescription` AS _junction INNER JOIN `Prescription` ON (_junction.`prescriptionIdBd` = `Prescription`.`prescriptionIdBd`) WHERE _junction.`programIdBd` IN (")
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
      val _itemKeyIndex: Int = 12
      val _columnIndexOfPrescriptionIdBd: Int = 0
      val _columnIndexOfPrescriptionId: Int = 1
      val _columnIndexOfEventHubPrescriptionId: Int = 2
      val _columnIndexOfRelatedPrescriptionId: Int = 3
      val _columnIndexOfProgramId: Int = 4
      val _columnIndexOfStatus: Int = 5
      val _columnIndexOfType: Int = 6
      val _columnIndexOfName: Int = 7
      val _columnIndexOfExerciseGroupId: Int = 8
      val _columnIndexOfOrder: Int = 9
      val _columnIndexOfCreatedAt: Int = 10
      val _columnIndexOfUpdatedAt: Int = 11
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<Prescription>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: Prescription
          val _tmpPrescriptionIdBd: Int
          _tmpPrescriptionIdBd = _stmt.getLong(_columnIndexOfPrescriptionIdBd).toInt()
          val _tmpPrescriptionId: String
          _tmpPrescriptionId = _stmt.getText(_columnIndexOfPrescriptionId)
          val _tmpEventHubPrescriptionId: Long?
          if (_stmt.isNull(_columnIndexOfEventHubPrescriptionId)) {
            _tmpEventHubPrescriptionId = null
          } else {
            _tmpEventHubPrescriptionId = _stmt.getLong(_columnIndexOfEventHubPrescriptionId)
          }
          val _tmpRelatedPrescriptionId: Int?
          if (_stmt.isNull(_columnIndexOfRelatedPrescriptionId)) {
            _tmpRelatedPrescriptionId = null
          } else {
            _tmpRelatedPrescriptionId = _stmt.getLong(_columnIndexOfRelatedPrescriptionId).toInt()
          }
          val _tmpProgramId: Int?
          if (_stmt.isNull(_columnIndexOfProgramId)) {
            _tmpProgramId = null
          } else {
            _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(_columnIndexOfExerciseGroupId)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmpCreatedAt: LocalDateTime
          val _tmp_1: LocalDateTime?
          _tmp_1 = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          val _tmpUpdatedAt: LocalDateTime?
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          _item_1 =
              Prescription(_tmpPrescriptionIdBd,_tmpPrescriptionId,_tmpEventHubPrescriptionId,_tmpRelatedPrescriptionId,_tmpProgramId,_tmpStatus,_tmpType,_tmpName,_tmpExerciseGroupId,_tmpOrder,_tmpCreatedAt,_tmpUpdatedAt)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private fun __fetchRelationshipProgramAscomExampleApputenteDataModelsLocalProgramDbProgram(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<Program>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipProgramAscomExampleApputenteDataModelsLocalProgramDbProgram(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `Program`.`programIdBd` AS `programIdBd`,`Program`.`programId` AS `programId`,`Program`.`patientId` AS `patientId`,`Program`.`name` AS `name`,`Program`.`status` AS `status`,`Program`.`type` AS `type`,`Program`.`healthCareProfessional` AS `healthCareProfessional`,`Program`.`healthUnit` AS `healthUnit`,`Program`.`startDate` AS `startDate`,`Program`.`endDate` AS `endDate`,`Program`.`programUpdatedAt` AS `programUpdatedAt`,`Program`.`createdAt` AS `createdAt`,`Program`.`updatedAt` AS `updatedAt`,_junction.`prescriptionIdBd` FROM `ProgramPrescription` AS _junction INNER JOIN `Program` ON (_junction.`programIdBd` = `Program`.`programIdBd`) WHERE _junction.`prescriptionIdBd` IN (")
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
      val _itemKeyIndex: Int = 13
      val _columnIndexOfProgramIdBd: Int = 0
      val _columnIndexOfProgramId: Int = 1
      val _columnIndexOfPatientId: Int = 2
      val _columnIndexOfName: Int = 3
      val _columnIndexOfStatus: Int = 4
      val _columnIndexOfType: Int = 5
      val _columnIndexOfHealthCareProfessional: Int = 6
      val _columnIndexOfHealthUnit: Int = 7
      val _columnIndexOfStartDate: Int = 8
      val _columnIndexOfEndDate: Int = 9
      val _columnIndexOfProgramUpdatedAt: Int = 10
      val _columnIndexOfCreatedAt: Int = 11
      val _columnIndexOfUpdatedAt: Int = 12
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<Program>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: Program
          val _tmpProgramIdBd: Int
          _tmpProgramIdBd = _stmt.getLong(_columnIndexOfProgramIdBd).toInt()
          val _tmpProgramId: String
          _tmpProgramId = _stmt.getText(_columnIndexOfProgramId)
          val _tmpPatientId: Int
          _tmpPatientId = _stmt.getLong(_columnIndexOfPatientId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpHealthCareProfessional: String
          _tmpHealthCareProfessional = _stmt.getText(_columnIndexOfHealthCareProfessional)
          val _tmpHealthUnit: String
          _tmpHealthUnit = _stmt.getText(_columnIndexOfHealthUnit)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartDate)
          }
          val _tmpStartDate: LocalDate?
          _tmpStartDate = __converters.toLocalDate(_tmp)
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfEndDate)
          }
          val _tmpEndDate: LocalDate?
          _tmpEndDate = __converters.toLocalDate(_tmp_1)
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfProgramUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfProgramUpdatedAt)
          }
          val _tmpProgramUpdatedAt: LocalDateTime?
          _tmpProgramUpdatedAt = __converters.toLocalDateTime(_tmp_2)
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmpCreatedAt: LocalDateTime
          val _tmp_4: LocalDateTime?
          _tmp_4 = __converters.toLocalDateTime(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_4
          }
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          val _tmpUpdatedAt: LocalDateTime?
          _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_5)
          _item_1 =
              Program(_tmpProgramIdBd,_tmpProgramId,_tmpPatientId,_tmpName,_tmpStatus,_tmpType,_tmpHealthCareProfessional,_tmpHealthUnit,_tmpStartDate,_tmpEndDate,_tmpProgramUpdatedAt,_tmpCreatedAt,_tmpUpdatedAt)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private fun __entityStatementConverter_comExampleApputenteDataModelsLocalProgramDbProgramPrescriptionDbProgramPrescription(_stmt: SQLiteStatement): ProgramPrescription {
    val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
    val _columnIndexOfProgramIdBd: Int = getColumnIndex(_stmt, "programIdBd")
    val _columnIndexOfPrescriptionIdBd: Int = getColumnIndex(_stmt, "prescriptionIdBd")
    return ProgramPrescription(
      id = if (_columnIndexOfId == -1) {
        0
      } else {
        _stmt.getLong(_columnIndexOfId).toInt()
      },
      programIdBd = if (_columnIndexOfProgramIdBd == -1) {
        0
      } else {
        _stmt.getLong(_columnIndexOfProgramIdBd).toInt()
      },
      prescriptionIdBd = if (_columnIndexOfPrescriptionIdBd == -1) {
        0
      } else {
        _stmt.getLong(_columnIndexOfPrescriptionIdBd).toInt()
      },
    )
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
