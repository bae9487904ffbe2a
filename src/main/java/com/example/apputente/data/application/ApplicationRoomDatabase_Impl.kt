/*
 * Supplies the concrete Room database for the app. It creates the SQLite schema of every local
 * table plus ExerciseSessionView, checks an existing file against that schema, and returns one DAO
 * implementation per accessor. The Room base class gets the create, drop, open, migrate and
 * validate hooks from createOpenDelegate, and the change-tracking setup from
 * createInvalidationTracker. Each DAO implementation is built lazily on first request and is given
 * this database, so all DAOs share its connections and tracker. onOpen switches on foreign-key
 * enforcement for each connection, which is what gives the CASCADE and NO ACTION clauses in the
 * schema their effect.
 */
package com.example.apputente.data.application

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.ViewInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.example.apputente.data.logger.LogDao
import com.example.apputente.data.logger.LogDao_Impl
import com.example.apputente.data.models.local.devicesDb.DevicesDao
import com.example.apputente.data.models.local.devicesDb.DevicesDao_Impl
import com.example.apputente.data.models.local.devicesDb.deviceProgram.DevicesProgramDao
import com.example.apputente.data.models.local.devicesDb.deviceProgram.DevicesProgramDao_Impl
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDataDb.EducationalContentDataDao
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDataDb.EducationalContentDataDao_Impl
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContentDao
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContentDao_Impl
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentRecord.EducationalContentRecordDao
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentRecord.EducationalContentRecordDao_Impl
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription.EducationalPlanPrescriptionDao
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription.EducationalPlanPrescriptionDao_Impl
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanRecord.EducationalPlanRecordDao
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanRecord.EducationalPlanRecordDao_Impl
import com.example.apputente.data.models.local.educationalPlanDb.prescriptionViews.PrescriptionViewsDao
import com.example.apputente.data.models.local.educationalPlanDb.prescriptionViews.PrescriptionViewsDao_Impl
import com.example.apputente.data.models.local.exercisesDb.exerciseGroup.ExerciseGroupPrescriptionDao
import com.example.apputente.data.models.local.exercisesDb.exerciseGroup.ExerciseGroupPrescriptionDao_Impl
import com.example.apputente.data.models.local.exercisesDb.exercisePlanRecord.ExercisePlanRecordDao
import com.example.apputente.data.models.local.exercisesDb.exercisePlanRecord.ExercisePlanRecordDao_Impl
import com.example.apputente.data.models.local.exercisesDb.exercisePrescripitons.ExercisePrescriptionDao
import com.example.apputente.data.models.local.exercisesDb.exercisePrescripitons.ExercisePrescriptionDao_Impl
import com.example.apputente.data.models.local.exercisesDb.exerciseRecord.ExerciseRecordDao
import com.example.apputente.data.models.local.exercisesDb.exerciseRecord.ExerciseRecordDao_Impl
import com.example.apputente.data.models.local.exercisesDb.exerciseSessionView.ExerciseSessionRecordDao
import com.example.apputente.data.models.local.exercisesDb.exerciseSessionView.ExerciseSessionRecordDao_Impl
import com.example.apputente.data.models.local.exercisesDb.serieRecord.SeriesRecordDao
import com.example.apputente.data.models.local.exercisesDb.serieRecord.SeriesRecordDao_Impl
import com.example.apputente.data.models.local.history.HistoryRecordDao
import com.example.apputente.data.models.local.history.HistoryRecordDao_Impl
import com.example.apputente.data.models.local.infoRecord.InfoRecordDao
import com.example.apputente.data.models.local.infoRecord.InfoRecordDao_Impl
import com.example.apputente.data.models.local.measurementDb.measurementGroupPrescription.MeasurementGroupPrescriptionsDao
import com.example.apputente.data.models.local.measurementDb.measurementGroupPrescription.MeasurementGroupPrescriptionsDao_Impl
import com.example.apputente.data.models.local.measurementDb.measurementGroupRecord.MeasurementGroupRecordDao
import com.example.apputente.data.models.local.measurementDb.measurementGroupRecord.MeasurementGroupRecordDao_Impl
import com.example.apputente.data.models.local.measurementDb.measurementRecord.MeasurementRecordDao
import com.example.apputente.data.models.local.measurementDb.measurementRecord.MeasurementRecordDao_Impl
import com.example.apputente.data.models.local.measurementDb.measurementsPrescription.MeasurementsPrescriptionsDao
import com.example.apputente.data.models.local.measurementDb.measurementsPrescription.MeasurementsPrescriptionsDao_Impl
import com.example.apputente.data.models.local.notificationDb.NotificationDao
import com.example.apputente.data.models.local.notificationDb.NotificationDao_Impl
import com.example.apputente.data.models.local.notificationDb.notificationEvent.NotificationEventDao
import com.example.apputente.data.models.local.notificationDb.notificationEvent.NotificationEventDao_Impl
import com.example.apputente.data.models.local.patientDb.PatientDao
import com.example.apputente.data.models.local.patientDb.PatientDao_Impl
import com.example.apputente.data.models.local.prescriptionDb.PrescriptionDao
import com.example.apputente.data.models.local.prescriptionDb.PrescriptionDao_Impl
import com.example.apputente.data.models.local.programDb.ProgramDao
import com.example.apputente.data.models.local.programDb.ProgramDao_Impl
import com.example.apputente.data.models.local.programDb.programPrescriptionDb.ProgramPrescriptionDao
import com.example.apputente.data.models.local.programDb.programPrescriptionDb.ProgramPrescriptionDao_Impl
import com.example.apputente.data.models.local.questionaireDb.answerRecord.AnswerRecordDao
import com.example.apputente.data.models.local.questionaireDb.answerRecord.AnswerRecordDao_Impl
import com.example.apputente.data.models.local.questionaireDb.questionAnswers.QuestionAnswerPrescriptionDao
import com.example.apputente.data.models.local.questionaireDb.questionAnswers.QuestionAnswerPrescriptionDao_Impl
import com.example.apputente.data.models.local.questionaireDb.questionPrescription.QuestionPrescriptionDao
import com.example.apputente.data.models.local.questionaireDb.questionPrescription.QuestionPrescriptionDao_Impl
import com.example.apputente.data.models.local.questionaireDb.questionRecord.QuestionRecordDao
import com.example.apputente.data.models.local.questionaireDb.questionRecord.QuestionRecordDao_Impl
import com.example.apputente.data.models.local.questionaireDb.questionShowCondition.QuestionShowConditionDao
import com.example.apputente.data.models.local.questionaireDb.questionShowCondition.QuestionShowConditionDao_Impl
import com.example.apputente.data.models.local.questionaireDb.questionnairePrescripitons.QuestionnairePrescriptionsDao
import com.example.apputente.data.models.local.questionaireDb.questionnairePrescripitons.QuestionnairePrescriptionsDao_Impl
import com.example.apputente.data.models.local.questionaireDb.questionnaireRecord.QuestionnaireRecordDao
import com.example.apputente.data.models.local.questionaireDb.questionnaireRecord.QuestionnaireRecordDao_Impl
import com.example.apputente.data.models.local.schedules.SchedulesDao
import com.example.apputente.data.models.local.schedules.SchedulesDao_Impl

import kotlin.reflect.KClass

