/*
 * Keeps one process-wide manager around a Room database and hands out a data access object and a
 * repository for each record table, along with transaction wrappers and a few insert helpers.
 * Callers get the instance with getInstance and must call init with a Context before touching any
 * repository, data access object, transaction or helper, because the database field is lateinit
 * and every data access object reads it on first use. Each repository is built lazily around
 * exactly one data access object. The insert helpers reuse the same cached data access objects as
 * the matching repositories, so both routes write through one object per table. The helpers and
 * the device lookups move their work onto Dispatchers.IO themselves, so they can be called from
 * any coroutine.
 */
package com.example.apputente.common.databaseManager

import android.content.Context
import android.util.Log

import androidx.room.withTransaction

import com.example.apputente.data.application.ApplicationRoomDatabase
import com.example.apputente.data.models.local.devicesDb.DevicesDao
import com.example.apputente.data.models.local.devicesDb.DevicesImpl
import com.example.apputente.data.models.local.devicesDb.deviceProgram.DevicesProgramDao
import com.example.apputente.data.models.local.devicesDb.deviceProgram.DevicesProgramImpl
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDataDb.EducationalContentDataDao
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDataDb.EducationalContentDataImpl
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContentDao
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContentImpl
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentRecord.EducationalContentRecordDao
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentRecord.EducationalContentRecordImpl
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription.EducationalPlanPrescriptionDao
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription.EducationalPlanPrescriptionImpl
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanRecord.EducationalPlanRecordDao
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanRecord.EducationalPlanRecordImpl
import com.example.apputente.data.models.local.educationalPlanDb.prescriptionViews.PrescriptionViewsDao
import com.example.apputente.data.models.local.educationalPlanDb.prescriptionViews.PrescriptionViewsImpl
import com.example.apputente.data.models.local.exercisesDb.exerciseGroup.ExerciseGroupPrescriptionDao
import com.example.apputente.data.models.local.exercisesDb.exerciseGroup.ExerciseGroupPrescriptionImpl
import com.example.apputente.data.models.local.exercisesDb.exercisePlanRecord.ExercisePlanRecordDao
import com.example.apputente.data.models.local.exercisesDb.exercisePlanRecord.ExercisePlanRecordImpl
import com.example.apputente.data.models.local.exercisesDb.exercisePrescripitons.ExercisePrescriptionDao
import com.example.apputente.data.models.local.exercisesDb.exercisePrescripitons.ExercisePrescriptionImpl
import com.example.apputente.data.models.local.exercisesDb.exerciseRecord.ExerciseRecordDao
import com.example.apputente.data.models.local.exercisesDb.exerciseRecord.ExerciseRecordImpl
import com.example.apputente.data.models.local.exercisesDb.exerciseSessionView.ExerciseSessionImpl
import com.example.apputente.data.models.local.exercisesDb.exerciseSessionView.ExerciseSessionRecordDao
import com.example.apputente.data.models.local.exercisesDb.serieRecord.SeriesRecordDao
import com.example.apputente.data.models.local.exercisesDb.serieRecord.SeriesRecordImpl
import com.example.apputente.data.models.local.infoRecord.InfoRecord
import com.example.apputente.data.models.local.infoRecord.InfoRecordDao
import com.example.apputente.data.models.local.infoRecord.InfoRecordRepositoryImpl
import com.example.apputente.data.models.local.measurementDb.measurementGroupPrescription.MeasurementGroupPrescriptionImpl
import com.example.apputente.data.models.local.measurementDb.measurementGroupPrescription.MeasurementGroupPrescriptionsDao
import com.example.apputente.data.models.local.measurementDb.measurementGroupRecord.MeasurementGroupRecord
import com.example.apputente.data.models.local.measurementDb.measurementGroupRecord.MeasurementGroupRecordDao
import com.example.apputente.data.models.local.measurementDb.measurementGroupRecord.MeasurementGroupRecordImpl
import com.example.apputente.data.models.local.measurementDb.measurementRecord.MeasurementRecord
import com.example.apputente.data.models.local.measurementDb.measurementRecord.MeasurementRecordDao
import com.example.apputente.data.models.local.measurementDb.measurementRecord.MeasurementRecordRespositoryImpl
import com.example.apputente.data.models.local.measurementDb.measurementsPrescription.MeasurementsPrescriptionsDao
import com.example.apputente.data.models.local.measurementDb.measurementsPrescription.MeasurementsPrescriptionsImpl
import com.example.apputente.data.models.local.notificationDb.NotificationDao
import com.example.apputente.data.models.local.notificationDb.NotificationDbRepositoryImpl
import com.example.apputente.data.models.local.notificationDb.notificationEvent.NotificationEventDao
import com.example.apputente.data.models.local.notificationDb.notificationEvent.NotificationEventDbRepositoryImpl
import com.example.apputente.data.models.local.patientDb.PatientDao
import com.example.apputente.data.models.local.patientDb.PatientRepositoryImpl
import com.example.apputente.data.models.local.prescriptionDb.PrescriptionDao
import com.example.apputente.data.models.local.prescriptionDb.PrescriptionRepositoryImpl
import com.example.apputente.data.models.local.programDb.ProgramDao
import com.example.apputente.data.models.local.programDb.ProgramDbRepositoryImpl
import com.example.apputente.data.models.local.programDb.programPrescriptionDb.ProgramPrescriptionDao
import com.example.apputente.data.models.local.programDb.programPrescriptionDb.ProgramPrescriptionImpl
import com.example.apputente.data.models.local.questionaireDb.answerRecord.AnswerRecordDao
import com.example.apputente.data.models.local.questionaireDb.answerRecord.AnswerRecordRepositoryImpl
import com.example.apputente.data.models.local.questionaireDb.questionAnswers.QuestionAnswerPrescriptionDao
import com.example.apputente.data.models.local.questionaireDb.questionAnswers.QuestionAnswerPrescriptionImpl
import com.example.apputente.data.models.local.questionaireDb.questionPrescription.QuestionPrescriptionDao
import com.example.apputente.data.models.local.questionaireDb.questionPrescription.QuestionPrescriptionImpl
import com.example.apputente.data.models.local.questionaireDb.questionRecord.QuestionRecordDao
import com.example.apputente.data.models.local.questionaireDb.questionRecord.QuestionRecordRepositoryImpl
import com.example.apputente.data.models.local.questionaireDb.questionShowCondition.QuestionShowConditionDao
import com.example.apputente.data.models.local.questionaireDb.questionShowCondition.QuestionShowConditionRepositoryImpl
import com.example.apputente.data.models.local.questionaireDb.questionnairePrescripitons.QuestionnairePrescriptionsDao
import com.example.apputente.data.models.local.questionaireDb.questionnairePrescripitons.QuestionnairePrescriptionsImpl
import com.example.apputente.data.models.local.questionaireDb.questionnaireRecord.QuestionnaireRecordDao
import com.example.apputente.data.models.local.questionaireDb.questionnaireRecord.QuestionnaireRecordRepositoryImpl
import com.example.apputente.data.models.local.schedules.SchedulesDao
import com.example.apputente.data.models.local.schedules.SchedulesImpl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Singleton class to manage the database and repositories for every type of record
class DatabaseManager private constructor() {
    // Companion object to create a singleton instance
    companion object {
        /**
         * Volatile makes a write to INSTANCE by one thread visible to the others, which the check
         * outside the lock in getInstance relies on.
         */
        @Volatile
        private var INSTANCE: DatabaseManager? = null

        /**
         * Uses double-checked locking: the common path reads INSTANCE with no lock, and only the
         * first callers contend for the lock on the companion object.
         */
        fun getInstance(): DatabaseManager {
            // If INSTANCE is already set, it is returned straight away; otherwise the thread
            // enters the synchronized block.
            return INSTANCE ?: synchronized(this) {
                // This second check inside the lock matters. If two threads both found null above,
                // the one that enters second sees the instance the first one stored and returns
                // it, so only one DatabaseManager is ever built.
                INSTANCE ?: DatabaseManager().also { INSTANCE = it }
            }
        }
    }



