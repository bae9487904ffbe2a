/*
 * Room result shape that loads a Prescription with the schedules and questionnaire prescription
 * whose prescriptionId equals its remoteId. The measurement group and educational plan are
 * embedded as nullable columns instead of being related rows.
 */
package com.example.apputente.data.models.local.prescriptionDb

import androidx.room.Embedded
import androidx.room.Relation
import com.example.apputente.data.models.local.questionaireDb.questionnairePrescripitons.QuestionnairePrescriptions
import com.example.apputente.data.models.local.schedules.Schedules

data class PrescriptionWithDetails(
    @Embedded val prescription: Prescription,
    @Relation(
        parentColumn = "remoteId",
        entityColumn = "prescriptionId"
    )
    val schedules: List<Schedules>,
    @Embedded val measurementGroup: MeasurementGroupWithDetails?,
    @Relation(
        parentColumn = "remoteId",
        entityColumn = "prescriptionId"
    )
    val questionnairePrescription: QuestionnairePrescriptions?,
    @Embedded val educationalPlan: EducationalPlanWithContents?
)
