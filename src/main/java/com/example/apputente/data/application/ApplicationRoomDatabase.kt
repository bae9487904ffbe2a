/*
 * Declares the app's Room database, exposing one DAO accessor per local table group, and keeps a
 * single lazily built instance in the companion object. Callers obtain it through getDatabase,
 * which builds it on the first call, with double-checked locking so concurrent first calls still
 * yield one instance. The build step names the database file, registers every migration from
 * RoomMigrations and attaches a callback. That callback reacts only to first-time creation and
 * launches work in the scope passed to the call that built the database.
 */
package com.example.apputente.data.application

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.RoomMigrations
import com.example.apputente.data.logger.LogDao
import com.example.apputente.data.models.local.devicesDb.DevicesDao
import com.example.apputente.data.models.local.devicesDb.deviceProgram.DevicesProgramDao
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDataDb.EducationalContentDataDao
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContentDao
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentRecord.EducationalContentRecordDao
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription.EducationalPlanPrescriptionDao
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanRecord.EducationalPlanRecordDao
import com.example.apputente.data.models.local.educationalPlanDb.prescriptionViews.PrescriptionViewsDao
import com.example.apputente.data.models.local.exercisesDb.exerciseGroup.ExerciseGroupPrescriptionDao
import com.example.apputente.data.models.local.exercisesDb.exercisePlanRecord.ExercisePlanRecordDao
import com.example.apputente.data.models.local.exercisesDb.exercisePrescripitons.ExercisePrescriptionDao
import com.example.apputente.data.models.local.exercisesDb.exerciseRecord.ExerciseRecordDao
import com.example.apputente.data.models.local.exercisesDb.exerciseSessionView.ExerciseSessionRecordDao
import com.example.apputente.data.models.local.exercisesDb.serieRecord.SeriesRecordDao
import com.example.apputente.data.models.local.history.HistoryRecordDao
import com.example.apputente.data.models.local.infoRecord.InfoRecordDao
import com.example.apputente.data.models.local.measurementDb.measurementGroupPrescription.MeasurementGroupPrescriptionsDao
import com.example.apputente.data.models.local.measurementDb.measurementGroupRecord.MeasurementGroupRecordDao
import com.example.apputente.data.models.local.measurementDb.measurementRecord.MeasurementRecordDao
import com.example.apputente.data.models.local.measurementDb.measurementsPrescription.MeasurementsPrescriptionsDao
import com.example.apputente.data.models.local.notificationDb.NotificationDao
import com.example.apputente.data.models.local.notificationDb.notificationEvent.NotificationEventDao
import com.example.apputente.data.models.local.patientDb.PatientDao
import com.example.apputente.data.models.local.prescriptionDb.PrescriptionDao
import com.example.apputente.data.models.local.programDb.ProgramDao
import com.example.apputente.data.models.local.programDb.programPrescriptionDb.ProgramPrescriptionDao
import com.example.apputente.data.models.local.questionaireDb.answerRecord.AnswerRecordDao
import com.example.apputente.data.models.local.questionaireDb.questionAnswers.QuestionAnswerPrescriptionDao
import com.example.apputente.data.models.local.questionaireDb.questionPrescription.QuestionPrescriptionDao
import com.example.apputente.data.models.local.questionaireDb.questionRecord.QuestionRecordDao
import com.example.apputente.data.models.local.questionaireDb.questionShowCondition.QuestionShowConditionDao
import com.example.apputente.data.models.local.questionaireDb.questionnairePrescripitons.QuestionnairePrescriptionsDao
import com.example.apputente.data.models.local.questionaireDb.questionnaireRecord.QuestionnaireRecordDao
import com.example.apputente.data.models.local.schedules.SchedulesDao

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Classe abstrata que define o banco de dados local da aplicação utilizando Room.
 * Contém os respectivos DAOs.
 */
abstract class ApplicationRoomDatabase : RoomDatabase() {

