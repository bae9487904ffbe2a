/*
 * Turns prescription data from the server responses, the daily feed and the local database into
 * the matching PrescriptionModel subtype, using the prescription type code to choose it. The DTO
 * and database overloads first build the schedule list and then hand off to the subtype's own
 * factory. Other overloads start from a stored Prescription row, build a base model from it, and
 * let a specific model add its exercise, measurement or questionnaire details. An unknown type
 * code gives null rather than an exception.
 */
package com.example.apputente.data.models.local.business.Prescriptions

import com.example.apputente.common.configuration.enums.PeriodTypeEnum
import com.example.apputente.common.configuration.enums.Status
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.data.models.dto.daily.DailyPrescriptionDTO
import com.example.apputente.data.models.dto.educationalContents.EducationalPlanResponseDTO
import com.example.apputente.data.models.dto.programsInformation.PrescriptionResponseDTO
import com.example.apputente.data.models.local.business.QuestionPrescriptionModel
import com.example.apputente.data.models.local.business.ScheduleModel
import com.example.apputente.data.models.local.exercisesDb.exercisePrescripitons.ExercisePrescriptions
import com.example.apputente.data.models.local.measurementDb.measurementGroupPrescription.MeasurementGroupPrescriptions
import com.example.apputente.data.models.local.prescriptionDb.Prescription
import com.example.apputente.data.models.local.prescriptionDb.PrescriptionWithDetails
import com.example.apputente.data.models.local.questionaireDb.questionAnswers.QuestionAnswerPrescription
import com.example.apputente.data.models.local.questionaireDb.questionPrescription.QuestionPrescription
import com.example.apputente.data.models.local.questionaireDb.questionShowCondition.QuestionShowCondition
import com.example.apputente.data.models.local.questionaireDb.questionnairePrescripitons.QuestionnairePrescriptions

/**
 * Holds the fields every prescription kind shares, and is open so the typed prescription models
 * can extend it; periodCode is optional and defaults to null.
 */
