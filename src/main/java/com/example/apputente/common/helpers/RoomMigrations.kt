/*
 * Upgrades the app's Room SQLite database one version at a time, from schema version 2 to 18, with
 * one Migration object for each version pair, and allMigrations returns them all together. Room
 * picks the objects whose start and end versions chain from the installed version to the target,
 * so each migrate body only has to turn version N into N+1. Where a column's nullability or type
 * has to change, the code rebuilds the table: it creates a _new copy, copies the rows with their
 * original ids, drops the old table, renames the copy and recreates the indices. Additive steps
 * use ALTER TABLE ADD COLUMN, and several steps overwrite Program.programUpdatedAt with one fixed
 * past timestamp.
 */
package com.example.apputente.common.helpers

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Singleton that holds only immutable Migration objects; there is no mutable state to share or
 * reset between calls.
 */
object RoomMigrations {

    /**
     * This is a getter rather than an initialized property because object properties initialize
     * top to bottom. An eager array built here would read the MIGRATION_* vals declared below
     * while they were still null. The getter runs only after the object is fully initialized, and
     * it builds a fresh array on each access. The array must form an unbroken chain for every
     * version Room has to upgrade from; no step here starts from version 1.
     */
    val allMigrations: Array<Migration>
        get() = arrayOf(
            MIGRATION_2_3,
            MIGRATION_3_4,
            MIGRATION_4_5, //add eventhubprescriptionid
            MIGRATION_5_6, //showquestion
            MIGRATION_6_7, //parentquestionprescription
            MIGRATION_7_8,
            MIGRATION_8_9, //questionnumber qp
            MIGRATION_9_10, //questionnumber qr
            MIGRATION_10_11, //period to monitor schedules
            MIGRATION_11_12, //prescription uuid inforecord and program updated at reset
            MIGRATION_12_13, //reset schedules
            MIGRATION_13_14,
            MIGRATION_14_15,
            MIGRATION_15_16,
            MIGRATION_16_17,
            MIGRATION_17_18

        )