    /**
     * Each abstract accessor is implemented by the subclass Room generates for this database, so
     * callers fetch DAOs from the shared instance returned by getDatabase instead of creating
     * them.
     */
    abstract fun logDao(): LogDao
    abstract fun notificationDao(): NotificationDao
    abstract fun patientDao(): PatientDao
    abstract fun exerciseGroupsDao(): ExerciseGroupPrescriptionDao
    abstract fun answerRecordDao(): AnswerRecordDao
    abstract fun questionShowConditionDao(): QuestionShowConditionDao
    abstract fun questionRecordDao(): QuestionRecordDao
    abstract fun questionPrescriptionDao(): QuestionPrescriptionDao
    abstract fun questionAnswersPrescriptionDao(): QuestionAnswerPrescriptionDao
    abstract fun questionnairePrescriptionsDao(): QuestionnairePrescriptionsDao
    abstract fun questionnaireRecordDao(): QuestionnaireRecordDao
    abstract fun historyRecordDao(): HistoryRecordDao
    abstract fun infoRecordDao(): InfoRecordDao
    abstract fun measurementGroupPrescriptionsDao(): MeasurementGroupPrescriptionsDao
    abstract fun measurementRecordDao(): MeasurementRecordDao
    abstract fun measurementGroupRecordDao(): MeasurementGroupRecordDao
    abstract fun measurementsPrescriptionsDao(): MeasurementsPrescriptionsDao
    abstract fun seriesRecordDao(): SeriesRecordDao
    abstract fun exerciseRecordDao(): ExerciseRecordDao
    abstract fun exerciseSessionViewDao(): ExerciseSessionRecordDao
    abstract fun exercisePlanRecordDao(): ExercisePlanRecordDao
    abstract fun exercisePrescriptionDao(): ExercisePrescriptionDao
    abstract fun educationalPlanRecordDao(): EducationalPlanRecordDao
    abstract fun educationalContentDao(): EducationalContentDao
    abstract fun educationalContentDataDao(): EducationalContentDataDao
    abstract fun educationalContentRecordDao(): EducationalContentRecordDao
    abstract fun educationalPlanPrescriptionDao(): EducationalPlanPrescriptionDao
    abstract fun programPrescriptionDao(): ProgramPrescriptionDao
    abstract fun programDao(): ProgramDao
    abstract fun schedulesDao(): SchedulesDao
    abstract fun devicesProgramDao(): DevicesProgramDao
    abstract fun devicesDao(): DevicesDao
    abstract fun prescriptionDao(): PrescriptionDao
    abstract fun notificationEventDao(): NotificationEventDao
    abstract fun prescriptionViewsDao(): PrescriptionViewsDao


    companion object {
        /**
         * Volatile makes the assignment done inside the lock visible to threads that read INSTANCE
         * on the unlocked fast path of getDatabase.
         */
        @Volatile
        private var INSTANCE: ApplicationRoomDatabase? = null

        /**
         * Retorna uma instância singleton do banco de dados, criando-a se ainda não estiver inicializada.
         *
         * @param context Contexto da aplicação.
         * @param scope   Escopo de coroutine usado para operações assíncronas.
         */
        fun getDatabase(context: Context, scope: CoroutineScope): ApplicationRoomDatabase {
            // The first read skips the lock once the database exists; the second read inside
            // synchronized stops two threads that both saw null from each building a database.
            return INSTANCE ?: synchronized(this) {
                try {
                    // Only the first successful call uses its context and scope; later calls get
                    // the stored instance and their arguments are ignored, so the callback keeps
                    // the scope given on that first call.
                    INSTANCE ?: buildDatabase(context, scope).also {
                        INSTANCE = it
                    }
                } catch (e: Exception) {
                    // The error is logged and rethrown, so callers still get the exception;
                    // INSTANCE stays null and the next call tries the build again. A failure
                    // inside buildDatabase is therefore logged twice, once there and once here.
                    logInfo("ApplicationRoomDatabase - getDatabase - Erro ao criar o banco de dados: ${e.message}")
                    throw e;
                }
            }
        }

        /**
         * Cria e configura a instância do banco de dados Room.
         */
        private fun buildDatabase(context: Context, scope: CoroutineScope): ApplicationRoomDatabase {
            try {
                // Using the application context keeps the singleton from holding on to an Activity
                // or other short-lived context. The file name fixes which database is opened, so
                // changing it would point the app at a different, empty file.
                val builder = Room.databaseBuilder(
                    context.applicationContext,
                    ApplicationRoomDatabase::class.java,
                    "telemonit_database"
                )
                // The spread operator passes the migration array as varargs. Room runs these when
                // it opens a file with an older schema version; with no destructive fallback set
                // here, a missing step from that version makes the open fail instead of wiping
                // data.
                return builder.addCallback(LogDatabaseCallback(scope) ).addMigrations(
                    *RoomMigrations.allMigrations
                ).build()
            } catch (e: Exception) {
                // Same log-and-rethrow pattern as getDatabase: nothing is swallowed, and the
                // message tells which step failed.
                logInfo("ApplicationRoomDatabase - buildDatabase - Erro ao criar o banco de dados: ${e.message}")
                throw e
            }
        }
    }

    /**
     * Callback executado na criação do banco de dados.
     *
     * @param scope Escopo de coroutine para executar operações assíncronas.
     */
    private class LogDatabaseCallback(
        private val scope: CoroutineScope
    ) : Callback() {
        /**
         * Room calls onCreate only when the database file is first created, not on later opens or
         * after a migration, so anything added here runs once per fresh install or after the file
         * is deleted.
         */
        override fun onCreate(db: SupportSQLiteDatabase) {
            // Calling super keeps the base Callback behaviour before the custom step.
            super.onCreate(db)
            // INSTANCE is read when the callback fires rather than captured at build time; if it
            // is still null at that moment, no coroutine is launched.
            INSTANCE?.let { database ->
                scope.launch {
                    // The coroutine runs in the scope handed to getDatabase, so it is cancelled
                    // along with that scope and does not block the thread that opens the database.
                    database.logDao()
                }
            }
        }
    }
}