open class PrescriptionModel(
    val prescriptionId: String,
    val name: String,
    val status: Status,
    val eventHubPrescriptionId: Long?,
    val periodCode: PeriodTypeEnum? = null,
    val schedules: List<ScheduleModel>
) {
    companion object {
        /**
         * Builds from a server prescription response; only the three listed type codes are
         * handled, so an "EDUCATIONAL_PLAN" response falls to the else branch and yields null
         * here.
         */
        fun from(
            prescriptionDTO: PrescriptionResponseDTO,
            periodCode: PeriodTypeEnum? = null
        ): PrescriptionModel? {

            // Makes one schedule per distinct time slot per week day, so a day listing "08:00"
            // twice gives one entry; a null recurrences or weekDays gives an empty list instead of
            // failing.
            val schedules = prescriptionDTO.recurrences?.weekDays?.flatMap { day ->
                day.timeSlots.distinct().map { time ->
                    ScheduleModel.from(day, time)
                }
            } ?: emptyList()

            return when (prescriptionDTO.prescriptionTypeCode) {
                "PHYSICAL_REHABILITATION" -> ExercisePlanPrescriptionModel.from(
                    prescriptionDTO,
                    schedules
                )
                "QUESTIONNAIRES" -> QuestionnairePrescriptionModel.from(
                    prescriptionDTO,
                    schedules,
                    periodCode
                )
                "BIOMETRIC_PARAMETER" -> MeasurementGroupPrescriptionModel.from(
                    prescriptionDTO,
                    schedules,
                    periodCode
                )
                else -> null
            }
        }

        /**
         * Builds from a stored prescription with its joined rows; it is suspend and must be called
         * from a coroutine.
         */
        suspend fun from(
            prescriptionBD: PrescriptionWithDetails
        ): PrescriptionModel? {
            // Stored schedules are mapped one to one, with no duplicate removal, unlike the
            // response overload.
            val schedules = prescriptionBD.schedules.map { ScheduleModel.from(it) }

            // Apart from physical rehabilitation, each branch depends on its joined detail row,
            // and a missing row makes the whole result null.
            return when (prescriptionBD.prescription.type) {
                "PHYSICAL_REHABILITATION" -> {
                        ExercisePlanPrescriptionModel.from(
                            prescriptionBD.prescription.prescriptionId,
                            prescriptionBD.prescription,
                            schedules,
                            prescriptionBD.prescription.eventHubPrescriptionId
                        )
                }

                "EDUCATIONAL_PLAN" -> {
                    // Passes only the content of each linked entry, in stored order, to the
                    // educational plan factory.
                    prescriptionBD.educationalPlan?.let { educationalPlanEntity ->
                        EducationalPlanPrescriptionModel.from(
                            prescriptionBD.prescription.prescriptionId,
                            educationalPlanEntity.educationalPlan,
                            educationalPlanEntity.contents.map { it.content },
                            schedules,
                            prescriptionBD.prescription.name,
                            prescriptionBD.prescription.eventHubPrescriptionId
                        )
                    }
                }

                "QUESTIONNAIRES" -> {
                    prescriptionBD.questionnairePrescription?.let { questionnaire ->
                        QuestionnairePrescriptionModel.from(
                            prescriptionBD.prescription.prescriptionId,
                            questionnaire,
                            schedules,
                            prescriptionBD.prescription.name,
                            prescriptionBD.prescription.eventHubPrescriptionId
                        )
                    }
                }

                "BIOMETRIC_PARAMETER" -> {
                    prescriptionBD.measurementGroup?.let { measurementGroup ->
                        MeasurementGroupPrescriptionModel.from(
                            prescriptionBD.prescription.prescriptionId,
                            measurementGroup,
                            schedules,
                            prescriptionBD.prescription.eventHubPrescriptionId
                        )
                    }
                }

                else -> null
            }
        }

        /**
         * Same type dispatch as the response overload, but schedules come from the daily
         * periodicity list.
         */
        fun from(
            dailyPrescriptionDTO: DailyPrescriptionDTO,
            periodCode: PeriodTypeEnum? = null
        ): PrescriptionModel? {

            val schedules = dailyPrescriptionDTO.periodicity.map { ScheduleModel.from(it) }

            return when (dailyPrescriptionDTO.prescriptionTypeCode) {
                "PHYSICAL_REHABILITATION" -> ExercisePlanPrescriptionModel.from(
                    dailyPrescriptionDTO,
                    schedules
                )
                "QUESTIONNAIRES" -> QuestionnairePrescriptionModel.from(
                    dailyPrescriptionDTO,
                    schedules,
                    periodCode
                )
                "BIOMETRIC_PARAMETER" -> MeasurementGroupPrescriptionModel.from(
                    dailyPrescriptionDTO,
                    schedules,
                    periodCode
                )
                else -> null
            }
        }

        /**
         * Educational plan responses use a separate DTO, so they bypass the type code dispatch.
         */
        fun from(
            educationalPlanResponseDTO: EducationalPlanResponseDTO
        ): PrescriptionModel? {
            return EducationalPlanPrescriptionModel.from(educationalPlanResponseDTO)
        }

        /**
         * Loads the parent prescription through the shared DatabaseManager instance before
         * building the measurement model.
         */
        suspend fun from(
            measurementGroupPrescriptions: MeasurementGroupPrescriptions,
            periodCode: PeriodTypeEnum? = null
        ): MeasurementGroupPrescriptionModel? {
            val db = DatabaseManager.getInstance().prescriptionRepository
            // Returns null when no active prescription matches the id, so inactive prescriptions
            // are not shown.
            val prescription = db.getActivePrescriptionById(measurementGroupPrescriptions.prescriptionId) ?: return null
            // The stored row supplies the shared fields and the period code; the
            // measurement-specific data comes from measurementGroupPrescriptions in the next step.
            val baseModel = PrescriptionModel.from(prescription, periodCode)
            return MeasurementGroupPrescriptionModel.from(baseModel, measurementGroupPrescriptions)
        }

        /**
         * Same lookup-then-wrap flow as the measurement overload, for exercise prescriptions.
         */
        suspend fun from(
            exercisePrescriptions: ExercisePrescriptions,
            periodCode: PeriodTypeEnum? = null
        ): ExercisePrescriptionModel? {
            val db = DatabaseManager.getInstance().prescriptionRepository
            val prescription = db.getActivePrescriptionById(exercisePrescriptions.prescriptionId) ?: return null
            val baseModel = PrescriptionModel.from(prescription, periodCode)
            return ExercisePrescriptionModel.from(baseModel, exercisePrescriptions)
        }

        /**
         * Base model with an empty schedule list; only the row's identity, name, status and the
         * given period code are kept.
         */
        fun from(
            prescription: Prescription,
            periodCode: PeriodTypeEnum? = null
        ): PrescriptionModel {

            // Status.valueOf throws IllegalArgumentException when the stored status text matches
            // no Status constant, so the stored text must equal a constant name exactly.
            return PrescriptionModel(
                prescriptionId = prescription.prescriptionId,
                name = prescription.name,
                status = Status.valueOf(prescription.status),
                eventHubPrescriptionId = prescription.eventHubPrescriptionId,
                periodCode = periodCode,
                schedules = emptyList(),
            )
        }

        /**
         * Builds a questionnaire model from data already grouped by the caller, so no database
         * access happens here.
         */
        fun from(prescription: Prescription,
                 allAnswers: List<QuestionAnswerPrescription>,
                 questionsByPrescriptionId: Map<Int, List<QuestionPrescription>>,
                 showConditionsByQuestionId: Map<Int, List<QuestionShowCondition>>,
                 questionnaire: QuestionnairePrescriptions,
                 periodCode: PeriodTypeEnum? = null,
        ): QuestionnairePrescriptionModel{
            val baseModel = from(prescription, periodCode)

            // The lookup key is the questionnaire's own id; when nothing is grouped under it, the
            // questionnaire gets no questions.
            val questions = questionsByPrescriptionId[questionnaire.questionnairePrescriptionsId] ?: emptyList()
            // Only top-level questions are kept here; for example, questions 1 and 2 with no
            // parent and question 3 under 1 leave 1 and 2.
            val rootQuestions = questions.filter { it.parentQuestionPrescriptionId == null }

            // Each root is built with the full question list, every answer and the show conditions
            // by question id; mapNotNull drops any root for which the factory returns null.
            val nestedQuestions = rootQuestions.mapNotNull { question ->
                QuestionPrescriptionModel.from(question, questions,
                    allAnswers, showConditionsByQuestionId)
            }
            // Combines the base fields, the questionnaire row and the built question tree into the
            // final model.
            return QuestionnairePrescriptionModel.from(
                baseModel, questionnaire, nestedQuestions
            )
        }

    }
}
