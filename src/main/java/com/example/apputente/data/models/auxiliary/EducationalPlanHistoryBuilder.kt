/*
 * Turns one InfoRecord into a single educational-plan History entry by reading four data sources.
 * The plan record is found by the record's id and the prescription by its prescription UUID. Each
 * of these then keys a second lookup: content records by plan record id, and content by
 * prescription id. A missing link leaves its branch null instead of failing, so the History may
 * hold partial data.
 */
package com.example.apputente.data.models.auxiliary

import com.example.apputente.data.models.local.educationalPlanDb.EducationalPlanHistory
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContentImpl
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentRecord.EducationalContentRecordImpl
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription.EducationalPlanPrescriptionImpl
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanRecord.EducationalPlanRecordImpl
import com.example.apputente.data.models.local.history.History
import com.example.apputente.data.models.local.infoRecord.InfoRecord

class EducationalPlanHistoryBuilder(
    private val educationalPlanRecordImpl: EducationalPlanRecordImpl,
    private val educationalContentRecordImpl: EducationalContentRecordImpl,
    private val educationalPlanPrescriptionImpl: EducationalPlanPrescriptionImpl,
    private val educationalContentImpl: EducationalContentImpl
) : HistoryBuilder {

    override suspend fun buildHistory(infoRecord: InfoRecord, type: String?): List<History> {

        val educationalPlanRecord =
            educationalPlanRecordImpl.getEducationalPlanRecord(infoRecord.infoRecordId)

        // Skipped when the InfoRecord has no prescription UUID, which also leaves the content list
        // below null.
        val educationalPlanPrescription = infoRecord.prescriptionUUID?.let {
            educationalPlanPrescriptionImpl.getEducationalPlanPrescriptionByPrescriptionId(
                it
            )
        }

        // Runs only when a plan record was found; otherwise the content record list stays null.
        val educationalContentRecordList = educationalPlanRecord?.let {
            educationalContentRecordImpl.getListOfEducationalContentRecord(
                it.educationalPlanRecordId
            )
        }

        val educationalContentList = educationalPlanPrescription?.let {
            educationalContentImpl.getListOfEducationalContentByEducationalPlanPrescriptionId(
                it.educationalPlanPrescriptionId
            )
        }

        // Always exactly one element. The type argument is not used here, and the date comes from
        // the InfoRecord's creation time rather than from any plan data.
        return listOf(
            History(
                infoRecord = infoRecord,
                educationalPlanRecord = EducationalPlanHistory(
                    educationalPlanPrescription = educationalPlanPrescription,
                    educationalPlanRecord = educationalPlanRecord,
                    listOfEducationalContentRecord = educationalContentRecordList,
                    listOfEducationalContent = educationalContentList
                ),
                historyDate = infoRecord.createdAt
            )
        )
    }

}