    // Database instance
    private lateinit var database: ApplicationRoomDatabase

    // Lazy initialization of DAOs
    private val patientDao: PatientDao by lazy { this.database.patientDao() }
    /**
     * Each data access object is fetched from the database on first access and then cached for the
     * manager's lifetime. The default lazy mode is synchronized, so concurrent first reads still
     * produce one object. Touching any of these before init throws
     * UninitializedPropertyAccessException. An object cached before a later init call stays bound
     * to the database it was first read from.
     */
    private val notificationDao: NotificationDao by lazy { this.database.notificationDao() }
    private val notificationEventDao: NotificationEventDao by lazy { this.database.notificationEventDao() }
    private val programDao: ProgramDao by lazy { this.database.programDao() }
    private val prescriptionDao: PrescriptionDao by lazy { this.database.prescriptionDao() }
    private val programPrescriptionDao: ProgramPrescriptionDao by lazy { this.database.programPrescriptionDao() }
    private val scheduleDao: SchedulesDao by lazy { this.database.schedulesDao() }
    private val measurementPrescriptionDao: MeasurementsPrescriptionsDao by lazy { this.database.measurementsPrescriptionsDao() }
    private val measurementGroupPrescriptionDao: MeasurementGroupPrescriptionsDao by lazy { this.database.measurementGroupPrescriptionsDao() }
    private val questionShowConditionDao: QuestionShowConditionDao by lazy { this.database.questionShowConditionDao() }
    private val questionnairePrescriptionsDao: QuestionnairePrescriptionsDao by lazy { this.database.questionnairePrescriptionsDao() }
    private val questionPrescriptionDao: QuestionPrescriptionDao by lazy { this.database.questionPrescriptionDao() }
    private val questionAnswerPrescriptionDao: QuestionAnswerPrescriptionDao by lazy { this.database.questionAnswersPrescriptionDao() }
    private val exerciseGroupPrescriptionDao: ExerciseGroupPrescriptionDao by lazy { this.database.exerciseGroupsDao() }
    private val exercisePrescriptionDao: ExercisePrescriptionDao by lazy { this.database.exercisePrescriptionDao() }
    private val educationalContentDataDao: EducationalContentDataDao by lazy { this.database.educationalContentDataDao() }
    private val educationalContentDao: EducationalContentDao by lazy { this.database.educationalContentDao() }
    private val educationalPlanPrescriptionDao: EducationalPlanPrescriptionDao by lazy { this.database.educationalPlanPrescriptionDao() }
    private val educationalContentRecordDao: EducationalContentRecordDao by lazy { this.database.educationalContentRecordDao() }
    private val educationalPlanRecordDao: EducationalPlanRecordDao by lazy { this.database.educationalPlanRecordDao() }
    private val prescriptionViewsDao: PrescriptionViewsDao by lazy { this.database.prescriptionViewsDao() }
    private val devicesDao: DevicesDao by lazy { this.database.devicesDao() }
    private val exerciseSessionRecordDao: ExerciseSessionRecordDao by lazy { this.database.exerciseSessionViewDao() }
    private val devicesProgramDao: DevicesProgramDao by lazy { this.database.devicesProgramDao() }
    private val measurementDao: MeasurementRecordDao by lazy { this.database.measurementRecordDao() }
    /**
     * Despite its name, this holds the measurement group record data access object. It is shared
     * by measurementTypeRepository and createMeasurementGroupRecord.
     */
    private val measurementTypeDao: MeasurementGroupRecordDao by lazy { this.database.measurementGroupRecordDao() }
    /**
     * This shared object backs both infoRepository and createInfoRecord, so rows inserted by the
     * helper are the same rows the repository reads.
     */
    private val infoRecordDao: InfoRecordDao by lazy { this.database.infoRecordDao() }
    private val questionnaireRecordDao: QuestionnaireRecordDao by lazy { this.database.questionnaireRecordDao() }
    private val questionRecordDao: QuestionRecordDao by lazy { this.database.questionRecordDao() }
    private val answerDao: AnswerRecordDao by lazy { this.database.answerRecordDao() }
    private val exercisePlanRecordDao: ExercisePlanRecordDao by lazy { this.database.exercisePlanRecordDao() }
    private val exerciseRecordDao: ExerciseRecordDao by lazy { this.database.exerciseRecordDao() }
    private val seriesRecordDao: SeriesRecordDao by lazy { this.database.seriesRecordDao() }


