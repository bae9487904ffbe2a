/*
 * Syncs a patient's educational plan content with the remote API and mirrors what was sent or
 * viewed into local database records. Fetching goes through getEducationalPlanContents, which
 * passes the downloaded plans to educationalPlanContentsBlock on the IO dispatcher. Submitting
 * goes through submitEducationlContent, which then calls createEducationalPlan to write an info
 * record, a plan record and a content record in turn, reusing each one that already exists.
 * addPrescriptionView keeps a view-count row per unique web id and origin, and getSearchResults
 * groups visual models by the plan id of their stored prescription.
 */
package com.example.apputente.common.managers

import com.example.apputente.common.configuration.enums.Status
import com.example.apputente.common.configuration.extensions.formatStringToDateTime
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.data.models.dto.educationalContents.EducationalContentRequest
import com.example.apputente.data.models.dto.educationalContents.EducationalPlanResponseDTO
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContent
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentRecord.EducationalContentRecord
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanRecord.EducationalPlanRecord
import com.example.apputente.data.models.local.educationalPlanDb.prescriptionViews.PrescriptionViews
import com.example.apputente.data.models.local.infoRecord.InfoRecord
import com.example.apputente.data.models.visualModels.EducationalPlan.EducationalContentVisualModel
import java.time.LocalDateTime
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class EducationalPlanContentManager @Inject constructor(private val apiManager: APIManager) {
    /**
     * Taken from DatabaseManager.getInstance() when this manager is built; every method below
     * reads and writes through it.
     */
    val databaseManager = DatabaseManager.getInstance()

    /**
     * For each stored content, looks up its prescription and the first visual model whose id
     * equals the content's webId; a content missing either is dropped. Example: stored contents A
     * and B under plan "p1" and C under "p2" give {"p1": [A', B'], "p2": [C']}, with lists in
     * input order. Two stored contents sharing a webId add the same visual model twice.
     */
    suspend fun getSearchResults(
        listOfEducationalContentsBD: List<EducationalContent>,
        listOfEducationalContentVisualModel: List<EducationalContentVisualModel>
    ): Map<String, MutableList<EducationalContentVisualModel>> {
        val resultsMap = mutableMapOf<String, MutableList<EducationalContentVisualModel>>()

        listOfEducationalContentsBD.forEach { educationalContentBD ->
            val educationalPlanPrescription = databaseManager.educationalPlanPrescriptionRepository.getEducationalPlanPrescriptionByEducationalPlanPrescriptionId(educationalContentBD.educationalPlanPrescriptionId)
            val educationalContentVisualModel = listOfEducationalContentVisualModel.firstOrNull { it.id == educationalContentBD.webId }
            if (educationalPlanPrescription != null && educationalContentVisualModel != null ) {
                // Appends to the group of an already seen plan id, or starts a new single-item
                // list for the first content of a plan.
                if(resultsMap.containsKey(educationalPlanPrescription.educationalPlanDtoId)){
                    resultsMap[educationalPlanPrescription.educationalPlanDtoId]?.add(educationalContentVisualModel)
                }else{
                    resultsMap[educationalPlanPrescription.educationalPlanDtoId] = mutableListOf(educationalContentVisualModel)
                }
            }
        }
        return resultsMap
    }

    /**
     * With no loaded patient, returns an empty success without calling the API. A non-success HTTP
     * code becomes Result.failure. A successful response with a missing body or data list throws
     * IllegalStateException instead of returning a failure, and exceptions from the API call
     * itself also reach the caller.
     */
    suspend fun getEducationalPlanContents(): Result<List<EducationalPlanResponseDTO>> {
        val patientId = PatientManager.patient?.patientId
        if (patientId == null) {
            return Result.success(emptyList())
        }

        logInfo("EducationalContentManager - getEducationalContents - PatientId: $patientId")

        val response = apiManager.getEducationlContents()

        if (response.isSuccessful) {
            val educationalContents = response.body()?.data
                ?: throw IllegalStateException("Empty response from API")
            logInfo("SUCCESS - EducationalContentManager - getEducationalContents - size: ${educationalContents.size}")

            // Persistence finishes on the IO dispatcher before the list is returned, so callers
            // see the stored data already updated. An exception here propagates and no Result is
            // returned.
            withContext(Dispatchers.IO) {
                educationalPlanContentsBlock(educationalContents, this@EducationalPlanContentManager)
            }

            // Returns the list as received from the API, not as read back from the database.
            return Result.success(educationalContents)
        } else {
            logError("EducationalContentManager - API call failed with code: ${response.code()}")
            return Result.failure(Exception("response.isSuccessful missing"))
        }

    }


    /**
     * Throws IllegalStateException before any network call when no patient is loaded. Both
     * response outcomes write local records: a successful response stores status SENT, an
     * unsuccessful one stores DONE. Exceptions from the call or from the database writes are
     * logged and not rethrown, so past the patient check the function returns normally in every
     * case.
     */
    suspend fun submitEducationlContent(
        educationalContentRequest: EducationalContentRequest,
        prescriptionBD: Int?,
        eventHubPrescriptionId: Long?,
        prescriptionUUID: String?,
        contentWebId: String?,
        contentUniqueWebId: String?
    ) {
        val patientId = PatientManager.patient?.patientId
            ?: throw IllegalStateException("PatientId is null")


        try {
            logInfo("EducationalContentManager - submitEducationlContent - PatientId: $patientId")
            logInfo("EducationalContentManager - submitEducationlContent - Request: $educationalContentRequest")

            val response = apiManager.submitEducationlContent(educationalContentRequest)
            if (response.isSuccessful) {
                createEducationalPlan(
                    prescriptionBD = prescriptionBD,
                    eventHubPrescriptionId = eventHubPrescriptionId,
                    prescriptionUUID = prescriptionUUID,
                    contentWebId = contentWebId,
                    contentUniqueWebId = contentUniqueWebId,
                    status = Status.SENT
                )
                logInfo("EducationalContentManager - submitEducationlContent - API call successful with code: ${response.code()}")

            } else {
                createEducationalPlan(
                    prescriptionBD = prescriptionBD,
                    eventHubPrescriptionId = eventHubPrescriptionId,
                    prescriptionUUID = prescriptionUUID,
                    contentWebId = contentWebId,
                    contentUniqueWebId = contentUniqueWebId,
                    status = Status.DONE
                )
                logError("EducationalContentManager - API call failed with code: ${response.code()}")
            }
        } catch (e: Exception) {
            logError("EducationalContentManager - submitEducationlContent - Exception: ${e.message}")
        }
    }


    suspend fun createEducationalPlan(
        prescriptionBD: Int?,
        eventHubPrescriptionId: Long?,
        prescriptionUUID: String?,
        contentWebId: String?,
        contentUniqueWebId: String?,
        status: Status
    ) {
        // With a null prescriptionUUID no lookup is done, so a new info record is always created
        // for it.
        val infoRecordBD = if(prescriptionUUID == null) {
            null
        }else{
            databaseManager.infoRepository.getListOfInfoRecord(prescriptionUUID)
        }

        // An existing info record is updated in place and keeps its id. Otherwise a new record is
        // created with type EDUCATIONAL_PLAN, no period code and the status name.
        val infoRecordIdBD = if(infoRecordBD == null) {
            databaseManager.createInfoRecord(
                prescriptionId = prescriptionBD,
                prescriptionUUID = prescriptionUUID,
                eventHubPrescriptionId = eventHubPrescriptionId,
                type = "EDUCATIONAL_PLAN",
                periodCode = null,
                status = status.name,
            )
        }else{
            updateInfoRecord(infoRecordBD, eventHubPrescriptionId, status.name)
        }

        // When no info record id is available, the function stops without writing a plan or
        // content record.
        if (infoRecordIdBD == null) {
            return
        }else{
            createEducationalPlanRecord(
                infoRecordIdBD = infoRecordIdBD,
                contentWebId = contentWebId,
                contentUniqueWebId = contentUniqueWebId
            )
        }
    }

    /**
     * copy keeps every other field, but eventHubPrescriptionId is overwritten even when the new
     * value is null. Returns the existing id so that the plan record can be attached to it.
     */
    private suspend fun updateInfoRecord(infoRecordBD: InfoRecord, eventHubPrescriptionId: Long?, status: String): Int {
        val updatedInfoRecord = infoRecordBD.copy(
            eventHubPrescriptionId = eventHubPrescriptionId,
            status = status,
            updatedAt = LocalDateTime.now()
        )
        databaseManager.infoRepository.update(updatedInfoRecord)
        return updatedInfoRecord.infoRecordId
    }

    private suspend fun createEducationalPlanRecord(
        infoRecordIdBD: Int,
        contentWebId: String?,
        contentUniqueWebId: String?
    ) {
         // Reuses the plan record tied to this info record, so repeat submissions for the same
         // prescription share one plan record. Otherwise it inserts a new one and narrows the
         // returned Long row id to Int.
         val educationalPlanRecordIdBD = run {
            val existRecord = databaseManager.educationalPlanRecordRepository.getEducationalPlanRecord(infoRecordIdBD)
            if (existRecord != null) {
                existRecord.educationalPlanRecordId
            } else {
                val educationalPlan = EducationalPlanRecord(
                    infoRecordId = infoRecordIdBD
                )
                val insertId = databaseManager.educationalPlanRecordRepository.insert(educationalPlan).toInt()
                insertId
            }
        }

        return createEducationalContentRecord(
            contentWebId = contentWebId,
            contentUniqueWebId = contentUniqueWebId,
            educationalPlanRecordIdBD = educationalPlanRecordIdBD
        )
    }

    private suspend fun createEducationalContentRecord(
        contentWebId: String?,
        contentUniqueWebId: String?,
        educationalPlanRecordIdBD: Int
    ) {
        // Deduplicates on the unique web id alone, with null ids passed through orEmpty for both
        // the lookup and the insert. An existing record is left unchanged, even if it is linked to
        // a different plan record.
        val existRecord = databaseManager.educationalContentRecordRepository.getEducationalContentRecord(contentUniqueWebId.orEmpty())
        if (existRecord != null) {
            return
        } else {
            databaseManager.educationalContentRecordRepository.insert(
                EducationalContentRecord(
                    educationalPlanRecordId = educationalPlanRecordIdBD,
                    webId = contentWebId.orEmpty(),
                    uniqueWebId =  contentUniqueWebId.orEmpty(),

                )
            )
        }
    }

    /**
     * Keeps one row per unique web id and origin. When the query returns null, or no row has this
     * origin, a new row is created with count 1. When a row matches, its count is incremented and
     * updatedAt is set to now. Example: two views from origin "list" and one from "detail" leave
     * two rows with counts 2 and 1.
     */
    suspend fun addPrescriptionView(
        webId: String,
        contentUniqueWebId: String,
        origin: String,
        lastVisualizationDate: String?
    ) {
        val prescriptionsExists = databaseManager.prescriptionViewsRepository.selectPrescriptionsViewByUniqueWebId(uniqueWebIds = listOf(contentUniqueWebId))
        if(prescriptionsExists == null) {
            createContentVisualization(
                webId = webId,
                contentUniqueWebId = contentUniqueWebId,
                prescriptionViewOrigin = origin,
                lastVisualizationDate = lastVisualizationDate
            )
        }else {
            // Rows for the same unique web id but a different origin are left alone, and the new
            // origin gets its own row.
            val prescriptionView = prescriptionsExists.firstOrNull { view -> view.origin == origin }
            if(prescriptionView == null) {
                createContentVisualization(
                    webId = webId,
                    contentUniqueWebId = contentUniqueWebId,
                    prescriptionViewOrigin = origin,
                    lastVisualizationDate = lastVisualizationDate
                )
                return
            }else {
                // The fetched object is changed in memory and then written back.
                // lastVisualizationDate is used only when a row is created, never on this update
                // path.
                prescriptionView.updatedAt = LocalDateTime.now()
                prescriptionView.count += 1
                databaseManager.prescriptionViewsRepository.update(prescriptionView)
            }
        }
    }

    private suspend fun createContentVisualization(
        webId: String,
        contentUniqueWebId: String,
        prescriptionViewOrigin: String,
        lastVisualizationDate: String?
    ) {
        val prescriptionView = PrescriptionViews(
            webId = webId,
            uniqueWebId = contentUniqueWebId,
            origin = prescriptionViewOrigin,
            updatedAt = formatStringToDateTime(lastVisualizationDate) ?: LocalDateTime.now(),
            count = 1
        )
        databaseManager.prescriptionViewsRepository.insert(prescriptionView)
    }

}
