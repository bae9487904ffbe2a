/*
 * Orders theme projections by their theme value in ascending order using compareValues, which
 * ranks a null value before any non-null one.
 */
package com.example.apputente.presentation.viewmodel.educationalPlan

import com.example.apputente.data.models.local.educationalPlanDb.EducationalContentThemeProjection

class ThemeProjectionComparator : Comparator<EducationalContentThemeProjection> {
    override fun compare(o1: EducationalContentThemeProjection, o2: EducationalContentThemeProjection): Int {
        return compareValues(o1.theme, o2.theme)
    }
}