    // Lazy initialization of Repositories  with their DAOs
    val patientRepository: PatientRepositoryImpl by lazy {
        // Reading a repository for the first time also forces its data access object's lazy. So
        // the same init precondition applies to every repository property.
        PatientRepositoryImpl(patientDao)
    }

    val programRepository: ProgramDbRepositoryImpl by lazy {
        ProgramDbRepositoryImpl(programDao)
    }

    /**
     * The notification and notification event repositories each wrap their own data access object.
     * Neither depends on the other being created first.
     */
    val notificationRepository: NotificationDbRepositoryImpl by lazy {
        NotificationDbRepositoryImpl(notificationDao)
    }

    val notificationEventRepository: NotificationEventDbRepositoryImpl by lazy {
        NotificationEventDbRepositoryImpl(notificationEventDao)
    }

    val prescriptionRepository: PrescriptionRepositoryImpl by lazy {
        PrescriptionRepositoryImpl(prescriptionDao)
    }

    /**
     * Each repository is created at most once per manager. Callers that hold the returned
     * reference keep using that same instance.
     */
    val programPrescriptionRepository: ProgramPrescriptionImpl by lazy {
        ProgramPrescriptionImpl(programPrescriptionDao)
    }

    val scheduleRepository: SchedulesImpl by lazy {
        SchedulesImpl(scheduleDao)
    }

