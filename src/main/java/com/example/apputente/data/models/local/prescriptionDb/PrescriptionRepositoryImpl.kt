/*
 * Wraps a PrescriptionDao as the GenericRepository for Prescription rows, handing most calls
 * straight to the DAO and building raw queries for whole-table reads and deletes from the table
 * name "Prescription". Lookups cover the local id, API id, UUID, program, event hub id and
 * exercise group. It also builds the plus bottom sheet cards by combining programs and
 * device-program records, read through the DatabaseManager instance, with the type availability
 * that the DAO counts. Those other repositories must be reachable from DatabaseManager whenever
 * the card list is built.
 */
package com.example.apputente.data.models.local.prescriptionDb

import android.app.Application

import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.models.local.educationalPlanDb.EducationalContentWithPlanAndPrescription
import com.example.apputente.data.models.local.educationalPlanDb.EducationalPlanWithPrescription
import com.example.apputente.data.models.local.home.PlusBottomSheetCardModel

import pt.jalderel.spms.telemonitsns.R

class PrescriptionRepositoryImpl(private val dao: PrescriptionDao) : GenericRepository<Prescription> {
    override suspend fun delete(entity: Prescription) {
        return dao.delete(entity)
    }

    override suspend fun insert(entity: Prescription): Long {
        return dao.insert(entity)
    }

    override suspend fun update(entity: Prescription) {
        return dao.update(entity)
    }

    override suspend fun upsert(entity: Prescription): Long {
        return dao.upsert(entity)
    }

    /**
     * Inserts rows one at a time in list order, each as its own DAO call, and discards the row ids
     * the DAO returns; an empty list makes no call.
     */
    override suspend fun insertAll(entity: List<Prescription>) {
        for (prescription in entity) {
            dao.insert(prescription)
        }
    }

    /**
     * Forwards status and programId in the same order to the DAO, so the update is scoped by
     * program rather than by prescription.
     */
    suspend fun updatePrescriptionStatusByProgram(status: String, programId: Int) {
        return dao.updatePrescriptionStatus(status, programId)
    }
    suspend fun updateRelatedId(prescriptionId: Int, relatedId: Int){
        return dao.updateRelatedId(prescriptionId, relatedId)
    }

    /**
     * The table name is used verbatim in the generated query, so it has to match the Room table
     * name of Prescription.
     */
    override suspend fun getAllRecords(): List<Prescription> {
        val tableName = "Prescription"
        val query = getAllQuery(tableName)
        return dao.getAll(query)
    }

    /**
     * The id arrives as a String and is placed into the query by getByIdQuery; null comes back
     * when no row matches.
     */
    override suspend fun getRecordById(id: String): Prescription? {
        val tableName = "Prescription"
        val query = getByIdQuery(tableName, id)
        return dao.getById(query)
    }
    suspend fun getPrescriptionByApiId(prescriptionId: String): List<Prescription> {
        return dao.getPrescriptionByApiId(prescriptionId)
    }
    suspend fun getActivePrescriptionByApiId(prescriptionId: String): Prescription? {
        return dao.getActivePrescriptionByApiId(prescriptionId)
    }
    suspend fun getActivePrescriptionById(prescriptionId: Int): Prescription? {
        return dao.getActivePrescriptionById(prescriptionId)
    }
    suspend fun getActivePrescriptionsByIds(prescriptionsIds: List<Int>): List<Prescription> {
        return dao.getActivePrescriptionsByIds(prescriptionsIds)
    }
    /**
     * Takes a single local id and yields at most one Prescription, whatever the plural name
     * suggests.
     */
    suspend fun getPrescriptionsByIds(prescriptionIdBD: Int): Prescription? {
        return dao.getPrescriptionsByIds(prescriptionIdBD)
    }
    suspend fun getPrescriptionsForProgram(programId: Int): List<Prescription> {
        return dao.getPrescriptionsForProgram(programId)
    }

    suspend fun getDistinctTypes(): List<String> {
        return dao.getDistinctTypes()
    }

    /**
     * Clears the whole table through a generated raw delete query rather than deleting entity by
     * entity.
     */
    override suspend fun deleteAll() {
        val query = deleteAllRecords("Prescription")
        dao.deleteAllRecords(query)
    }

