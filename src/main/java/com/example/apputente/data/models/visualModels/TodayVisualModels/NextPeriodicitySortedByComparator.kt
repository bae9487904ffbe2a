package com.example.apputente.data.models.visualModels.TodayVisualModels

/***
 * Compara as datas de início das próximas periodicidades
 ***/
class NextPeriodicitySortedByComparator : Comparator<TodayCardPeriodicity> {
    /**
     * Ascending start time; cards starting at LocalDateTime.MIN come first.
     */
    override fun compare(o1: TodayCardPeriodicity, o2: TodayCardPeriodicity): Int =
        compareValues(o1.startTime, o2.startTime)
}
