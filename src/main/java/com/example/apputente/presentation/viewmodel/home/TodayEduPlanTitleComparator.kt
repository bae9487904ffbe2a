/*
 * Orders edu-plan cards by title using compareValues, which puts any null title before non-null
 * ones.
 */
package com.example.apputente.presentation.viewmodel.home

import com.example.apputente.data.models.visualModels.TodayVisualModels.TodayCardEduPlanVisualModel

internal class TodayEduPlanTitleComparator: Comparator<TodayCardEduPlanVisualModel> {
    override fun compare(o1: TodayCardEduPlanVisualModel, o2: TodayCardEduPlanVisualModel): Int {
        return compareValues(o1.title, o2.title)
    }
}