    suspend fun getActivePrescriptionByEventHubPrescriptionId(eventHubPrescriptionId: Long): Prescription? {
        return dao.getActivePrescriptionByEventHubPrescriptionId(eventHubPrescriptionId)
    }

    suspend fun getPrescriptionFromGroupIdAndExerciseId(exercisePrescriptionId: String, exerciseGroupId: Int): Prescription? {
        return dao.getExercisePrescriptionFromGroupIdAndExerciseId(exercisePrescriptionId, exerciseGroupId)
    }
    suspend fun getPrescriptionTypesCount(): TypeAvailability {
        return dao.getPrescriptionTypesCount()
    }

    /**
     * All three reads finish before anything is checked, so the type counts are queried even when
     * no card can be shown.
     */
    suspend fun getPlusBottomSheetCardModels(application: Application): List<PlusBottomSheetCardModel> {
        val program = DatabaseManager.getInstance().programRepository.getAllRecords()
        val devices = DatabaseManager.getInstance().devicesProgramRepository.getAllRecords()
        val prescriptions = getPrescriptionTypesCount()

        // Cards are only offered while at least one program is not inactive
        if (program.any { it.status != "INACTIVE" }) {
            // Cards are appended in a fixed order (devices, manual, questionnaires, contents),
            // with each condition tested on its own. For example, an active program with no
            // devices, hasManual true and hasEducationalPlan true yields two cards: manual, then
            // contents.
            val plusBottomSheetCardModels = mutableListOf<PlusBottomSheetCardModel>()

            // Any device-program record adds the device card, whichever program that record
            // belongs to.
            if (devices.isNotEmpty()) {
                plusBottomSheetCardModels.add(
                    PlusBottomSheetCardModel(
                        R.drawable.ic_cardiology,
                        application.getString(R.string.measure_device_bottom_sheet_text),
                        "selectDevicesMeasurementView",
                        application.getString(R.string.modalDeviceTag)
                    )
                )
            }

            // hasManual, hasQuestionaries and hasEducationalPlan all come from the single
            // TypeAvailability fetched above.
            if (prescriptions.hasManual) {
                plusBottomSheetCardModels.add(
                    PlusBottomSheetCardModel(
                        R.drawable.ic_heart_plus,
                        application.getString(R.string.measure_manual_bottom_sheet_text),
                        "manualMeasurementsListView/BIOMETRIC_PARAMETER",
                        application.getString(R.string.modalManualTag)
                    )
                )
            }

            if (prescriptions.hasQuestionaries) {
                plusBottomSheetCardModels.add(
                    PlusBottomSheetCardModel(
                        R.drawable.ic_questionnaire_manual,
                        application.getString(R.string.Questionnaires),
                        "manualMeasurementsListView/QUESTIONNAIRES",
                        application.getString(R.string.modalQuestionnaireTag)
                    )
                )
            }
            if(prescriptions.hasEducationalPlan){
                    plusBottomSheetCardModels.add(
                        PlusBottomSheetCardModel(
                            R.drawable.ic_educationalcontent_plusbutton,
                            application.getString(R.string.Contents),
                            "educationalPlanPlusView",
                            application.getString(R.string.modalEducationalContentTag)
                        )

                    )

            }
            return plusBottomSheetCardModels
        } else {
            // Reached when every program is INACTIVE or there are no programs at all, since any()
            // is false on an empty list; device records and prescription types are then ignored.
            return emptyList()
        }
    }

    suspend fun getEducationalPlanPrescriptionByPrescriptionId(prescriptionId: String):EducationalPlanWithPrescription?{
        return dao.getEducationalPlanPrescriptionByPrescriptionId(prescriptionId)
    }

    suspend fun getListOfEducationalPlanPrescriptionsByWebId(contentWebId: String): List<EducationalContentWithPlanAndPrescription>{
        return dao.getListOfEducationalPlanPrescriptionsByWebId(contentWebId)
    }

    suspend fun getPrescriptionByUUID(prescriptionId: String): Prescription?{
        return dao.getPrescriptionByUUID(prescriptionId)
    }
}
