/*
 * Builds prescription display models from stored educational-plan data and picks which plan
 * contents a patient should see today. One loader reads a prescription with its plan, contents and
 * schedules through the database manager and turns them into a plan model. The today-and-overdue
 * filter works on such a model plus recorded content views, comparing start dates by calendar day.
 * The content loader fetches stored content data for a batch of entities in one query and attaches
 * each data item by web id.
 */
package com.example.apputente.common.managers

import com.example.apputente.common.configuration.enums.PrescriptionViewOrigin
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.data.models.local.PrescriptionViewsModel
import com.example.apputente.data.models.local.business.Prescriptions.EducationalContentDataModel
import com.example.apputente.data.models.local.business.Prescriptions.EducationalContentModel
import com.example.apputente.data.models.local.business.Prescriptions.EducationalPlanPrescriptionModel
import com.example.apputente.data.models.local.business.ScheduleModel
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContent

import java.time.LocalDate

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Manager responsible for prescription-related business logic
 */
@Singleton
class PrescriptionManager @Inject constructor(
    private val historyManager: HistoryManager
) {

    /**
     * Taken from DatabaseManager's shared instance when this singleton is built, so both suspend
     * loaders read through the same repositories.
     */
    val databaseManager: DatabaseManager = DatabaseManager.getInstance()


    /**
     * Get today's and overdue educational contents
     */
    fun getEducationalContentsForTodayAndOverdue(
        educationalPlan: EducationalPlanPrescriptionModel?,
        scheduledContentViews: List<PrescriptionViewsModel>
    ): List<EducationalContentModel> {

        // Only the date part is compared, in the system default zone, so any time of day in
        // startDateTime is ignored.
        val today = LocalDate.now()
        val allContent = educationalPlan?.content ?: emptyList()

        // Content starting today is kept regardless of any view, so opening it does not remove it
        // from today's list.
        val todaySchedule = allContent.filter { content ->
            content.startDateTime.toLocalDate().isEqual(today)
        }

        // Example with today 10 March: content starting 8 March with no scheduled view stays, one
        // whose scheduled view was updated 10 March stays, one updated 9 March is dropped.
        val overdueList = allContent
            .filter { content ->
                content.startDateTime.toLocalDate().isBefore(today)
            }
            .filter { content ->
                val correspondingView = scheduledContentViews.firstOrNull {
                    // Only views with origin SCHEDULED count, and the first matching view decides.
                    it.uniqueWebId == content.uniqueWebId &&
                            it.origin == PrescriptionViewOrigin.SCHEDULED
                }

                // A view whose updatedAt is null makes the comparison false, so that overdue item
                // is dropped.
                correspondingView == null ||
                        correspondingView.updatedAt?.toLocalDate()?.isEqual(today) == true
            }

        // Content starting after today appears in neither list, and a null plan or empty content
        // yields an empty result.
        val combinedList = overdueList + todaySchedule

        // sortedBy is stable, so items with equal order keep overdue entries ahead of today's.
        return combinedList.sortedBy { it.order }
    }

    /**
     * Get complete prescription details with related content and schedule
     */
    suspend fun getEducationalPlanPrescriptionById(id: String): EducationalPlanPrescriptionModel? {
        // Returns null when no stored prescription matches the id, before any model is built.
        val educationalPlanPrescription = databaseManager.prescriptionRepository.getEducationalPlanPrescriptionByPrescriptionId(
            prescriptionId = id
        ) ?: return null

        // When the prescription has no educational plan, both the plan and its contents are passed
        // on as null.
        return EducationalPlanPrescriptionModel.from(
            prescriptionId = educationalPlanPrescription.prescription.prescriptionId,
            educationalPlanPrescription = educationalPlanPrescription.educationalPlan?.educationalPlan,
            educationalContent = educationalPlanPrescription?.educationalPlan?.contents?.map { it.content },
            schedules = educationalPlanPrescription.schedules.map { ScheduleModel.from(it) },
            prescriptionName = educationalPlanPrescription.prescription.name,
            eventHubPrescriptionId = educationalPlanPrescription.prescription.eventHubPrescriptionId
        )
    }

    /**
     * Load educational contents with their data attached for detailed views
     */
    suspend fun loadEducontentsWithData(contents: List<EducationalContent>): List<EducationalContentModel> {
        val webIds = contents.map { it.webId }

        // All web ids go into one lookup instead of one query per content.
        val educationalDataList = databaseManager.educationalContentDataRepository
            .getEducationalContentDataByWebId(webIds)

        // A null repository result counts as no data, and entries the factory maps to null are
        // skipped.
        val educationalContentDataModels = educationalDataList?.mapNotNull { data ->
            EducationalContentDataModel.from(data)
        } ?: emptyList()

        // Output keeps input order; content with no matching data is still built with null data,
        // and entities the factory rejects are dropped.
        return contents.mapNotNull { contentEntity ->
            val existingData = educationalContentDataModels.find {
                it.webId == contentEntity.webId
            }

            EducationalContentModel.from(contentEntity, existingData)
        }
    }
}
