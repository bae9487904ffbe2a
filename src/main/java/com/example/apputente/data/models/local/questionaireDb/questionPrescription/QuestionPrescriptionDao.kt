/*
 * Room DAO for QuestionPrescription rows; generic writes come from GenericDaoDB, and the queries
 * below filter by questionnaire or by id.
 */
package com.example.apputente.data.models.local.questionaireDb.questionPrescription

import androidx.room.Dao
import androidx.room.Query
import com.example.apputente.data.generic.GenericDaoDB

@Dao
interface QuestionPrescriptionDao: GenericDaoDB<QuestionPrescription> {

    // Fetch questions and child questions by Questionnaire ID
    @Query("SELECT * FROM QuestionPrescription WHERE questionnairePrescriptionsId = :questionnairePrescriptionsId")
    suspend fun getQuestionsByQuestionnaireId(questionnairePrescriptionsId: Int): List<QuestionPrescription>

    // Fetch questions and child questions by Questionnaire Prescriptions ID
    @Query("SELECT * FROM QuestionPrescription WHERE questionnairePrescriptionsId = :prescriptionId")
    suspend fun getQuestionsByQuestionnairePrescriptionsId(prescriptionId: Int): List<QuestionPrescription>

    /**
     * Room expands the list into one placeholder per id; ids with no row are simply absent from
     * the result, which has no guaranteed order.
     */
    @Query("SELECT * FROM QuestionPrescription WHERE questionPrescriptionId IN (:prescriptionIds)")
    suspend fun getQuestionsByPrescriptionIds(prescriptionIds: List<Int>): List<QuestionPrescription>

}
