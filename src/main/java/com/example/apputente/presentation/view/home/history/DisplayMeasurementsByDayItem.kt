/*
 * Draws the tab for one entry of last7Days. The day at the given index becomes its label, the tab
 * is selected when that day equals selectedDay, and a click passes the day to onDaySelected.
 */
package com.example.apputente.presentation.view.home.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import java.time.LocalDate
import java.time.format.DateTimeFormatter

internal class DisplayMeasurementsByDayItem(
    private val last7Days: List<LocalDate>,
    private val selectedDay: LocalDate?,
    private val onDaySelected: (LocalDate) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within last7Days, or the list lookup throws.
        val day = last7Days[index]
        val dayLabel = day
            .format(DateTimeFormatter.ofPattern("dd MMM"))
            .replace(".", "")
        val isSelected = selectedDay == day
        TabItem(
            title = dayLabel,
            selected = isSelected,
            onClick = { onDaySelected(day) }
        )
    }
}
