/*
 * Pairs an InfoRecord and a timestamp with optional related records of several kinds, all
 * defaulting to null so a caller sets only those that apply.
 */
package com.example.apputente.data.models.local.history

import com.example.apputente.data.models.local.educationalPlanDb.EducationalPlanHistory
import com.example.apputente.data.models.local.exercisesDb.exerciseSessionView.ExerciseSessionView
import com.example.apputente.data.models.local.infoRecord.InfoRecord
import com.example.apputente.data.models.local.measurementDb.measurementGroupRecord.MeasurementGroupRecord
import com.example.apputente.data.models.local.measurementDb.measurementRecord.MeasurementRecord
import com.example.apputente.data.models.local.questionaireDb.answerRecord.AnswerRecord
import com.example.apputente.data.models.local.questionaireDb.questionRecord.QuestionRecord
import com.example.apputente.data.models.local.questionaireDb.questionnaireRecord.QuestionnaireRecords

import java.time.LocalDateTime

/**
 * Only infoRecord and historyDate must be given. answerRecord is the only field that holds a list
 * rather than a single record.
 */
data class History(
    val infoRecord: InfoRecord,
    val measurementType: MeasurementGroupRecord? = null,
    val measurementRecords: MeasurementRecord? = null,
    val questionnaireRecords: QuestionnaireRecords? = null,
    val questionRecord: QuestionRecord? = null,
    val answerRecord: List<AnswerRecord>? = null,
    val exerciseSessionView: ExerciseSessionView? = null,
    val educationalPlanRecord: EducationalPlanHistory? = null,
    val historyDate: LocalDateTime
)