    val measurementPrescriptionRepository: MeasurementsPrescriptionsImpl by lazy {
        MeasurementsPrescriptionsImpl(measurementPrescriptionDao)
    }

    val measurementGroupPrescriptionRepository: MeasurementGroupPrescriptionImpl by lazy {
        MeasurementGroupPrescriptionImpl(measurementGroupPrescriptionDao)
    }

    val questionShowConditionRepository: QuestionShowConditionRepositoryImpl by lazy {
        QuestionShowConditionRepositoryImpl(questionShowConditionDao)
    }

    val questionnairePrescriptionRepository: QuestionnairePrescriptionsImpl by lazy {
        QuestionnairePrescriptionsImpl(questionnairePrescriptionsDao)
    }

    val questionPrescriptionRepository: QuestionPrescriptionImpl by lazy {
        QuestionPrescriptionImpl(questionPrescriptionDao)
    }

    val questionAnswerPrescriptionRepository: QuestionAnswerPrescriptionImpl by lazy {
        QuestionAnswerPrescriptionImpl(questionAnswerPrescriptionDao)
    }

    val exerciseGroupRepository: ExerciseGroupPrescriptionImpl by lazy {
        ExerciseGroupPrescriptionImpl(exerciseGroupPrescriptionDao)
    }

    val exercisePrescriptionRepository: ExercisePrescriptionImpl by lazy {
        ExercisePrescriptionImpl(exercisePrescriptionDao)
    }

    val educationalContentDataRepository: EducationalContentDataImpl by lazy {
        EducationalContentDataImpl(educationalContentDataDao)
    }

    val educationalContentRepository: EducationalContentImpl by lazy {
        EducationalContentImpl(educationalContentDao)
    }

    val educationalPlanPrescriptionRepository: EducationalPlanPrescriptionImpl by lazy {
        EducationalPlanPrescriptionImpl(educationalPlanPrescriptionDao)
    }

    val educationalContentRecordRepository: EducationalContentRecordImpl by lazy {
        EducationalContentRecordImpl(educationalContentRecordDao)
    }

