package com.example.apputente.data.models.local.questionaireDb.questionAnswers

import androidx.room.Dao
import androidx.room.Query
import com.example.apputente.data.generic.GenericDaoDB

/**
 * Data Access Object (DAO) for the QuestionAnswerPrescription entity.
 *
 * This interface extends the GenericDaoDB interface, which provides a baseline type-safe CRUD
 * for the QuestionAnswerPrescription entity. Additional custom
 * queries can be added here as needed.
 *
 */
@Dao
interface QuestionAnswerPrescriptionDao: GenericDaoDB<QuestionAnswerPrescription> {
    /**
     * This filters on questionPrescriptionId, like getAnswersByQuestionPrescriptionId. With no
     * ORDER BY, callers must sort by order themselves.
     */
    @Query("SELECT * FROM QuestionAnswerPrescription WHERE questionPrescriptionId = :questionId")
    suspend fun getAnswersByQuestionId(questionId: Int): List<QuestionAnswerPrescription>

    /**
     * GROUP BY value returns one row per distinct answer value for the given prescription. Rows
     * sharing a value collapse into one.
     */
    @Query("SELECT DISTINCT * FROM QuestionAnswerPrescription WHERE questionPrescriptionId = :questionPrescriptionId GROUP BY  value")
    suspend fun getDistinctAnswersByQuestionPrescriptionId(questionPrescriptionId: String): List<QuestionAnswerPrescription>

    @Query("SELECT * FROM QuestionAnswerPrescription WHERE questionPrescriptionId = :questionPrescriptionId")
    suspend fun getAnswersByQuestionPrescriptionId(questionPrescriptionId: Int): List<QuestionAnswerPrescription>

    /**
     * An empty list matches no rows.
     */
    @Query("SELECT * FROM QuestionAnswerPrescription WHERE questionPrescriptionId IN (:questionIds)")
    suspend fun getAnswersByQuestionIds(questionIds: List<Int>): List<QuestionAnswerPrescription>
}
