/*
 * Orders History entries by historyDate, ascending; compareValues puts null values before non-null
 * ones.
 */
package com.example.apputente.presentation.view.home.history

import com.example.apputente.data.models.local.history.History

class HistoryDateComparator<T> : Comparator<History> {
    override fun compare(a: History, b: History): Int {
        return compareValues(a.historyDate, b.historyDate)
    }
}
