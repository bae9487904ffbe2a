/*
 * Supplies the title, value rows and navigation route for a group of exercise History entries,
 * reading only the first entry's exercise session view.
 */
package com.example.apputente.data.models.auxiliary

import android.content.Context

import androidx.navigation.NavController

import com.example.apputente.data.models.local.history.History

import pt.jalderel.spms.telemonitsns.R

class ExerciseHandler : HistoryTypeHandler {

    override fun getTitle(recordGroup: List<History>, context: Context): String {
        // first() throws on an empty group; a missing view or name gives an empty title.
        return recordGroup.first().exerciseSessionView?.prescriptionName ?: ""
    }

    override fun getListOfValue(
        recordGroup: List<History>,
        context: Context
    ): List<Map<String, Pair<String, String>>> {
        val exerciseList = mutableListOf<Map<String, Pair<String, String>>>()

        // An empty group returns an empty list instead of throwing.
        val history = recordGroup.firstOrNull() ?: return exerciseList

        val sessionCount = history.exerciseSessionView?.sessionCount ?: 0
        // The plural label is used only above one, so 0 and 1 both take the singular string; a
        // count of 3 gives "3" with the plural label.
        val sessionLabel = if (sessionCount > 1)
            context.getString(R.string.sessions_completed)
        else
            context.getString(R.string.session_completed)

        // A single row keyed by an empty string, holding the count and its label.
        exerciseList.add(mapOf("" to Pair(sessionCount.toString(), sessionLabel)))
        return exerciseList
    }

    override fun navigationTo(recordGroup: List<History>, navController: NavController): NavController =
        navController.apply {
            // first() throws on an empty group, and a null view or name is interpolated as the
            // text null in the route.
            navigate("historyExerciseDetailView/${recordGroup.first().exerciseSessionView?.prescriptionName}")
        }
}
