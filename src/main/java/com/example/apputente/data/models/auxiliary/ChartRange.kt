package com.example.apputente.data.models.auxiliary

import pt.jalderel.spms.telemonitsns.R

/**
 * Unified enum for chart time ranges with complete information.
 * Combines all range-related data in one place.
 */
enum class ChartRange(
    val value: Int?,
    val titleRestId: Int,
    val showFilter: Boolean
) {
    /**
     * There is no day count for today, so value is null and the filter is hidden.
     */
    TODAY(
        value = null,
        titleRestId = R.string.chart_today,
        showFilter = false
    ),
    /**
     * Value is the number of days the range covers.
     */
    LAST_7_DAYS(
        value = 7,
        titleRestId = R.string.chart_last_7_days,
        showFilter = true
    ),
    LAST_30_DAYS(
        value = 30,
        titleRestId = R.string.chart_last_30_days,
        showFilter = true
    )
}
