/*
 * Fixed section layouts for the history list, each built fresh per call with ids counted from 1 in
 * display order; no method reads the context argument.
 */
package com.example.apputente.data.models.auxiliary

import android.content.Context

object SectionHistoryData {

    fun getSectionEmptyState(context: Context): List<SectionHistory> {
        return listOf(
            SectionHistory(1, SectionHistory.SectionHistoryType.EMPTYSTATE),
        )
    }

    fun getSectionHeaderEmptyState(context: Context): List<SectionHistory> {
        return listOf(
            SectionHistory(1, SectionHistory.SectionHistoryType.HEADER),
            SectionHistory(2, SectionHistory.SectionHistoryType.EMPTYSTATE),
        )
    }

    /**
     * This is the same two-entry shape as above, with the history section in place of the empty
     * state.
     */
    fun getSectionHistory(context: Context): List<SectionHistory> {
        return listOf(
            SectionHistory(1, SectionHistory.SectionHistoryType.HEADER),
            SectionHistory(2, SectionHistory.SectionHistoryType.HISTORY),
        )
    }

}
