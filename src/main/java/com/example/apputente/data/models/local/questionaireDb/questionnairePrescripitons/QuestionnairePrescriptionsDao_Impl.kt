package com.example.apputente.data.models.local.questionaireDb.questionnairePrescripitons

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery.Companion.copyFrom
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import com.example.apputente.common.configuration.enums.QuestionnaireCodeEnum
import com.example.apputente.data.models.auxiliary.Converters
import com.example.apputente.data.models.local.prescriptionDb.Prescription

import java.time.LocalDateTime

import javax.`annotation`.processing.Generated

import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class QuestionnairePrescriptionsDao_Impl(
  __db: RoomDatabase,
) : QuestionnairePrescriptionsDao {
  private val __db: RoomDatabase

  private val __converters: Converters = Converters()

  private val __insertAdapterOfQuestionnairePrescriptions:
      EntityInsertAdapter<QuestionnairePrescriptions>

  private val __deleteAdapterOfQuestionnairePrescriptions:
      EntityDeleteOrUpdateAdapter<QuestionnairePrescriptions>

  private val __updateAdapterOfQuestionnairePrescriptions:
      EntityDeleteOrUpdateAdapter<QuestionnairePrescriptions>

  private val __upsertAdapterOfQuestionnairePrescriptions: EntityUpsertAdapter<QuestionnairePrescriptions>
  init {
    this.__db = __db
    this.__insertAdapterOfQuestionnairePrescriptions = object :
        EntityInsertAdapter<QuestionnairePrescriptions>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `QuestionnairePrescriptions` (`questionnairePrescriptionsId`,`questionnaireDtoId`,`prescriptionId`,`type`,`scoringMethod`,`exerciseGroupId`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement,
          entity: QuestionnairePrescriptions) {
        statement.bindLong(1, entity.questionnairePrescriptionsId.toLong())
        statement.bindText(2, entity.questionnaireDtoId)
        statement.bindLong(3, entity.prescriptionId.toLong())
        statement.bindText(4, entity.type)
        val _tmpScoringMethod: String? = entity.scoringMethod
        if (_tmpScoringMethod == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpScoringMethod)
        }
        val _tmpExerciseGroupId: Int? = entity.exerciseGroupId
        if (_tmpExerciseGroupId == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpExerciseGroupId.toLong())
        }
        val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp)
        }
        val _tmp_1: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_1)
        }
      }
    }
    this.__deleteAdapterOfQuestionnairePrescriptions = object :
        EntityDeleteOrUpdateAdapter<QuestionnairePrescriptions>() {
      protected override fun createQuery(): String =
          "DELETE FROM `QuestionnairePrescriptions` WHERE `questionnairePrescriptionsId` = ?"

      protected override fun bind(statement: SQLiteStatement,
          entity: QuestionnairePrescriptions) {
        statement.bindLong(1, entity.questionnairePrescriptionsId.toLong())
      }
    }
    this.__updateAdapterOfQuestionnairePrescriptions = object :
        EntityDeleteOrUpdateAdapter<QuestionnairePrescriptions>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `QuestionnairePrescriptions` SET `questionnairePrescriptionsId` = ?,`questionnaireDtoId` = ?,`prescriptionId` = ?,`type` = ?,`scoringMethod` = ?,`exerciseGroupId` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `questionnairePrescriptionsId` = ?"

      protected override fun bind(statement: SQLiteStatement,
          entity: QuestionnairePrescriptions) {
        statement.bindLong(1, entity.questionnairePrescriptionsId.toLong())
        statement.bindText(2, entity.questionnaireDtoId)
        statement.bindLong(3, entity.prescriptionId.toLong())
        statement.bindText(4, entity.type)
        val _tmpScoringMethod: String? = entity.scoringMethod
        if (_tmpScoringMethod == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpScoringMethod)
        }
        val _tmpExerciseGroupId: Int? = entity.exerciseGroupId
        if (_tmpExerciseGroupId == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpExerciseGroupId.toLong())
        }
        val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp)
        }
        val _tmp_1: String? = __converters.fromLocalDateTime(entity.updatedAt)
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_1)
        }
        statement.bindLong(9, entity.questionnairePrescriptionsId.toLong())
      }
    }
    this.__upsertAdapterOfQuestionnairePrescriptions =
        EntityUpsertAdapter<QuestionnairePrescriptions>(entityInsertAdapter = object :
            EntityInsertAdapter<QuestionnairePrescriptions>() {
          protected override fun createQuery(): String =
              "INSERT INTO `QuestionnairePrescriptions` (`questionnairePrescriptionsId`,`questionnaireDtoId`,`prescriptionId`,`type`,`scoringMethod`,`exerciseGroupId`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

          protected override fun bind(statement: SQLiteStatement,
              entity: QuestionnairePrescriptions) {
            statement.bindLong(1, entity.questionnairePrescriptionsId.toLong())
            statement.bindText(2, entity.questionnaireDtoId)
            statement.bindLong(3, entity.prescriptionId.toLong())
            statement.bindText(4, entity.type)
            val _tmpScoringMethod: String? = entity.scoringMethod
            if (_tmpScoringMethod == null) {
              statement.bindNull(5)
            } else {
              statement.bindText(5, _tmpScoringMethod)
            }
            val _tmpExerciseGroupId: Int? = entity.exerciseGroupId
            if (_tmpExerciseGroupId == null) {
              statement.bindNull(6)
            } else {
              statement.bindLong(6, _tmpExerciseGroupId.toLong())
            }
            val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
            if (_tmp == null) {
              statement.bindNull(7)
            } else {
              statement.bindText(7, _tmp)
            }
            val _tmp_1: String? = __converters.fromLocalDateTime(entity.updatedAt)
            if (_tmp_1 == null) {
              statement.bindNull(8)
            } else {
              statement.bindText(8, _tmp_1)
            }
          }
        }, updateAdapter = object : EntityDeleteOrUpdateAdapter<QuestionnairePrescriptions>() {
          protected override fun createQuery(): String =
              "UPDATE `QuestionnairePrescriptions` SET `questionnairePrescriptionsId` = ?,`questionnaireDtoId` = ?,`prescriptionId` = ?,`type` = ?,`scoringMethod` = ?,`exerciseGroupId` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `questionnairePrescriptionsId` = ?"

          protected override fun bind(statement: SQLiteStatement,
              entity: QuestionnairePrescriptions) {
            statement.bindLong(1, entity.questionnairePrescriptionsId.toLong())
            statement.bindText(2, entity.questionnaireDtoId)
            statement.bindLong(3, entity.prescriptionId.toLong())
            statement.bindText(4, entity.type)
            val _tmpScoringMethod: String? = entity.scoringMethod
            if (_tmpScoringMethod == null) {
              statement.bindNull(5)
            } else {
              statement.bindText(5, _tmpScoringMethod)
            }
            val _tmpExerciseGroupId: Int? = entity.exerciseGroupId
            if (_tmpExerciseGroupId == null) {
              statement.bindNull(6)
            } else {
              statement.bindLong(6, _tmpExerciseGroupId.toLong())
            }
            val _tmp: String? = __converters.fromLocalDateTime(entity.createdAt)
            if (_tmp == null) {
              statement.bindNull(7)
            } else {
              statement.bindText(7, _tmp)
            }
            val _tmp_1: String? = __converters.fromLocalDateTime(entity.updatedAt)
            if (_tmp_1 == null) {
              statement.bindNull(8)
            } else {
              statement.bindText(8, _tmp_1)
            }
            statement.bindLong(9, entity.questionnairePrescriptionsId.toLong())
          }
        })
  }

  public override suspend fun insert(entity: QuestionnairePrescriptions): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfQuestionnairePrescriptions.insertAndReturnId(_connection, entity)
  }

  public override suspend fun delete(entity: QuestionnairePrescriptions): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfQuestionnairePrescriptions.handle(_connection, entity)
  }

  public override suspend fun update(entity: QuestionnairePrescriptions): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfQuestionnairePrescriptions.handle(_connection, entity)
  }

  public override suspend fun upsert(entity: QuestionnairePrescriptions): Long = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfQuestionnairePrescriptions.upsertAndReturnId(_connection, entity)
  }

  public override suspend fun getDistinctTypes(): List<String> {
    val _sql: String = "SELECT DISTINCT type FROM QuestionnairePrescriptions"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        buildList {
          while (_stmt.step()) {
            val _item: String
            _item = _stmt.getText(0)
            add(_item)
          }
        }
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByType(type: String, questionnaireDtoId: String):
      List<QuestionnairePrescriptions> {
    val _sql: String =
        "SELECT * FROM QuestionnairePrescriptions WHERE type = ? AND questionnaireDtoId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        _argIndex = 2
        _stmt.bindText(_argIndex, questionnaireDtoId)
        val _columnIndexOfQuestionnairePrescriptionsId: Int =
            getColumnIndexOrThrow(_stmt, "questionnairePrescriptionsId")
        val _columnIndexOfQuestionnaireDtoId: Int = getColumnIndexOrThrow(_stmt, "questionnaireDtoId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfScoringMethod: Int = getColumnIndexOrThrow(_stmt, "scoringMethod")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<QuestionnairePrescriptions> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuestionnairePrescriptions
          val _tmpQuestionnairePrescriptionsId: Int
          _tmpQuestionnairePrescriptionsId = _stmt.getLong(_columnIndexOfQuestionnairePrescriptionsId).toInt()
          val _tmpQuestionnaireDtoId: String
          _tmpQuestionnaireDtoId = _stmt.getText(_columnIndexOfQuestionnaireDtoId)
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpScoringMethod: String?
          if (_stmt.isNull(_columnIndexOfScoringMethod)) {
            _tmpScoringMethod = null
          } else {
            _tmpScoringMethod = _stmt.getText(_columnIndexOfScoringMethod)
          }
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(_columnIndexOfExerciseGroupId)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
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
          _item =
              QuestionnairePrescriptions(questionnairePrescriptionsId = _tmpQuestionnairePrescriptionsId,
              questionnaireDtoId = _tmpQuestionnaireDtoId, prescriptionId = _tmpPrescriptionId,
              type = _tmpType, scoringMethod = _tmpScoringMethod, exerciseGroupId =
              _tmpExerciseGroupId, createdAt = _tmpCreatedAt, updatedAt = _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getActiveById(questionnaireDtoId: String):
      List<QuestionnairePrescriptions> {
    val _sql: String =
        "SELECT *  FROM QuestionnairePrescriptions AS qp   INNER JOIN Prescription AS p        ON p.prescriptionIdBd = qp.prescriptionId   WHERE p.status = 'ACTIVE'   AND questionnaireDtoId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, questionnaireDtoId)
        val _columnIndexOfQuestionnairePrescriptionsId: Int =
            getColumnIndexOrThrow(_stmt, "questionnairePrescriptionsId")
        val _columnIndexOfQuestionnaireDtoId: Int = getColumnIndexOrThrow(_stmt, "questionnaireDtoId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfScoringMethod: Int = getColumnIndexOrThrow(_stmt, "scoringMethod")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<QuestionnairePrescriptions> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuestionnairePrescriptions
          val _tmpQuestionnairePrescriptionsId: Int
          _tmpQuestionnairePrescriptionsId = _stmt.getLong(_columnIndexOfQuestionnairePrescriptionsId).toInt()
          val _tmpQuestionnaireDtoId: String
          _tmpQuestionnaireDtoId = _stmt.getText(_columnIndexOfQuestionnaireDtoId)
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpScoringMethod: String?
          if (_stmt.isNull(_columnIndexOfScoringMethod)) {
            _tmpScoringMethod = null
          } else {
            _tmpScoringMethod = _stmt.getText(_columnIndexOfScoringMethod)
          }
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(_columnIndexOfExerciseGroupId)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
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
          _item =
              QuestionnairePrescriptions(questionnairePrescriptionsId = _tmpQuestionnairePrescriptionsId,
              questionnaireDtoId = _tmpQuestionnaireDtoId, prescriptionId = _tmpPrescriptionId,
              type = _tmpType, scoringMethod = _tmpScoringMethod, exerciseGroupId =
              _tmpExerciseGroupId, createdAt = _tmpCreatedAt, updatedAt = _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByOrder(): QuestionnairePrescriptions? {
    val _sql: String = """
        |SELECT * 
        |      FROM QuestionnairePrescriptions 
        |      ORDER BY createdAt DESC 
        |      LIMIT 1
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfQuestionnairePrescriptionsId: Int =
            getColumnIndexOrThrow(_stmt, "questionnairePrescriptionsId")
        val _columnIndexOfQuestionnaireDtoId: Int = getColumnIndexOrThrow(_stmt, "questionnaireDtoId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfScoringMethod: Int = getColumnIndexOrThrow(_stmt, "scoringMethod")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: QuestionnairePrescriptions?
        if (_stmt.step()) {
          val _tmpQuestionnairePrescriptionsId: Int
          _tmpQuestionnairePrescriptionsId = _stmt.getLong(_columnIndexOfQuestionnairePrescriptionsId).toInt()
          val _tmpQuestionnaireDtoId: String
          _tmpQuestionnaireDtoId = _stmt.getText(_columnIndexOfQuestionnaireDtoId)
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpScoringMethod: String?
          if (_stmt.isNull(_columnIndexOfScoringMethod)) {
            _tmpScoringMethod = null
          } else {
            _tmpScoringMethod = _stmt.getText(_columnIndexOfScoringMethod)
          }
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(_columnIndexOfExerciseGroupId)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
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
          _result =
              QuestionnairePrescriptions(questionnairePrescriptionsId = _tmpQuestionnairePrescriptionsId,
              questionnaireDtoId = _tmpQuestionnaireDtoId, prescriptionId = _tmpPrescriptionId,
              type = _tmpType, scoringMethod = _tmpScoringMethod, exerciseGroupId =
              _tmpExerciseGroupId, createdAt = _tmpCreatedAt, updatedAt = _tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend
      fun getQuestionnairePrescriptionByPrescriptionId(prescriptionId: Int):
      List<QuestionnairePrescriptions> {
    val _sql: String =
        "SELECT * From QuestionnairePrescriptions AS qp INNER JOIN Prescription AS p        ON p.prescriptionIdBd = qp.prescriptionId    WHERE p.status = 'ACTIVE'AND qp.prescriptionId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, prescriptionId.toLong())
        val _columnIndexOfQuestionnairePrescriptionsId: Int =
            getColumnIndexOrThrow(_stmt, "questionnairePrescriptionsId")
        val _columnIndexOfQuestionnaireDtoId: Int = getColumnIndexOrThrow(_stmt, "questionnaireDtoId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfScoringMethod: Int = getColumnIndexOrThrow(_stmt, "scoringMethod")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<QuestionnairePrescriptions> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuestionnairePrescriptions
          val _tmpQuestionnairePrescriptionsId: Int
          _tmpQuestionnairePrescriptionsId = _stmt.getLong(_columnIndexOfQuestionnairePrescriptionsId).toInt()
          val _tmpQuestionnaireDtoId: String
          _tmpQuestionnaireDtoId = _stmt.getText(_columnIndexOfQuestionnaireDtoId)
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpScoringMethod: String?
          if (_stmt.isNull(_columnIndexOfScoringMethod)) {
            _tmpScoringMethod = null
          } else {
            _tmpScoringMethod = _stmt.getText(_columnIndexOfScoringMethod)
          }
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(_columnIndexOfExerciseGroupId)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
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
          _item =
              QuestionnairePrescriptions(questionnairePrescriptionsId = _tmpQuestionnairePrescriptionsId,
              questionnaireDtoId = _tmpQuestionnaireDtoId, prescriptionId = _tmpPrescriptionId,
              type = _tmpType, scoringMethod = _tmpScoringMethod, exerciseGroupId =
              _tmpExerciseGroupId, createdAt = _tmpCreatedAt, updatedAt = _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend
      fun getQuestionnairePrescriptionByQuestionnaireDtoId(questionnaireDtoId: String):
      QuestionnairePrescriptions? {
    val _sql: String =
        "SELECT * From QuestionnairePrescriptions WHERE questionnaireDtoId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, questionnaireDtoId)
        val _columnIndexOfQuestionnairePrescriptionsId: Int =
            getColumnIndexOrThrow(_stmt, "questionnairePrescriptionsId")
        val _columnIndexOfQuestionnaireDtoId: Int = getColumnIndexOrThrow(_stmt, "questionnaireDtoId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfScoringMethod: Int = getColumnIndexOrThrow(_stmt, "scoringMethod")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: QuestionnairePrescriptions?
        if (_stmt.step()) {
          val _tmpQuestionnairePrescriptionsId: Int
          _tmpQuestionnairePrescriptionsId = _stmt.getLong(_columnIndexOfQuestionnairePrescriptionsId).toInt()
          val _tmpQuestionnaireDtoId: String
          _tmpQuestionnaireDtoId = _stmt.getText(_columnIndexOfQuestionnaireDtoId)
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpScoringMethod: String?
          if (_stmt.isNull(_columnIndexOfScoringMethod)) {
            _tmpScoringMethod = null
          } else {
            _tmpScoringMethod = _stmt.getText(_columnIndexOfScoringMethod)
          }
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(_columnIndexOfExerciseGroupId)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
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
          _result =
              QuestionnairePrescriptions(questionnairePrescriptionsId = _tmpQuestionnairePrescriptionsId,
              questionnaireDtoId = _tmpQuestionnaireDtoId, prescriptionId = _tmpPrescriptionId,
              type = _tmpType, scoringMethod = _tmpScoringMethod, exerciseGroupId =
              _tmpExerciseGroupId, createdAt = _tmpCreatedAt, updatedAt = _tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getQuestionnairePrescriptionByDtoID(questionnaireDtoId: String):
      List<QuestionnairePrescriptions> {
    val _sql: String =
        "SELECT * From QuestionnairePrescriptions WHERE questionnaireDtoId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, questionnaireDtoId)
        val _columnIndexOfQuestionnairePrescriptionsId: Int =
            getColumnIndexOrThrow(_stmt, "questionnairePrescriptionsId")
        val _columnIndexOfQuestionnaireDtoId: Int = getColumnIndexOrThrow(_stmt, "questionnaireDtoId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfScoringMethod: Int = getColumnIndexOrThrow(_stmt, "scoringMethod")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<QuestionnairePrescriptions> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuestionnairePrescriptions
          val _tmpQuestionnairePrescriptionsId: Int
          _tmpQuestionnairePrescriptionsId = _stmt.getLong(_columnIndexOfQuestionnairePrescriptionsId).toInt()
          val _tmpQuestionnaireDtoId: String
          _tmpQuestionnaireDtoId = _stmt.getText(_columnIndexOfQuestionnaireDtoId)
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpScoringMethod: String?
          if (_stmt.isNull(_columnIndexOfScoringMethod)) {
            _tmpScoringMethod = null
          } else {
            _tmpScoringMethod = _stmt.getText(_columnIndexOfScoringMethod)
          }
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(_columnIndexOfExerciseGroupId)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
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
          _item =
              QuestionnairePrescriptions(questionnairePrescriptionsId = _tmpQuestionnairePrescriptionsId,
              questionnaireDtoId = _tmpQuestionnaireDtoId, prescriptionId = _tmpPrescriptionId,
              type = _tmpType, scoringMethod = _tmpScoringMethod, exerciseGroupId =
              _tmpExerciseGroupId, createdAt = _tmpCreatedAt, updatedAt = _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getQuestionnairePrescriptionsByExerciseGroupId(exerciseGroupId: Int):
      List<QuestionnairePrescriptions> {
    val _sql: String =
        "SELECT * FROM QuestionnairePrescriptions  JOIN Prescription ON Prescription.prescriptionIdBd = QuestionnairePrescriptions.prescriptionId  WHERE Prescription.exerciseGroupId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, exerciseGroupId.toLong())
        val _columnIndexOfQuestionnairePrescriptionsId: Int =
            getColumnIndexOrThrow(_stmt, "questionnairePrescriptionsId")
        val _columnIndexOfQuestionnaireDtoId: Int = getColumnIndexOrThrow(_stmt, "questionnaireDtoId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfScoringMethod: Int = getColumnIndexOrThrow(_stmt, "scoringMethod")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<QuestionnairePrescriptions> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuestionnairePrescriptions
          val _tmpQuestionnairePrescriptionsId: Int
          _tmpQuestionnairePrescriptionsId = _stmt.getLong(_columnIndexOfQuestionnairePrescriptionsId).toInt()
          val _tmpQuestionnaireDtoId: String
          _tmpQuestionnaireDtoId = _stmt.getText(_columnIndexOfQuestionnaireDtoId)
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpScoringMethod: String?
          if (_stmt.isNull(_columnIndexOfScoringMethod)) {
            _tmpScoringMethod = null
          } else {
            _tmpScoringMethod = _stmt.getText(_columnIndexOfScoringMethod)
          }
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(_columnIndexOfExerciseGroupId)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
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
          _item =
              QuestionnairePrescriptions(questionnairePrescriptionsId = _tmpQuestionnairePrescriptionsId,
              questionnaireDtoId = _tmpQuestionnaireDtoId, prescriptionId = _tmpPrescriptionId,
              type = _tmpType, scoringMethod = _tmpScoringMethod, exerciseGroupId =
              _tmpExerciseGroupId, createdAt = _tmpCreatedAt, updatedAt = _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getActiveQuestionnairesByTypeNotInsideExercisePlan():
      List<QuestionnairePrescriptions> {
    val _sql: String = """
        |
        |    SELECT qp.* FROM QuestionnairePrescriptions AS qp
        |    INNER JOIN Prescription AS p 
        |        ON p.prescriptionIdBd = qp.prescriptionId
        |    WHERE p.status = 'ACTIVE'
        |    AND p.exerciseGroupId IS NULL
        |    GROUP BY qp.type
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfQuestionnairePrescriptionsId: Int =
            getColumnIndexOrThrow(_stmt, "questionnairePrescriptionsId")
        val _columnIndexOfQuestionnaireDtoId: Int = getColumnIndexOrThrow(_stmt, "questionnaireDtoId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfScoringMethod: Int = getColumnIndexOrThrow(_stmt, "scoringMethod")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<QuestionnairePrescriptions> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuestionnairePrescriptions
          val _tmpQuestionnairePrescriptionsId: Int
          _tmpQuestionnairePrescriptionsId = _stmt.getLong(_columnIndexOfQuestionnairePrescriptionsId).toInt()
          val _tmpQuestionnaireDtoId: String
          _tmpQuestionnaireDtoId = _stmt.getText(_columnIndexOfQuestionnaireDtoId)
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpScoringMethod: String?
          if (_stmt.isNull(_columnIndexOfScoringMethod)) {
            _tmpScoringMethod = null
          } else {
            _tmpScoringMethod = _stmt.getText(_columnIndexOfScoringMethod)
          }
          val _tmpExerciseGroupId: Int?
          if (_stmt.isNull(_columnIndexOfExerciseGroupId)) {
            _tmpExerciseGroupId = null
          } else {
            _tmpExerciseGroupId = _stmt.getLong(_columnIndexOfExerciseGroupId).toInt()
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
          _item =
              QuestionnairePrescriptions(questionnairePrescriptionsId = _tmpQuestionnairePrescriptionsId,
              questionnaireDtoId = _tmpQuestionnaireDtoId, prescriptionId = _tmpPrescriptionId,
              type = _tmpType, scoringMethod = _tmpScoringMethod, exerciseGroupId =
              _tmpExerciseGroupId, createdAt = _tmpCreatedAt, updatedAt = _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun
      getActiveCustomQuestionnairesNotInsideExercisePlan(type: QuestionnaireCodeEnum):
      List<Prescription> {
    val _sql: String = """
        |
        |    SELECT p.*
        |    FROM QuestionnairePrescriptions AS qp
        |    INNER JOIN Prescription AS p 
        |        ON p.prescriptionIdBd = qp.prescriptionId
        |    WHERE p.status = 'ACTIVE'
        |    AND p.exerciseGroupId IS NULL
        |    AND qp.type = ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __QuestionnaireCodeEnum_enumToString(type))
        val _columnIndexOfPrescriptionIdBd: Int = getColumnIndexOrThrow(_stmt, "prescriptionIdBd")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfEventHubPrescriptionId: Int =
            getColumnIndexOrThrow(_stmt, "eventHubPrescriptionId")
        val _columnIndexOfRelatedPrescriptionId: Int =
            getColumnIndexOrThrow(_stmt, "relatedPrescriptionId")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfExerciseGroupId: Int = getColumnIndexOrThrow(_stmt, "exerciseGroupId")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<Prescription> = mutableListOf()
        while (_stmt.step()) {
          val _item: Prescription
          val _tmpPrescriptionIdBd: Int
          _tmpPrescriptionIdBd = _stmt.getLong(_columnIndexOfPrescriptionIdBd).toInt()
          val _tmpPrescriptionId: String?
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
          val _tmpStatus: String?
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
          _item = Prescription(prescriptionIdBd = _tmpPrescriptionIdBd, prescriptionId =
              _tmpPrescriptionId, eventHubPrescriptionId = _tmpEventHubPrescriptionId,
              relatedPrescriptionId = _tmpRelatedPrescriptionId, programId = _tmpProgramId, status =
              _tmpStatus, type = _tmpType, name = _tmpName, exerciseGroupId = _tmpExerciseGroupId,
              order = _tmpOrder, createdAt = _tmpCreatedAt, updatedAt = _tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend
      fun getQuestionnairePrescriptionIdByPrescriptionId(prescriptionsIds: List<Int>):
      List<Int> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT questionnairePrescriptionsId FROM QuestionnairePrescriptions WHERE prescriptionId IN (")
    val _inputSize: Int = prescriptionsIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Int in prescriptionsIds) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        val _result: MutableList<Int> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: Int
          _item_1 = _stmt.getLong(0).toInt()
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getById(query: SupportSQLiteQuery): QuestionnairePrescriptions? {
    val _internalQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: QuestionnairePrescriptions?
        if (_stmt.step()) {
          _result = _stmt.__entityStatementConverter()
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(query: SupportSQLiteQuery):
      List<QuestionnairePrescriptions> {
    val _internalQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        buildList {
          while (_stmt.step()) {
            val _item: QuestionnairePrescriptions
            _item = _stmt.__entityStatementConverter()
            add(_item)
          }
        }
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

  private fun __QuestionnaireCodeEnum_enumToString(_value: QuestionnaireCodeEnum): String =
      when (_value) {
    QuestionnaireCodeEnum.DPOC -> "DPOC"
    QuestionnaireCodeEnum.COVID_19 -> "COVID_19"
    QuestionnaireCodeEnum.ICC -> "ICC"
    QuestionnaireCodeEnum.DIABETES -> "DIABETES"
    QuestionnaireCodeEnum.ONCOLOGICAL_PNEUMOLOGY -> "ONCOLOGICAL_PNEUMOLOGY"
    QuestionnaireCodeEnum.SEVERE_ASTHMA -> "SEVERE_ASTHMA"
    QuestionnaireCodeEnum.EQ_5D -> "EQ_5D"
    QuestionnaireCodeEnum.DIGITAL_LITERACY -> "DIGITAL_LITERACY"
    QuestionnaireCodeEnum.REABILITACAO_CARDIACA -> "REABILITACAO_CARDIACA"
    QuestionnaireCodeEnum.IPAQ -> "IPAQ"
    QuestionnaireCodeEnum.KANSAS -> "KANSAS"
    QuestionnaireCodeEnum.MMRC -> "MMRC"
    QuestionnaireCodeEnum.GINA -> "GINA"
    QuestionnaireCodeEnum.CAT -> "CAT"
    QuestionnaireCodeEnum.CARAT -> "CARAT"
    QuestionnaireCodeEnum.ONCOLOGICAL_PATIENT -> "ONCOLOGICAL_PATIENT"
    QuestionnaireCodeEnum.ONCOLOGICAL_PATIENT_DAILY -> "ONCOLOGICAL_PATIENT_DAILY"
    QuestionnaireCodeEnum.ORGAN_FAILURE -> "ORGAN_FAILURE"
    QuestionnaireCodeEnum.ORGAN_FAILURE_DAILY -> "ORGAN_FAILURE_DAILY"
    QuestionnaireCodeEnum.HOME_HOSPITALIZATION -> "HOME_HOSPITALIZATION"
    QuestionnaireCodeEnum.ARTERIAL_HYPERTENSION -> "ARTERIAL_HYPERTENSION"
    QuestionnaireCodeEnum.DMT2 -> "DMT2"
    QuestionnaireCodeEnum.DMT2_PSYCHO -> "DMT2_PSYCHO"
    QuestionnaireCodeEnum.DMT2_REG -> "DMT2_REG"
    QuestionnaireCodeEnum.DMT2_SIGHT -> "DMT2_SIGHT"
    QuestionnaireCodeEnum.DMT2_HABITS -> "DMT2_HABITS"
    QuestionnaireCodeEnum.PERSONALIZED -> "PERSONALIZED"
    }

  private
      fun SQLiteStatement.__entityStatementConverter(): QuestionnairePrescriptions {
    val _columnIndexOfQuestionnairePrescriptionsId: Int = getColumnIndex(this,
        "questionnairePrescriptionsId")
    val _columnIndexOfQuestionnaireDtoId: Int = getColumnIndex(this, "questionnaireDtoId")
    val _columnIndexOfPrescriptionId: Int = getColumnIndex(this, "prescriptionId")
    val _columnIndexOfType: Int = getColumnIndex(this, "type")
    val _columnIndexOfScoringMethod: Int = getColumnIndex(this, "scoringMethod")
    val _columnIndexOfExerciseGroupId: Int = getColumnIndex(this, "exerciseGroupId")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(this, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(this, "updatedAt")
    val _tmpQuestionnairePrescriptionsId: Int
    if (_columnIndexOfQuestionnairePrescriptionsId == -1) {
      _tmpQuestionnairePrescriptionsId = 0
    } else {
      _tmpQuestionnairePrescriptionsId = getLong(_columnIndexOfQuestionnairePrescriptionsId).toInt()
    }
    val _tmpQuestionnaireDtoId: String
    if (_columnIndexOfQuestionnaireDtoId == -1) {
      error("Missing value for a NON-NULL column 'questionnaireDtoId', found NULL value instead.")
    } else {
      _tmpQuestionnaireDtoId = getText(_columnIndexOfQuestionnaireDtoId)
    }
    val _tmpPrescriptionId: Int
    if (_columnIndexOfPrescriptionId == -1) {
      _tmpPrescriptionId = 0
    } else {
      _tmpPrescriptionId = getLong(_columnIndexOfPrescriptionId).toInt()
    }
    val _tmpType: String
    if (_columnIndexOfType == -1) {
      error("Missing value for a NON-NULL column 'type', found NULL value instead.")
    } else {
      _tmpType = getText(_columnIndexOfType)
    }
    val _tmpScoringMethod: String?
    if (_columnIndexOfScoringMethod == -1) {
      _tmpScoringMethod = null
    } else {
      if (isNull(_columnIndexOfScoringMethod)) {
        _tmpScoringMethod = null
      } else {
        _tmpScoringMethod = getText(_columnIndexOfScoringMethod)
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
    if (_columnIndexOfCreatedAt == -1) {
      error("Missing value for a NON-NULL column 'createdAt', found NULL value instead.")
    } else {
      val _tmp: String?
      if (isNull(_columnIndexOfCreatedAt)) {
        _tmp = null
      } else {
        _tmp = getText(_columnIndexOfCreatedAt)
      }
      val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
      if (_tmp_1 == null) {
        error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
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
      _tmpUpdatedAt = __converters.toLocalDateTime(_tmp_2)
    }
    return QuestionnairePrescriptions(questionnairePrescriptionsId = _tmpQuestionnairePrescriptionsId,
        questionnaireDtoId = _tmpQuestionnaireDtoId, prescriptionId = _tmpPrescriptionId, type =
        _tmpType, scoringMethod = _tmpScoringMethod, exerciseGroupId = _tmpExerciseGroupId,
        createdAt = _tmpCreatedAt, updatedAt = _tmpUpdatedAt)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
