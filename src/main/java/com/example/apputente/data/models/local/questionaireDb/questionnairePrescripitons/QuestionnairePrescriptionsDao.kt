/*
 * Room queries over questionnaire prescriptions. They look rows up by questionnaire, by
 * prescription or by exercise group. Several queries join with prescriptions to keep only those
 * whose prescription is active, and many treat a null exerciseGroupId as a questionnaire assigned
 * outside an exercise plan.
 */
package com.example.apputente.data.models.local.questionaireDb.questionnairePrescripitons

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.example.apputente.common.configuration.enums.QuestionnaireCodeEnum
import com.example.apputente.data.generic.GenericDaoDB
import com.example.apputente.data.models.local.prescriptionDb.Prescription

@Dao
interface QuestionnairePrescriptionsDao : GenericDaoDB<QuestionnairePrescriptions> {
    /**
     * If several rows share the questionnaire id, Room returns only the first row.
     */
    @Transaction
    @Query("SELECT * FROM questionnaire_prescriptions WHERE questionnaireDtoId =:questionnaireDtoId")
    suspend fun getQuestionnairePrescriptionByQuestionnaireDtoId(questionnaireDtoId: String) : QuestionnairePrescriptions?

    @Transaction
    @Query("SELECT * FROM questionnaire_prescriptions WHERE prescriptionId =:prescriptionId")
    suspend fun getQuestionnairePrescriptionByPrescriptionId(prescriptionId: Int): List<QuestionnairePrescriptions>

    /**
     * Returns only the row ids for the whole batch of prescriptions.
     */
    @Transaction
    @Query("SELECT questionnairePrescriptionsId  FROM questionnaire_prescriptions WHERE prescriptionId IN (:prescriptionsIds)")
    suspend fun getQuestionnairePrescriptionIdByPrescriptionId(prescriptionsIds: List<Int>): List<Int>

    @Transaction
    @Query("""
        SELECT * FROM questionnaire_prescriptions 
        WHERE exerciseGroupId =:exerciseGroupId
        order by createdAt asc
    """)
    /**
     * Oldest rows come first.
     */
    suspend fun getQuestionnairePrescriptionsByExerciseGroupId(
        exerciseGroupId: Int
    ): List<QuestionnairePrescriptions>

    @Transaction
    @Query("""
        SELECT DISTINCT type
        FROM questionnaire_prescriptions
        WHERE exerciseGroupId IS NULL
        limit 2
    """)
    /**
     * Returns at most two types. With no ORDER BY, which two appear when more exist is not fixed.
     */
    suspend fun getDistinctTypes(): List<String>

    @Transaction
    @Query("""
        SELECT * 
        FROM prescriptions p 
        INNER JOIN questionnaire_prescriptions qp 
            ON qp.prescriptionId = p.prescriptionId
        WHERE qp.type = :type
            AND p.isActive = 1
            AND qp.exerciseGroupId IS NULL
            and DATE('now') BETWEEN p.validFrom AND p.validTo
    """)
    /**
     * The join selects prescription columns, which map to Prescription. DATE('now') is the current
     * UTC date and is compared with validFrom and validTo as stored.
     */
    suspend fun getActiveCustomQuestionnairesNotInsideExercisePlan(type:QuestionnaireCodeEnum): List<Prescription>
    @Transaction
    @Query("""
        SELECT qp.* 
        FROM questionnaire_prescriptions qp 
        INNER JOIN prescriptions p 
            ON qp.prescriptionId = p.prescriptionId
        WHERE p.isActive = 1
            AND qp.exerciseGroupId IS NULL
    """)
    /**
     * Filters neither by type nor by validity dates, only by active prescription and a null group.
     */
    suspend fun getActiveQuestionnairesByTypeNotInsideExercisePlan(): List<QuestionnairePrescriptions>

    /**
     * Gives the row with the lowest id among those outside an exercise group, or null if there is
     * none.
     */
    @Transaction
    @Query("Select * from questionnaire_prescriptions where exerciseGroupId IS NULL order by questionnairePrescriptionsId limit 1")
    suspend fun getByOrder(): QuestionnairePrescriptions?

    @Transaction
    @Query("SELECT * FROM questionnaire_prescriptions WHERE type =:type and questionnaireDtoId = :questionnaireDtoId")
    suspend fun getByType(type:String,questionnaireDtoId:String) : List<QuestionnairePrescriptions>


    @Transaction
    @Query("SELECT * FROM questionnaire_prescriptions WHERE questionnaireDtoId = :questionnaireDtoId")
    suspend fun getQuestionnairePrescriptionByDtoID(questionnaireDtoId: String) : List<QuestionnairePrescriptions>

    /**
     * Same filter as getQuestionnairePrescriptionByDtoID; no active check is applied.
     */
    @Transaction
    @Query("SELECT * FROM questionnaire_prescriptions WHERE questionnaireDtoId =:questionnaireDtoId")
    suspend fun getActiveById(questionnaireDtoId:String): List<QuestionnairePrescriptions>
}
