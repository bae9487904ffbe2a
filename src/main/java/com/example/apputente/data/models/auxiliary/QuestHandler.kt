/*
 * Handles questionnaire history groups: both the title and the navigation route come from the
 * questionnaire name of the group's first entry.
 */
package com.example.apputente.data.models.auxiliary

import android.content.Context
import androidx.navigation.NavController
import com.example.apputente.data.models.local.history.History

class QuestHandler : HistoryTypeHandler {
    override fun getTitle(recordGroup: List<History>, context: Context): String {
        return recordGroup.first().questionnaireRecords?.name.orEmpty()
    }

    /**
     * Always returns an empty list, whatever the group holds.
     */
    override fun getListOfValue(recordGroup: List<History>, context: Context): List<Map<String, Pair<String, String>>> {
        return emptyList()
    }

    override fun navigationTo(recordGroup: List<History>, navController: NavController): NavController {
        // first() throws on an empty group, and a null name is written into the route as the text
        // "null".
        val name = recordGroup.first().questionnaireRecords?.name
        navController.navigate("historyQuestionnaireDetailView/$name")
        return navController
    }
}