/**
 * The warning suppression applies to the whole class and changes nothing at run time. The class
 * fills in every abstract DAO accessor of ApplicationRoomDatabase and the schema hooks the base
 * class calls. A table or DAO therefore appears in several places that must agree: the lazy field,
 * the accessor, the CREATE and DROP statements, the validation block, the tracker's table list,
 * the clearAllTables list and the converter map.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ApplicationRoomDatabase_Impl : ApplicationRoomDatabase() {
  /**
   * Each DAO is held in a Kotlin lazy delegate, so its implementation is built on the first call
   * to the matching accessor (logDao() here) and reused on every later call. The default lazy mode
   * synchronizes that first build, so two threads asking at the same moment still get a single
   * instance. Passing this gives the implementation the database it runs its statements through.
   */
  private val _logDao: Lazy<LogDao> = lazy {
    LogDao_Impl(this)
  }

  private val _historyRecordDao: Lazy<HistoryRecordDao> = lazy {
    HistoryRecordDao_Impl(this)
  }

  private val _infoRecordDao: Lazy<InfoRecordDao> = lazy {
    InfoRecordDao_Impl(this)
  }

  private val _measurementRecordDao: Lazy<MeasurementRecordDao> = lazy {
    MeasurementRecordDao_Impl(this)
  }

  private val _measurementGroupRecordDao: Lazy<MeasurementGroupRecordDao> = lazy {
    MeasurementGroupRecordDao_Impl(this)
  }

  private val _patientDao: Lazy<PatientDao> = lazy {
    PatientDao_Impl(this)
  }

  private val _notificationDao: Lazy<NotificationDao> = lazy {
    NotificationDao_Impl(this)
  }

  private val _notificationEventDao: Lazy<NotificationEventDao> = lazy {
    NotificationEventDao_Impl(this)
  }

  private val _prescriptionDao: Lazy<PrescriptionDao> = lazy {
    PrescriptionDao_Impl(this)
  }

  private val _programPrescriptionDao: Lazy<ProgramPrescriptionDao> = lazy {
    ProgramPrescriptionDao_Impl(this)
  }

  private val _programDao: Lazy<ProgramDao> = lazy {
    ProgramDao_Impl(this)
  }

  private val _answerRecordDao: Lazy<AnswerRecordDao> = lazy {
    AnswerRecordDao_Impl(this)
  }

  private val _questionRecordDao: Lazy<QuestionRecordDao> = lazy {
    QuestionRecordDao_Impl(this)
  }

  private val _questionnaireRecordDao: Lazy<QuestionnaireRecordDao> = lazy {
    QuestionnaireRecordDao_Impl(this)
  }

  /**
   * This field is handed out by exerciseGroupsDao(), whose name does not follow the field's type
   * name, so search by type rather than by accessor name when tracing its callers.
   */
  private val _exerciseGroupPrescriptionDao: Lazy<ExerciseGroupPrescriptionDao> = lazy {
    ExerciseGroupPrescriptionDao_Impl(this)
  }

  private val _exercisePrescriptionDao: Lazy<ExercisePrescriptionDao> = lazy {
    ExercisePrescriptionDao_Impl(this)
  }

  private val _exercisePlanRecordDao: Lazy<ExercisePlanRecordDao> = lazy {
    ExercisePlanRecordDao_Impl(this)
  }

  private val _exerciseRecordDao: Lazy<ExerciseRecordDao> = lazy {
    ExerciseRecordDao_Impl(this)
  }

  private val _seriesRecordDao: Lazy<SeriesRecordDao> = lazy {
    SeriesRecordDao_Impl(this)
  }

  private val _measurementGroupPrescriptionsDao: Lazy<MeasurementGroupPrescriptionsDao> = lazy {
    MeasurementGroupPrescriptionsDao_Impl(this)
  }

  private val _measurementsPrescriptionsDao: Lazy<MeasurementsPrescriptionsDao> = lazy {
    MeasurementsPrescriptionsDao_Impl(this)
  }

  private val _questionShowConditionDao: Lazy<QuestionShowConditionDao> = lazy {
    QuestionShowConditionDao_Impl(this)
  }

  private val _questionnairePrescriptionsDao: Lazy<QuestionnairePrescriptionsDao> = lazy {
    QuestionnairePrescriptionsDao_Impl(this)
  }

  private val _questionPrescriptionDao: Lazy<QuestionPrescriptionDao> = lazy {
    QuestionPrescriptionDao_Impl(this)
  }

  /**
   * Served by questionAnswersPrescriptionDao(), with an extra s compared with the field and type
   * names.
   */
  private val _questionAnswerPrescriptionDao: Lazy<QuestionAnswerPrescriptionDao> = lazy {
    QuestionAnswerPrescriptionDao_Impl(this)
  }

  private val _educationalContentDataDao: Lazy<EducationalContentDataDao> = lazy {
    EducationalContentDataDao_Impl(this)
  }

  private val _educationalContentDao: Lazy<EducationalContentDao> = lazy {
    EducationalContentDao_Impl(this)
  }

  private val _educationalPlanPrescriptionDao: Lazy<EducationalPlanPrescriptionDao> = lazy {
    EducationalPlanPrescriptionDao_Impl(this)
  }

  private val _educationalContentRecordDao: Lazy<EducationalContentRecordDao> = lazy {
    EducationalContentRecordDao_Impl(this)
  }

  private val _educationalPlanRecordDao: Lazy<EducationalPlanRecordDao> = lazy {
    EducationalPlanRecordDao_Impl(this)
  }

  private val _prescriptionViewsDao: Lazy<PrescriptionViewsDao> = lazy {
    PrescriptionViewsDao_Impl(this)
  }

  private val _schedulesDao: Lazy<SchedulesDao> = lazy {
    SchedulesDao_Impl(this)
  }

  private val _devicesDao: Lazy<DevicesDao> = lazy {
    DevicesDao_Impl(this)
  }

  /**
   * Served by exerciseSessionViewDao(); the accessor name and the DAO type name differ, and only
   * the type is used in the converter map below.
   */
  private val _exerciseSessionRecordDao: Lazy<ExerciseSessionRecordDao> = lazy {
    ExerciseSessionRecordDao_Impl(this)
  }

  private val _devicesProgramDao: Lazy<DevicesProgramDao> = lazy {
    DevicesProgramDao_Impl(this)
  }

  /**
   * Builds the object the Room base class drives through a database file's life. createAllTables
   * runs for a new file. onPreMigrate, the migrations and onValidateSchema run for an older
   * version, followed by onPostMigrate. onValidateSchema also runs after creation, and onOpen runs
   * when a connection is opened. The object is anonymous and captures this class, which the
   * internalInitInvalidationTracker call in onOpen relies on.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first constructor argument is the schema version this class describes. The two strings
    // are the identity hash and the legacy identity hash of this exact schema. The first string is
    // also written into room_master_table by createAllTables. On a later open the base class
    // compares the stored value with these to decide whether the file already matches this schema
    // or must be migrated.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(18,
        "378034ec1e0878b6314a1ef25ba6018a", "97f4640f2f7dfa316e881a8700982e1e") {
      // Runs for a new file, and again after dropAllTables when the schema is rebuilt from
      // scratch. Every CREATE TABLE and CREATE INDEX uses IF NOT EXISTS, so an object that is
      // already there is skipped; the CREATE VIEW further down has no such guard. SQLite stores a
      // REFERENCES clause without checking that the target table exists yet. That is why
      // Prescription can name ExerciseGroupPrescription, and InfoRecord-dependent tables can name
      // InfoRecord, before those tables are created. The references are checked only when rows are
      // written.
      public override fun createAllTables(connection: SQLiteConnection) {
        // logs has no foreign keys, so log rows can be inserted and deleted independently of every
        // other table. Only user may be NULL. It is declared BLOB, so SQLite applies no numeric or
        // text conversion to what is stored there.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user` BLOB, `operatingSystem` TEXT NOT NULL, `operatingSystemVersion` TEXT NOT NULL, `device` TEXT NOT NULL, `message` TEXT NOT NULL, `type` TEXT NOT NULL, `level` TEXT NOT NULL, `timestamp` TEXT NOT NULL)")
        // HistoryRecord lists its id after type, description and date. Column position matters
        // neither to SQLite nor to the validation, which matches columns by name. The seven
        // columns prefixed group_ or group_health_ are all nullable, so a history row can exist
        // with none of them set.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `HistoryRecord` (`type` TEXT NOT NULL, `description` TEXT NOT NULL, `date` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER, `group_code` TEXT, `group_health_code` TEXT, `group_health_description` TEXT, `group_health_shortDescription` TEXT, `group_health_unit` TEXT, `group_health_lastValue` TEXT)")
        // Patient's local key is the autoincrement id, and patientId is a separate, nullable TEXT
        // value. Program.patientId and Notification.patientId both point at id, not at patientId.
        // Code linking rows to a patient must therefore use the integer key produced by the
        // insert. Apart from the key, only createdAt is NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Patient` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `patientId` TEXT, `address` TEXT, `birthday` TEXT, `email` TEXT, `name` TEXT, `nationality` TEXT, `phoneNumber` TEXT, `rnu` TEXT, `createdAt` TEXT NOT NULL, `updatedAt` TEXT)")
        // Program uses programIdBd as its local autoincrement key and keeps the text programId
        // separately. Prescription, InfoRecord, DevicesProgram and ProgramPrescription all
        // reference programIdBd, never programId. The patientId reference is NO ACTION on delete.
        // With enforcement on, deleting a Patient that still has Program rows fails with a
        // constraint error instead of removing the programs.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Program` (`programIdBd` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `programId` TEXT NOT NULL, `patientId` INTEGER NOT NULL, `name` TEXT NOT NULL, `status` TEXT NOT NULL, `type` TEXT NOT NULL, `healthCareProfessional` TEXT NOT NULL, `healthUnit` TEXT NOT NULL, `startDate` TEXT, `endDate` TEXT, `programUpdatedAt` TEXT, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`patientId`) REFERENCES `Patient`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        // Index on the foreign-key column, so the check SQLite makes when a Patient row is deleted
        // can find that patient's programs without scanning the whole table. It also serves
        // lookups of a patient's programs.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Program_patientId` ON `Program` (`patientId`)")
        // Unique index: no two Program rows can share the same programId text. An insert that
        // repeats an existing value fails with a UNIQUE constraint error, unless the statement
        // carries its own conflict clause such as OR REPLACE or OR IGNORE, in which case that
        // clause decides the outcome.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Program_programId` ON `Program` (`programId`)")
        // Prescription's local key is prescriptionIdBd. ExercisePrescriptions,
        // MeasurementGroupPrescriptions, QuestionnairePrescriptions, EducationalPlanPrescription,
        // Schedules, InfoRecord and ProgramPrescription all reference that integer, not the text
        // prescriptionId. programId and exerciseGroupId are nullable, and a NULL foreign-key value
        // is exempt from the check, so a prescription can exist with no program or exercise group.
        // The order column is backquoted because ORDER is an SQL keyword.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Prescription` (`prescriptionIdBd` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prescriptionId` TEXT NOT NULL, `eventHubPrescriptionId` INTEGER, `relatedPrescriptionId` INTEGER, `programId` INTEGER, `status` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `exerciseGroupId` INTEGER, `order` INTEGER NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`programId`) REFERENCES `Program`(`programIdBd`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`exerciseGroupId`) REFERENCES `ExerciseGroupPrescription`(`exerciseGroupId`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        // Together with the next index, this covers both nullable foreign-key columns. Deletes of
        // Program or ExerciseGroupPrescription rows, and lookups of a program's prescriptions,
        // then avoid a scan of every prescription.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Prescription_programId` ON `Prescription` (`programId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Prescription_exerciseGroupId` ON `Prescription` (`exerciseGroupId`)")
        // Notification rows belong to a Patient through patientId, which points at Patient.id.
        // Under the NO ACTION delete rule, a patient that still has notifications cannot be
        // deleted until those rows are gone. notificationId is a separate required integer with no
        // uniqueness constraint, so the same value may appear on several rows. deletedAt is only a
        // nullable column; nothing in the schema hides rows where it is set.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notificationId` INTEGER NOT NULL, `patientId` INTEGER NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT NOT NULL, `isRead` INTEGER NOT NULL, `type` TEXT NOT NULL, `description` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, `deletedAt` TEXT, FOREIGN KEY(`patientId`) REFERENCES `Patient`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Notification_patientId` ON `Notification` (`patientId`)")
        // NotificationEvent.notificationId references Notification.id, the local row key. It does
        // not reference the Notification column that is also named notificationId, so events must
        // be linked with the id of the inserted notification row. Every column here is NOT NULL.
        // While enforcement is on, a Notification that still has events cannot be deleted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `NotificationEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notificationEventId` INTEGER NOT NULL, `notificationId` INTEGER NOT NULL, `nameHealthPrfessional` TEXT NOT NULL, `type` TEXT NOT NULL, `date` TEXT NOT NULL, `hour` TEXT NOT NULL, FOREIGN KEY(`notificationId`) REFERENCES `Notification`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_NotificationEvent_notificationId` ON `NotificationEvent` (`notificationId`)")
        // ExerciseGroupPrescription declares no foreign key of its own; exercisePlanPrescriptionId
        // is a plain integer that SQLite checks against nothing. Prescription,
        // MeasurementGroupPrescriptions and QuestionnairePrescriptions point at exerciseGroupId
        // with NO ACTION, so a group still referenced by any of them cannot be deleted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ExerciseGroupPrescription` (`exerciseGroupId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `exercisePlanPrescriptionId` INTEGER NOT NULL, `periodCode` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT)")
        // ExercisePlanRecord and InfoRecord reference each other, both with ON DELETE CASCADE.
        // Deleting an InfoRecord removes the plan records whose infoRecordId names it. Deleting a
        // plan record removes the InfoRecord rows whose exercisePlanRecordId names it, and that
        // delete cascades further to the InfoRecord's own children. infoRecordId is nullable here,
        // so a plan record can be inserted before it is linked.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ExercisePlanRecord` (`exercisePlanRecordId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `infoRecordId` INTEGER, `status` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`infoRecordId`) REFERENCES `InfoRecord`(`infoRecordId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Without this index, each InfoRecord delete would have to scan ExercisePlanRecord to find
        // the rows to cascade.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ExercisePlanRecord_infoRecordId` ON `ExercisePlanRecord` (`infoRecordId`)")
        // ExercisePrescriptions hangs off Prescription.prescriptionIdBd with NO ACTION, so its
        // rows must be deleted before their prescription. Besides the keys, only type, objective,
        // instructions and createdAt are required. Every dosage field (duration, repetitions,
        // series, cooldownTime, weight, equipment) is nullable TEXT, so these numbers are stored
        // and compared as text.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ExercisePrescriptions` (`exercisePrescriptionsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prescriptionId` INTEGER NOT NULL, `type` TEXT NOT NULL, `imagePath` TEXT, `iconPath` TEXT, `duration` TEXT, `repetitions` TEXT, `series` TEXT, `cooldownTime` TEXT, `weight` TEXT, `equipment` TEXT, `objective` TEXT NOT NULL, `instructions` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`prescriptionId`) REFERENCES `Prescription`(`prescriptionIdBd`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ExercisePrescriptions_prescriptionId` ON `ExercisePrescriptions` (`prescriptionId`)")
        // ExerciseRecord needs an InfoRecord, since infoRecordId is NOT NULL, and is deleted along
        // with it. isRealized is an INTEGER, which the view exposes as isCompleted. Unlike most
        // tables here, updatedAt is NOT NULL, so every insert must supply it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ExerciseRecord` (`exerciseRecordId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `infoRecordId` INTEGER NOT NULL, `name` TEXT NOT NULL, `value` TEXT, `isRealized` INTEGER NOT NULL, `unit` TEXT NOT NULL, `type` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, FOREIGN KEY(`infoRecordId`) REFERENCES `InfoRecord`(`infoRecordId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ExerciseRecord_infoRecordId` ON `ExerciseRecord` (`infoRecordId`)")
        // SeriesRecord cascades from ExerciseRecord, which cascades from InfoRecord, so one
        // InfoRecord delete removes the whole chain. For example, an InfoRecord with two exercise
        // records holding three series each takes 1 + 2 + 6 = 9 rows with it along this path. Any
        // plan, measurement, questionnaire and educational records that cascade from it go as
        // well. attempts and value are nullable TEXT.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SeriesRecord` (`seriesRecordId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `exerciseRecordId` INTEGER NOT NULL, `attempts` TEXT, `value` TEXT, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`exerciseRecordId`) REFERENCES `ExerciseRecord`(`exerciseRecordId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // One level down the same chain, each ExerciseRecord delete, including those cascaded from
        // InfoRecord, finds its series through this index instead of scanning SeriesRecord.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_SeriesRecord_exerciseRecordId` ON `SeriesRecord` (`exerciseRecordId`)")
        // MeasurementGroupPrescriptions references Prescription, Devices and
        // ExerciseGroupPrescription, all with NO ACTION. prescriptionId is required, while
        // deviceId and exerciseGroupId are nullable, and a NULL skips that reference's check.
        // While enforcement is on, a Devices row named by any of these rows cannot be deleted.
        // MeasurementGroupRecord and DevicesProgram behave differently: they cascade from Devices.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `MeasurementGroupPrescriptions` (`measurementGroupPrescriptionsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prescriptionId` INTEGER NOT NULL, `measurementGroupType` TEXT NOT NULL, `deviceId` INTEGER, `exerciseGroupId` INTEGER, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`prescriptionId`) REFERENCES `Prescription`(`prescriptionIdBd`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`deviceId`) REFERENCES `Devices`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`exerciseGroupId`) REFERENCES `ExerciseGroupPrescription`(`exerciseGroupId`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        // The validation block for this table expects exactly these two indices, so any index
        // added here or removed from here has to be matched in its index set there.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_MeasurementGroupPrescriptions_prescriptionId` ON `MeasurementGroupPrescriptions` (`prescriptionId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_MeasurementGroupPrescriptions_deviceId` ON `MeasurementGroupPrescriptions` (`deviceId`)")
        // MeasurementGroupRecord cascades from both InfoRecord and Devices. Deleting a device
        // removes the measurement groups recorded with it and, through MeasurementRecord's own
        // cascade, their individual measurements. deviceId is nullable, so a group without a
        // device is tied only to its InfoRecord.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `MeasurementGroupRecord` (`measurementGroupRecordId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `infoRecordId` INTEGER NOT NULL, `deviceId` INTEGER, `type` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`infoRecordId`) REFERENCES `InfoRecord`(`infoRecordId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`deviceId`) REFERENCES `Devices`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_MeasurementGroupRecord_infoRecordId` ON `MeasurementGroupRecord` (`infoRecordId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_MeasurementGroupRecord_deviceId` ON `MeasurementGroupRecord` (`deviceId`)")
        // MeasurementRecord needs its group and is deleted with it. value, minValue and maxValue
        // are TEXT, so any range comparison done in SQL is textual rather than numeric; for
        // example, '10' sorts before '9'.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `MeasurementRecord` (`measurementId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `measurementGroupRecordId` INTEGER NOT NULL, `value` TEXT NOT NULL, `unit` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `minValue` TEXT, `maxValue` TEXT, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`measurementGroupRecordId`) REFERENCES `MeasurementGroupRecord`(`measurementGroupRecordId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_MeasurementRecord_measurementGroupRecordId` ON `MeasurementRecord` (`measurementGroupRecordId`)")
        // MeasurementPrescription names its key measurementId, the same name MeasurementRecord
        // uses for its own key, but no foreign key ties the two together. min, max, minPrescribed
        // and maxPrescribed are REAL and all NOT NULL, and decimalPlaces is a required INTEGER.
        // The parent link to MeasurementGroupPrescriptions is NO ACTION, so these rows must be
        // deleted before their group.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `MeasurementPrescription` (`measurementId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `measurementGroupPrescriptionsId` INTEGER NOT NULL, `type` TEXT NOT NULL, `min` REAL NOT NULL, `max` REAL NOT NULL, `minPrescribed` REAL NOT NULL, `maxPrescribed` REAL NOT NULL, `unit` TEXT NOT NULL, `decimalPlaces` INTEGER NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`measurementGroupPrescriptionsId`) REFERENCES `MeasurementGroupPrescriptions`(`measurementGroupPrescriptionsId`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_MeasurementPrescription_measurementGroupPrescriptionsId` ON `MeasurementPrescription` (`measurementGroupPrescriptionsId`)")
        // AnswerRecord has two foreign keys into the same QuestionRecord.questionId column:
        // questionId, which is required, and subQuestionId, which is nullable. Both cascade, so
        // deleting a question removes every answer that names it in either role. Each column gets
        // its own index below, so neither cascade lookup scans the table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AnswerRecord` (`answerId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questionId` INTEGER NOT NULL, `subQuestionId` INTEGER, `answer` TEXT, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`questionId`) REFERENCES `QuestionRecord`(`questionId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subQuestionId`) REFERENCES `QuestionRecord`(`questionId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_AnswerRecord_questionId` ON `AnswerRecord` (`questionId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_AnswerRecord_subQuestionId` ON `AnswerRecord` (`subQuestionId`)")
        // QuestionRecord cascades from QuestionnaireRecords through questionnaireId, and
        // AnswerRecord cascades from it in turn. orderQuestion is a required integer, while
        // questionNumber is optional text.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `QuestionRecord` (`questionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questionnaireId` TEXT NOT NULL, `orderQuestion` INTEGER NOT NULL, `questionNumber` TEXT, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`questionnaireId`) REFERENCES `QuestionnaireRecords`(`questionnaireId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_QuestionRecord_questionnaireId` ON `QuestionRecord` (`questionnaireId`)")
        // QuestionShowCondition rows cascade from QuestionPrescription, so deleting a question
        // prescription removes its show conditions automatically. operation and value are required
        // text and logicOperator is optional. The schema places no limit on which operator strings
        // may be stored.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `QuestionShowCondition` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questionPrescriptionId` INTEGER NOT NULL, `operation` TEXT NOT NULL, `value` TEXT NOT NULL, `logicOperator` TEXT, FOREIGN KEY(`questionPrescriptionId`) REFERENCES `QuestionPrescription`(`questionPrescriptionId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_QuestionShowCondition_questionPrescriptionId` ON `QuestionShowCondition` (`questionPrescriptionId`)")
        // QuestionAnswerPrescription links to QuestionPrescription with NO ACTION, unlike
        // QuestionShowCondition, which cascades. While any answer options still reference a
        // QuestionPrescription, deleting it fails, and the cascaded removal of its show conditions
        // is undone with the failed statement. The answer rows must be removed first.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `QuestionAnswerPrescription` (`questionAnswersPrescriptionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questionPrescriptionId` INTEGER NOT NULL, `answerId` TEXT, `answerCode` TEXT, `value` TEXT NOT NULL, `order` INTEGER NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`questionPrescriptionId`) REFERENCES `QuestionPrescription`(`questionPrescriptionId`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_QuestionAnswerPrescription_questionPrescriptionId` ON `QuestionAnswerPrescription` (`questionPrescriptionId`)")
        // QuestionnairePrescriptions hangs off a Prescription and may also name an exercise group;
        // both references are NO ACTION. questionnaireDtoId is required text with no uniqueness
        // constraint, so several rows may carry the same value.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `QuestionnairePrescriptions` (`questionnairePrescriptionsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questionnaireDtoId` TEXT NOT NULL, `prescriptionId` INTEGER NOT NULL, `type` TEXT NOT NULL, `scoringMethod` TEXT, `exerciseGroupId` INTEGER, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`prescriptionId`) REFERENCES `Prescription`(`prescriptionIdBd`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`exerciseGroupId`) REFERENCES `ExerciseGroupPrescription`(`exerciseGroupId`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_QuestionnairePrescriptions_prescriptionId` ON `QuestionnairePrescriptions` (`prescriptionId`)")
        // QuestionPrescription belongs to a QuestionnairePrescriptions row through a NO ACTION
        // reference. parentQuestionPrescriptionId is a plain nullable integer with no foreign key.
        // SQLite therefore neither checks that the parent exists nor removes child questions when
        // a parent is deleted. minValue and maxValue are nullable integers.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `QuestionPrescription` (`questionPrescriptionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questionnairePrescriptionsId` INTEGER NOT NULL, `parentQuestionPrescriptionId` INTEGER, `questionCode` TEXT, `questionId` TEXT NOT NULL, `order` INTEGER NOT NULL, `questionNumber` TEXT, `type` TEXT NOT NULL, `minValue` INTEGER, `maxValue` INTEGER, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`questionnairePrescriptionsId`) REFERENCES `QuestionnairePrescriptions`(`questionnairePrescriptionsId`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_QuestionPrescription_questionnairePrescriptionsId` ON `QuestionPrescription` (`questionnairePrescriptionsId`)")
        // QuestionnaireRecords cascades from InfoRecord, and QuestionRecord and AnswerRecord
        // cascade from it in turn, so deleting an InfoRecord clears a whole answered
        // questionnaire. Its order column is nullable, unlike the order columns of Prescription,
        // QuestionAnswerPrescription, QuestionPrescription and EducationalContent.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `QuestionnaireRecords` (`questionnaireId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `infoRecordId` INTEGER NOT NULL, `name` TEXT NOT NULL, `questionnaireType` TEXT NOT NULL, `order` INTEGER, `goal` TEXT, `instructions` TEXT, `introduction` TEXT, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`infoRecordId`) REFERENCES `InfoRecord`(`infoRecordId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_QuestionnaireRecords_infoRecordId` ON `QuestionnaireRecords` (`infoRecordId`)")
        // EducationalContentData has no foreign keys. It shares the webId column name with
        // EducationalContent, EducationalContentRecord and PrescriptionViews, but no constraint
        // ties those values together. active is an INTEGER, and every text column except updatedAt
        // is required.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `EducationalContentData` (`educationalContentDataId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `webId` TEXT NOT NULL, `active` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `goalText` TEXT NOT NULL, `assetUrl` TEXT NOT NULL, `theme` TEXT NOT NULL, `themeAssetUrl` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_EducationalContentData_educationalContentDataId` ON `EducationalContentData` (`educationalContentDataId`)")
        // EducationalContent belongs to an EducationalPlanPrescription through a NO ACTION
        // reference. uniqueWebId, webId, order and startDateTime are all required. uniqueWebId has
        // no UNIQUE constraint in the schema, so repeated values are accepted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `EducationalContent` (`educationalContentId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `educationalPlanPrescriptionId` INTEGER NOT NULL, `uniqueWebId` TEXT NOT NULL, `order` INTEGER NOT NULL, `webId` TEXT NOT NULL, `startDateTime` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`educationalPlanPrescriptionId`) REFERENCES `EducationalPlanPrescription`(`educationalPlanPrescriptionId`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_EducationalContent_educationalPlanPrescriptionId` ON `EducationalContent` (`educationalPlanPrescriptionId`)")
        // EducationalPlanPrescription hangs off a Prescription with NO ACTION, and
        // EducationalContent hangs off it the same way. Deleting a prescription that has an
        // educational plan therefore needs three steps in order: remove the contents, then the
        // plan, then the prescription. useOrder and dailyMaxViews are required INTEGER columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `EducationalPlanPrescription` (`educationalPlanPrescriptionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `educationalPlanDtoId` TEXT NOT NULL, `prescriptionId` INTEGER NOT NULL, `name` TEXT NOT NULL, `useOrder` INTEGER NOT NULL, `dailyMaxViews` INTEGER NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`prescriptionId`) REFERENCES `Prescription`(`prescriptionIdBd`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_EducationalPlanPrescription_prescriptionId` ON `EducationalPlanPrescription` (`prescriptionId`)")
        // EducationalContentRecord cascades from EducationalPlanRecord, which cascades from
        // InfoRecord. This gives the same kind of delete chain as the exercise and measurement
        // records.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `EducationalContentRecord` (`educationalContentRecordId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `educationalPlanRecordId` INTEGER NOT NULL, `webId` TEXT NOT NULL, `uniqueWebId` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`educationalPlanRecordId`) REFERENCES `EducationalPlanRecord`(`educationalPlanRecordId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_EducationalContentRecord_educationalPlanRecordId` ON `EducationalContentRecord` (`educationalPlanRecordId`)")
        // EducationalPlanRecord holds only its key, a required infoRecordId and two timestamps.
        // EducationalContentRecord rows attach to it, and it is removed with its InfoRecord.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `EducationalPlanRecord` (`educationalPlanRecordId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `infoRecordId` INTEGER NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`infoRecordId`) REFERENCES `InfoRecord`(`infoRecordId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_EducationalPlanRecord_infoRecordId` ON `EducationalPlanRecord` (`infoRecordId`)")
        // PrescriptionViews stands alone, with no foreign keys and no indices, so a lookup by
        // webId or uniqueWebId reads the whole table. count and updatedAt are required, and the
        // table has no createdAt column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `PrescriptionViews` (`prescriptionViewsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `webId` TEXT NOT NULL, `uniqueWebId` TEXT NOT NULL, `count` INTEGER NOT NULL, `origin` TEXT NOT NULL, `updatedAt` TEXT NOT NULL)")
        // Schedules rows belong to a Prescription through a NO ACTION reference and must be
        // removed before it. dayOfWeek, status and startDate are required. startAllowedDate,
        // endAllowedDate, endDate and periodsToMonitor are optional text.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Schedules` (`schedulesId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prescriptionId` INTEGER NOT NULL, `dayOfWeek` TEXT NOT NULL, `status` TEXT NOT NULL, `startAllowedDate` TEXT, `endAllowedDate` TEXT, `startDate` TEXT NOT NULL, `endDate` TEXT, `periodsToMonitor` TEXT, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`prescriptionId`) REFERENCES `Prescription`(`prescriptionIdBd`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Schedules_prescriptionId` ON `Schedules` (`prescriptionId`)")
        // InfoRecord is the table most record tables hang from: ExercisePlanRecord,
        // ExerciseRecord, MeasurementGroupRecord, QuestionnaireRecords and EducationalPlanRecord
        // all cascade from it. Its own references to Program and Prescription are nullable and NO
        // ACTION. An InfoRecord can therefore exist unlinked, but a program or prescription that
        // still has InfoRecords cannot be deleted. The exercisePlanRecordId reference cascades,
        // closing the two-way link with ExercisePlanRecord.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `InfoRecord` (`infoRecordId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventHubPrescriptionId` INTEGER, `prescriptionId` INTEGER, `prescriptionUUID` TEXT, `programId` INTEGER, `exercisePlanRecordId` INTEGER, `type` TEXT, `periodCode` TEXT, `status` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT, FOREIGN KEY(`programId`) REFERENCES `Program`(`programIdBd`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`prescriptionId`) REFERENCES `Prescription`(`prescriptionIdBd`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`exercisePlanRecordId`) REFERENCES `ExercisePlanRecord`(`exercisePlanRecordId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Each of InfoRecord's three foreign-key columns gets an index. The prescriptionId index
        // also serves the view's INNER JOIN and its sessionCount subquery. The
        // exercisePlanRecordId index serves the cascade from ExercisePlanRecord and the view's
        // plan lookups.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_InfoRecord_programId` ON `InfoRecord` (`programId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_InfoRecord_prescriptionId` ON `InfoRecord` (`prescriptionId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_InfoRecord_exercisePlanRecordId` ON `InfoRecord` (`exercisePlanRecordId`)")
        // Devices has no outgoing references. Deleting a device cascades into
        // MeasurementGroupRecord and DevicesProgram, but is blocked by any
        // MeasurementGroupPrescriptions row that names it. isSent is a nullable INTEGER, and
        // createdAt is nullable here, unlike in most tables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Devices` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `firmware` TEXT, `address` TEXT NOT NULL, `status` TEXT NOT NULL, `isSent` INTEGER, `createdAt` TEXT, `pairedAt` TEXT, `updatedAt` TEXT)")
        // DevicesProgram links Devices.id to Program.programIdBd, and removing either side deletes
        // the link rows. There is no unique index over the pair, so the same device and program
        // can be linked more than once.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DevicesProgram` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` INTEGER NOT NULL, `programId` INTEGER NOT NULL, FOREIGN KEY(`deviceId`) REFERENCES `Devices`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`programId`) REFERENCES `Program`(`programIdBd`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DevicesProgram_deviceId` ON `DevicesProgram` (`deviceId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_DevicesProgram_programId` ON `DevicesProgram` (`programId`)")
        // ProgramPrescription links Program.programIdBd to Prescription.prescriptionIdBd and
        // cascades from both. It has no indices, so the cascade lookups triggered by a Program or
        // Prescription delete scan this table. As with DevicesProgram, the same pair can be stored
        // more than once.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ProgramPrescription` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `programIdBd` INTEGER NOT NULL, `prescriptionIdBd` INTEGER NOT NULL, FOREIGN KEY(`prescriptionIdBd`) REFERENCES `Prescription`(`prescriptionIdBd`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`programIdBd`) REFERENCES `Program`(`programIdBd`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The view yields one row per SeriesRecord of a PHYSICAL_REHABILITATION InfoRecord tied to
        // a Prescription. Through the LEFT JOINs, an exercise with no series, or an InfoRecord
        // with no exercises, still appears as one row with NULLs. sessionCount counts distinct
        // SENT plan records across all of the prescription's InfoRecords, whatever their type. For
        // example, with plans E1 and E2 SENT and E3 not SENT, every row of that prescription shows
        // 2. The double-quoted filter value is read as a string because no column has that name.
        connection.execSQL("CREATE VIEW `ExerciseSessionView` AS SELECT (SELECT COUNT(DISTINCT ExercisePlanRecord.exercisePlanRecordId) \n            FROM ExercisePlanRecord \n            INNER JOIN InfoRecord ON ExercisePlanRecord.exercisePlanRecordId = InfoRecord.exercisePlanRecordId \n            WHERE ExercisePlanRecord.status = 'SENT'\n              AND InfoRecord.prescriptionId = Prescription.prescriptionIdBd) as sessionCount,\n           Prescription.prescriptionIdBd as prescriptionId,\n           Prescription.programId as programId,\n           Prescription.name as prescriptionName,\n           Prescription.`order` as prescriptionOrder,\n           InfoRecord.exercisePlanRecordId as exercisePlanRecordId,\n           InfoRecord.infoRecordId as infoRecordId,\n           InfoRecord.type as infoType,\n           InfoRecord.periodCode as periodCode,\n           InfoRecord.status as infoStatus,\n           InfoRecord.createdAt as infoCreatedAt,\n           InfoRecord.updatedAt as infoUpdatedAt,\n           ExercisePlanRecord.status as exercisePlanStatus,\n           ExercisePlanRecord.createdAt as exercisePlanCreatedAt,\n           ExerciseRecord.name as exerciseRecordName,\n           ExerciseRecord.unit as exerciseUnit,\n           ExerciseRecord.isRealized as isCompleted,\n           ExerciseRecord.type as exerciseType,\n           SeriesRecord.value as exerciseValue,\n           SeriesRecord.attempts as exerciseAttempts\n           \n    FROM Prescription \n    INNER JOIN InfoRecord ON Prescription.prescriptionIdBd = InfoRecord.prescriptionId \n    LEFT JOIN ExercisePlanRecord ON InfoRecord.exercisePlanRecordId = ExercisePlanRecord.exercisePlanRecordId \n    LEFT JOIN ExerciseRecord ON InfoRecord.infoRecordId = ExerciseRecord.infoRecordId \n    LEFT JOIN SeriesRecord ON ExerciseRecord.exerciseRecordId = SeriesRecord.exerciseRecordId \n    WHERE infoType = \"PHYSICAL_REHABILITATION\"\n    ORDER BY exercisePlanCreatedAt DESC")
        // room_master_table is bookkeeping outside the entity list. It is never dropped by
        // dropAllTables, validated by onValidateSchema, watched by the invalidation tracker or
        // emptied by clearAllTables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE writes one row keyed 42 holding the same hash string that is given to
        // the RoomOpenDelegate constructor, so running it again overwrites the row rather than
        // adding a second one. The two strings must stay equal, or the stored hash will not match
        // what the base class expects on the next open.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '378034ec1e0878b6314a1ef25ba6018a')")
      }

      // Removes every table and the view, using IF EXISTS so that an object already missing is
      // skipped. The base class uses it when it rebuilds the schema instead of migrating, and then
      // runs createAllTables again, so all stored rows are lost. room_master_table stays in place,
      // and the next create overwrites its hash.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `logs`")
        connection.execSQL("DROP TABLE IF EXISTS `HistoryRecord`")
        connection.execSQL("DROP TABLE IF EXISTS `Patient`")
        connection.execSQL("DROP TABLE IF EXISTS `Program`")
        connection.execSQL("DROP TABLE IF EXISTS `Prescription`")
        connection.execSQL("DROP TABLE IF EXISTS `Notification`")
        connection.execSQL("DROP TABLE IF EXISTS `NotificationEvent`")
        connection.execSQL("DROP TABLE IF EXISTS `ExerciseGroupPrescription`")
        connection.execSQL("DROP TABLE IF EXISTS `ExercisePlanRecord`")
        connection.execSQL("DROP TABLE IF EXISTS `ExercisePrescriptions`")
        connection.execSQL("DROP TABLE IF EXISTS `ExerciseRecord`")
        connection.execSQL("DROP TABLE IF EXISTS `SeriesRecord`")
        connection.execSQL("DROP TABLE IF EXISTS `MeasurementGroupPrescriptions`")
        connection.execSQL("DROP TABLE IF EXISTS `MeasurementGroupRecord`")
        connection.execSQL("DROP TABLE IF EXISTS `MeasurementRecord`")
        connection.execSQL("DROP TABLE IF EXISTS `MeasurementPrescription`")
        connection.execSQL("DROP TABLE IF EXISTS `AnswerRecord`")
        connection.execSQL("DROP TABLE IF EXISTS `QuestionRecord`")
        connection.execSQL("DROP TABLE IF EXISTS `QuestionShowCondition`")
        connection.execSQL("DROP TABLE IF EXISTS `QuestionAnswerPrescription`")
        connection.execSQL("DROP TABLE IF EXISTS `QuestionnairePrescriptions`")
        connection.execSQL("DROP TABLE IF EXISTS `QuestionPrescription`")
        connection.execSQL("DROP TABLE IF EXISTS `QuestionnaireRecords`")
        connection.execSQL("DROP TABLE IF EXISTS `EducationalContentData`")
        connection.execSQL("DROP TABLE IF EXISTS `EducationalContent`")
        connection.execSQL("DROP TABLE IF EXISTS `EducationalPlanPrescription`")
        connection.execSQL("DROP TABLE IF EXISTS `EducationalContentRecord`")
        connection.execSQL("DROP TABLE IF EXISTS `EducationalPlanRecord`")
        connection.execSQL("DROP TABLE IF EXISTS `PrescriptionViews`")
        connection.execSQL("DROP TABLE IF EXISTS `Schedules`")
        connection.execSQL("DROP TABLE IF EXISTS `InfoRecord`")
        connection.execSQL("DROP TABLE IF EXISTS `Devices`")
        connection.execSQL("DROP TABLE IF EXISTS `DevicesProgram`")
        connection.execSQL("DROP TABLE IF EXISTS `ProgramPrescription`")
        // SQLite does not drop a view together with the tables it reads. This statement is
        // therefore what stops an old view definition from surviving into the next
        // createAllTables, whose unguarded CREATE VIEW would fail on a name already in use.
        connection.execSQL("DROP VIEW IF EXISTS `ExerciseSessionView`")
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      // Before migrations run, the triggers that keep FTS content tables in sync are dropped, so
      // they cannot fire while tables are being rewritten. This schema declares no FTS tables, as
      // the empty shadow-table map in createInvalidationTracker shows.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit =
          dropFtsSyncTriggers(connection)

      // Has no body. By the time this hook runs, createAllTables has already written the schema
      // and the identity hash.
      public override fun onCreate(connection: SQLiteConnection): Unit {
      }

      // Has no body. The migrated schema has already passed onValidateSchema before this hook
      // runs.
      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      // Compares the live schema with the expected one, table by table in a fixed order. At the
      // first mismatch it returns an invalid result naming that table, its entity class, and the
      // expected and found descriptions; later tables are not checked. A valid result comes only
      // when every table and the view match. The base class calls this after creating or migrating
      // the file and fails the open on an invalid result, so a migration that leaves any column,
      // key or index different is caught here.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsLogs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // TableInfo.Column takes the column name, its declared type, whether it is NOT NULL, its
        // position in the primary key (1 for the single key column, 0 for every other column) and
        // a default value, which is null throughout this schema. These arguments must mirror the
        // CREATE TABLE statement. For example, declaring a column nullable here while the DDL says
        // NOT NULL makes validation fail.
        _columnsLogs.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsLogs.put("user", TableInfo.Column("user", "BLOB", false, 0, null, 1))
        _columnsLogs.put("operatingSystem", TableInfo.Column("operatingSystem", "TEXT", true, 0,
            null, 1))
        _columnsLogs.put("operatingSystemVersion", TableInfo.Column("operatingSystemVersion",
            "TEXT", true, 0, null, 1))
        _columnsLogs.put("device", TableInfo.Column("device", "TEXT", true, 0, null, 1))
        _columnsLogs.put("message", TableInfo.Column("message", "TEXT", true, 0, null, 1))
        _columnsLogs.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsLogs.put("level", TableInfo.Column("level", "TEXT", true, 0, null, 1))
        _columnsLogs.put("timestamp", TableInfo.Column("timestamp", "TEXT", true, 0, null, 1))
        // logs declares no foreign keys and no indices, so both expected sets stay empty. An extra
        // foreign key or index on the live table therefore also counts as a mismatch.
        val _foreignKeysLogs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLogs: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLogs: TableInfo = TableInfo("logs", _columnsLogs, _foreignKeysLogs, _indicesLogs)
        val _existingLogs: TableInfo = read(connection, "logs")
        // equals compares the table name, the column map by column name, the foreign-key set and
        // the index set. Because columns are matched by name, the order of the put calls above
        // does not matter.
        if (!_infoLogs.equals(_existingLogs)) {
          // trimMargin strips each line up to its leading bar. The message therefore reads as the
          // table name with its entity class, then Expected and Found each on their own line,
          // followed by the text form of each TableInfo.
          return ValidationResult(false, """
              |logs(com.example.apputente.data.logger.LogEntity).
              | Expected:
              |""".trimMargin() + _infoLogs + """
              |
              | Found:
              |""".trimMargin() + _existingLogs)
        }
        // HistoryRecord is expected with id as its primary key at position 1, even though id is
        // the fourth column. The check goes by column name, nullability and key position, not by
        // column order. All seven group-prefixed columns must be nullable, and the live table must
        // have no foreign keys and no indices.
        val _columnsHistoryRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsHistoryRecord.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsHistoryRecord.put("description", TableInfo.Column("description", "TEXT", true, 0,
            null, 1))
        _columnsHistoryRecord.put("date", TableInfo.Column("date", "TEXT", true, 0, null, 1))
        _columnsHistoryRecord.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsHistoryRecord.put("group_id", TableInfo.Column("group_id", "INTEGER", false, 0,
            null, 1))
        _columnsHistoryRecord.put("group_code", TableInfo.Column("group_code", "TEXT", false, 0,
            null, 1))
        _columnsHistoryRecord.put("group_health_code", TableInfo.Column("group_health_code", "TEXT",
            false, 0, null, 1))
        _columnsHistoryRecord.put("group_health_description",
            TableInfo.Column("group_health_description", "TEXT", false, 0, null, 1))
        _columnsHistoryRecord.put("group_health_shortDescription",
            TableInfo.Column("group_health_shortDescription", "TEXT", false, 0, null, 1))
        _columnsHistoryRecord.put("group_health_unit", TableInfo.Column("group_health_unit", "TEXT",
            false, 0, null, 1))
        _columnsHistoryRecord.put("group_health_lastValue",
            TableInfo.Column("group_health_lastValue", "TEXT", false, 0, null, 1))
        val _foreignKeysHistoryRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHistoryRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoHistoryRecord: TableInfo = TableInfo("HistoryRecord", _columnsHistoryRecord,
            _foreignKeysHistoryRecord, _indicesHistoryRecord)
        val _existingHistoryRecord: TableInfo = read(connection, "HistoryRecord")
        if (!_infoHistoryRecord.equals(_existingHistoryRecord)) {
          return ValidationResult(false, """
              |HistoryRecord(com.example.apputente.data.models.local.history.HistoryRecord).
              | Expected:
              |""".trimMargin() + _infoHistoryRecord + """
              |
              | Found:
              |""".trimMargin() + _existingHistoryRecord)
        }
        // Patient is checked as a table with no foreign keys and no indices of its own. The
        // indices that serve its children, on Program.patientId and Notification.patientId, belong
        // to those child tables and are validated in their blocks.
        val _columnsPatient: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPatient.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsPatient.put("patientId", TableInfo.Column("patientId", "TEXT", false, 0, null, 1))
        _columnsPatient.put("address", TableInfo.Column("address", "TEXT", false, 0, null, 1))
        _columnsPatient.put("birthday", TableInfo.Column("birthday", "TEXT", false, 0, null, 1))
        _columnsPatient.put("email", TableInfo.Column("email", "TEXT", false, 0, null, 1))
        _columnsPatient.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsPatient.put("nationality", TableInfo.Column("nationality", "TEXT", false, 0, null, 1))
        _columnsPatient.put("phoneNumber", TableInfo.Column("phoneNumber", "TEXT", false, 0, null,
            1))
        _columnsPatient.put("rnu", TableInfo.Column("rnu", "TEXT", false, 0, null, 1))
        _columnsPatient.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null, 1))
        _columnsPatient.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0, null, 1))
        val _foreignKeysPatient: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPatient: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPatient: TableInfo = TableInfo("Patient", _columnsPatient, _foreignKeysPatient,
            _indicesPatient)
        val _existingPatient: TableInfo = read(connection, "Patient")
        if (!_infoPatient.equals(_existingPatient)) {
          return ValidationResult(false, """
              |Patient(com.example.apputente.data.models.local.patientDb.Patient).
              | Expected:
              |""".trimMargin() + _infoPatient + """
              |
              | Found:
              |""".trimMargin() + _existingPatient)
        }
        // Program is the first table here with a foreign key and indices, so all three parts of
        // the TableInfo (columns, foreign keys and indices) must match the live table.
        val _columnsProgram: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProgram.put("programIdBd", TableInfo.Column("programIdBd", "INTEGER", true, 1, null,
            1))
        _columnsProgram.put("programId", TableInfo.Column("programId", "TEXT", true, 0, null, 1))
        _columnsProgram.put("patientId", TableInfo.Column("patientId", "INTEGER", true, 0, null, 1))
        _columnsProgram.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsProgram.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsProgram.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsProgram.put("healthCareProfessional", TableInfo.Column("healthCareProfessional",
            "TEXT", true, 0, null, 1))
        _columnsProgram.put("healthUnit", TableInfo.Column("healthUnit", "TEXT", true, 0, null, 1))
        _columnsProgram.put("startDate", TableInfo.Column("startDate", "TEXT", false, 0, null, 1))
        _columnsProgram.put("endDate", TableInfo.Column("endDate", "TEXT", false, 0, null, 1))
        _columnsProgram.put("programUpdatedAt", TableInfo.Column("programUpdatedAt", "TEXT", false,
            0, null, 1))
        _columnsProgram.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null, 1))
        _columnsProgram.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0, null, 1))
        val _foreignKeysProgram: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // TableInfo.ForeignKey takes, in order, the referenced table, the ON DELETE action, the ON
        // UPDATE action, the local columns and the referenced columns. Here both actions are NO
        // ACTION, matching the DDL for Program.patientId.
        _foreignKeysProgram.add(TableInfo.ForeignKey("Patient", "NO ACTION", "NO ACTION",
            listOf("patientId"), listOf("id")))
        val _indicesProgram: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesProgram.add(TableInfo.Index("index_Program_patientId", false, listOf("patientId"),
            listOf("ASC")))
        // The true flag records that index_Program_programId is UNIQUE, while the patientId index
        // above is false. If a migration recreates this index without UNIQUE, validation fails.
        // listOf("ASC") gives the sort order of each indexed column.
        _indicesProgram.add(TableInfo.Index("index_Program_programId", true, listOf("programId"),
            listOf("ASC")))
        val _infoProgram: TableInfo = TableInfo("Program", _columnsProgram, _foreignKeysProgram,
            _indicesProgram)
        val _existingProgram: TableInfo = read(connection, "Program")
        if (!_infoProgram.equals(_existingProgram)) {
          return ValidationResult(false, """
              |Program(com.example.apputente.data.models.local.programDb.Program).
              | Expected:
              |""".trimMargin() + _infoProgram + """
              |
              | Found:
              |""".trimMargin() + _existingProgram)
        }
        // Prescription's expected columns include order as a required INTEGER. The name appears
        // unquoted here because it is only a map key and column label, not SQL text.
        val _columnsPrescription: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPrescription.put("prescriptionIdBd", TableInfo.Column("prescriptionIdBd", "INTEGER",
            true, 1, null, 1))
        _columnsPrescription.put("prescriptionId", TableInfo.Column("prescriptionId", "TEXT", true,
            0, null, 1))
        _columnsPrescription.put("eventHubPrescriptionId",
            TableInfo.Column("eventHubPrescriptionId", "INTEGER", false, 0, null, 1))
        _columnsPrescription.put("relatedPrescriptionId",
            TableInfo.Column("relatedPrescriptionId", "INTEGER", false, 0, null, 1))
        _columnsPrescription.put("programId", TableInfo.Column("programId", "INTEGER", false, 0,
            null, 1))
        _columnsPrescription.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsPrescription.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsPrescription.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsPrescription.put("exerciseGroupId", TableInfo.Column("exerciseGroupId", "INTEGER",
            false, 0, null, 1))
        _columnsPrescription.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1))
        _columnsPrescription.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null,
            1))
        _columnsPrescription.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0, null,
            1))
        val _foreignKeysPrescription: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysPrescription.add(TableInfo.ForeignKey("Program", "NO ACTION", "NO ACTION",
            listOf("programId"), listOf("programIdBd")))
        // Both Prescription references are NO ACTION for delete and update. The reference to
        // ExerciseGroupPrescription must name exerciseGroupId on both sides in the live schema.
        _foreignKeysPrescription.add(TableInfo.ForeignKey("ExerciseGroupPrescription", "NO ACTION",
            "NO ACTION", listOf("exerciseGroupId"), listOf("exerciseGroupId")))
        val _indicesPrescription: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesPrescription.add(TableInfo.Index("index_Prescription_programId", false,
            listOf("programId"), listOf("ASC")))
        _indicesPrescription.add(TableInfo.Index("index_Prescription_exerciseGroupId", false,
            listOf("exerciseGroupId"), listOf("ASC")))
        val _infoPrescription: TableInfo = TableInfo("Prescription", _columnsPrescription,
            _foreignKeysPrescription, _indicesPrescription)
        val _existingPrescription: TableInfo = read(connection, "Prescription")
        if (!_infoPrescription.equals(_existingPrescription)) {
          return ValidationResult(false, """
              |Prescription(com.example.apputente.data.models.local.prescriptionDb.Prescription).
              | Expected:
              |""".trimMargin() + _infoPrescription + """
              |
              | Found:
              |""".trimMargin() + _existingPrescription)
        }
        // Notification is expected with isRead as a required INTEGER and deletedAt as nullable
        // text. Its single foreign key and its single index both sit on patientId.
        val _columnsNotification: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsNotification.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsNotification.put("notificationId", TableInfo.Column("notificationId", "INTEGER",
            true, 0, null, 1))
        _columnsNotification.put("patientId", TableInfo.Column("patientId", "INTEGER", true, 0,
            null, 1))
        _columnsNotification.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsNotification.put("subTitle", TableInfo.Column("subTitle", "TEXT", true, 0, null, 1))
        _columnsNotification.put("isRead", TableInfo.Column("isRead", "INTEGER", true, 0, null, 1))
        _columnsNotification.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsNotification.put("description", TableInfo.Column("description", "TEXT", true, 0,
            null, 1))
        _columnsNotification.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null,
            1))
        _columnsNotification.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0, null,
            1))
        _columnsNotification.put("deletedAt", TableInfo.Column("deletedAt", "TEXT", false, 0, null,
            1))
        val _foreignKeysNotification: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysNotification.add(TableInfo.ForeignKey("Patient", "NO ACTION", "NO ACTION",
            listOf("patientId"), listOf("id")))
        val _indicesNotification: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesNotification.add(TableInfo.Index("index_Notification_patientId", false,
            listOf("patientId"), listOf("ASC")))
        val _infoNotification: TableInfo = TableInfo("Notification", _columnsNotification,
            _foreignKeysNotification, _indicesNotification)
        val _existingNotification: TableInfo = read(connection, "Notification")
        if (!_infoNotification.equals(_existingNotification)) {
          return ValidationResult(false, """
              |Notification(com.example.apputente.data.models.local.notificationDb.Notification).
              | Expected:
              |""".trimMargin() + _infoNotification + """
              |
              | Found:
              |""".trimMargin() + _existingNotification)
        }
        // NotificationEvent has all seven columns NOT NULL, including the misspelled-looking
        // nameHealthPrfessional. A migration must keep that exact spelling, because columns are
        // matched by name.
        val _columnsNotificationEvent: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsNotificationEvent.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsNotificationEvent.put("notificationEventId",
            TableInfo.Column("notificationEventId", "INTEGER", true, 0, null, 1))
        _columnsNotificationEvent.put("notificationId", TableInfo.Column("notificationId", "INTEGER",
            true, 0, null, 1))
        _columnsNotificationEvent.put("nameHealthPrfessional",
            TableInfo.Column("nameHealthPrfessional", "TEXT", true, 0, null, 1))
        _columnsNotificationEvent.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsNotificationEvent.put("date", TableInfo.Column("date", "TEXT", true, 0, null, 1))
        _columnsNotificationEvent.put("hour", TableInfo.Column("hour", "TEXT", true, 0, null, 1))
        val _foreignKeysNotificationEvent: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The reference is checked as notificationId pointing at Notification.id. A migration that
        // pointed it at Notification.notificationId instead would fail this comparison.
        _foreignKeysNotificationEvent.add(TableInfo.ForeignKey("Notification", "NO ACTION",
            "NO ACTION", listOf("notificationId"), listOf("id")))
        val _indicesNotificationEvent: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesNotificationEvent.add(TableInfo.Index("index_NotificationEvent_notificationId",
            false, listOf("notificationId"), listOf("ASC")))
        val _infoNotificationEvent: TableInfo = TableInfo("NotificationEvent",
            _columnsNotificationEvent, _foreignKeysNotificationEvent, _indicesNotificationEvent)
        val _existingNotificationEvent: TableInfo = read(connection, "NotificationEvent")
        if (!_infoNotificationEvent.equals(_existingNotificationEvent)) {
          return ValidationResult(false, """
              |NotificationEvent(com.example.apputente.data.models.local.notificationDb.notificationEvent.NotificationEvent).
              | Expected:
              |""".trimMargin() + _infoNotificationEvent + """
              |
              | Found:
              |""".trimMargin() + _existingNotificationEvent)
        }
        // ExerciseGroupPrescription is expected with no foreign keys and no indices, even though
        // three other tables reference its key. Incoming references are checked in the blocks of
        // the referencing tables, not here.
        val _columnsExerciseGroupPrescription: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsExerciseGroupPrescription.put("exerciseGroupId",
            TableInfo.Column("exerciseGroupId", "INTEGER", true, 1, null, 1))
        _columnsExerciseGroupPrescription.put("exercisePlanPrescriptionId",
            TableInfo.Column("exercisePlanPrescriptionId", "INTEGER", true, 0, null, 1))
        _columnsExerciseGroupPrescription.put("periodCode", TableInfo.Column("periodCode", "TEXT",
            true, 0, null, 1))
        _columnsExerciseGroupPrescription.put("createdAt", TableInfo.Column("createdAt", "TEXT",
            true, 0, null, 1))
        _columnsExerciseGroupPrescription.put("updatedAt", TableInfo.Column("updatedAt", "TEXT",
            false, 0, null, 1))
        val _foreignKeysExerciseGroupPrescription: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesExerciseGroupPrescription: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoExerciseGroupPrescription: TableInfo = TableInfo("ExerciseGroupPrescription",
            _columnsExerciseGroupPrescription, _foreignKeysExerciseGroupPrescription,
            _indicesExerciseGroupPrescription)
        val _existingExerciseGroupPrescription: TableInfo = read(connection,
            "ExerciseGroupPrescription")
        if (!_infoExerciseGroupPrescription.equals(_existingExerciseGroupPrescription)) {
          return ValidationResult(false, """
              |ExerciseGroupPrescription(com.example.apputente.data.models.local.exercisesDb.exerciseGroup.ExerciseGroupPrescription).
              | Expected:
              |""".trimMargin() + _infoExerciseGroupPrescription + """
              |
              | Found:
              |""".trimMargin() + _existingExerciseGroupPrescription)
        }
        val _columnsExercisePlanRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsExercisePlanRecord.put("exercisePlanRecordId",
            TableInfo.Column("exercisePlanRecordId", "INTEGER", true, 1, null, 1))
        _columnsExercisePlanRecord.put("infoRecordId", TableInfo.Column("infoRecordId", "INTEGER",
            false, 0, null, 1))
        _columnsExercisePlanRecord.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            1))
        _columnsExercisePlanRecord.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0,
            null, 1))
        _columnsExercisePlanRecord.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0,
            null, 1))
        val _foreignKeysExercisePlanRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The delete action is CASCADE and the update action NO ACTION. This matches ON UPDATE NO
        // ACTION ON DELETE CASCADE in the DDL, where the update clause happens to be written
        // first; swapping the two arguments would describe a different schema and fail validation.
        _foreignKeysExercisePlanRecord.add(TableInfo.ForeignKey("InfoRecord", "CASCADE", "NO ACTION",
            listOf("infoRecordId"), listOf("infoRecordId")))
        val _indicesExercisePlanRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesExercisePlanRecord.add(TableInfo.Index("index_ExercisePlanRecord_infoRecordId",
            false, listOf("infoRecordId"), listOf("ASC")))
        val _infoExercisePlanRecord: TableInfo = TableInfo("ExercisePlanRecord",
            _columnsExercisePlanRecord, _foreignKeysExercisePlanRecord,
            _indicesExercisePlanRecord)
        val _existingExercisePlanRecord: TableInfo = read(connection, "ExercisePlanRecord")
        if (!_infoExercisePlanRecord.equals(_existingExercisePlanRecord)) {
          return ValidationResult(false, """
              |ExercisePlanRecord(com.example.apputente.data.models.local.exercisesDb.exercisePlanRecord.ExercisePlanRecord).
              | Expected:
              |""".trimMargin() + _infoExercisePlanRecord + """
              |
              | Found:
              |""".trimMargin() + _existingExercisePlanRecord)
        }
        // Besides the two keys, only type, objective, instructions and createdAt are expected NOT
        // NULL. The optional columns from imagePath through equipment, and updatedAt, must all be
        // nullable in the live table.
        val _columnsExercisePrescriptions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsExercisePrescriptions.put("exercisePrescriptionsId",
            TableInfo.Column("exercisePrescriptionsId", "INTEGER", true, 1, null, 1))
        _columnsExercisePrescriptions.put("prescriptionId", TableInfo.Column("prescriptionId",
            "INTEGER", true, 0, null, 1))
        _columnsExercisePrescriptions.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsExercisePrescriptions.put("imagePath", TableInfo.Column("imagePath", "TEXT", false, 0,
            null, 1))
        _columnsExercisePrescriptions.put("iconPath", TableInfo.Column("iconPath", "TEXT", false, 0,
            null, 1))
        _columnsExercisePrescriptions.put("duration", TableInfo.Column("duration", "TEXT", false, 0,
            null, 1))
        _columnsExercisePrescriptions.put("repetitions", TableInfo.Column("repetitions", "TEXT",
            false, 0, null, 1))
        _columnsExercisePrescriptions.put("series", TableInfo.Column("series", "TEXT", false, 0,
            null, 1))
        _columnsExercisePrescriptions.put("cooldownTime", TableInfo.Column("cooldownTime", "TEXT",
            false, 0, null, 1))
        _columnsExercisePrescriptions.put("weight", TableInfo.Column("weight", "TEXT", false, 0,
            null, 1))
        _columnsExercisePrescriptions.put("equipment", TableInfo.Column("equipment", "TEXT", false, 0,
            null, 1))
        _columnsExercisePrescriptions.put("objective", TableInfo.Column("objective", "TEXT", true, 0,
            null, 1))
        _columnsExercisePrescriptions.put("instructions", TableInfo.Column("instructions", "TEXT",
            true, 0, null, 1))
        _columnsExercisePrescriptions.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0,
            null, 1))
        _columnsExercisePrescriptions.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0,
            null, 1))
        val _foreignKeysExercisePrescriptions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysExercisePrescriptions.add(TableInfo.ForeignKey("Prescription", "NO ACTION",
            "NO ACTION", listOf("prescriptionId"), listOf("prescriptionIdBd")))
        val _indicesExercisePrescriptions: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesExercisePrescriptions.add(TableInfo.Index("index_ExercisePrescriptions_prescriptionId",
            false, listOf("prescriptionId"), listOf("ASC")))
        val _infoExercisePrescriptions: TableInfo = TableInfo("ExercisePrescriptions",
            _columnsExercisePrescriptions, _foreignKeysExercisePrescriptions,
            _indicesExercisePrescriptions)
        val _existingExercisePrescriptions: TableInfo = read(connection, "ExercisePrescriptions")
        if (!_infoExercisePrescriptions.equals(_existingExercisePrescriptions)) {
          return ValidationResult(false, """
              |ExercisePrescriptions(com.example.apputente.data.models.local.exercisesDb.exercisePrescripitons.ExercisePrescriptions).
              | Expected:
              |""".trimMargin() + _infoExercisePrescriptions + """
              |
              | Found:
              |""".trimMargin() + _existingExercisePrescriptions)
        }
        // ExerciseRecord is one of only two tables here, the other being PrescriptionViews, whose
        // updatedAt is expected NOT NULL. If a migration creates it nullable, as in the sibling
        // record tables, this block fails.
        val _columnsExerciseRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsExerciseRecord.put("exerciseRecordId", TableInfo.Column("exerciseRecordId",
            "INTEGER", true, 1, null, 1))
        _columnsExerciseRecord.put("infoRecordId", TableInfo.Column("infoRecordId", "INTEGER", true,
            0, null, 1))
        _columnsExerciseRecord.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsExerciseRecord.put("value", TableInfo.Column("value", "TEXT", false, 0, null, 1))
        _columnsExerciseRecord.put("isRealized", TableInfo.Column("isRealized", "INTEGER", true, 0,
            null, 1))
        _columnsExerciseRecord.put("unit", TableInfo.Column("unit", "TEXT", true, 0, null, 1))
        _columnsExerciseRecord.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsExerciseRecord.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null,
            1))
        _columnsExerciseRecord.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", true, 0, null,
            1))
        val _foreignKeysExerciseRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysExerciseRecord.add(TableInfo.ForeignKey("InfoRecord", "CASCADE", "NO ACTION",
            listOf("infoRecordId"), listOf("infoRecordId")))
        val _indicesExerciseRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesExerciseRecord.add(TableInfo.Index("index_ExerciseRecord_infoRecordId", false,
            listOf("infoRecordId"), listOf("ASC")))
        val _infoExerciseRecord: TableInfo = TableInfo("ExerciseRecord", _columnsExerciseRecord,
            _foreignKeysExerciseRecord, _indicesExerciseRecord)
        val _existingExerciseRecord: TableInfo = read(connection, "ExerciseRecord")
        if (!_infoExerciseRecord.equals(_existingExerciseRecord)) {
          return ValidationResult(false, """
              |ExerciseRecord(com.example.apputente.data.models.local.exercisesDb.exerciseRecord.ExerciseRecord).
              | Expected:
              |""".trimMargin() + _infoExerciseRecord + """
              |
              | Found:
              |""".trimMargin() + _existingExerciseRecord)
        }
        val _columnsSeriesRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSeriesRecord.put("seriesRecordId", TableInfo.Column("seriesRecordId", "INTEGER",
            true, 1, null, 1))
        _columnsSeriesRecord.put("exerciseRecordId", TableInfo.Column("exerciseRecordId", "INTEGER",
            true, 0, null, 1))
        _columnsSeriesRecord.put("attempts", TableInfo.Column("attempts", "TEXT", false, 0, null, 1))
        _columnsSeriesRecord.put("value", TableInfo.Column("value", "TEXT", false, 0, null, 1))
        _columnsSeriesRecord.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null,
            1))
        _columnsSeriesRecord.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0, null,
            1))
        val _foreignKeysSeriesRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The cascade from ExerciseRecord is part of the checked schema. A migration that rebuilds
        // SeriesRecord without ON DELETE CASCADE would therefore be rejected here, rather than
        // quietly breaking the InfoRecord, ExerciseRecord, SeriesRecord delete chain.
        _foreignKeysSeriesRecord.add(TableInfo.ForeignKey("ExerciseRecord", "CASCADE", "NO ACTION",
            listOf("exerciseRecordId"), listOf("exerciseRecordId")))
        val _indicesSeriesRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesSeriesRecord.add(TableInfo.Index("index_SeriesRecord_exerciseRecordId", false,
            listOf("exerciseRecordId"), listOf("ASC")))
        val _infoSeriesRecord: TableInfo = TableInfo("SeriesRecord", _columnsSeriesRecord,
            _foreignKeysSeriesRecord, _indicesSeriesRecord)
        val _existingSeriesRecord: TableInfo = read(connection, "SeriesRecord")
        if (!_infoSeriesRecord.equals(_existingSeriesRecord)) {
          return ValidationResult(false, """
              |SeriesRecord(com.example.apputente.data.models.local.exercisesDb.serieRecord.SeriesRecord).
              | Expected:
              |""".trimMargin() + _infoSeriesRecord + """
              |
              | Found:
              |""".trimMargin() + _existingSeriesRecord)
        }
        // Three foreign keys and two indices are expected. Because both are compared as sets, all
        // three references must exist on the live table with matching actions, and the live table
        // may carry no index beyond these two.
        val _columnsMeasurementGroupPrescriptions: MutableMap<String, TableInfo.Column> =
            mutableMapOf()
        _columnsMeasurementGroupPrescriptions.put("measurementGroupPrescriptionsId",
            TableInfo.Column("measurementGroupPrescriptionsId", "INTEGER", true, 1, null, 1))
        _columnsMeasurementGroupPrescriptions.put("prescriptionId",
            TableInfo.Column("prescriptionId", "INTEGER", true, 0, null, 1))
        _columnsMeasurementGroupPrescriptions.put("measurementGroupType",
            TableInfo.Column("measurementGroupType", "TEXT", true, 0, null, 1))
        _columnsMeasurementGroupPrescriptions.put("deviceId", TableInfo.Column("deviceId", "INTEGER",
            false, 0, null, 1))
        _columnsMeasurementGroupPrescriptions.put("exerciseGroupId",
            TableInfo.Column("exerciseGroupId", "INTEGER", false, 0, null, 1))
        _columnsMeasurementGroupPrescriptions.put("createdAt", TableInfo.Column("createdAt", "TEXT",
            true, 0, null, 1))
        _columnsMeasurementGroupPrescriptions.put("updatedAt", TableInfo.Column("updatedAt", "TEXT",
            false, 0, null, 1))
        val _foreignKeysMeasurementGroupPrescriptions: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        _foreignKeysMeasurementGroupPrescriptions.add(TableInfo.ForeignKey("Prescription", "NO ACTION",
            "NO ACTION", listOf("prescriptionId"), listOf("prescriptionIdBd")))
        _foreignKeysMeasurementGroupPrescriptions.add(TableInfo.ForeignKey("Devices", "NO ACTION",
            "NO ACTION", listOf("deviceId"), listOf("id")))
        _foreignKeysMeasurementGroupPrescriptions.add(TableInfo.ForeignKey("ExerciseGroupPrescription",
            "NO ACTION", "NO ACTION", listOf("exerciseGroupId"), listOf("exerciseGroupId")))
        val _indicesMeasurementGroupPrescriptions: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesMeasurementGroupPrescriptions.add(TableInfo.Index("index_MeasurementGroupPrescriptions_prescriptionId",
            false, listOf("prescriptionId"), listOf("ASC")))
        _indicesMeasurementGroupPrescriptions.add(TableInfo.Index("index_MeasurementGroupPrescriptions_deviceId",
            false, listOf("deviceId"), listOf("ASC")))
        val _infoMeasurementGroupPrescriptions: TableInfo = TableInfo("MeasurementGroupPrescriptions",
            _columnsMeasurementGroupPrescriptions, _foreignKeysMeasurementGroupPrescriptions,
            _indicesMeasurementGroupPrescriptions)
        val _existingMeasurementGroupPrescriptions: TableInfo = read(connection,
            "MeasurementGroupPrescriptions")
        if (!_infoMeasurementGroupPrescriptions.equals(_existingMeasurementGroupPrescriptions)) {
          return ValidationResult(false, """
              |MeasurementGroupPrescriptions(com.example.apputente.data.models.local.measurementDb.measurementGroupPrescription.MeasurementGroupPrescriptions).
              | Expected:
              |""".trimMargin() + _infoMeasurementGroupPrescriptions + """
              |
              | Found:
              |""".trimMargin() + _existingMeasurementGroupPrescriptions)
        }
        val _columnsMeasurementGroupRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMeasurementGroupRecord.put("measurementGroupRecordId",
            TableInfo.Column("measurementGroupRecordId", "INTEGER", true, 1, null, 1))
        _columnsMeasurementGroupRecord.put("infoRecordId", TableInfo.Column("infoRecordId",
            "INTEGER", true, 0, null, 1))
        _columnsMeasurementGroupRecord.put("deviceId", TableInfo.Column("deviceId", "INTEGER", false,
            0, null, 1))
        _columnsMeasurementGroupRecord.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            1))
        _columnsMeasurementGroupRecord.put("createdAt", TableInfo.Column("createdAt", "TEXT", true,
            0, null, 1))
        _columnsMeasurementGroupRecord.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false,
            0, null, 1))
        val _foreignKeysMeasurementGroupRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysMeasurementGroupRecord.add(TableInfo.ForeignKey("InfoRecord", "CASCADE",
            "NO ACTION", listOf("infoRecordId"), listOf("infoRecordId")))
        // Unlike the NO ACTION Devices reference of MeasurementGroupPrescriptions, this Devices
        // reference is expected to cascade.
        _foreignKeysMeasurementGroupRecord.add(TableInfo.ForeignKey("Devices", "CASCADE", "NO ACTION",
            listOf("deviceId"), listOf("id")))
        val _indicesMeasurementGroupRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesMeasurementGroupRecord.add(TableInfo.Index("index_MeasurementGroupRecord_infoRecordId",
            false, listOf("infoRecordId"), listOf("ASC")))
        _indicesMeasurementGroupRecord.add(TableInfo.Index("index_MeasurementGroupRecord_deviceId",
            false, listOf("deviceId"), listOf("ASC")))
        val _infoMeasurementGroupRecord: TableInfo = TableInfo("MeasurementGroupRecord",
            _columnsMeasurementGroupRecord, _foreignKeysMeasurementGroupRecord,
            _indicesMeasurementGroupRecord)
        val _existingMeasurementGroupRecord: TableInfo = read(connection, "MeasurementGroupRecord")
        if (!_infoMeasurementGroupRecord.equals(_existingMeasurementGroupRecord)) {
          return ValidationResult(false, """
              |MeasurementGroupRecord(com.example.apputente.data.models.local.measurementDb.measurementGroupRecord.MeasurementGroupRecord).
              | Expected:
              |""".trimMargin() + _infoMeasurementGroupRecord + """
              |
              | Found:
              |""".trimMargin() + _existingMeasurementGroupRecord)
        }
        // value, unit, type and name are expected NOT NULL, while minValue and maxValue may be
        // NULL; all six are TEXT.
        val _columnsMeasurementRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMeasurementRecord.put("measurementId", TableInfo.Column("measurementId", "INTEGER",
            true, 1, null, 1))
        _columnsMeasurementRecord.put("measurementGroupRecordId",
            TableInfo.Column("measurementGroupRecordId", "INTEGER", true, 0, null, 1))
        _columnsMeasurementRecord.put("value", TableInfo.Column("value", "TEXT", true, 0, null, 1))
        _columnsMeasurementRecord.put("unit", TableInfo.Column("unit", "TEXT", true, 0, null, 1))
        _columnsMeasurementRecord.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsMeasurementRecord.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsMeasurementRecord.put("minValue", TableInfo.Column("minValue", "TEXT", false, 0, null,
            1))
        _columnsMeasurementRecord.put("maxValue", TableInfo.Column("maxValue", "TEXT", false, 0, null,
            1))
        _columnsMeasurementRecord.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null,
            1))
        _columnsMeasurementRecord.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0, null,
            1))
        val _foreignKeysMeasurementRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysMeasurementRecord.add(TableInfo.ForeignKey("MeasurementGroupRecord", "CASCADE",
            "NO ACTION", listOf("measurementGroupRecordId"), listOf("measurementGroupRecordId")))
        val _indicesMeasurementRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesMeasurementRecord.add(TableInfo.Index("index_MeasurementRecord_measurementGroupRecordId",
            false, listOf("measurementGroupRecordId"), listOf("ASC")))
        val _infoMeasurementRecord: TableInfo = TableInfo("MeasurementRecord",
            _columnsMeasurementRecord, _foreignKeysMeasurementRecord, _indicesMeasurementRecord)
        val _existingMeasurementRecord: TableInfo = read(connection, "MeasurementRecord")
        if (!_infoMeasurementRecord.equals(_existingMeasurementRecord)) {
          return ValidationResult(false, """
              |MeasurementRecord(com.example.apputente.data.models.local.measurementDb.measurementRecord.MeasurementRecord).
              | Expected:
              |""".trimMargin() + _infoMeasurementRecord + """
              |
              | Found:
              |""".trimMargin() + _existingMeasurementRecord)
        }
        // min, max, minPrescribed and maxPrescribed are expected as REAL. A live column declared
        // with a type of another affinity, such as TEXT, fails the comparison.
        val _columnsMeasurementPrescription: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMeasurementPrescription.put("measurementId", TableInfo.Column("measurementId",
            "INTEGER", true, 1, null, 1))
        _columnsMeasurementPrescription.put("measurementGroupPrescriptionsId",
            TableInfo.Column("measurementGroupPrescriptionsId", "INTEGER", true, 0, null, 1))
        _columnsMeasurementPrescription.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsMeasurementPrescription.put("min", TableInfo.Column("min", "REAL", true, 0, null, 1))
        _columnsMeasurementPrescription.put("max", TableInfo.Column("max", "REAL", true, 0, null, 1))
        _columnsMeasurementPrescription.put("minPrescribed", TableInfo.Column("minPrescribed", "REAL",
            true, 0, null, 1))
        _columnsMeasurementPrescription.put("maxPrescribed", TableInfo.Column("maxPrescribed", "REAL",
            true, 0, null, 1))
        _columnsMeasurementPrescription.put("unit", TableInfo.Column("unit", "TEXT", true, 0, null,
            1))
        _columnsMeasurementPrescription.put("decimalPlaces", TableInfo.Column("decimalPlaces",
            "INTEGER", true, 0, null, 1))
        _columnsMeasurementPrescription.put("createdAt", TableInfo.Column("createdAt", "TEXT", true,
            0, null, 1))
        _columnsMeasurementPrescription.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false,
            0, null, 1))
        val _foreignKeysMeasurementPrescription: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysMeasurementPrescription.add(TableInfo.ForeignKey("MeasurementGroupPrescriptions",
            "NO ACTION", "NO ACTION", listOf("measurementGroupPrescriptionsId"),
            listOf("measurementGroupPrescriptionsId")))
        val _indicesMeasurementPrescription: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesMeasurementPrescription.add(TableInfo.Index("index_MeasurementPrescription_measurementGroupPrescriptionsId",
            false, listOf("measurementGroupPrescriptionsId"), listOf("ASC")))
        val _infoMeasurementPrescription: TableInfo = TableInfo("MeasurementPrescription",
            _columnsMeasurementPrescription, _foreignKeysMeasurementPrescription,
            _indicesMeasurementPrescription)
        val _existingMeasurementPrescription: TableInfo = read(connection, "MeasurementPrescription")
        if (!_infoMeasurementPrescription.equals(_existingMeasurementPrescription)) {
          return ValidationResult(false, """
              |MeasurementPrescription(com.example.apputente.data.models.local.measurementDb.measurementsPrescription.MeasurementPrescription).
              | Expected:
              |""".trimMargin() + _infoMeasurementPrescription + """
              |
              | Found:
              |""".trimMargin() + _existingMeasurementPrescription)
        }
        val _columnsAnswerRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAnswerRecord.put("answerId", TableInfo.Column("answerId", "INTEGER", true, 1, null,
            1))
        _columnsAnswerRecord.put("questionId", TableInfo.Column("questionId", "INTEGER", true, 0,
            null, 1))
        _columnsAnswerRecord.put("subQuestionId", TableInfo.Column("subQuestionId", "INTEGER", false,
            0, null, 1))
        _columnsAnswerRecord.put("answer", TableInfo.Column("answer", "TEXT", false, 0, null, 1))
        _columnsAnswerRecord.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null,
            1))
        _columnsAnswerRecord.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0, null,
            1))
        val _foreignKeysAnswerRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysAnswerRecord.add(TableInfo.ForeignKey("QuestionRecord", "CASCADE", "NO ACTION",
            listOf("questionId"), listOf("questionId")))
        // This is a second ForeignKey entry into QuestionRecord.questionId, this time from
        // subQuestionId. Both entries stay in the set because their local columns differ.
        _foreignKeysAnswerRecord.add(TableInfo.ForeignKey("QuestionRecord", "CASCADE", "NO ACTION",
            listOf("subQuestionId"), listOf("questionId")))
        val _indicesAnswerRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesAnswerRecord.add(TableInfo.Index("index_AnswerRecord_questionId", false,
            listOf("questionId"), listOf("ASC")))
        _indicesAnswerRecord.add(TableInfo.Index("index_AnswerRecord_subQuestionId", false,
            listOf("subQuestionId"), listOf("ASC")))
        val _infoAnswerRecord: TableInfo = TableInfo("AnswerRecord", _columnsAnswerRecord,
            _foreignKeysAnswerRecord, _indicesAnswerRecord)
        val _existingAnswerRecord: TableInfo = read(connection, "AnswerRecord")
        if (!_infoAnswerRecord.equals(_existingAnswerRecord)) {
          return ValidationResult(false, """
              |AnswerRecord(com.example.apputente.data.models.local.questionaireDb.answerRecord.AnswerRecord).
              | Expected:
              |""".trimMargin() + _infoAnswerRecord + """
              |
              | Found:
              |""".trimMargin() + _existingAnswerRecord)
        }
        // questionnaireId is expected as a required TEXT column, and its reference to
        // QuestionnaireRecords must cascade. Both must match the live table exactly.
        val _columnsQuestionRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsQuestionRecord.put("questionId", TableInfo.Column("questionId", "INTEGER", true, 1,
            null, 1))
        _columnsQuestionRecord.put("questionnaireId", TableInfo.Column("questionnaireId", "TEXT",
            true, 0, null, 1))
        _columnsQuestionRecord.put("orderQuestion", TableInfo.Column("orderQuestion", "INTEGER", true,
            0, null, 1))
        _columnsQuestionRecord.put("questionNumber", TableInfo.Column("questionNumber", "TEXT", false,
            0, null, 1))
        _columnsQuestionRecord.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsQuestionRecord.put("description", TableInfo.Column("description", "TEXT", true, 0,
            null, 1))
        _columnsQuestionRecord.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null,
            1))
        _columnsQuestionRecord.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0, null,
            1))
        val _foreignKeysQuestionRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysQuestionRecord.add(TableInfo.ForeignKey("QuestionnaireRecords", "CASCADE",
            "NO ACTION", listOf("questionnaireId"), listOf("questionnaireId")))
        val _indicesQuestionRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesQuestionRecord.add(TableInfo.Index("index_QuestionRecord_questionnaireId", false,
            listOf("questionnaireId"), listOf("ASC")))
        val _infoQuestionRecord: TableInfo = TableInfo("QuestionRecord", _columnsQuestionRecord,
            _foreignKeysQuestionRecord, _indicesQuestionRecord)
        val _existingQuestionRecord: TableInfo = read(connection, "QuestionRecord")
        if (!_infoQuestionRecord.equals(_existingQuestionRecord)) {
          return ValidationResult(false, """
              |QuestionRecord(com.example.apputente.data.models.local.questionaireDb.questionRecord.QuestionRecord).
              | Expected:
              |""".trimMargin() + _infoQuestionRecord + """
              |
              | Found:
              |""".trimMargin() + _existingQuestionRecord)
        }
        // Expected with id as its key, one cascading reference to QuestionPrescription, and
        // logicOperator as its only nullable column.
        val _columnsQuestionShowCondition: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsQuestionShowCondition.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsQuestionShowCondition.put("questionPrescriptionId",
            TableInfo.Column("questionPrescriptionId", "INTEGER", true, 0, null, 1))
        _columnsQuestionShowCondition.put("operation", TableInfo.Column("operation", "TEXT", true, 0,
            null, 1))
        _columnsQuestionShowCondition.put("value", TableInfo.Column("value", "TEXT", true, 0, null, 1))
        _columnsQuestionShowCondition.put("logicOperator", TableInfo.Column("logicOperator", "TEXT",
            false, 0, null, 1))
        val _foreignKeysQuestionShowCondition: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysQuestionShowCondition.add(TableInfo.ForeignKey("QuestionPrescription", "CASCADE",
            "NO ACTION", listOf("questionPrescriptionId"), listOf("questionPrescriptionId")))
        val _indicesQuestionShowCondition: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesQuestionShowCondition.add(TableInfo.Index("index_QuestionShowCondition_questionPrescriptionId",
            false, listOf("questionPrescriptionId"), listOf("ASC")))
        val _infoQuestionShowCondition: TableInfo = TableInfo("QuestionShowCondition",
            _columnsQuestionShowCondition, _foreignKeysQuestionShowCondition,
            _indicesQuestionShowCondition)
        val _existingQuestionShowCondition: TableInfo = read(connection, "QuestionShowCondition")
        if (!_infoQuestionShowCondition.equals(_existingQuestionShowCondition)) {
          return ValidationResult(false, """
              |QuestionShowCondition(com.example.apputente.data.models.local.questionaireDb.questionShowCondition.QuestionShowCondition).
              | Expected:
              |""".trimMargin() + _infoQuestionShowCondition + """
              |
              | Found:
              |""".trimMargin() + _existingQuestionShowCondition)
        }
        // answerId here is nullable TEXT. It shares only its name with AnswerRecord.answerId, the
        // INTEGER key of that table; no foreign key connects the two.
        val _columnsQuestionAnswerPrescription: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsQuestionAnswerPrescription.put("questionAnswersPrescriptionId",
            TableInfo.Column("questionAnswersPrescriptionId", "INTEGER", true, 1, null, 1))
        _columnsQuestionAnswerPrescription.put("questionPrescriptionId",
            TableInfo.Column("questionPrescriptionId", "INTEGER", true, 0, null, 1))
        _columnsQuestionAnswerPrescription.put("answerId", TableInfo.Column("answerId", "TEXT", false,
            0, null, 1))
        _columnsQuestionAnswerPrescription.put("answerCode", TableInfo.Column("answerCode", "TEXT",
            false, 0, null, 1))
        _columnsQuestionAnswerPrescription.put("value", TableInfo.Column("value", "TEXT", true, 0,
            null, 1))
        _columnsQuestionAnswerPrescription.put("order", TableInfo.Column("order", "INTEGER", true, 0,
            null, 1))
        _columnsQuestionAnswerPrescription.put("createdAt", TableInfo.Column("createdAt", "TEXT",
            true, 0, null, 1))
        _columnsQuestionAnswerPrescription.put("updatedAt", TableInfo.Column("updatedAt", "TEXT",
            false, 0, null, 1))
        val _foreignKeysQuestionAnswerPrescription: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysQuestionAnswerPrescription.add(TableInfo.ForeignKey("QuestionPrescription",
            "NO ACTION", "NO ACTION", listOf("questionPrescriptionId"),
            listOf("questionPrescriptionId")))
        val _indicesQuestionAnswerPrescription: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesQuestionAnswerPrescription.add(TableInfo.Index("index_QuestionAnswerPrescription_questionPrescriptionId",
            false, listOf("questionPrescriptionId"), listOf("ASC")))
        val _infoQuestionAnswerPrescription: TableInfo = TableInfo("QuestionAnswerPrescription",
            _columnsQuestionAnswerPrescription, _foreignKeysQuestionAnswerPrescription,
            _indicesQuestionAnswerPrescription)
        val _existingQuestionAnswerPrescription: TableInfo = read(connection,
            "QuestionAnswerPrescription")
        if (!_infoQuestionAnswerPrescription.equals(_existingQuestionAnswerPrescription)) {
          return ValidationResult(false, """
              |QuestionAnswerPrescription(com.example.apputente.data.models.local.questionaireDb.questionAnswers.QuestionAnswerPrescription).
              | Expected:
              |""".trimMargin() + _infoQuestionAnswerPrescription + """
              |
              | Found:
              |""".trimMargin() + _existingQuestionAnswerPrescription)
        }
        // Two NO ACTION foreign keys are expected, but only prescriptionId is indexed, so the live
        // table must carry exactly that one index.
        val _columnsQuestionnairePrescriptions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsQuestionnairePrescriptions.put("questionnairePrescriptionsId",
            TableInfo.Column("questionnairePrescriptionsId", "INTEGER", true, 1, null, 1))
        _columnsQuestionnairePrescriptions.put("questionnaireDtoId",
            TableInfo.Column("questionnaireDtoId", "TEXT", true, 0, null, 1))
        _columnsQuestionnairePrescriptions.put("prescriptionId",
            TableInfo.Column("prescriptionId", "INTEGER", true, 0, null, 1))
        _columnsQuestionnairePrescriptions.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            1))
        _columnsQuestionnairePrescriptions.put("scoringMethod",
            TableInfo.Column("scoringMethod", "TEXT", false, 0, null, 1))
        _columnsQuestionnairePrescriptions.put("exerciseGroupId",
            TableInfo.Column("exerciseGroupId", "INTEGER", false, 0, null, 1))
        _columnsQuestionnairePrescriptions.put("createdAt", TableInfo.Column("createdAt", "TEXT",
            true, 0, null, 1))
        _columnsQuestionnairePrescriptions.put("updatedAt", TableInfo.Column("updatedAt", "TEXT",
            false, 0, null, 1))
        val _foreignKeysQuestionnairePrescriptions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysQuestionnairePrescriptions.add(TableInfo.ForeignKey("Prescription", "NO ACTION",
            "NO ACTION", listOf("prescriptionId"), listOf("prescriptionIdBd")))
        _foreignKeysQuestionnairePrescriptions.add(TableInfo.ForeignKey("ExerciseGroupPrescription",
            "NO ACTION", "NO ACTION", listOf("exerciseGroupId"), listOf("exerciseGroupId")))
        val _indicesQuestionnairePrescriptions: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesQuestionnairePrescriptions.add(TableInfo.Index("index_QuestionnairePrescriptions_prescriptionId",
            false, listOf("prescriptionId"), listOf("ASC")))
        val _infoQuestionnairePrescriptions: TableInfo = TableInfo("QuestionnairePrescriptions",
            _columnsQuestionnairePrescriptions, _foreignKeysQuestionnairePrescriptions,
            _indicesQuestionnairePrescriptions)
        val _existingQuestionnairePrescriptions: TableInfo = read(connection,
            "QuestionnairePrescriptions")
        if (!_infoQuestionnairePrescriptions.equals(_existingQuestionnairePrescriptions)) {
          return ValidationResult(false, """
              |QuestionnairePrescriptions(com.example.apputente.data.models.local.questionaireDb.questionnairePrescripitons.QuestionnairePrescriptions).
              | Expected:
              |""".trimMargin() + _infoQuestionnairePrescriptions + """
              |
              | Found:
              |""".trimMargin() + _existingQuestionnairePrescriptions)
        }
        // parentQuestionPrescriptionId is expected as a plain nullable INTEGER with no ForeignKey
        // entry. A self-reference added by a migration would need a matching entry here as well.
        val _columnsQuestionPrescription: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsQuestionPrescription.put("questionPrescriptionId",
            TableInfo.Column("questionPrescriptionId", "INTEGER", true, 1, null, 1))
        _columnsQuestionPrescription.put("questionnairePrescriptionsId",
            TableInfo.Column("questionnairePrescriptionsId", "INTEGER", true, 0, null, 1))
        _columnsQuestionPrescription.put("parentQuestionPrescriptionId",
            TableInfo.Column("parentQuestionPrescriptionId", "INTEGER", false, 0, null, 1))
        _columnsQuestionPrescription.put("questionCode", TableInfo.Column("questionCode", "TEXT",
            false, 0, null, 1))
        _columnsQuestionPrescription.put("questionId", TableInfo.Column("questionId", "TEXT", true, 0,
            null, 1))
        _columnsQuestionPrescription.put("order", TableInfo.Column("order", "INTEGER", true, 0, null,
            1))
        _columnsQuestionPrescription.put("questionNumber", TableInfo.Column("questionNumber", "TEXT",
            false, 0, null, 1))
        _columnsQuestionPrescription.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsQuestionPrescription.put("minValue", TableInfo.Column("minValue", "INTEGER", false, 0,
            null, 1))
        _columnsQuestionPrescription.put("maxValue", TableInfo.Column("maxValue", "INTEGER", false, 0,
            null, 1))
        _columnsQuestionPrescription.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0,
            null, 1))
        _columnsQuestionPrescription.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0,
            null, 1))
        val _foreignKeysQuestionPrescription: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysQuestionPrescription.add(TableInfo.ForeignKey("QuestionnairePrescriptions",
            "NO ACTION", "NO ACTION", listOf("questionnairePrescriptionsId"),
            listOf("questionnairePrescriptionsId")))
        val _indicesQuestionPrescription: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesQuestionPrescription.add(TableInfo.Index("index_QuestionPrescription_questionnairePrescriptionsId",
            false, listOf("questionnairePrescriptionsId"), listOf("ASC")))
        val _infoQuestionPrescription: TableInfo = TableInfo("QuestionPrescription",
            _columnsQuestionPrescription, _foreignKeysQuestionPrescription,
            _indicesQuestionPrescription)
        val _existingQuestionPrescription: TableInfo = read(connection, "QuestionPrescription")
        if (!_infoQuestionPrescription.equals(_existingQuestionPrescription)) {
          return ValidationResult(false, """
              |QuestionPrescription(com.example.apputente.data.models.local.questionaireDb.questionPrescription.QuestionPrescription).
              | Expected:
              |""".trimMargin() + _infoQuestionPrescription + """
              |
              | Found:
              |""".trimMargin() + _existingQuestionPrescription)
        }
        // goal, instructions and introduction are optional text, and order may be NULL. The
        // table's one reference, to InfoRecord, must cascade.
        val _columnsQuestionnaireRecords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsQuestionnaireRecords.put("questionnaireId",
            TableInfo.Column("questionnaireId", "INTEGER", true, 1, null, 1))
        _columnsQuestionnaireRecords.put("infoRecordId", TableInfo.Column("infoRecordId", "INTEGER",
            true, 0, null, 1))
        _columnsQuestionnaireRecords.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsQuestionnaireRecords.put("questionnaireType",
            TableInfo.Column("questionnaireType", "TEXT", true, 0, null, 1))
        _columnsQuestionnaireRecords.put("order", TableInfo.Column("order", "INTEGER", false, 0, null,
            1))
        _columnsQuestionnaireRecords.put("goal", TableInfo.Column("goal", "TEXT", false, 0, null, 1))
        _columnsQuestionnaireRecords.put("instructions", TableInfo.Column("instructions", "TEXT",
            false, 0, null, 1))
        _columnsQuestionnaireRecords.put("introduction", TableInfo.Column("introduction", "TEXT",
            false, 0, null, 1))
        _columnsQuestionnaireRecords.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0,
            null, 1))
        _columnsQuestionnaireRecords.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0,
            null, 1))
        val _foreignKeysQuestionnaireRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysQuestionnaireRecords.add(TableInfo.ForeignKey("InfoRecord", "CASCADE", "NO ACTION",
            listOf("infoRecordId"), listOf("infoRecordId")))
        val _indicesQuestionnaireRecords: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesQuestionnaireRecords.add(TableInfo.Index("index_QuestionnaireRecords_infoRecordId",
            false, listOf("infoRecordId"), listOf("ASC")))
        val _infoQuestionnaireRecords: TableInfo = TableInfo("QuestionnaireRecords",
            _columnsQuestionnaireRecords, _foreignKeysQuestionnaireRecords,
            _indicesQuestionnaireRecords)
        val _existingQuestionnaireRecords: TableInfo = read(connection, "QuestionnaireRecords")
        if (!_infoQuestionnaireRecords.equals(_existingQuestionnaireRecords)) {
          return ValidationResult(false, """
              |QuestionnaireRecords(com.example.apputente.data.models.local.questionaireDb.questionnaireRecord.QuestionnaireRecords).
              | Expected:
              |""".trimMargin() + _infoQuestionnaireRecords + """
              |
              | Found:
              |""".trimMargin() + _existingQuestionnaireRecords)
        }
        // The single expected index is on the key column, and the live table must have it under
        // this exact name for validation to pass.
        val _columnsEducationalContentData: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEducationalContentData.put("educationalContentDataId",
            TableInfo.Column("educationalContentDataId", "INTEGER", true, 1, null, 1))
        _columnsEducationalContentData.put("webId", TableInfo.Column("webId", "TEXT", true, 0, null,
            1))
        _columnsEducationalContentData.put("active", TableInfo.Column("active", "INTEGER", true, 0,
            null, 1))
        _columnsEducationalContentData.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsEducationalContentData.put("description", TableInfo.Column("description", "TEXT", true,
            0, null, 1))
        _columnsEducationalContentData.put("goalText", TableInfo.Column("goalText", "TEXT", true, 0,
            null, 1))
        _columnsEducationalContentData.put("assetUrl", TableInfo.Column("assetUrl", "TEXT", true, 0,
            null, 1))
        _columnsEducationalContentData.put("theme", TableInfo.Column("theme", "TEXT", true, 0, null, 1))
        _columnsEducationalContentData.put("themeAssetUrl", TableInfo.Column("themeAssetUrl", "TEXT",
            true, 0, null, 1))
        _columnsEducationalContentData.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0,
            null, 1))
        _columnsEducationalContentData.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0,
            null, 1))
        val _foreignKeysEducationalContentData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEducationalContentData: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesEducationalContentData.add(TableInfo.Index("index_EducationalContentData_educationalContentDataId",
            false, listOf("educationalContentDataId"), listOf("ASC")))
        val _infoEducationalContentData: TableInfo = TableInfo("EducationalContentData",
            _columnsEducationalContentData, _foreignKeysEducationalContentData,
            _indicesEducationalContentData)
        val _existingEducationalContentData: TableInfo = read(connection,
            "EducationalContentData")
        if (!_infoEducationalContentData.equals(_existingEducationalContentData)) {
          return ValidationResult(false, """
              |EducationalContentData(com.example.apputente.data.models.local.educationalPlanDb.educationalContentDataDb.EducationalContentData).
              | Expected:
              |""".trimMargin() + _infoEducationalContentData + """
              |
              | Found:
              |""".trimMargin() + _existingEducationalContentData)
        }
        // uniqueWebId is checked only for type and NOT NULL. No unique index is expected, so one
        // added by a migration would fail this block.
        val _columnsEducationalContent: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEducationalContent.put("educationalContentId",
            TableInfo.Column("educationalContentId", "INTEGER", true, 1, null, 1))
        _columnsEducationalContent.put("educationalPlanPrescriptionId",
            TableInfo.Column("educationalPlanPrescriptionId", "INTEGER", true, 0, null, 1))
        _columnsEducationalContent.put("uniqueWebId", TableInfo.Column("uniqueWebId", "TEXT", true, 0,
            null, 1))
        _columnsEducationalContent.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1))
        _columnsEducationalContent.put("webId", TableInfo.Column("webId", "TEXT", true, 0, null, 1))
        _columnsEducationalContent.put("startDateTime", TableInfo.Column("startDateTime", "TEXT", true,
            0, null, 1))
        _columnsEducationalContent.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0,
            null, 1))
        _columnsEducationalContent.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0,
            null, 1))
        val _foreignKeysEducationalContent: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysEducationalContent.add(TableInfo.ForeignKey("EducationalPlanPrescription",
            "NO ACTION", "NO ACTION", listOf("educationalPlanPrescriptionId"),
            listOf("educationalPlanPrescriptionId")))
        val _indicesEducationalContent: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesEducationalContent.add(TableInfo.Index("index_EducationalContent_educationalPlanPrescriptionId",
            false, listOf("educationalPlanPrescriptionId"), listOf("ASC")))
        val _infoEducationalContent: TableInfo = TableInfo("EducationalContent",
            _columnsEducationalContent, _foreignKeysEducationalContent, _indicesEducationalContent)
        val _existingEducationalContent: TableInfo = read(connection, "EducationalContent")
        if (!_infoEducationalContent.equals(_existingEducationalContent)) {
          return ValidationResult(false, """
              |EducationalContent(com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContent).
              | Expected:
              |""".trimMargin() + _infoEducationalContent + """
              |
              | Found:
              |""".trimMargin() + _existingEducationalContent)
        }
        // useOrder and dailyMaxViews are expected as required INTEGER columns. The only reference
        // is to Prescription.prescriptionIdBd, with NO ACTION for both delete and update.
        val _columnsEducationalPlanPrescription: MutableMap<String, TableInfo.Column> =
            mutableMapOf()
        _columnsEducationalPlanPrescription.put("educationalPlanPrescriptionId",
            TableInfo.Column("educationalPlanPrescriptionId", "INTEGER", true, 1, null, 1))
        _columnsEducationalPlanPrescription.put("educationalPlanDtoId", TableInfo.Column("educationalPlanDtoId",
            "TEXT", true, 0, null, 1))
        _columnsEducationalPlanPrescription.put("prescriptionId", TableInfo.Column("prescriptionId",
            "INTEGER", true, 0, null, 1))
        _columnsEducationalPlanPrescription.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            1))
        _columnsEducationalPlanPrescription.put("useOrder", TableInfo.Column("useOrder", "INTEGER",
            true, 0, null, 1))
        _columnsEducationalPlanPrescription.put("dailyMaxViews", TableInfo.Column("dailyMaxViews",
            "INTEGER", true, 0, null, 1))
        _columnsEducationalPlanPrescription.put("createdAt", TableInfo.Column("createdAt", "TEXT",
            true, 0, null, 1))
        _columnsEducationalPlanPrescription.put("updatedAt", TableInfo.Column("updatedAt", "TEXT",
            false, 0, null, 1))
        val _foreignKeysEducationalPlanPrescription: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysEducationalPlanPrescription.add(TableInfo.ForeignKey("Prescription", "NO ACTION",
            "NO ACTION", listOf("prescriptionId"), listOf("prescriptionIdBd")))
        val _indicesEducationalPlanPrescription: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesEducationalPlanPrescription.add(TableInfo.Index("index_EducationalPlanPrescription_prescriptionId",
            false, listOf("prescriptionId"), listOf("ASC")))
        val _infoEducationalPlanPrescription: TableInfo = TableInfo("EducationalPlanPrescription",
            _columnsEducationalPlanPrescription, _foreignKeysEducationalPlanPrescription,
            _indicesEducationalPlanPrescription)
        val _existingEducationalPlanPrescription: TableInfo = read(connection,
            "EducationalPlanPrescription")
        if (!_infoEducationalPlanPrescription.equals(_existingEducationalPlanPrescription)) {
          return ValidationResult(false, """
              |EducationalPlanPrescription(com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription.EducationalPlanPrescription).
              | Expected:
              |""".trimMargin() + _infoEducationalPlanPrescription + """
              |
              | Found:
              |""".trimMargin() + _existingEducationalPlanPrescription)
        }
        // webId and uniqueWebId are both required. The cascade from EducationalPlanRecord is
        // checked with educationalPlanRecordId as the column on both sides.
        val _columnsEducationalContentRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEducationalContentRecord.put("educationalContentRecordId",
            TableInfo.Column("educationalContentRecordId", "INTEGER", true, 1, null, 1))
        _columnsEducationalContentRecord.put("educationalPlanRecordId",
            TableInfo.Column("educationalPlanRecordId", "INTEGER", true, 0, null, 1))
        _columnsEducationalContentRecord.put("webId", TableInfo.Column("webId", "TEXT", true, 0, null,
            1))
        _columnsEducationalContentRecord.put("uniqueWebId", TableInfo.Column("uniqueWebId", "TEXT",
            true, 0, null, 1))
        _columnsEducationalContentRecord.put("createdAt", TableInfo.Column("createdAt", "TEXT", true,
            0, null, 1))
        _columnsEducationalContentRecord.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false,
            0, null, 1))
        val _foreignKeysEducationalContentRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysEducationalContentRecord.add(TableInfo.ForeignKey("EducationalPlanRecord",
            "CASCADE", "NO ACTION", listOf("educationalPlanRecordId"),
            listOf("educationalPlanRecordId")))
        val _indicesEducationalContentRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesEducationalContentRecord.add(TableInfo.Index("index_EducationalContentRecord_educationalPlanRecordId",
            false, listOf("educationalPlanRecordId"), listOf("ASC")))
        val _infoEducationalContentRecord: TableInfo = TableInfo("EducationalContentRecord",
            _columnsEducationalContentRecord, _foreignKeysEducationalContentRecord,
            _indicesEducationalContentRecord)
        val _existingEducationalContentRecord: TableInfo = read(connection,
            "EducationalContentRecord")
        if (!_infoEducationalContentRecord.equals(_existingEducationalContentRecord)) {
          return ValidationResult(false, """
              |EducationalContentRecord(com.example.apputente.data.models.local.educationalPlanDb.educationalContentRecord.EducationalContentRecord).
              | Expected:
              |""".trimMargin() + _infoEducationalContentRecord + """
              |
              | Found:
              |""".trimMargin() + _existingEducationalContentRecord)
        }
        // A minimal table: the key, a required infoRecordId and two timestamps, with one cascading
        // reference and its index.
        val _columnsEducationalPlanRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEducationalPlanRecord.put("educationalPlanRecordId",
            TableInfo.Column("educationalPlanRecordId", "INTEGER", true, 1, null, 1))
        _columnsEducationalPlanRecord.put("infoRecordId", TableInfo.Column("infoRecordId", "INTEGER",
            true, 0, null, 1))
        _columnsEducationalPlanRecord.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0,
            null, 1))
        _columnsEducationalPlanRecord.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0,
            null, 1))
        val _foreignKeysEducationalPlanRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysEducationalPlanRecord.add(TableInfo.ForeignKey("InfoRecord", "CASCADE",
            "NO ACTION", listOf("infoRecordId"), listOf("infoRecordId")))
        val _indicesEducationalPlanRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesEducationalPlanRecord.add(TableInfo.Index("index_EducationalPlanRecord_infoRecordId",
            false, listOf("infoRecordId"), listOf("ASC")))
        val _infoEducationalPlanRecord: TableInfo = TableInfo("EducationalPlanRecord",
            _columnsEducationalPlanRecord, _foreignKeysEducationalPlanRecord,
            _indicesEducationalPlanRecord)
        val _existingEducationalPlanRecord: TableInfo = read(connection, "EducationalPlanRecord")
        if (!_infoEducationalPlanRecord.equals(_existingEducationalPlanRecord)) {
          return ValidationResult(false, """
              |EducationalPlanRecord(com.example.apputente.data.models.local.educationalPlanDb.educationalPlanRecord.EducationalPlanRecord).
              | Expected:
              |""".trimMargin() + _infoEducationalPlanRecord + """
              |
              | Found:
              |""".trimMargin() + _existingEducationalPlanRecord)
        }
        // No foreign keys and no indices are expected, and every column is NOT NULL, including
        // count and updatedAt.
        val _columnsPrescriptionViews: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPrescriptionViews.put("prescriptionViewsId", TableInfo.Column("prescriptionViewsId",
            "INTEGER", true, 1, null, 1))
        _columnsPrescriptionViews.put("webId", TableInfo.Column("webId", "TEXT", true, 0, null, 1))
        _columnsPrescriptionViews.put("uniqueWebId", TableInfo.Column("uniqueWebId", "TEXT", true, 0,
            null, 1))
        _columnsPrescriptionViews.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, 1))
        _columnsPrescriptionViews.put("origin", TableInfo.Column("origin", "TEXT", true, 0, null, 1))
        _columnsPrescriptionViews.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", true, 0, null,
            1))
        val _foreignKeysPrescriptionViews: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPrescriptionViews: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPrescriptionViews: TableInfo = TableInfo("PrescriptionViews",
            _columnsPrescriptionViews, _foreignKeysPrescriptionViews, _indicesPrescriptionViews)
        val _existingPrescriptionViews: TableInfo = read(connection, "PrescriptionViews")
        if (!_infoPrescriptionViews.equals(_existingPrescriptionViews)) {
          return ValidationResult(false, """
              |PrescriptionViews(com.example.apputente.data.models.local.educationalPlanDb.prescriptionViews.PrescriptionViews).
              | Expected:
              |""".trimMargin() + _infoPrescriptionViews + """
              |
              | Found:
              |""".trimMargin() + _existingPrescriptionViews)
        }
        // Besides the keys, dayOfWeek, status, startDate and createdAt are the required columns.
        // The reference to Prescription is NO ACTION.
        val _columnsSchedules: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSchedules.put("schedulesId", TableInfo.Column("schedulesId", "INTEGER", true, 1, null,
            1))
        _columnsSchedules.put("prescriptionId", TableInfo.Column("prescriptionId", "INTEGER", true, 0,
            null, 1))
        _columnsSchedules.put("dayOfWeek", TableInfo.Column("dayOfWeek", "TEXT", true, 0, null, 1))
        _columnsSchedules.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsSchedules.put("startAllowedDate", TableInfo.Column("startAllowedDate", "TEXT", false,
            0, null, 1))
        _columnsSchedules.put("endAllowedDate", TableInfo.Column("endAllowedDate", "TEXT", false, 0,
            null, 1))
        _columnsSchedules.put("startDate", TableInfo.Column("startDate", "TEXT", true, 0, null, 1))
        _columnsSchedules.put("endDate", TableInfo.Column("endDate", "TEXT", false, 0, null, 1))
        _columnsSchedules.put("periodsToMonitor", TableInfo.Column("periodsToMonitor", "TEXT", false,
            0, null, 1))
        _columnsSchedules.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null, 1))
        _columnsSchedules.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0, null, 1))
        val _foreignKeysSchedules: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysSchedules.add(TableInfo.ForeignKey("Prescription", "NO ACTION", "NO ACTION",
            listOf("prescriptionId"), listOf("prescriptionIdBd")))
        val _indicesSchedules: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesSchedules.add(TableInfo.Index("index_Schedules_prescriptionId", false,
            listOf("prescriptionId"), listOf("ASC")))
        val _infoSchedules: TableInfo = TableInfo("Schedules", _columnsSchedules, _foreignKeysSchedules,
            _indicesSchedules)
        val _existingSchedules: TableInfo = read(connection, "Schedules")
        if (!_infoSchedules.equals(_existingSchedules)) {
          return ValidationResult(false, """
              |Schedules(com.example.apputente.data.models.local.schedules.Schedules).
              | Expected:
              |""".trimMargin() + _infoSchedules + """
              |
              | Found:
              |""".trimMargin() + _existingSchedules)
        }
        // Three foreign keys are expected: NO ACTION to Program and to Prescription, and CASCADE
        // to ExercisePlanRecord, each with its own index. status and createdAt are the only
        // required value columns. type may be NULL, and a row whose type is NULL never passes the
        // view's PHYSICAL_REHABILITATION filter.
        val _columnsInfoRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsInfoRecord.put("infoRecordId", TableInfo.Column("infoRecordId", "INTEGER", true, 1,
            null, 1))
        _columnsInfoRecord.put("eventHubPrescriptionId",
            TableInfo.Column("eventHubPrescriptionId", "INTEGER", false, 0, null, 1))
        _columnsInfoRecord.put("prescriptionId", TableInfo.Column("prescriptionId", "INTEGER", false,
            0, null, 1))
        _columnsInfoRecord.put("prescriptionUUID", TableInfo.Column("prescriptionUUID", "TEXT", false,
            0, null, 1))
        _columnsInfoRecord.put("programId", TableInfo.Column("programId", "INTEGER", false, 0, null,
            1))
        _columnsInfoRecord.put("exercisePlanRecordId", TableInfo.Column("exercisePlanRecordId",
            "INTEGER", false, 0, null, 1))
        _columnsInfoRecord.put("type", TableInfo.Column("type", "TEXT", false, 0, null, 1))
        _columnsInfoRecord.put("periodCode", TableInfo.Column("periodCode", "TEXT", false, 0, null, 1))
        _columnsInfoRecord.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsInfoRecord.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null, 1))
        _columnsInfoRecord.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0, null, 1))
        val _foreignKeysInfoRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysInfoRecord.add(TableInfo.ForeignKey("Program", "NO ACTION", "NO ACTION",
            listOf("programId"), listOf("programIdBd")))
        _foreignKeysInfoRecord.add(TableInfo.ForeignKey("Prescription", "NO ACTION", "NO ACTION",
            listOf("prescriptionId"), listOf("prescriptionIdBd")))
        _foreignKeysInfoRecord.add(TableInfo.ForeignKey("ExercisePlanRecord", "CASCADE",
            "NO ACTION", listOf("exercisePlanRecordId"), listOf("exercisePlanRecordId")))
        val _indicesInfoRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesInfoRecord.add(TableInfo.Index("index_InfoRecord_programId", false,
            listOf("programId"), listOf("ASC")))
        _indicesInfoRecord.add(TableInfo.Index("index_InfoRecord_prescriptionId", false,
            listOf("prescriptionId"), listOf("ASC")))
        _indicesInfoRecord.add(TableInfo.Index("index_InfoRecord_exercisePlanRecordId", false,
            listOf("exercisePlanRecordId"), listOf("ASC")))
        val _infoInfoRecord: TableInfo = TableInfo("InfoRecord", _columnsInfoRecord,
            _foreignKeysInfoRecord, _indicesInfoRecord)
        val _existingInfoRecord: TableInfo = read(connection, "InfoRecord")
        if (!_infoInfoRecord.equals(_existingInfoRecord)) {
          return ValidationResult(false, """
              |InfoRecord(com.example.apputente.data.models.local.infoRecord.InfoRecord).
              | Expected:
              |""".trimMargin() + _infoInfoRecord + """
              |
              | Found:
              |""".trimMargin() + _existingInfoRecord)
        }
        // Devices is checked with no foreign keys and no indices. name, type, address and status
        // are required, while createdAt may be NULL.
        val _columnsDevices: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDevices.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsDevices.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsDevices.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsDevices.put("firmware", TableInfo.Column("firmware", "TEXT", false, 0, null, 1))
        _columnsDevices.put("address", TableInfo.Column("address", "TEXT", true, 0, null, 1))
        _columnsDevices.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsDevices.put("isSent", TableInfo.Column("isSent", "INTEGER", false, 0, null, 1))
        _columnsDevices.put("createdAt", TableInfo.Column("createdAt", "TEXT", false, 0, null, 1))
        _columnsDevices.put("pairedAt", TableInfo.Column("pairedAt", "TEXT", false, 0, null, 1))
        _columnsDevices.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0, null, 1))
        val _foreignKeysDevices: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDevices: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDevices: TableInfo = TableInfo("Devices", _columnsDevices, _foreignKeysDevices,
            _indicesDevices)
        val _existingDevices: TableInfo = read(connection, "Devices")
        if (!_infoDevices.equals(_existingDevices)) {
          return ValidationResult(false, """
              |Devices(com.example.apputente.data.models.local.devicesDb.Devices).
              | Expected:
              |""".trimMargin() + _infoDevices + """
              |
              | Found:
              |""".trimMargin() + _existingDevices)
        }
        // Both references are expected to cascade, and each link column has its own index. No
        // unique index over the pair is expected.
        val _columnsDevicesProgram: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDevicesProgram.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsDevicesProgram.put("deviceId", TableInfo.Column("deviceId", "INTEGER", true, 0, null,
            1))
        _columnsDevicesProgram.put("programId", TableInfo.Column("programId", "INTEGER", true, 0,
            null, 1))
        val _foreignKeysDevicesProgram: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysDevicesProgram.add(TableInfo.ForeignKey("Devices", "CASCADE", "NO ACTION",
            listOf("deviceId"), listOf("id")))
        _foreignKeysDevicesProgram.add(TableInfo.ForeignKey("Program", "CASCADE", "NO ACTION",
            listOf("programId"), listOf("programIdBd")))
        val _indicesDevicesProgram: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesDevicesProgram.add(TableInfo.Index("index_DevicesProgram_deviceId", false,
            listOf("deviceId"), listOf("ASC")))
        _indicesDevicesProgram.add(TableInfo.Index("index_DevicesProgram_programId", false,
            listOf("programId"), listOf("ASC")))
        val _infoDevicesProgram: TableInfo = TableInfo("DevicesProgram", _columnsDevicesProgram,
            _foreignKeysDevicesProgram, _indicesDevicesProgram)
        val _existingDevicesProgram: TableInfo = read(connection, "DevicesProgram")
        if (!_infoDevicesProgram.equals(_existingDevicesProgram)) {
          return ValidationResult(false, """
              |DevicesProgram(com.example.apputente.data.models.local.devicesDb.deviceProgram.DevicesProgram).
              | Expected:
              |""".trimMargin() + _infoDevicesProgram + """
              |
              | Found:
              |""".trimMargin() + _existingDevicesProgram)
        }
        // Two cascading references and an empty index set are expected. An index added by a
        // migration would make the live table differ from this description.
        val _columnsProgramPrescription: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProgramPrescription.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsProgramPrescription.put("programIdBd", TableInfo.Column("programIdBd", "INTEGER", true,
            0, null, 1))
        _columnsProgramPrescription.put("prescriptionIdBd",
            TableInfo.Column("prescriptionIdBd", "INTEGER", true, 0, null, 1))
        val _foreignKeysProgramPrescription: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysProgramPrescription.add(TableInfo.ForeignKey("Prescription", "CASCADE",
            "NO ACTION", listOf("prescriptionIdBd"), listOf("prescriptionIdBd")))
        _foreignKeysProgramPrescription.add(TableInfo.ForeignKey("Program", "CASCADE", "NO ACTION",
            listOf("programIdBd"), listOf("programIdBd")))
        val _indicesProgramPrescription: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoProgramPrescription: TableInfo = TableInfo("ProgramPrescription",
            _columnsProgramPrescription, _foreignKeysProgramPrescription,
            _indicesProgramPrescription)
        val _existingProgramPrescription: TableInfo = read(connection, "ProgramPrescription")
        if (!_infoProgramPrescription.equals(_existingProgramPrescription)) {
          return ValidationResult(false, """
              |ProgramPrescription(com.example.apputente.data.models.local.programDb.programPrescriptionDb.ProgramPrescription).
              | Expected:
              |""".trimMargin() + _infoProgramPrescription + """
              |
              | Found:
              |""".trimMargin() + _existingProgramPrescription)
        }
        // A view is checked by its SQL text alone, so this string must stay character for
        // character identical to the CREATE VIEW in createAllTables, including newlines and
        // spacing. The query orders rows by the plan record's createdAt, descending and compared
        // as text. Rows with no plan record have a NULL there and come last.
        val _infoExerciseSessionView: ViewInfo = ViewInfo("ExerciseSessionView",
            "CREATE VIEW `ExerciseSessionView` AS SELECT (SELECT COUNT(DISTINCT ExercisePlanRecord.exercisePlanRecordId) \n            FROM ExercisePlanRecord \n            INNER JOIN InfoRecord ON ExercisePlanRecord.exercisePlanRecordId = InfoRecord.exercisePlanRecordId \n            WHERE ExercisePlanRecord.status = 'SENT'\n              AND InfoRecord.prescriptionId = Prescription.prescriptionIdBd) as sessionCount,\n           Prescription.prescriptionIdBd as prescriptionId,\n           Prescription.programId as programId,\n           Prescription.name as prescriptionName,\n           Prescription.`order` as prescriptionOrder,\n           InfoRecord.exercisePlanRecordId as exercisePlanRecordId,\n           InfoRecord.infoRecordId as infoRecordId,\n           InfoRecord.type as infoType,\n           InfoRecord.periodCode as periodCode,\n           InfoRecord.status as infoStatus,\n           InfoRecord.createdAt as infoCreatedAt,\n           InfoRecord.updatedAt as infoUpdatedAt,\n           ExercisePlanRecord.status as exercisePlanStatus,\n           ExercisePlanRecord.createdAt as exercisePlanCreatedAt,\n           ExerciseRecord.name as exerciseRecordName,\n           ExerciseRecord.unit as exerciseUnit,\n           ExerciseRecord.isRealized as isCompleted,\n           ExerciseRecord.type as exerciseType,\n           SeriesRecord.value as exerciseValue,\n           SeriesRecord.attempts as exerciseAttempts\n           \n    FROM Prescription \n    INNER JOIN InfoRecord ON Prescription.prescriptionIdBd = InfoRecord.prescriptionId \n    LEFT JOIN ExercisePlanRecord ON InfoRecord.exercisePlanRecordId = ExercisePlanRecord.exercisePlanRecordId \n    LEFT JOIN ExerciseRecord ON InfoRecord.infoRecordId = ExerciseRecord.infoRecordId \n    LEFT JOIN SeriesRecord ON ExerciseRecord.exerciseRecordId = SeriesRecord.exerciseRecordId \n    WHERE infoType = \"PHYSICAL_REHABILITATION\"\n    ORDER BY exercisePlanCreatedAt DESC")
        // ViewInfo.read returns the SQL that SQLite stored for the view. A missing view gives no
        // SQL, so it fails the comparison below.
        val _existingExerciseSessionView: ViewInfo = ViewInfo.read(connection, "ExerciseSessionView")
        if (!_infoExerciseSessionView.equals(_existingExerciseSessionView)) {
          return ValidationResult(false, """
              |ExerciseSessionView(com.example.apputente.data.models.local.exercisesDb.exerciseSessionView.ExerciseSessionView).
              | Expected:
              |""".trimMargin() + _infoExerciseSessionView + """
              |
              | Found:
              |""".trimMargin() + _existingExerciseSessionView)
        }
        // Reached only when every table and the view matched. The message argument is used only
        // for invalid results, so it is null here.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Builds the tracker that records which tables were written, so that observing queries can be
   * run again. It receives every table name plus a map from the view to the tables it reads,
   * because changes are noticed per table and the view is reached only through the tables behind
   * it.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Empty because no FTS content tables exist, so there are no shadow tables to map.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // These are the five tables ExerciseSessionView reads, so a write to any of them marks the
    // view as changed for its observers. If the view's query gains another table, that table has
    // to be added to this set as well.
    val _viewTables_1: MutableSet<String> = mutableSetOf()
    _viewTables_1.add("ExercisePlanRecord")
    _viewTables_1.add("InfoRecord")
    _viewTables_1.add("Prescription")
    _viewTables_1.add("ExerciseRecord")
    _viewTables_1.add("SeriesRecord")
    // The view name is stored in lower case because the tracker matches names case-insensitively.
    // A query naming ExerciseSessionView still finds this entry.
    _viewTables.put("exercisesessionview", _viewTables_1)
    // Every table an observed query can read must be listed here; a table left out cannot trigger
    // a refresh. room_master_table is deliberately not included.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "logs", "HistoryRecord",
        "Patient", "Program", "Prescription", "Notification", "NotificationEvent",
        "ExerciseGroupPrescription", "ExercisePlanRecord", "ExercisePrescriptions", "ExerciseRecord",
        "SeriesRecord", "MeasurementGroupPrescriptions", "MeasurementGroupRecord",
        "MeasurementRecord", "MeasurementPrescription", "AnswerRecord", "QuestionRecord",
        "QuestionShowCondition", "QuestionAnswerPrescription", "QuestionnairePrescriptions",
        "QuestionPrescription", "QuestionnaireRecords", "EducationalContentData",
        "EducationalContent", "EducationalPlanPrescription", "EducationalContentRecord",
        "EducationalPlanRecord", "PrescriptionViews", "Schedules", "InfoRecord", "Devices",
        "DevicesProgram", "ProgramPrescription")
  }

  /**
   * Deletes every row from each listed table while keeping the schema. The view is not listed
   * because it holds no rows of its own and empties along with its tables.
   */
  public override fun clearAllTables() {
    // The true argument tells performClear that the schema has foreign keys, so foreign-key checks
    // are deferred to the end of its transaction, when every referencing row is already gone. That
    // is why this list can name parents before children, for example Prescription before Program
    // and Notification before Patient, without a constraint failure partway through.
    super.performClear(true, "logs", "HistoryRecord", "Prescription", "Program", "Notification",
        "Patient", "NotificationEvent", "ExerciseGroupPrescription", "ExercisePlanRecord",
        "ExercisePrescriptions", "ExerciseRecord", "SeriesRecord", "MeasurementGroupPrescriptions",
        "MeasurementGroupRecord", "MeasurementRecord", "MeasurementPrescription", "AnswerRecord",
        "QuestionRecord", "QuestionShowCondition", "QuestionAnswerPrescription",
        "QuestionPrescription", "QuestionnairePrescriptions", "QuestionnaireRecords",
        "EducationalContentData", "EducationalContent", "EducationalPlanPrescription",
        "EducationalContentRecord", "EducationalPlanRecord", "PrescriptionViews", "Schedules",
        "InfoRecord", "Devices", "DevicesProgram", "ProgramPrescription")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares as required. The
   * base class checks the converters given to the database builder against this map, so a missing
   * converter is reported when the database is built rather than at the first query that needs it.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Each value is taken from the DAO implementation itself, so this map follows whatever
    // converters those classes declare.
    _typeConvertersMap.put(LogDao::class, LogDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HistoryRecordDao::class, HistoryRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(InfoRecordDao::class, InfoRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MeasurementRecordDao::class,
        MeasurementRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MeasurementGroupRecordDao::class,
        MeasurementGroupRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PatientDao::class, PatientDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(NotificationDao::class, NotificationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(NotificationEventDao::class,
        NotificationEventDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PrescriptionDao::class, PrescriptionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ProgramPrescriptionDao::class,
        ProgramPrescriptionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ProgramDao::class, ProgramDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AnswerRecordDao::class, AnswerRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(QuestionRecordDao::class, QuestionRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(QuestionnaireRecordDao::class,
        QuestionnaireRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ExerciseGroupPrescriptionDao::class,
        ExerciseGroupPrescriptionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ExercisePrescriptionDao::class,
        ExercisePrescriptionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ExercisePlanRecordDao::class,
        ExercisePlanRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ExerciseRecordDao::class, ExerciseRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SeriesRecordDao::class, SeriesRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MeasurementGroupPrescriptionsDao::class,
        MeasurementGroupPrescriptionsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MeasurementsPrescriptionsDao::class,
        MeasurementsPrescriptionsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(QuestionShowConditionDao::class,
        QuestionShowConditionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(QuestionnairePrescriptionsDao::class,
        QuestionnairePrescriptionsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(QuestionPrescriptionDao::class,
        QuestionPrescriptionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(QuestionAnswerPrescriptionDao::class,
        QuestionAnswerPrescriptionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EducationalContentDataDao::class,
        EducationalContentDataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EducationalContentDao::class,
        EducationalContentDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EducationalPlanPrescriptionDao::class,
        EducationalPlanPrescriptionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EducationalContentRecordDao::class,
        EducationalContentRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EducationalPlanRecordDao::class,
        EducationalPlanRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PrescriptionViewsDao::class,
        PrescriptionViewsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SchedulesDao::class, SchedulesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DevicesDao::class, DevicesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ExerciseSessionRecordDao::class,
        ExerciseSessionRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DevicesProgramDao::class, DevicesProgramDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, because no automatic migration in this database needs a spec object.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list and ignores autoMigrationSpecs. Moving a file from an older schema
   * version to the one in createOpenDelegate therefore depends entirely on Migration objects given
   * to the database builder, or on the rebuild path through dropAllTables and createAllTables.
   */
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Reading value builds LogDao_Impl on the first call and returns that same instance on every
   * later call. Every accessor below follows this pattern with its own lazy field.
   */
  public override fun logDao(): LogDao = _logDao.value

  public override fun historyRecordDao(): HistoryRecordDao = _historyRecordDao.value

  public override fun infoRecordDao(): InfoRecordDao = _infoRecordDao.value

  public override fun measurementRecordDao(): MeasurementRecordDao = _measurementRecordDao.value

  public override fun measurementGroupRecordDao(): MeasurementGroupRecordDao =
      _measurementGroupRecordDao.value

  public override fun patientDao(): PatientDao = _patientDao.value

  public override fun notificationDao(): NotificationDao = _notificationDao.value

  public override fun notificationEventDao(): NotificationEventDao = _notificationEventDao.value

  public override fun prescriptionDao(): PrescriptionDao = _prescriptionDao.value

  public override fun programPrescriptionDao(): ProgramPrescriptionDao =
      _programPrescriptionDao.value

  public override fun programDao(): ProgramDao = _programDao.value

  public override fun answerRecordDao(): AnswerRecordDao = _answerRecordDao.value

  public override fun questionRecordDao(): QuestionRecordDao = _questionRecordDao.value

  public override fun questionnaireRecordDao(): QuestionnaireRecordDao = _questionnaireRecordDao.value

  public override fun exerciseGroupsDao(): ExerciseGroupPrescriptionDao =
      _exerciseGroupPrescriptionDao.value

  public override fun exercisePrescriptionDao(): ExercisePrescriptionDao =
      _exercisePrescriptionDao.value

  public override fun exercisePlanRecordDao(): ExercisePlanRecordDao = _exercisePlanRecordDao.value

  public override fun exerciseRecordDao(): ExerciseRecordDao = _exerciseRecordDao.value

  public override fun seriesRecordDao(): SeriesRecordDao = _seriesRecordDao.value

  public override fun measurementGroupPrescriptionsDao(): MeasurementGroupPrescriptionsDao =
      _measurementGroupPrescriptionsDao.value

  public override fun measurementsPrescriptionsDao(): MeasurementsPrescriptionsDao =
      _measurementsPrescriptionsDao.value

  public override fun questionShowConditionDao(): QuestionShowConditionDao =
      _questionShowConditionDao.value

  public override fun questionnairePrescriptionsDao(): QuestionnairePrescriptionsDao =
      _questionnairePrescriptionsDao.value

  public override fun questionPrescriptionDao(): QuestionPrescriptionDao =
      _questionPrescriptionDao.value

  public override fun questionAnswersPrescriptionDao(): QuestionAnswerPrescriptionDao =
      _questionAnswerPrescriptionDao.value

  public override fun educationalContentDataDao(): EducationalContentDataDao =
      _educationalContentDataDao.value

  public override fun educationalContentDao(): EducationalContentDao = _educationalContentDao.value

  public override fun educationalPlanPrescriptionDao(): EducationalPlanPrescriptionDao =
      _educationalPlanPrescriptionDao.value

  public override fun educationalContentRecordDao(): EducationalContentRecordDao =
      _educationalContentRecordDao.value

  public override fun educationalPlanRecordDao(): EducationalPlanRecordDao =
      _educationalPlanRecordDao.value

  public override fun prescriptionViewsDao(): PrescriptionViewsDao = _prescriptionViewsDao.value

  public override fun schedulesDao(): SchedulesDao = _schedulesDao.value

  public override fun devicesDao(): DevicesDao = _devicesDao.value

  public override fun exerciseSessionViewDao(): ExerciseSessionRecordDao =
      _exerciseSessionRecordDao.value

  public override fun devicesProgramDao(): DevicesProgramDao = _devicesProgramDao.value
}
