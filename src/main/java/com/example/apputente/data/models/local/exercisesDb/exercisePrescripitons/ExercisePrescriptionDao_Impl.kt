/*
 * Maps ExercisePrescriptions objects to rows of the ExercisePrescriptions table and back,
 * implementing the ExercisePrescriptionDao interface over the RoomDatabase it receives. Four
 * statement adapters, built once as fields, bind an entity's fifteen columns to insert, delete,
 * update and upsert SQL. Each suspending write method hands one of these adapters to
 * performSuspending inside a write transaction. The read methods prepare SQL, bind arguments, step
 * through the rows and rebuild entities column by column, and timestamps pass through the shared
 * Converters instance in both directions. Fixed queries demand every column, while caller-supplied
 * queries go through readExercisePrescriptions, which tolerates missing columns, and each prepared
 * statement is closed in a finally block.
 */
package com.example.apputente.data.models.local.exercisesDb.exercisePrescripitons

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
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import com.example.apputente.data.models.auxiliary.Converters

import java.time.LocalDateTime

import kotlin.reflect.KClass

/**
 * Owns one Converters instance and four adapters that are created at construction and reused by
 * every call. All database work goes through the db passed in, and no method keeps state between
 * calls beyond these fields.
 */
@SuppressWarnings("CheckResult", "LocalVariableName", "MayBeConstant", "RedundantVisibilityModifier", "UNCHECKED_CAST")
public class ExercisePrescriptionDao_Impl(private val db: RoomDatabase) : ExercisePrescriptionDao {
  /**
   * Shared by every bind and read path to turn LocalDateTime into stored text and back. Either
   * conversion may yield null, and each caller handles that case itself.
   */
  private val converters: Converters = Converters()

  /**
   * Insert adapter used by insert(). Because the SQL uses OR REPLACE, a row whose key or another
   * unique column clashes with an existing row replaces that row instead of failing.
   */
  private val insertAdapterOfExercisePrescriptions: EntityInsertAdapter<ExercisePrescriptions> =
      object : EntityInsertAdapter<ExercisePrescriptions>() {
        // The first placeholder is wrapped in nullif(?, 0), so an id of 0 is written as NULL and
        // any nonzero id is written as given. This lets the table assign a key to a new entity
        // that still carries a 0 id, when the key column is an integer primary key.
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `ExercisePrescriptions` (`exercisePrescriptionsId`,`prescriptionId`,`type`,`imagePath`,`iconPath`,`duration`,`repetitions`,`series`,`cooldownTime`,`weight`,`equipment`,`objective`,`instructions`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Parameter positions 1 to 15 follow the column list in createQuery exactly. Reordering
        // either side without the other would store values in the wrong columns.
        protected override fun bind(statement: SQLiteStatement, entity: ExercisePrescriptions) {
          // The Int is widened to Long for binding, which cannot lose information in this
          // direction.
          statement.bindLong(1, entity.exercisePrescriptionsId.toLong())
          statement.bindLong(2, entity.prescriptionId.toLong())
          // type, objective and instructions are bound with bindText and no null check, so the
          // entity must carry non-null strings for them.
          statement.bindText(3, entity.type)
          // Each optional text field is checked first: null binds SQL NULL and any other value
          // binds as text. The same pattern repeats for positions 4 to 11.
          val _tmpImagePath: String? = entity.imagePath
          if (_tmpImagePath == null) {
            statement.bindNull(4)
          } else {
            statement.bindText(4, _tmpImagePath)
          }
          val _tmpIconPath: String? = entity.iconPath
          if (_tmpIconPath == null) {
            statement.bindNull(5)
          } else {
            statement.bindText(5, _tmpIconPath)
          }
          val _tmpDuration: String? = entity.duration
          if (_tmpDuration == null) {
            statement.bindNull(6)
          } else {
            statement.bindText(6, _tmpDuration)
          }
          val _tmpRepetitions: String? = entity.repetitions
          if (_tmpRepetitions == null) {
            statement.bindNull(7)
          } else {
            statement.bindText(7, _tmpRepetitions)
          }
          val _tmpSeries: String? = entity.series
          if (_tmpSeries == null) {
            statement.bindNull(8)
          } else {
            statement.bindText(8, _tmpSeries)
          }
          val _tmpCooldownTime: String? = entity.cooldownTime
          if (_tmpCooldownTime == null) {
            statement.bindNull(9)
          } else {
            statement.bindText(9, _tmpCooldownTime)
          }
          val _tmpWeight: String? = entity.weight
          if (_tmpWeight == null) {
            statement.bindNull(10)
          } else {
            statement.bindText(10, _tmpWeight)
          }
          val _tmpEquipment: String? = entity.equipment
          if (_tmpEquipment == null) {
            statement.bindNull(11)
          } else {
            statement.bindText(11, _tmpEquipment)
          }
          statement.bindText(12, entity.objective)
          statement.bindText(13, entity.instructions)
          // createdAt goes through the converter, and a null result stores NULL. The read methods
          // below raise error() for any row whose createdAt is NULL or converts to null.
          val _tmp: String? = converters.fromLocalDateTime(entity.createdAt)
          if (_tmp == null) {
            statement.bindNull(14)
          } else {
            statement.bindText(14, _tmp)
          }
          // updatedAt is optional. A null value, or a converter result of null, leaves column 15
          // NULL.
          val _tmpUpdatedAt: LocalDateTime? = entity.updatedAt
          val _tmp_1: String? = converters.fromLocalDateTime(_tmpUpdatedAt)
          if (_tmp_1 == null) {
            statement.bindNull(15)
          } else {
            statement.bindText(15, _tmp_1)
          }
        }
      }

