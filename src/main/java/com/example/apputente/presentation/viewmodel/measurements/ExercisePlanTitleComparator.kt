/*
 * Orders QuestionnaireResources items by title using a supplied comparator for nullable strings.
 */
package com.example.apputente.presentation.viewmodel.measurements

import com.example.apputente.common.helpers.QuestionnaireResources

import java.util.Comparator

class ExercisePlanTitleComparator<T>(private val comparator: Comparator<String?>) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        // Throws ClassCastException if either item is not a QuestionnaireResources.
        return comparator.compare(((o1 as QuestionnaireResources).title), (o2 as QuestionnaireResources).title)
    }

}
