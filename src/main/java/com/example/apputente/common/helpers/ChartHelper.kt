package com.example.apputente.common.helpers

import android.content.Context
import com.example.apputente.data.models.auxiliary.ChartRange
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import pt.jalderel.spms.telemonitsns.R

/**
 * Categories and series of the history charts. Categories are "HH:00" for today, "dd/MM" for the
 * last 7 days and one week label ("dd a dd<br>MMM") per 7-day interval for the last 30 days.
 */
object ChartHelper {

    fun getChartTitle(range: ChartRange, context: Context): String = context.getString(range.titleRestId)

    fun generateXAxisCategories(range: ChartRange, context: Context): List<String> = when (range) {
        // 24 labels, from "00:00" to "23:00".
        ChartRange.TODAY -> (0..23).map { "%02d:00".format(it) }
        ChartRange.LAST_7_DAYS -> generateDailyCategoriesAndLast7Days().first
        ChartRange.LAST_30_DAYS -> generateWeeklyIntervals().reversed().map { format30DaysXAxis(it.first, it.second, true, context) }
    }

    /**
     * The last 7 days as "dd/MM" chart labels, oldest first, and as dates for the day tabs, newest
     * first (the screen maps tab i to chart point 6 - i).
     */
    fun generateDailyCategoriesAndLast7Days(): Pair<List<String>, List<LocalDate>> {
        // Index 0 here is six days ago. In the reversed list today is index 0, so tab i matches
        // chart point 6 - i.
        val days = (6L downTo 0L).map { LocalDate.now().minusDays(it) }
        return days.map { it.format(DateTimeFormatter.ofPattern("dd/MM")) } to days.reversed()
    }

    /**
     * The last 30 days, today included, cut into 7-day intervals from the oldest, listed newest
     * first as the week tabs are (the first one ends today); the chart takes them in reverse.
     */
    fun generateWeeklyIntervals(): List<Pair<LocalDate, LocalDate>> {
        val today = LocalDate.now()
        // With a value of 30, the intervals start 29, 22, 15, 8 and 1 days ago. The last one is
        // cut at today and spans only two days.
        return generateSequence(today.minusDays(ChartRange.LAST_30_DAYS.value!! - 1L)) { it.plusDays(7) }
            .takeWhile { !it.isAfter(today) }
            .map { it to minOf(it.plusDays(6), today) }
            .toList()
            .reversed()
    }

    /** Label of an interval; on the chart ([is30Days]) the month goes to a second line. */
    fun format30DaysXAxis(intervalStart: LocalDate, intervalEnd: LocalDate, is30Days: Boolean, context: Context): String {
        val day = DateTimeFormatter.ofPattern("dd")
        // Taken from the end date, so an interval that crosses months shows the later month. The
        // dot some locales add to abbreviations is removed.
        val month = intervalEnd.format(DateTimeFormatter.ofPattern("MMM")).replace(".", "")
        return "${intervalStart.format(day)} ${context.getString(R.string.to)} ${intervalEnd.format(day)}" +
                (if (is30Days) "<br>" else " ") + month
    }

    /** The chart label of the 7-day interval, counted from [startDate], in which [date] falls; "" before it. */
    fun formatInterval(startDate: LocalDate, date: LocalDate, context: Context): String {
        val days = ChronoUnit.DAYS.between(startDate, date)
        if (days < 0) return ""
        // Rounds down to the start of the interval: a date 10 days after startDate falls in the
        // interval starting at day 7.
        val intervalStart = startDate.plusDays(days / 7 * 7)
        return format30DaysXAxis(intervalStart, minOf(intervalStart.plusDays(6), LocalDate.now()), true, context)
    }

    /**
     * Turns one array per record (a value in its own category, null elsewhere) into series: the
     * first series holds the first value of each category, the second the second one, and so on.
     */
    fun processGroupedValues(valuesForLine: List<Array<Double?>>, categories: List<String>): List<Array<Double?>> {
        val perCategory = categories.indices.map { index -> valuesForLine.mapNotNull { it.getOrNull(index) } }
        val count = perCategory.maxOfOrNull { it.size } ?: 0
        // For example, records [1,null,null], [2,null,null] and [null,5,null] give series
        // [1,5,null] and [2,null,null]. Values within a category keep record order.
        return (0 until count).map { series -> Array(categories.size) { perCategory[it].getOrNull(series) } }
    }

    /** For each key, one series with the median of that key's values in each category. */
    fun <K> calculateMedians(values: Map<K, List<Array<Double?>>>): Map<K, List<Array<Double?>>> =
        values.mapValues { (_, series) ->
            val size = series.maxOfOrNull { it.size } ?: 0
            listOf(Array(size) { index ->
                val sorted = series.mapNotNull { it.getOrNull(index) }.sorted()
                when {
                    sorted.isEmpty() -> null
                    // An odd count takes the middle value; an even count takes the mean of the two
                    // middle ones, so [1,4] gives 2.5.
                    sorted.size % 2 == 1 -> sorted[sorted.size / 2]
                    else -> (sorted[sorted.size / 2 - 1] + sorted[sorted.size / 2]) / 2
                }
            })
        }

    /** The highest category index holding a value in any series, or null when there is none. */
    fun getLastNonNullIndex(values: Map<*, List<Array<Double?>>>): Int? =
        values.values.flatten().mapNotNull { series -> series.indexOfLast { it != null }.takeIf { it >= 0 } }.maxOrNull()

    /** Minimum width of the plot, so that each category keeps room for its label. */
    fun getScrollArea(categories: Int): Int = categories * 40
}