    val educationalPlanRecordRepository: EducationalPlanRecordImpl by lazy {
        EducationalPlanRecordImpl(educationalPlanRecordDao)
    }

    val prescriptionViewsRepository: PrescriptionViewsImpl by lazy {
        PrescriptionViewsImpl(prescriptionViewsDao)
    }

    /**
     * Both getDeviceByCode and getDeviceByType go through this repository, which creates it on
     * their first call.
     */
    val devicesRepository: DevicesImpl by lazy {
        DevicesImpl(devicesDao)
    }

    val devicesProgramRepository: DevicesProgramImpl by lazy {
        DevicesProgramImpl(devicesProgramDao)
    }
    /**
     * Wraps the same measurementDao that createMeasurementRecord inserts through.
     */
    val measurementRepository: MeasurementRecordRespositoryImpl by lazy {
        MeasurementRecordRespositoryImpl(measurementDao)
    }

    val infoRepository: InfoRecordRepositoryImpl by lazy {
        InfoRecordRepositoryImpl(infoRecordDao)
    }

    val questionnaireRepository: QuestionnaireRecordRepositoryImpl by lazy {
        QuestionnaireRecordRepositoryImpl(questionnaireRecordDao)
    }

    val questionRecordRepository: QuestionRecordRepositoryImpl by lazy {
        QuestionRecordRepositoryImpl(questionRecordDao)
    }

    val answerRepository: AnswerRecordRepositoryImpl by lazy {
        AnswerRecordRepositoryImpl(answerDao)
    }

    /**
     * Wraps measurementTypeDao, the group record data access object that
     * createMeasurementGroupRecord also uses.
     */
    val measurementTypeRepository: MeasurementGroupRecordImpl by lazy {
        MeasurementGroupRecordImpl(measurementTypeDao)
    }

    val exercisePlanRecordRepository: ExercisePlanRecordImpl by lazy {
        ExercisePlanRecordImpl(exercisePlanRecordDao)
    }

    val exerciseRecordRepository: ExerciseRecordImpl by lazy {
        ExerciseRecordImpl(exerciseRecordDao)
    }

    val seriesRecordRepository: SeriesRecordImpl by lazy {
        SeriesRecordImpl(seriesRecordDao)
    }

    /**
     * The ExerciseSessionImpl repository is built on the object returned by
     * exerciseSessionViewDao, cached above as exerciseSessionRecordDao.
     */
    val exerciseSessionViewRepository: ExerciseSessionImpl by lazy {
        ExerciseSessionImpl(exerciseSessionRecordDao)
    }






    // Function to initialize the database
    fun init(context: Context) {
        // This assignment is what makes every lazy data access object and repository usable. A
        // fresh CoroutineScope on Dispatchers.IO is created on each call and passed to
        // getDatabase. Calling init again reassigns the field, but data access objects and
        // repositories that are already cached keep their first instances.
        database = ApplicationRoomDatabase.getDatabase(
            context,
            CoroutineScope(Dispatchers.IO)
        )
    }


    // runs the operations in a transaction
    fun runInTransaction(action: () -> Unit) {
        // Room's runInTransaction blocks the calling thread while action runs inside one
        // transaction. If action returns normally, the transaction is committed. If it throws, the
        // changes are rolled back and the exception reaches the caller.
        database.runInTransaction {
            action()
        }
    }

    /**
     * This is the suspending form. withTransaction runs block in a single transaction and returns
     * whatever block returns. An exception from block rolls the transaction back and is rethrown.
     * Nested calls join the outer transaction.
     */
    suspend fun <T> runSuspendableTransaction(block: suspend () -> T): T {
        return database.withTransaction(block)
    }

   // Function to delete all data from the tables of the database
    suspend fun clearAllDataTables() {
        // clearAllTables is a blocking call that Room refuses to run on the main thread, so it is
        // moved to the IO dispatcher. It deletes the rows of the entity tables and keeps the
        // schema.
        withContext(Dispatchers.IO) {
            database.clearAllTables()
        }
    }




