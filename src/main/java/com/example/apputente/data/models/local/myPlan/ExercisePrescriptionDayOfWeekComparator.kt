/*
 * Orders Schedules by dayOfWeek through compareValues, so an ascending sort puts lower day values
 * first, with equal days comparing as zero.
 */
package com.example.apputente.data.models.local.myPlan

import com.example.apputente.data.models.local.schedules.Schedules

import java.util.Comparator

import kotlin.comparisons.compareValues

class ExercisePrescriptionDayOfWeekComparator : Comparator<Schedules> {
    override fun compare(o1: Schedules, o2: Schedules): Int {
        return compareValues(o1.dayOfWeek, o2.dayOfWeek)
    }
}