  /**
   * Delete adapter used by delete(). It matches only on the key, so the other field values of the
   * passed entity make no difference, and an id that is not in the table deletes nothing.
   */
  private val deleteAdapterOfExercisePrescriptions: EntityDeleteOrUpdateAdapter<ExercisePrescriptions>
      = object : EntityDeleteOrUpdateAdapter<ExercisePrescriptions>() {
    protected override fun createQuery(): String =
        "DELETE FROM `ExercisePrescriptions` WHERE `exercisePrescriptionsId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ExercisePrescriptions) {
      // Only one parameter, the key in the WHERE clause.
      statement.bindLong(1, entity.exercisePrescriptionsId.toLong())
    }
  }

  /**
   * Update adapter used by update(). With OR ABORT, a constraint violation stops the statement,
   * undoes that statement's changes and reaches the caller as an exception.
   */
  private val updateAdapterOfExercisePrescriptions:
      EntityDeleteOrUpdateAdapter<ExercisePrescriptions> = object :
      EntityDeleteOrUpdateAdapter<ExercisePrescriptions>() {
    // Sets all fifteen columns, including the key, and then finds the row by the key at parameter
    // 16. A row that does not exist is simply left unchanged.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `ExercisePrescriptions` SET `exercisePrescriptionsId` = ?,`prescriptionId` = ?,`type` = ?,`imagePath` = ?,`iconPath` = ?,`duration` = ?,`repetitions` = ?,`series` = ?,`cooldownTime` = ?,`weight` = ?,`equipment` = ?,`objective` = ?,`instructions` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `exercisePrescriptionsId` = ?"

    // Positions 1 to 15 match the insert binding, and the extra position 16 feeds the WHERE
    // clause.
    protected override fun bind(statement: SQLiteStatement, entity: ExercisePrescriptions) {
      statement.bindLong(1, entity.exercisePrescriptionsId.toLong())
      statement.bindLong(2, entity.prescriptionId.toLong())
      statement.bindText(3, entity.type)
      val _tmpImagePath: String? = entity.imagePath
      if (_tmpImagePath == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpImagePath)
      }
      val _tmpIconPath: String? = entity.iconPath
      if (_tmpIconPath == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpIconPath)
      }
      val _tmpDuration: String? = entity.duration
      if (_tmpDuration == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpDuration)
      }
      val _tmpRepetitions: String? = entity.repetitions
      if (_tmpRepetitions == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpRepetitions)
      }
      val _tmpSeries: String? = entity.series
      if (_tmpSeries == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpSeries)
      }
      val _tmpCooldownTime: String? = entity.cooldownTime
      if (_tmpCooldownTime == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpCooldownTime)
      }
      val _tmpWeight: String? = entity.weight
      if (_tmpWeight == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmpWeight)
      }
      val _tmpEquipment: String? = entity.equipment
      if (_tmpEquipment == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmpEquipment)
      }
      statement.bindText(12, entity.objective)
      statement.bindText(13, entity.instructions)
      val _tmp: String? = converters.fromLocalDateTime(entity.createdAt)
      if (_tmp == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmp)
      }
      val _tmpUpdatedAt: LocalDateTime? = entity.updatedAt
      val _tmp_1: String? = converters.fromLocalDateTime(_tmpUpdatedAt)
      if (_tmp_1 == null) {
        statement.bindNull(15)
      } else {
        statement.bindText(15, _tmp_1)
      }
      // The same id is bound at 1 and 16, so SET rewrites the key to its current value and the key
      // never changes through this path.
      statement.bindLong(16, entity.exercisePrescriptionsId.toLong())
    }
  }

  /**
   * Upsert adapter that pairs a plain insert with an update. The insert runs first, and when it
   * fails on a key or unique conflict, the update runs for the same entity instead.
   */
  private val upsertAdapterOfExercisePrescriptions: EntityUpsertAdapter<ExercisePrescriptions> =
      EntityUpsertAdapter<ExercisePrescriptions>(object :
      EntityInsertAdapter<ExercisePrescriptions>() {
    // Unlike the insert adapter, this SQL has no OR REPLACE, so a conflict raises an error that
    // the upsert wrapper uses to switch to the update. An existing row is therefore changed in
    // place rather than deleted and inserted again.
    protected override fun createQuery(): String =
        "INSERT INTO `ExercisePrescriptions` (`exercisePrescriptionsId`,`prescriptionId`,`type`,`imagePath`,`iconPath`,`duration`,`repetitions`,`series`,`cooldownTime`,`weight`,`equipment`,`objective`,`instructions`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Uses the same fifteen positions as the other bind methods. All five bind methods in this
    // class must stay in step when a column is added or reordered.
    protected override fun bind(statement: SQLiteStatement, entity: ExercisePrescriptions) {
      statement.bindLong(1, entity.exercisePrescriptionsId.toLong())
      statement.bindLong(2, entity.prescriptionId.toLong())
      statement.bindText(3, entity.type)
      val _tmpImagePath: String? = entity.imagePath
      if (_tmpImagePath == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpImagePath)
      }
      val _tmpIconPath: String? = entity.iconPath
      if (_tmpIconPath == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpIconPath)
      }
      val _tmpDuration: String? = entity.duration
      if (_tmpDuration == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpDuration)
      }
      val _tmpRepetitions: String? = entity.repetitions
      if (_tmpRepetitions == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpRepetitions)
      }
      val _tmpSeries: String? = entity.series
      if (_tmpSeries == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpSeries)
      }
      val _tmpCooldownTime: String? = entity.cooldownTime
      if (_tmpCooldownTime == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpCooldownTime)
      }
      val _tmpWeight: String? = entity.weight
      if (_tmpWeight == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmpWeight)
      }
      val _tmpEquipment: String? = entity.equipment
      if (_tmpEquipment == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmpEquipment)
      }
      // objective and instructions must be non-null here as well, since they are bound without a
      // null check.
      statement.bindText(12, entity.objective)
      statement.bindText(13, entity.instructions)
      val _tmp: String? = converters.fromLocalDateTime(entity.createdAt)
      if (_tmp == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmp)
      }
      val _tmpUpdatedAt: LocalDateTime? = entity.updatedAt
      val _tmp_1: String? = converters.fromLocalDateTime(_tmpUpdatedAt)
      if (_tmp_1 == null) {
        statement.bindNull(15)
      } else {
        statement.bindText(15, _tmp_1)
      }
    }
  }, object : EntityDeleteOrUpdateAdapter<ExercisePrescriptions>() {
    // Update half of the upsert. It uses a plain UPDATE, which follows SQLite's default conflict
    // handling, ABORT.
    protected override fun createQuery(): String =
        "UPDATE `ExercisePrescriptions` SET `exercisePrescriptionsId` = ?,`prescriptionId` = ?,`type` = ?,`imagePath` = ?,`iconPath` = ?,`duration` = ?,`repetitions` = ?,`series` = ?,`cooldownTime` = ?,`weight` = ?,`equipment` = ?,`objective` = ?,`instructions` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `exercisePrescriptionsId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ExercisePrescriptions) {
      statement.bindLong(1, entity.exercisePrescriptionsId.toLong())
      statement.bindLong(2, entity.prescriptionId.toLong())
      statement.bindText(3, entity.type)
      val _tmpImagePath: String? = entity.imagePath
      if (_tmpImagePath == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpImagePath)
      }
      val _tmpIconPath: String? = entity.iconPath
      if (_tmpIconPath == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpIconPath)
      }
      val _tmpDuration: String? = entity.duration
      if (_tmpDuration == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpDuration)
      }
      val _tmpRepetitions: String? = entity.repetitions
      if (_tmpRepetitions == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpRepetitions)
      }
      val _tmpSeries: String? = entity.series
      if (_tmpSeries == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpSeries)
      }
      val _tmpCooldownTime: String? = entity.cooldownTime
      if (_tmpCooldownTime == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpCooldownTime)
      }
      val _tmpWeight: String? = entity.weight
      if (_tmpWeight == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmpWeight)
      }
      val _tmpEquipment: String? = entity.equipment
      if (_tmpEquipment == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmpEquipment)
      }
      statement.bindText(12, entity.objective)
      statement.bindText(13, entity.instructions)
      val _tmp: String? = converters.fromLocalDateTime(entity.createdAt)
      if (_tmp == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmp)
      }
      val _tmpUpdatedAt: LocalDateTime? = entity.updatedAt
      val _tmp_1: String? = converters.fromLocalDateTime(_tmpUpdatedAt)
      if (_tmp_1 == null) {
        statement.bindNull(15)
      } else {
        statement.bindText(15, _tmp_1)
      }
      // Key for the WHERE clause, the same value as position 1.
      statement.bindLong(16, entity.exercisePrescriptionsId.toLong())
    }
  })

  /**
   * Runs in a write transaction (not read-only, transactional) and returns the row id that
   * insertAndReturnId reports for the inserted row.
   */
  override suspend fun insert(entity: ExercisePrescriptions): Long = performSuspending(db, false,
      true) { _connection ->
    return@performSuspending insertAdapterOfExercisePrescriptions.insertAndReturnId(_connection,
        entity)
  }

  /**
   * Removes the row whose key equals entity.exercisePrescriptionsId. The affected-row count is not
   * returned, so a caller cannot tell whether anything was deleted.
   */
  override suspend fun delete(entity: ExercisePrescriptions): Unit = performSuspending(db, false,
      true) { _connection ->
    deleteAdapterOfExercisePrescriptions.handle(_connection, entity)
  }

  /**
   * Writes every column of the entity over the row with the same key. As with delete, the row
   * count is dropped, so updating an absent id does nothing and reports nothing.
   */
  override suspend fun update(entity: ExercisePrescriptions): Unit = performSuspending(db, false,
      true) { _connection ->
    updateAdapterOfExercisePrescriptions.handle(_connection, entity)
  }

  /**
   * Inserts the entity, or updates the existing row on a key conflict, inside one write
   * transaction so both steps commit together. Returns the value from upsertAndReturnId.
   */
  public override suspend fun upsert(entity: ExercisePrescriptions): Long = performSuspending(db,
      false, true) { _connection ->
    return@performSuspending upsertAdapterOfExercisePrescriptions.upsertAndReturnId(_connection,
        entity)
  }

  /**
   * Returns every row whose prescriptionId equals the argument, in whatever order SQLite produces
   * them, since the SQL has no ORDER BY. No match gives an empty list.
   */
  override suspend fun getExercisePrescriptionsByPrescriptionId(prescriptionId: Int):
      List<ExercisePrescriptions> {
    val _sql: String = "SELECT * FROM ExercisePrescriptions WHERE prescriptionId = ?"
    // Read-only and non-transactional: the flags are the reverse of those used by the write
    // methods.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single placeholder is bound at index 1. SQLite parameter indexes start at 1, unlike
        // the 0-based column indexes used below.
        _stmt.bindLong(_argIndex, prescriptionId.toLong())
        // Column positions are resolved by name once per query, before stepping, and reused for
        // every row. A missing column throws here rather than letting a wrong value be read.
        val _columnIndexOfExercisePrescriptionsId: Int =
            getColumnIndexOrThrow(_stmt, "exercisePrescriptionsId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfImagePath: Int = getColumnIndexOrThrow(_stmt, "imagePath")
        val _columnIndexOfIconPath: Int = getColumnIndexOrThrow(_stmt, "iconPath")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfRepetitions: Int = getColumnIndexOrThrow(_stmt, "repetitions")
        val _columnIndexOfSeries: Int = getColumnIndexOrThrow(_stmt, "series")
        val _columnIndexOfCooldownTime: Int = getColumnIndexOrThrow(_stmt, "cooldownTime")
        val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
        val _columnIndexOfEquipment: Int = getColumnIndexOrThrow(_stmt, "equipment")
        val _columnIndexOfObjective: Int = getColumnIndexOrThrow(_stmt, "objective")
        val _columnIndexOfInstructions: Int = getColumnIndexOrThrow(_stmt, "instructions")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<ExercisePrescriptions> = mutableListOf()
        // step() returns true while a row is available and false after the last one, so the loop
        // reads each row exactly once.
        while (_stmt.step()) {
          val _item: ExercisePrescriptions
          val _tmpExercisePrescriptionsId: Int
          // Stored integers are read as Long and narrowed with toInt, which keeps only the low 32
          // bits. For example, a stored 4294967297 would come back as 1.
          _tmpExercisePrescriptionsId = _stmt.getLong(_columnIndexOfExercisePrescriptionsId).toInt()
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpType: String
          // The entity field is non-null, so no isNull check is made before reading.
          _tmpType = _stmt.getText(_columnIndexOfType)
          // Nullable columns check isNull first, so SQL NULL becomes Kotlin null instead of being
          // read as text. The same check repeats down to equipment.
          val _tmpImagePath: String?
          if (_stmt.isNull(_columnIndexOfImagePath)) {
            _tmpImagePath = null
          } else {
            _tmpImagePath = _stmt.getText(_columnIndexOfImagePath)
          }
          val _tmpIconPath: String?
          if (_stmt.isNull(_columnIndexOfIconPath)) {
            _tmpIconPath = null
          } else {
            _tmpIconPath = _stmt.getText(_columnIndexOfIconPath)
          }
          val _tmpDuration: String?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null
          } else {
            _tmpDuration = _stmt.getText(_columnIndexOfDuration)
          }
          val _tmpRepetitions: String?
          if (_stmt.isNull(_columnIndexOfRepetitions)) {
            _tmpRepetitions = null
          } else {
            _tmpRepetitions = _stmt.getText(_columnIndexOfRepetitions)
          }
          val _tmpSeries: String?
          if (_stmt.isNull(_columnIndexOfSeries)) {
            _tmpSeries = null
          } else {
            _tmpSeries = _stmt.getText(_columnIndexOfSeries)
          }
          val _tmpCooldownTime: String?
          if (_stmt.isNull(_columnIndexOfCooldownTime)) {
            _tmpCooldownTime = null
          } else {
            _tmpCooldownTime = _stmt.getText(_columnIndexOfCooldownTime)
          }
          val _tmpWeight: String?
          if (_stmt.isNull(_columnIndexOfWeight)) {
            _tmpWeight = null
          } else {
            _tmpWeight = _stmt.getText(_columnIndexOfWeight)
          }
          val _tmpEquipment: String?
          if (_stmt.isNull(_columnIndexOfEquipment)) {
            _tmpEquipment = null
          } else {
            _tmpEquipment = _stmt.getText(_columnIndexOfEquipment)
          }
          val _tmpObjective: String
          _tmpObjective = _stmt.getText(_columnIndexOfObjective)
          val _tmpInstructions: String
          _tmpInstructions = _stmt.getText(_columnIndexOfInstructions)
          // createdAt is read as nullable text and then converted. A NULL column and text that the
          // converter maps to null both end in error(), which throws IllegalStateException and
          // aborts the whole query.
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: LocalDateTime? = converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_1
          }
          // updatedAt tolerates NULL, and a missing value stays null after conversion.
          val _tmpUpdatedAt: LocalDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          // Constructor arguments are positional, so their order must match the
          // ExercisePrescriptions primary constructor.
          _item =
              ExercisePrescriptions(_tmpExercisePrescriptionsId,_tmpPrescriptionId,_tmpType,_tmpImagePath,_tmpIconPath,_tmpDuration,_tmpRepetitions,_tmpSeries,_tmpCooldownTime,_tmpWeight,_tmpEquipment,_tmpObjective,_tmpInstructions,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        // Last expression of the try block, so it becomes the lambda's value and the method's
        // result.
        _result
      } finally {
        // Running in finally releases the prepared statement both after a normal return and when
        // getColumnIndexOrThrow or error() throws.
        _stmt.close()
      }
    }
  }

  /**
   * Does the same mapping as getExercisePrescriptionsByPrescriptionId but for several ids at once.
   * One placeholder per list element is written into the SQL before the statement is prepared.
   */
  override suspend fun getExercisePrescriptionsByPrescriptionIdsWithIn(prescriptionIds:
      List<Int>): List<ExercisePrescriptions> {
    val _stringBuilder: StringBuilder = StringBuilder()
    // Opens the IN list; the closing parenthesis is appended after the placeholders.
    _stringBuilder.append("SELECT * FROM ExercisePrescriptions WHERE prescriptionId IN (")
    val _inputSize: Int = prescriptionIds.size
    // Adds _inputSize comma-separated placeholders, so ids [3, 7, 9] give "SELECT * FROM
    // ExercisePrescriptions WHERE prescriptionId IN (?,?,?)". For an empty list nothing is
    // appended, which leaves "IN ()".
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    // The SQL text depends only on the list size, so it is built before any connection is taken.
    val _sql: String = _stringBuilder.toString()
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Starts at 1 and advances once per element, so after the loop it equals the list size
        // plus one.
        var _argIndex: Int = 1
        // Binds each element in list order: for [3, 7, 9] that is 3 at index 1, 7 at 2 and 9 at 3.
        // A duplicate id takes its own placeholder but does not duplicate results, because IN only
        // tests membership.
        for (_item: Int in prescriptionIds) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        val _columnIndexOfExercisePrescriptionsId: Int =
            getColumnIndexOrThrow(_stmt, "exercisePrescriptionsId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfImagePath: Int = getColumnIndexOrThrow(_stmt, "imagePath")
        val _columnIndexOfIconPath: Int = getColumnIndexOrThrow(_stmt, "iconPath")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfRepetitions: Int = getColumnIndexOrThrow(_stmt, "repetitions")
        val _columnIndexOfSeries: Int = getColumnIndexOrThrow(_stmt, "series")
        val _columnIndexOfCooldownTime: Int = getColumnIndexOrThrow(_stmt, "cooldownTime")
        val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
        val _columnIndexOfEquipment: Int = getColumnIndexOrThrow(_stmt, "equipment")
        val _columnIndexOfObjective: Int = getColumnIndexOrThrow(_stmt, "objective")
        val _columnIndexOfInstructions: Int = getColumnIndexOrThrow(_stmt, "instructions")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<ExercisePrescriptions> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ExercisePrescriptions
          val _tmpExercisePrescriptionsId: Int
          // Both integer columns are narrowed to 32 bits here as well, as in the single-id query.
          _tmpExercisePrescriptionsId = _stmt.getLong(_columnIndexOfExercisePrescriptionsId).toInt()
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpImagePath: String?
          if (_stmt.isNull(_columnIndexOfImagePath)) {
            _tmpImagePath = null
          } else {
            _tmpImagePath = _stmt.getText(_columnIndexOfImagePath)
          }
          val _tmpIconPath: String?
          if (_stmt.isNull(_columnIndexOfIconPath)) {
            _tmpIconPath = null
          } else {
            _tmpIconPath = _stmt.getText(_columnIndexOfIconPath)
          }
          val _tmpDuration: String?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null
          } else {
            _tmpDuration = _stmt.getText(_columnIndexOfDuration)
          }
          val _tmpRepetitions: String?
          if (_stmt.isNull(_columnIndexOfRepetitions)) {
            _tmpRepetitions = null
          } else {
            _tmpRepetitions = _stmt.getText(_columnIndexOfRepetitions)
          }
          val _tmpSeries: String?
          if (_stmt.isNull(_columnIndexOfSeries)) {
            _tmpSeries = null
          } else {
            _tmpSeries = _stmt.getText(_columnIndexOfSeries)
          }
          val _tmpCooldownTime: String?
          if (_stmt.isNull(_columnIndexOfCooldownTime)) {
            _tmpCooldownTime = null
          } else {
            _tmpCooldownTime = _stmt.getText(_columnIndexOfCooldownTime)
          }
          val _tmpWeight: String?
          if (_stmt.isNull(_columnIndexOfWeight)) {
            _tmpWeight = null
          } else {
            _tmpWeight = _stmt.getText(_columnIndexOfWeight)
          }
          val _tmpEquipment: String?
          if (_stmt.isNull(_columnIndexOfEquipment)) {
            _tmpEquipment = null
          } else {
            _tmpEquipment = _stmt.getText(_columnIndexOfEquipment)
          }
          val _tmpObjective: String
          _tmpObjective = _stmt.getText(_columnIndexOfObjective)
          val _tmpInstructions: String
          _tmpInstructions = _stmt.getText(_columnIndexOfInstructions)
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          // A row whose createdAt is NULL or does not convert stops the whole batch with error(),
          // and the rows already collected in _result are discarded.
          val _tmp_1: LocalDateTime? = converters.toLocalDateTime(_tmp)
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
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          _item_1 =
              ExercisePrescriptions(_tmpExercisePrescriptionsId,_tmpPrescriptionId,_tmpType,_tmpImagePath,_tmpIconPath,_tmpDuration,_tmpRepetitions,_tmpSeries,_tmpCooldownTime,_tmpWeight,_tmpEquipment,_tmpObjective,_tmpInstructions,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns exercise prescriptions whose Prescription row has the given exerciseGroupId, linking
   * ExercisePrescriptions.prescriptionId to Prescription.prescriptionIdBd. An inner join yields
   * one result row per matching pair, so an exercise prescription appears once for each
   * Prescription row in the group that has its prescriptionId.
   */
  override suspend fun getExercisePrescriptionsByExerciseGroupId(groupId: Int):
      List<ExercisePrescriptions> {
    // SELECT * returns columns from both tables, but only the fifteen ExercisePrescriptions names
    // below are looked up, so the remaining Prescription columns are not read.
    val _sql: String =
        "SELECT * FROM ExercisePrescriptions  JOIN Prescription ON Prescription.prescriptionIdBd = ExercisePrescriptions.prescriptionId  WHERE Prescription.exerciseGroupId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, groupId.toLong())
        // Uses the same strict name-based lookup as the other fixed queries, so a missing column
        // throws before the first row is read.
        val _columnIndexOfExercisePrescriptionsId: Int =
            getColumnIndexOrThrow(_stmt, "exercisePrescriptionsId")
        val _columnIndexOfPrescriptionId: Int = getColumnIndexOrThrow(_stmt, "prescriptionId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfImagePath: Int = getColumnIndexOrThrow(_stmt, "imagePath")
        val _columnIndexOfIconPath: Int = getColumnIndexOrThrow(_stmt, "iconPath")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfRepetitions: Int = getColumnIndexOrThrow(_stmt, "repetitions")
        val _columnIndexOfSeries: Int = getColumnIndexOrThrow(_stmt, "series")
        val _columnIndexOfCooldownTime: Int = getColumnIndexOrThrow(_stmt, "cooldownTime")
        val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
        val _columnIndexOfEquipment: Int = getColumnIndexOrThrow(_stmt, "equipment")
        val _columnIndexOfObjective: Int = getColumnIndexOrThrow(_stmt, "objective")
        val _columnIndexOfInstructions: Int = getColumnIndexOrThrow(_stmt, "instructions")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<ExercisePrescriptions> = mutableListOf()
        // A group with no prescriptions, or with prescriptions that have no exercise rows, leaves
        // the loop at once and returns an empty list.
        while (_stmt.step()) {
          val _item: ExercisePrescriptions
          val _tmpExercisePrescriptionsId: Int
          _tmpExercisePrescriptionsId = _stmt.getLong(_columnIndexOfExercisePrescriptionsId).toInt()
          val _tmpPrescriptionId: Int
          _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpImagePath: String?
          if (_stmt.isNull(_columnIndexOfImagePath)) {
            _tmpImagePath = null
          } else {
            _tmpImagePath = _stmt.getText(_columnIndexOfImagePath)
          }
          val _tmpIconPath: String?
          if (_stmt.isNull(_columnIndexOfIconPath)) {
            _tmpIconPath = null
          } else {
            _tmpIconPath = _stmt.getText(_columnIndexOfIconPath)
          }
          val _tmpDuration: String?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null
          } else {
            _tmpDuration = _stmt.getText(_columnIndexOfDuration)
          }
          val _tmpRepetitions: String?
          if (_stmt.isNull(_columnIndexOfRepetitions)) {
            _tmpRepetitions = null
          } else {
            _tmpRepetitions = _stmt.getText(_columnIndexOfRepetitions)
          }
          val _tmpSeries: String?
          if (_stmt.isNull(_columnIndexOfSeries)) {
            _tmpSeries = null
          } else {
            _tmpSeries = _stmt.getText(_columnIndexOfSeries)
          }
          val _tmpCooldownTime: String?
          if (_stmt.isNull(_columnIndexOfCooldownTime)) {
            _tmpCooldownTime = null
          } else {
            _tmpCooldownTime = _stmt.getText(_columnIndexOfCooldownTime)
          }
          val _tmpWeight: String?
          if (_stmt.isNull(_columnIndexOfWeight)) {
            _tmpWeight = null
          } else {
            _tmpWeight = _stmt.getText(_columnIndexOfWeight)
          }
          val _tmpEquipment: String?
          if (_stmt.isNull(_columnIndexOfEquipment)) {
            _tmpEquipment = null
          } else {
            _tmpEquipment = _stmt.getText(_columnIndexOfEquipment)
          }
          val _tmpObjective: String
          _tmpObjective = _stmt.getText(_columnIndexOfObjective)
          val _tmpInstructions: String
          _tmpInstructions = _stmt.getText(_columnIndexOfInstructions)
          val _tmpCreatedAt: LocalDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmp_1: LocalDateTime? = converters.toLocalDateTime(_tmp)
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
          _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
          _item =
              ExercisePrescriptions(_tmpExercisePrescriptionsId,_tmpPrescriptionId,_tmpType,_tmpImagePath,_tmpIconPath,_tmpDuration,_tmpRepetitions,_tmpSeries,_tmpCooldownTime,_tmpWeight,_tmpEquipment,_tmpObjective,_tmpInstructions,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a caller-supplied query and maps only its first row. An empty result gives null, and any
   * further rows are left unread.
   */
  override suspend fun getById(query: SupportSQLiteQuery): ExercisePrescriptions? {
    // copyFrom copies the SupportSQLiteQuery's SQL and arguments into a Room query, whose SQL and
    // binding function are then applied on this connection.
    val _rawQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Applies the caller's arguments to the prepared statement, which has to happen before the
        // first step.
        _rawQuery.getBindingFunction().invoke(_stmt)
        if (_stmt.step()) {
          // Uses the lenient mapper because a raw query may select only some of the columns.
          return@performSuspending readExercisePrescriptions(_stmt)
        } else {
          return@performSuspending null
        }
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps every row of a caller-supplied query into a list. An empty result gives an empty list.
   */
  override suspend fun getAll(query: SupportSQLiteQuery): List<ExercisePrescriptions> {
    val _rawQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Bound before stepping, and the binding function sets each argument that the caller
        // placed in the original query.
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<ExercisePrescriptions> = mutableListOf()
        // readExercisePrescriptions runs for every row and looks up the column indexes again each
        // time.
        while (_stmt.step()) {
          val _item: ExercisePrescriptions = readExercisePrescriptions(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a caller-supplied statement and returns the first column of its first row as an Int, or 0
   * when the statement yields no row.
   */
  override suspend fun deleteAllRecords(query: SupportSQLiteQuery): Int {
    val _rawQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: Int
        if (_stmt.step()) {
          // Reads column 0 as Long and narrows it to Int, so a statement returning a single value
          // of 12 yields 12.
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

  /**
   * Builds one entity from the statement's current row using lenient lookups, where getColumnIndex
   * returns -1 for an absent column instead of throwing. Absent integer columns default to 0 and
   * absent nullable columns to null. Absent required columns (type, objective, instructions,
   * createdAt) raise error().
   */
  private fun readExercisePrescriptions(_stmt: SQLiteStatement): ExercisePrescriptions {
    val _columnIndexOfExercisePrescriptionsId: Int = getColumnIndex(_stmt,
        "exercisePrescriptionsId")
    val _columnIndexOfPrescriptionId: Int = getColumnIndex(_stmt, "prescriptionId")
    val _columnIndexOfType: Int = getColumnIndex(_stmt, "type")
    val _columnIndexOfImagePath: Int = getColumnIndex(_stmt, "imagePath")
    val _columnIndexOfIconPath: Int = getColumnIndex(_stmt, "iconPath")
    val _columnIndexOfDuration: Int = getColumnIndex(_stmt, "duration")
    val _columnIndexOfRepetitions: Int = getColumnIndex(_stmt, "repetitions")
    val _columnIndexOfSeries: Int = getColumnIndex(_stmt, "series")
    val _columnIndexOfCooldownTime: Int = getColumnIndex(_stmt, "cooldownTime")
    val _columnIndexOfWeight: Int = getColumnIndex(_stmt, "weight")
    val _columnIndexOfEquipment: Int = getColumnIndex(_stmt, "equipment")
    val _columnIndexOfObjective: Int = getColumnIndex(_stmt, "objective")
    val _columnIndexOfInstructions: Int = getColumnIndex(_stmt, "instructions")
    val _columnIndexOfCreatedAt: Int = getColumnIndex(_stmt, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndex(_stmt, "updatedAt")
    val _tmpExercisePrescriptionsId: Int
    // A query that omits exercisePrescriptionsId yields id 0, the same value the insert paths turn
    // into NULL through nullif.
    if (_columnIndexOfExercisePrescriptionsId == -1) {
      _tmpExercisePrescriptionsId = 0
    } else {
      _tmpExercisePrescriptionsId = _stmt.getLong(_columnIndexOfExercisePrescriptionsId).toInt()
    }
    val _tmpPrescriptionId: Int
    if (_columnIndexOfPrescriptionId == -1) {
      _tmpPrescriptionId = 0
    } else {
      _tmpPrescriptionId = _stmt.getLong(_columnIndexOfPrescriptionId).toInt()
    }
    val _tmpType: String
    // When the column is present, each of the three required texts is read without an isNull
    // check, matching the strict queries.
    if (_columnIndexOfType == -1) {
      error("Missing value for a NON-NULL column 'type', found NULL value instead.")
    } else {
      _tmpType = _stmt.getText(_columnIndexOfType)
    }
    val _tmpImagePath: String?
    if (_columnIndexOfImagePath == -1 || _stmt.isNull(_columnIndexOfImagePath)) {
      _tmpImagePath = null
    } else {
      _tmpImagePath = _stmt.getText(_columnIndexOfImagePath)
    }
    val _tmpIconPath: String?
    if (_columnIndexOfIconPath == -1 || _stmt.isNull(_columnIndexOfIconPath)) {
      _tmpIconPath = null
    } else {
      _tmpIconPath = _stmt.getText(_columnIndexOfIconPath)
    }
    val _tmpDuration: String?
    if (_columnIndexOfDuration == -1 || _stmt.isNull(_columnIndexOfDuration)) {
      _tmpDuration = null
    } else {
      _tmpDuration = _stmt.getText(_columnIndexOfDuration)
    }
    val _tmpRepetitions: String?
    if (_columnIndexOfRepetitions == -1 || _stmt.isNull(_columnIndexOfRepetitions)) {
      _tmpRepetitions = null
    } else {
      _tmpRepetitions = _stmt.getText(_columnIndexOfRepetitions)
    }
    val _tmpSeries: String?
    if (_columnIndexOfSeries == -1 || _stmt.isNull(_columnIndexOfSeries)) {
      _tmpSeries = null
    } else {
      _tmpSeries = _stmt.getText(_columnIndexOfSeries)
    }
    val _tmpCooldownTime: String?
    if (_columnIndexOfCooldownTime == -1 || _stmt.isNull(_columnIndexOfCooldownTime)) {
      _tmpCooldownTime = null
    } else {
      _tmpCooldownTime = _stmt.getText(_columnIndexOfCooldownTime)
    }
    val _tmpWeight: String?
    if (_columnIndexOfWeight == -1 || _stmt.isNull(_columnIndexOfWeight)) {
      _tmpWeight = null
    } else {
      _tmpWeight = _stmt.getText(_columnIndexOfWeight)
    }
    val _tmpEquipment: String?
    if (_columnIndexOfEquipment == -1 || _stmt.isNull(_columnIndexOfEquipment)) {
      _tmpEquipment = null
    } else {
      _tmpEquipment = _stmt.getText(_columnIndexOfEquipment)
    }
    val _tmpObjective: String
    if (_columnIndexOfObjective == -1) {
      error("Missing value for a NON-NULL column 'objective', found NULL value instead.")
    } else {
      _tmpObjective = _stmt.getText(_columnIndexOfObjective)
    }
    val _tmpInstructions: String
    if (_columnIndexOfInstructions == -1) {
      error("Missing value for a NON-NULL column 'instructions', found NULL value instead.")
    } else {
      _tmpInstructions = _stmt.getText(_columnIndexOfInstructions)
    }
    val _tmpCreatedAt: LocalDateTime
    // createdAt must be present and must convert to a non-null value; either failure throws.
    if (_columnIndexOfCreatedAt == -1) {
      error("Missing value for a NON-NULL column 'createdAt', found NULL value instead.")
    } else {
      val _tmp: String?
      if (_stmt.isNull(_columnIndexOfCreatedAt)) {
        _tmp = null
      } else {
        _tmp = _stmt.getText(_columnIndexOfCreatedAt)
      }
      // The converter may return null even for non-null text, and that case is treated the same as
      // a missing value.
      val _tmp_1: LocalDateTime? = converters.toLocalDateTime(_tmp)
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
      if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
        _tmp_2 = null
      } else {
        _tmp_2 = _stmt.getText(_columnIndexOfUpdatedAt)
      }
      _tmpUpdatedAt = converters.toLocalDateTime(_tmp_2)
    }
    // Positional arguments in the constructor's order, the same as in the strict queries.
    return ExercisePrescriptions(_tmpExercisePrescriptionsId,_tmpPrescriptionId,_tmpType,_tmpImagePath,_tmpIconPath,_tmpDuration,_tmpRepetitions,_tmpSeries,_tmpCooldownTime,_tmpWeight,_tmpEquipment,_tmpObjective,_tmpInstructions,_tmpCreatedAt,_tmpUpdatedAt)
  }

  /**
   * Exposes the list of converters that must be supplied from outside. The list is empty because
   * Converters is constructed directly inside this class.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