    // Helpers to create a new record in the database from only a few fields, returning the new id where needed

    suspend fun createInfoRecord(
        programId: Int? = null,
        prescriptionId: Int? = null,
        prescriptionUUID: String?,
        eventHubPrescriptionId: Long?,
        type: String?,
        periodCode: String? = null,
        status: String
    ): Int = withContext(Dispatchers.IO) {
        // Only the fields passed in are set. programId, prescriptionId and periodCode default to
        // null, while status is always required. Every other InfoRecord field keeps its
        // constructor default.
        val infoRecord = InfoRecord(
            eventHubPrescriptionId = eventHubPrescriptionId,
            prescriptionId = prescriptionId,
            prescriptionUUID = prescriptionUUID,
            programId = programId,
            type = type,
            periodCode = periodCode,
            status = status
        )
        // Room's insert result is narrowed with toInt. That gives the Int id that
        // createMeasurementGroupRecord takes as infoRecordId, so callers can chain the two
        // helpers. The value of this last expression becomes the result of withContext and of the
        // function.
        infoRecordDao.insert(infoRecord).toInt()

    }


    /**
     * This is the middle step of a three-level write. First, createInfoRecord returns an id.
     * Second, that id is passed here as infoRecordId. Third, the Int returned here goes to
     * createMeasurementRecord as measurementGroupRecordId. For example, an info record inserted as
     * 7 is passed here, this group comes back as 12, and each measurement under it is stored with
     * 12. deviceId may be left null.
     */
    suspend fun createMeasurementGroupRecord(
        infoRecordId: Int,
        deviceId: Int? = null,
        type: String
    ): Int = withContext(Dispatchers.IO) {
        // Create the measurement group record
        val measurementGroupRecord = MeasurementGroupRecord(
            infoRecordId = infoRecordId,
            deviceId = deviceId,
            type = type
        )
        // Just as in createInfoRecord, the insert result is narrowed to Int so it can be passed on
        // as measurementGroupRecordId.
        measurementTypeDao.insert(measurementGroupRecord).toInt()
    }


    /**
     * This is the last step of the chain and returns nothing, because no other helper needs a
     * measurement's id. Value, unit and bounds are stored as strings exactly as given, with no
     * parsing or range check. minValue and maxValue may be null when a measurement has no bounds.
     */
    suspend fun createMeasurementRecord(
        measurementGroupRecordId: Int,
        value: String,
        unit: String,
        type: String,
        name: String,
        minValue: String?,
        maxValue: String?
    ) {
        // withContext is used as a statement here, so whatever insert returns is discarded once
        // the write has finished on the IO dispatcher.
        withContext(Dispatchers.IO) {
            // Every column comes from the arguments. Nothing is looked up or derived, so a
            // measurementGroupRecordId that matches no group is passed through exactly as given.
            val measurementRecord = MeasurementRecord(
                measurementGroupRecordId = measurementGroupRecordId,
                value = value,
                unit = unit,
                type = type,
                name = name,
                minValue = minValue,
                maxValue = maxValue
            )
            measurementDao.insert(measurementRecord)
        }
    }


    /**
     * This passes the code to the repository's getDeviceByType, so its result is the same as
     * getDeviceByType(code) without the log line. The return type is inferred from the repository
     * call.
     */
    suspend fun getDeviceByCode(code: String) = withContext(Dispatchers.IO) {
        devicesRepository.getDeviceByType(code)
    }

    /**
     * Fetches on the IO dispatcher, logs the result and returns it unchanged, so a missing device
     * is returned the same way the repository gives it.
     */
    suspend fun getDeviceByType(type: String) = withContext(Dispatchers.IO) {
        val response = devicesRepository.getDeviceByType(type)
        // String interpolation calls the result's toString, and the output is written at debug
        // level under the DatabaseManager tag.
        Log.d("DatabaseManager", "Device fetched: $response")
        // The last expression of the withContext block is its value, so the fetched device becomes
        // the function's result after logging.
        response
    }
}
