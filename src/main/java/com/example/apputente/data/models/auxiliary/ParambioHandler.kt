/*
 * Supplies the title, value rows and navigation route for a group of biometric-parameter History
 * entries. Every method reads the measurement type of the group's first entry, so an empty group
 * makes first() throw.
 */
package com.example.apputente.data.models.auxiliary

import android.content.Context
import androidx.navigation.NavController
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.data.models.local.history.History

class ParambioHandler : HistoryTypeHandler {
    override fun getTitle(recordGroup: List<History>, context: Context): String {
        val type = recordGroup.first().measurementType?.type.orEmpty()
        return MeasurementsHelper.addGroupHealthMeasurements(type, context).description
    }

    /**
     * Looks up the group definition once, then matches each entry to the definition's health
     * measurement whose code equals the entry's record type. Entries with no match, or with no
     * type, are dropped by mapNotNull.
     */
    override fun getListOfValue(recordGroup: List<History>, context: Context): List<Map<String, Pair<String, String>>> {
        // The measurement group is resolved once from the first record of the group
        val groupMeasurement = recordGroup.first().measurementType?.type?.let {
            MeasurementsHelper.addGroupHealthMeasurements(it, context)
        }
        return recordGroup.mapNotNull { history ->
            groupMeasurement?.healthMeasurement?.firstOrNull { it.code == history.measurementRecords?.type }?.apply {
                value = history.measurementRecords?.value
                unit = history.measurementRecords?.unit
            }?.let {
                // Each row is a single-entry map keyed by shortDescription, and !! throws if that
                // is null; two entries with the same code produce two separate maps.
                mapOf(it.shortDescription!! to Pair(it.value.orEmpty(), it.unit.orEmpty()))
            }
        }
    }

    override fun navigationTo(recordGroup: List<History>, navController: NavController): NavController {
        val type = recordGroup.first().measurementType?.type
        navController.navigate("historyDetailView/$type")
        return navController
    }
}
