/*
 * Assembles an educational plan prescription, a PrescriptionModel subtype that carries an ordering
 * flag, a daily view limit and its content list, from local storage or from the server response.
 * The storage path suspends while it loads content data for the stored contents' webIds through
 * the DatabaseManager repository. It then pairs each content with its data by webId and keeps only
 * the pairs that match. The network path maps every DTO content item directly and derives the
 * status from the plan's active flag.
 */
package com.example.apputente.data.models.local.business.Prescriptions

import com.example.apputente.common.configuration.enums.PeriodTypeEnum
import com.example.apputente.common.configuration.enums.Status
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.data.models.dto.educationalContents.EducationalPlanResponseDTO
import com.example.apputente.data.models.local.business.ScheduleModel
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContent
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription.EducationalPlanPrescription

/**
 * A null status becomes ACTIVE and null schedules become an empty list before they reach
 * PrescriptionModel.
 */
class EducationalPlanPrescriptionModel(
    var infoRecordId: String? = null,
    val useOrder: Boolean,
    val dailyMaxViews: Int,
    var content: List<EducationalContentModel>,
    prescriptionId: String,
    name: String,
    status: Status? = null,
    eventHubPrescriptionId: Long? = null,
    schedules: List<ScheduleModel>? = null,
    periodCode: PeriodTypeEnum? = null
): PrescriptionModel(prescriptionId, name, status ?: Status.ACTIVE, eventHubPrescriptionId, periodCode, schedules ?: listOf()) {
    companion object{
        suspend fun from(
            prescriptionId: String,
            educationalPlanPrescription: EducationalPlanPrescription?,
            educationalContent: List<EducationalContent>?,
            schedules: List<ScheduleModel> = listOf(),
            prescriptionName: String,
            eventHubPrescriptionId: Long?
        ): EducationalPlanPrescriptionModel? {
            // Without a plan row there is no prescription, whatever contents or schedules were
            // passed.
            if(educationalPlanPrescription == null) return null

            val ids: List<String> = educationalContent?.map { item -> item.webId } ?: listOf()
            // Duplicates are removed so the query gets each webId once; for example, contents with
            // webIds [a, a, b] query [a, b].
            val distinctIds = ids.distinct()
            val contentDataDb = DatabaseManager.getInstance().educationalContentDataRepository.getEducationalContentDataByWebId(distinctIds)
            val contentData = contentDataDb?.mapNotNull { item -> EducationalContentDataModel.from(item) } ?: listOf()

            // Only the first content per webId is kept, so stored entries that share a webId but
            // differ in order or start time collapse into one.
            val distinctContent = educationalContent?.distinctBy { content -> content.webId }
            val newContent = distinctContent?.mapNotNull { item ->
                val data = contentData.firstOrNull { it.webId == item.webId }
                EducationalContentModel.from(item, data)
            } ?: listOf()

            // status is not passed, so this path always yields ACTIVE through the constructor
            // default, and periodCode and infoRecordId stay null.
            return EducationalPlanPrescriptionModel(
                useOrder = educationalPlanPrescription.useOrder,
                dailyMaxViews = educationalPlanPrescription.dailyMaxViews,
                content = newContent,
                prescriptionId = prescriptionId,
                name = prescriptionName,
                schedules = schedules,
                eventHubPrescriptionId = eventHubPrescriptionId,
            )
        }

        fun from(dto: EducationalPlanResponseDTO): EducationalPlanPrescriptionModel {
            val schedules = ScheduleModel.from(dto)
            val status = if (dto.isPlanActive) Status.ACTIVE else Status.INACTIVE

            // The DTO overload never returns null, so every item is kept, and unlike the stored
            // path, items with the same itemId are not deduplicated.
            val newContent = dto.contentItems.mapNotNull {
                EducationalContentModel.from(it)
            }

            return EducationalPlanPrescriptionModel(
                useOrder = dto.isOrderMandatory,
                dailyMaxViews = dto.contentPerDay,
                content = newContent,
                prescriptionId = dto.planId,
                name = dto.description,
                schedules = schedules,
                status = status
            )
        }
    }
}