    /**
     * Rebuilds three tables so that columns can change nullability or type, which SQLite's ALTER
     * TABLE cannot do in place.
     */
    private val MIGRATION_2_3 = object : Migration(2, 3) {
        // Each rebuild copies the primary key values unchanged, so rows in other tables that point
        // at these ids stay valid. The copy lists only the columns the old table is expected to
        // have. exerciseGroupId in QuestionnairePrescriptions and MeasurementGroupPrescriptions,
        // and weight in ExercisePrescriptions, are left out, so they come out NULL for every
        // copied row. If the old table lacks any listed column, the INSERT fails and the migration
        // throws.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Create new table with nullable fields
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `QuestionnairePrescriptions_new` (
                    `questionnairePrescriptionsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `questionnaireDtoId` TEXT NOT NULL,
                    `prescriptionId` INTEGER NOT NULL,
                    `type` TEXT NOT NULL,
                    `scoringMethod` TEXT,
                    `exerciseGroupId` INTEGER,
                    `createdAt` TEXT NOT NULL,
                    `updatedAt` TEXT,
                    FOREIGN KEY(`prescriptionId`) REFERENCES `Prescription`(`prescriptionIdBd`) ON UPDATE NO ACTION ON DELETE NO ACTION,
                    FOREIGN KEY(`exerciseGroupId`) REFERENCES `ExerciseGroupPrescription`(`exerciseGroupId`) ON UPDATE NO ACTION ON DELETE NO ACTION
                )
                """.trimIndent())

            // Copy data from old table
            database.execSQL("""
                INSERT INTO `QuestionnairePrescriptions_new` (
                    `questionnairePrescriptionsId`,
                    `questionnaireDtoId`,
                    `prescriptionId`,
                    `type`,
                    `scoringMethod`,
                    `createdAt`,
                    `updatedAt`
                )
                SELECT
                    `questionnairePrescriptionsId`,
                    `questionnaireDtoId`,
                    `prescriptionId`,
                    `type`,
                    `scoringMethod`,
                    `createdAt`,
                    `updatedAt`
                FROM `QuestionnairePrescriptions`
        """.trimIndent())

            // Drop old table
            database.execSQL("DROP TABLE `QuestionnairePrescriptions`")

            // Rename new table
            database.execSQL("ALTER TABLE `QuestionnairePrescriptions_new` RENAME TO `QuestionnairePrescriptions`")

            // Create necessary indices
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_QuestionnairePrescriptions_prescriptionId` ON `QuestionnairePrescriptions` (`prescriptionId`)")

            // Create new MeasurementGroupPrescriptions table with nullable fields
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `MeasurementGroupPrescriptions_new` (
                    `measurementGroupPrescriptionsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `prescriptionId` INTEGER NOT NULL,
                    `measurementGroupType` TEXT NOT NULL,
                    `deviceId` INTEGER,
                    `exerciseGroupId` INTEGER,
                    `createdAt` TEXT NOT NULL,
                    `updatedAt` TEXT,
                    FOREIGN KEY(`prescriptionId`) REFERENCES `Prescription`(`prescriptionIdBd`) ON UPDATE NO ACTION ON DELETE NO ACTION,
                    FOREIGN KEY(`deviceId`) REFERENCES `Devices`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION,
                    FOREIGN KEY(`exerciseGroupId`) REFERENCES `ExerciseGroupPrescription`(`exerciseGroupId`) ON UPDATE NO ACTION ON DELETE NO ACTION
                )
            """.trimIndent())

        // Copy data from old MeasurementGroupPrescriptions table
        database.execSQL("""
                INSERT INTO `MeasurementGroupPrescriptions_new` (
                    `measurementGroupPrescriptionsId`,
                    `prescriptionId`,
                    `measurementGroupType`,
                    `deviceId`,
                    `createdAt`,
                    `updatedAt`
                )
                SELECT
                    `measurementGroupPrescriptionsId`,
                    `prescriptionId`,
                    `measurementGroupType`,
                    `deviceId`,
                    `createdAt`,
                    `updatedAt`
                FROM `MeasurementGroupPrescriptions`
            """.trimIndent())

        // Drop old MeasurementGroupPrescriptions table
        database.execSQL("DROP TABLE `MeasurementGroupPrescriptions`")

        // Rename new table
        database.execSQL("ALTER TABLE `MeasurementGroupPrescriptions_new` RENAME TO `MeasurementGroupPrescriptions`")

        // Create necessary indices
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_MeasurementGroupPrescriptions_prescriptionId` ON `MeasurementGroupPrescriptions` (`prescriptionId`)")
        // DROP TABLE removed the old table's indices along with it, so each index is recreated
        // under its own name on the renamed table; after migrating, Room checks the schema against
        // its entities and fails on a missing index. In the ExercisePrescriptions rebuild below,
        // cooldownTime is cast to TEXT on copy, so a stored 30 becomes the string '30', which
        // matches the new TEXT column.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_MeasurementGroupPrescriptions_deviceId` ON `MeasurementGroupPrescriptions` (`deviceId`)")

        // Create new ExercisePrescriptions table with nullable fields and new field
        database.execSQL("""
                CREATE TABLE IF NOT EXISTS `ExercisePrescriptions_new` (
                    `exercisePrescriptionsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `prescriptionId` INTEGER NOT NULL,
                    `type` TEXT NOT NULL,
                    `imagePath` TEXT,
                    `duration` TEXT,
                    `repetitions` TEXT,
                    `series` TEXT,
                    `cooldownTime` TEXT,
                    `weight` TEXT,
                    `equipment` TEXT,
                    `objective` TEXT NOT NULL,
                    `instructions` TEXT NOT NULL,
                    `createdAt` TEXT NOT NULL,
                    `updatedAt` TEXT,
                    FOREIGN KEY(`prescriptionId`) REFERENCES `Prescription`(`prescriptionIdBd`) ON UPDATE NO ACTION ON DELETE NO ACTION
                )
            """.trimIndent())

        // Copy data from old ExercisePrescriptions table
        database.execSQL("""
                INSERT INTO `ExercisePrescriptions_new` (
                    `exercisePrescriptionsId`,
                    `prescriptionId`,
                    `type`,
                    `imagePath`,
                    `duration`,
                    `repetitions`,
                    `series`,
                    `cooldownTime`,
                    `equipment`,
                    `objective`,
                    `instructions`,
                    `createdAt`,
                    `updatedAt`
                )
                SELECT
                    `exercisePrescriptionsId`,
                    `prescriptionId`,
                    `type`,
                    `imagePath`,
                    `duration`,
                    `repetitions`,
                    `series`,
                    CAST(`cooldownTime` AS TEXT),
                    `equipment`,
                    `objective`,
                    `instructions`,
                    `createdAt`,
                    `updatedAt`
                FROM `ExercisePrescriptions`
            """.trimIndent())

        // Drop old ExercisePrescriptions table
        database.execSQL("DROP TABLE `ExercisePrescriptions`")

        // Rename new table
        database.execSQL("ALTER TABLE `ExercisePrescriptions_new` RENAME TO `ExercisePrescriptions`")

        // Create necessary indices
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_ExercisePrescriptions_prescriptionId` ON `ExercisePrescriptions` (`prescriptionId`)")
        }
    }

    /**
     * Rebuilds Prescription so that programId may hold NULL. Every column, prescriptionIdBd
     * included, is copied as it is, so rows in tables that reference prescriptionIdBd still find
     * their parent.
     */
    private val MIGRATION_3_4  = object : Migration(3, 4) {
        // The SQL strings in this step are not trimmed, and SQLite ignores the extra whitespace.
        // The foreign keys have no ON clauses, which SQLite treats as NO ACTION.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Step 1: Create a new temporary table
            database.execSQL("""
        CREATE TABLE IF NOT EXISTS Prescription_new (
            prescriptionIdBd INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            prescriptionId TEXT NOT NULL,
            relatedPrescriptionId INTEGER,
            programId INTEGER,  -- Now nullable
            status TEXT NOT NULL,
            type TEXT NOT NULL,
            name TEXT NOT NULL,
            exerciseGroupId INTEGER,
            `order` INTEGER NOT NULL,
            createdAt TEXT NOT NULL,
            updatedAt TEXT,
            FOREIGN KEY(`programId`) REFERENCES `Program`(`programIdBd`),
            FOREIGN KEY(`exerciseGroupId`) REFERENCES `ExerciseGroupPrescription`(`exerciseGroupId`)
        )
        """)

            // Step 2: Copy data from the old table to the new table
            database.execSQL("""
        INSERT INTO Prescription_new (
            prescriptionIdBd, prescriptionId, relatedPrescriptionId, programId,
            status, type, name, exerciseGroupId, `order`, createdAt, updatedAt
        )
        SELECT 
            prescriptionIdBd, prescriptionId, relatedPrescriptionId, programId,
            status, type, name, exerciseGroupId, `order`, createdAt, updatedAt
        FROM Prescription
        """)

            // Step 3: Drop the old table
            database.execSQL("DROP TABLE Prescription")

            // Step 4: Rename the new table to the original name
            database.execSQL("ALTER TABLE Prescription_new RENAME TO Prescription")

            // Step 5: Re-create necessary indices
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_Prescription_programId` ON `Prescription` (`programId`)")
            // Both indices are recreated because dropping the old Prescription table dropped its
            // indices too.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_Prescription_exerciseGroupId` ON `Prescription` (`exerciseGroupId`)")
        }
    }
    /**
     * The new column is nullable and has no default, so existing rows in both tables get NULL for
     * it.
     */
    private val MIGRATION_4_5 = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add new columns
            database.execSQL("ALTER TABLE `Prescription` ADD COLUMN `eventHubPrescriptionId` INTEGER")
            database.execSQL("ALTER TABLE `InfoRecord` ADD COLUMN `eventHubPrescriptionId` INTEGER")
        }
    }

    /**
     * Rebuilds QuestionAnswerPrescription with the schema below, copying each row together with
     * its id, and then adds the QuestionShowCondition table.
     */
    private val MIGRATION_5_6 = object : Migration(5, 6) {
        // The INSERT names all eight columns of the new table, so the old table must have every
        // one of them or the copy fails.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Step 1: Create QuestionAnswerPrescription temporary table
            database.execSQL("""
CREATE TABLE IF NOT EXISTS `QuestionAnswerPrescription_new` (
    `questionAnswersPrescriptionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `questionPrescriptionId` INTEGER NOT NULL,
    `answerId` TEXT,
    `answerCode` TEXT,
    `value` TEXT NOT NULL,
    `order` INTEGER NOT NULL,
    `createdAt` TEXT NOT NULL,
    `updatedAt` TEXT,
    FOREIGN KEY(`questionPrescriptionId`) REFERENCES `QuestionPrescription`(`questionPrescriptionId`) ON UPDATE NO ACTION ON DELETE NO ACTION
)
        """.trimIndent())

            // Step 2: Copy data from the old table to the new table
            database.execSQL("""
INSERT INTO `QuestionAnswerPrescription_new` (
    `questionAnswersPrescriptionId`,
    `questionPrescriptionId`,
    `answerId`,
    `answerCode`,
    `value`,
    `order`,
    `createdAt`,
    `updatedAt`
)
SELECT
    `questionAnswersPrescriptionId`,
    `questionPrescriptionId`,
    `answerId`,
    `answerCode`,
    `value`,
    `order`,
    `createdAt`,
    `updatedAt`
FROM `QuestionAnswerPrescription`
        """.trimIndent())

            // Step 3: Drop the old table
            database.execSQL("DROP TABLE `QuestionAnswerPrescription`")

            // Step 4: Rename the new table to the original name
            database.execSQL("ALTER TABLE `QuestionAnswerPrescription_new` RENAME TO `QuestionAnswerPrescription`")

            // The index is recreated because the drop in Step 3 took the old index with it.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_QuestionAnswerPrescription_questionPrescriptionId` ON `QuestionAnswerPrescription` (`questionPrescriptionId`)")

            // ON DELETE CASCADE means that, while SQLite enforces foreign keys, deleting a
            // QuestionPrescription row also deletes its show conditions. logicOperator is the only
            // data column that may be NULL.
            database.execSQL("""
        CREATE TABLE IF NOT EXISTS `QuestionShowCondition` (
        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
        `questionPrescriptionId` INTEGER NOT NULL,
        `operation` TEXT NOT NULL,
        `value` TEXT NOT NULL,
        `logicOperator` TEXT,
        FOREIGN KEY(`questionPrescriptionId`) REFERENCES `QuestionPrescription`(`questionPrescriptionId`) ON DELETE CASCADE ON UPDATE NO ACTION
        )
        """.trimIndent())

            database.execSQL("CREATE INDEX IF NOT EXISTS `index_QuestionShowCondition_questionPrescriptionId` ON `QuestionShowCondition` (`questionPrescriptionId`)")

        }
    }
    /**
     * Adds a nullable column, so existing questions get NULL for it.
     */
    private val MIGRATION_6_7 = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add new columns
            database.execSQL("ALTER TABLE `QuestionPrescription` ADD COLUMN `parentQuestionPrescriptionId` INTEGER")
        }
    }
    /**
     * Adds a link table between Program and Prescription rows. No existing data is copied into it,
     * so it starts empty.
     */
    private val MIGRATION_7_8 = object : Migration(7, 8) {
        // Both foreign keys cascade on delete, so removing either the program or the prescription
        // removes the link rows that point at it, while SQLite enforces foreign keys.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Create ProgramPrescription table

            database.execSQL("""
        CREATE TABLE IF NOT EXISTS `ProgramPrescription` (
        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
        `programIdBd` INTEGER NOT NULL,
        `prescriptionIdBd` INTEGER NOT NULL,
        FOREIGN KEY(`programIdBd`) REFERENCES `Program`(`programIdBd`) ON DELETE CASCADE ON UPDATE NO ACTION,
        FOREIGN KEY(`prescriptionIdBd`) REFERENCES `Prescription`(`prescriptionIdBd`) ON DELETE CASCADE ON UPDATE NO ACTION
        )
        """.trimIndent())
        }
    }
    /**
     * Adds questionNumber to QuestionPrescription. SQLite reads the type name Text without regard
     * to case, as TEXT, and existing rows get NULL.
     */
    private val MIGRATION_8_9 = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add new columns
            database.execSQL("ALTER TABLE `QuestionPrescription` ADD COLUMN `questionNumber` Text")
        }
    }
    /**
     * Adds the same column to QuestionRecord, with NULL for existing rows.
     */
    private val MIGRATION_9_10 = object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add new columns
            database.execSQL("ALTER TABLE `QuestionRecord` ADD COLUMN `questionNumber` Text")
        }
    }
    /**
     * Adds a nullable periodsToMonitor column to Schedules, so existing schedules get NULL for it.
     */
    private val MIGRATION_10_11 = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add new columns
            database.execSQL("ALTER TABLE `Schedules` ADD COLUMN `periodsToMonitor` Text")
        }
    }
    /**
     * Adds prescriptionUUID to InfoRecord, fills it from Prescription, and then resets
     * programUpdatedAt on every Program row.
     */
    private val MIGRATION_11_12 = object : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add new columns

            //Reset last updated program
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
            // With the pattern above, this fixed value formats as 2000-01-01T00:00:00, with no
            // fraction or zone.
            val pastDate = LocalDateTime.of(2000, 1, 1, 0, 0, 0)
            val formattedDate = formatter.format(pastDate)
            // The column has to exist before the UPDATE below can write into it.
            database.execSQL("ALTER TABLE `InfoRecord` ADD COLUMN `prescriptionUUID` Text")
            // Correlated subquery: for each InfoRecord row it looks up the Prescription whose
            // prescriptionIdBd equals that row's prescriptionId and copies that Prescription's
            // prescriptionId text. For example, an InfoRecord with prescriptionId 7 gets the
            // prescriptionId of Prescription row 7. If no such Prescription exists, the subquery
            // yields NULL and the column stays NULL.
            database.execSQL("""
    UPDATE InfoRecord SET prescriptionUUID = (
        SELECT p.prescriptionId
        FROM Prescription p
        WHERE p.prescriptionIdBd = InfoRecord.prescriptionId
    )
""".trimIndent())
            // There is no WHERE clause, so every Program row gets the same past timestamp, inlined
            // into the SQL as a quoted literal.
            database.execSQL("UPDATE `Program` SET programUpdatedAt = '$formattedDate'")
        }
    }

    /**
     * Applies the same timestamp reset as the previous step and also removes every schedule row.
     */
    private val MIGRATION_12_13 = object : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
            val pastDate = LocalDateTime.of(2000, 1, 1, 0, 0, 0)
            val formattedDate = formatter.format(pastDate)

            //repor programUpdatedAt e eliminar todos os calendários
            database.execSQL("UPDATE `Program` SET programUpdatedAt = '$formattedDate'")
            // DELETE without WHERE empties Schedules but keeps the table and its schema, including
            // the periodsToMonitor column added by the 10 to 11 step.
            database.execSQL("DELETE FROM `Schedules`")
        }
    }
    /**
     * Adds five tables for educational plans and content, plus PrescriptionViews; no existing data
     * is moved into them.
     */
    private val MIGRATION_13_14 = object : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Step 1: Criar a tabela EducationalPlanPrescription
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `EducationalPlanPrescription` (
                    `educationalPlanPrescriptionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `educationalPlanDtoId` TEXT NOT NULL,
                    `prescriptionId` INTEGER NOT NULL,
                    `name` TEXT NOT NULL,
                    `useOrder` INTEGER NOT NULL,
                    `dailyMaxViews` INTEGER NOT NULL,
                    `createdAt` TEXT NOT NULL,
                    `updatedAt` TEXT,
                    FOREIGN KEY(`prescriptionId`) REFERENCES `Prescription`(`prescriptionIdBd`) ON UPDATE NO ACTION ON DELETE NO ACTION
                )
            """.trimIndent())

            // Index on the foreign key column, named in the form Room uses for its own indices, so
            // the schema check after migration finds it.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_EducationalPlanPrescription_prescriptionId` ON `EducationalPlanPrescription` (`prescriptionId`)")
            // Step 2: Criar a tabela EducationalPlanRecord
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `EducationalPlanRecord` (
                    `educationalPlanRecordId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `infoRecordId` INTEGER NOT NULL,
                    `createdAt` TEXT NOT NULL,
                    `updatedAt` TEXT,
                    FOREIGN KEY(`infoRecordId`) REFERENCES `InfoRecord`(`infoRecordId`) ON DELETE CASCADE ON UPDATE NO ACTION
                )
            """.trimIndent())

            // EducationalPlanRecord cascades from InfoRecord, and EducationalContentRecord below
            // cascades from EducationalPlanRecord. While foreign keys are enforced, deleting one
            // InfoRecord therefore removes its plan records and, through them, their content
            // records.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_EducationalPlanRecord_infoRecordId` ON `EducationalPlanRecord` (`infoRecordId`)")
            // Step 3: Criar a tabela EducationalContent
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `EducationalContent` (
                    `educationalContentId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `educationalPlanPrescriptionId` INTEGER NOT NULL,
                    `order` INTEGER NOT NULL,
                    `webId` TEXT NOT NULL,
                    `startDateTime` TEXT NOT NULL,
                    `createdAt` TEXT NOT NULL,
                    `updatedAt` TEXT,
                    FOREIGN KEY(`educationalPlanPrescriptionId`) REFERENCES `EducationalPlanPrescription`(`educationalPlanPrescriptionId`) ON UPDATE NO ACTION ON DELETE NO ACTION
                )
            """.trimIndent())

            // EducationalContent points to EducationalPlanPrescription with NO ACTION. While
            // foreign keys are enforced, a plan prescription that still has content rows cannot be
            // deleted.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_EducationalContent_educationalPlanPrescriptionId` ON `EducationalContent` (`educationalPlanPrescriptionId`)")
            // Step 4: Criar a tabela EducationalContentData
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `EducationalContentData` (
                `educationalContentDataId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `webId` TEXT NOT NULL,
                `active` INTEGER NOT NULL,
                `title` TEXT NOT NULL,
                `description` TEXT NOT NULL,
                `goalText` TEXT NOT NULL,
                `assetUrl` TEXT NOT NULL,
                `theme` TEXT NOT NULL,
                `themeAssetUrl` TEXT NOT NULL,
                `createdAt` TEXT NOT NULL,
                `updatedAt` TEXT
                )
            """.trimIndent())

            // EducationalContentData has no foreign keys, and this index covers its own primary
            // key column.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_EducationalContentData_educationalContentDataId` ON `EducationalContentData` (`educationalContentDataId`)")
            // Step 5: Criar a tabela EducationalContentRecord
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `EducationalContentRecord` (
                    `educationalContentRecordId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `educationalPlanRecordId` INTEGER NOT NULL,
                    `webId` TEXT NOT NULL,
                    `createdAt` TEXT NOT NULL,
                    `updatedAt` TEXT,
                    FOREIGN KEY(`educationalPlanRecordId`) REFERENCES `EducationalPlanRecord`(`educationalPlanRecordId`) ON DELETE CASCADE ON UPDATE NO ACTION
                )
            """.trimIndent())

            // PrescriptionViews, created next, has no foreign keys and no index. Unlike the other
            // new tables, its updatedAt is NOT NULL and it has no createdAt column.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_EducationalContentRecord_educationalPlanRecordId` ON `EducationalContentRecord` (`educationalPlanRecordId`)")

            // Step 6: Criar a tabela PrescriptionViews
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `PrescriptionViews` (
                    `prescriptionViewsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `webId` TEXT NOT NULL,
                    `count` INTEGER NOT NULL,
                    `origin` TEXT NOT NULL,
                    `updatedAt` TEXT NOT NULL
                )
            """.trimIndent())
        }
    }

    /**
     * Adds uniqueWebId to two educational tables. SQLite allows ADD COLUMN with NOT NULL only when
     * a non-null default is given, so every existing row receives the default value.
     */
    private val MIGRATION_14_15 = object : Migration(14, 15) {
        override fun migrate(database: SupportSQLiteDatabase) {
        // adicionar campo uniqueWebId aos conteudos educacionais
            database.execSQL("ALTER TABLE `EducationalContent` ADD COLUMN `uniqueWebId` Text NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE `EducationalContentRecord` ADD COLUMN `uniqueWebId` Text NOT NULL DEFAULT ''")

        }
    }

    /**
     * Adds the same NOT NULL column with a default to PrescriptionViews, and existing rows receive
     * the default.
     */
    private val MIGRATION_15_16 = object : Migration(15, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `PrescriptionViews` ADD COLUMN `uniqueWebId` Text NOT NULL DEFAULT ''")
        }
    }

    /**
     * Adds a nullable iconPath column to ExercisePrescriptions, then resets programUpdatedAt on
     * every Program row to the fixed 2000-01-01T00:00:00 value.
     */
    private val MIGRATION_16_17 = object: Migration(16,17){
        override fun migrate(database: SupportSQLiteDatabase) {
            // The trailing space in the SQL is harmless. The column is nullable, so existing
            // exercises get NULL for it.
            database.execSQL("ALTER TABLE `ExercisePrescriptions` ADD COLUMN `iconPath` Text ")
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
            val pastDate = LocalDateTime.of(2000, 1, 1, 0, 0, 0)
            val formattedDate = formatter.format(pastDate)

            database.execSQL("UPDATE `Program` SET programUpdatedAt = '$formattedDate'")

        }
    }

    /**
     * Only resets programUpdatedAt again, with no schema change. The version bump makes Room run
     * this once for each database upgraded from 17 or below.
     */
    private val MIGRATION_17_18 = object : Migration(17, 18) {
        override fun migrate(database: SupportSQLiteDatabase) {
            //Repor programUpdatedAt
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
            val pastDate = LocalDateTime.of(2000, 1, 1, 0, 0, 0)
            val formattedDate = formatter.format(pastDate)

            // When Program is empty this statement changes nothing and does not fail.
            database.execSQL("UPDATE `Program` SET programUpdatedAt = '$formattedDate'")
        }
    }
}
