/*
 * Supplies the history screen's educational-plan rows: the title, a progress count of visited
 * versus available contents, and navigation to the plan's detail view. Each method reads only the
 * group's first History and its educationalPlanRecord.
 */
package com.example.apputente.data.models.auxiliary

import android.content.Context
import androidx.navigation.NavController
import com.example.apputente.data.models.local.educationalPlanDb.EducationalPlanHistory
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContent
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentRecord.EducationalContentRecord
import com.example.apputente.data.models.local.history.History

class EducationalPlanHandler: HistoryTypeHandler {

    /**
     * recordGroup must not be empty, since first() throws on an empty list; a missing plan,
     * prescription or name yields an empty title.
     */
    override fun getTitle(
        recordGroup: List<History>,
        context: Context
    ): String {
        return recordGroup.first().educationalPlanRecord?.educationalPlanPrescription?.name ?: ""
    }

    override fun getListOfValue(
        recordGroup: List<History>,
        context: Context
    ): List<Map<String, Pair<String, String>>> {
        val finalList     = mutableListOf<Map<String, Pair<String, String>>>()
        // An empty group returns the empty list instead of throwing.
        val listOfRecords = recordGroup.firstOrNull() ?: return finalList

        val educationalPlanHistory : EducationalPlanHistory?         = listOfRecords.educationalPlanRecord
        val visitedContents        : List<EducationalContentRecord>? = educationalPlanHistory?.listOfEducationalContentRecord
        val nrVisitedElements      = visitedContents?.size ?: 0

        val availableContents : List<EducationalContent>?   = educationalPlanHistory?.listOfEducationalContent
        val nrAvailableContent                              = availableContents?.size ?: 0
        // For 3 visited out of 8 available contents the entry is Pair("3", "/8"); a missing plan
        // gives Pair("0", "/0").
        val dividedAmount     = "/${nrAvailableContent}"

        val educationalPlanValue = mapOf("EDUCATIONAL_PLAN" to Pair(nrVisitedElements.toString(), dividedAmount))

        finalList.add(educationalPlanValue)
        return finalList
    }

    override fun navigationTo(recordGroup: List<History>, navController: NavController): NavController {
        val record = recordGroup.first().educationalPlanRecord
        val planPresID = record?.educationalPlanPrescription?.educationalPlanDtoId
        // The route is the fixed prefix plus the prescription's educationalPlanDtoId as text; the
        // same controller is returned after navigating.
        navController.navigate("historyEducationalPlanDetailView/" + planPresID)
        return navController
    }


}
