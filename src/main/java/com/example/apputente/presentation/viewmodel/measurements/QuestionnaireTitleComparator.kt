/*
 * Sorts QuestionnaireResources items by title, letting the given nullable-string comparator decide
 * the order.
 */
package com.example.apputente.presentation.viewmodel.measurements

import com.example.apputente.common.helpers.QuestionnaireResources

import java.util.Comparator

class QuestionnaireTitleComparator<T>(private val comparator: Comparator<String?>) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        // Items that are not QuestionnaireResources throw ClassCastException here.
        return comparator.compare(((o1 as QuestionnaireResources).title), (o2 as QuestionnaireResources).title)
    }

}
