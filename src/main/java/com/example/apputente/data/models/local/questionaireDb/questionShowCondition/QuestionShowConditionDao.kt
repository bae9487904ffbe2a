/*
 * Reads display conditions for questions through Room, adding to the generic DAO operations a
 * single query that filters conditions by the questions they affect.
 */
package com.example.apputente.data.models.local.questionaireDb.questionShowCondition

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.example.apputente.data.generic.GenericDaoDB

@Dao
interface QuestionShowConditionDao :GenericDaoDB<QuestionShowCondition> {
    /**
     * Returns every condition whose questionPrescriptionId is in the given list; an empty list
     * matches no rows.
     */
    @Transaction
    @Query("""SELECT * FROM question_show_condition WHERE questionPrescriptionId IN(:questionIds)""")
    suspend fun getShowConditionsByQuestionIds(questionIds: List<Int>): List<QuestionShowCondition>
}
