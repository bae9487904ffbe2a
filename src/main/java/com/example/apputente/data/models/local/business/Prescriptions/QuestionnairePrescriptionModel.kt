/*
 * Builds the questionnaire form of a PrescriptionModel, always with Status.ACTIVE, holding a
 * questionnaire type and its root questions. It has five factories, one for each source: a
 * pre-plan form DTO, a local QuestionnairePrescriptions record, a daily prescription DTO, a
 * program prescription response DTO, or an existing PrescriptionModel. The DTO factories keep as
 * roots only the questions whose parentQuestionId is null. Each root goes to
 * QuestionPrescriptionModel.from together with the full question list. All factories except the
 * pre-plan one read the type through QuestionnaireHelper.getQuestionnaireTypeFromString.
 */
package com.example.apputente.data.models.local.business.Prescriptions

import com.example.apputente.common.configuration.enums.PeriodTypeEnum
import com.example.apputente.common.configuration.enums.QuestionnaireCodeEnum
import com.example.apputente.common.configuration.enums.Status
import com.example.apputente.common.helpers.QuestionnaireHelper
import com.example.apputente.data.models.dto.daily.DailyFormTemplateContentDTO
import com.example.apputente.data.models.dto.daily.DailyPrePlanFormsExerciseDTO
import com.example.apputente.data.models.dto.daily.DailyPrescriptionDTO
import com.example.apputente.data.models.dto.programsInformation.PrescriptionResponseDTO
import com.example.apputente.data.models.local.business.QuestionPrescriptionModel
import com.example.apputente.data.models.local.business.ScheduleModel
import com.example.apputente.data.models.local.questionaireDb.questionnairePrescripitons.QuestionnairePrescriptions

/**
 * The questions list holds only the top-level questions. The other fields go straight to
 * PrescriptionModel, in a different argument order than they are declared here.
 */
class QuestionnairePrescriptionModel(
    var questions: List<QuestionPrescriptionModel>,
    var type: QuestionnaireCodeEnum,
    prescriptionId: String,
    name: String,
    eventHubPrescriptionId: Long?,
    schedules: List<ScheduleModel>,
    periodCode: PeriodTypeEnum?
) : PrescriptionModel(prescriptionId, name, Status.ACTIVE, eventHubPrescriptionId, periodCode, schedules) {
    companion object {
        /**
         * This is the only factory that can return null. It sets no event hub id, and the DTO's
         * templateId becomes the prescriptionId.
         */
        fun from(prescriptionDTO: DailyPrePlanFormsExerciseDTO, schedules: List<ScheduleModel> = emptyList()): QuestionnairePrescriptionModel? {
            // Example: with parentQuestionId values null, null and "a", two entries are kept as
            // roots.
            val rootQuestionDtos = prescriptionDTO.formTemplateContent.filter { it.parentQuestionId == null }
            // A null code falls back to "PERSONALIZED". valueOf throws IllegalArgumentException
            // for any code that matches no QuestionnaireCodeEnum name, so an unknown code is not
            // turned into null.
            val questionnaireCode = QuestionnaireCodeEnum.valueOf(prescriptionDTO.code?: "PERSONALIZED")
            val templateId = prescriptionDTO.templateId
            val name = prescriptionDTO.name
            // Roots for which QuestionPrescriptionModel.from returns null are dropped, so the
            // result can be shorter than rootQuestionDtos.
            val rootQuestions = rootQuestionDtos.mapNotNull { dto: DailyFormTemplateContentDTO ->
                QuestionPrescriptionModel.from(
                    dto,
                    prescriptionDTO.formTemplateContent
                )
            }
            // A periodCode that does not match a PeriodTypeEnum name gives no model, so the plan
            // drops this child. Unlike the other factories, this one has no null period.
            val periodType = PeriodTypeEnum.values().firstOrNull { it.name == prescriptionDTO.periodCode } ?: return null

            return QuestionnairePrescriptionModel(
                rootQuestions,
                questionnaireCode,
                templateId,
                name,
                null,
                schedules,
                periodType
            )
        }
        /**
         * Builds the model from a stored record. It carries no questions and no period, so callers
         * that need questions must supply them some other way, for example through the last
         * factory.
         */
        fun from(
            prescriptionId: String,
            questionnairePrescription: QuestionnairePrescriptions,
            schedules: List<ScheduleModel> = emptyList(),
            prescriptionName: String,
            eventHubPrescriptionId: Long?
        ): QuestionnairePrescriptionModel {
            return QuestionnairePrescriptionModel(
                emptyList(),
                QuestionnaireHelper.getQuestionnaireTypeFromString(questionnairePrescription.type),
                prescriptionId,
                prescriptionName,
                eventHubPrescriptionId,
                schedules,
                null
            )
        }

        /**
         * The period comes from the caller, not from the DTO. The DTO's id becomes prescriptionId,
         * its description becomes the name, and its prescriptionId becomes the event hub id.
         */
        fun from(
            prescriptionDTO: DailyPrescriptionDTO,
            schedules: List<ScheduleModel> = emptyList(),
            periodCode: PeriodTypeEnum?
        ): QuestionnairePrescriptionModel {
            // A null questionnaireDetails, or null questions, gives an empty root list and no
            // failure.
            val rootQuestionDtos = prescriptionDTO.questionnaireDetails?.questions?.filter { it.parentQuestionId == null } ?: emptyList()

            return QuestionnairePrescriptionModel(
                rootQuestionDtos.mapNotNull { it ->
                    QuestionPrescriptionModel.from(it, prescriptionDTO.questionnaireDetails?.questions ?: emptyList())
                },
                QuestionnaireHelper.getQuestionnaireTypeFromString(prescriptionDTO.questionnaireDetails?.code),
                prescriptionDTO.id,
                prescriptionDTO.description,
                prescriptionDTO.prescriptionId,
                schedules,
                periodCode
            )
        }

        /**
         * Maps id, description and eventHubPrescriptionId the same way as the daily factory, but
         * takes them from the program response. periodCode defaults to null.
         */
        fun from(
            prescriptionDTO: PrescriptionResponseDTO,
            schedules: List<ScheduleModel> = emptyList(),
            periodCode: PeriodTypeEnum? = null
        ): QuestionnairePrescriptionModel {

            // Null questions are treated as an empty list. Both this filter and the call below use
            // that same fallback.
            val rootQuestionDtos = (prescriptionDTO.questions?: emptyList()).filter { it.parentQuestionId == null  }

            return QuestionnairePrescriptionModel(
                rootQuestionDtos.mapNotNull { it ->
                    QuestionPrescriptionModel.from(it, prescriptionDTO.questions ?: emptyList())
                },
                QuestionnaireHelper.getQuestionnaireTypeFromString(prescriptionDTO.code),
                prescriptionDTO.id,
                prescriptionDTO.description,
                prescriptionDTO.eventHubPrescriptionId,
                schedules,
                periodCode
            )
        }
        /**
         * Identity, name, event hub id and period are copied from prescriptionModel. Only the type
         * is taken from the stored record.
         */
        fun from(
            prescriptionModel: PrescriptionModel,
            questionnairePrescriptions: QuestionnairePrescriptions,
            questions: List<QuestionPrescriptionModel> = emptyList()
        ): QuestionnairePrescriptionModel {
            // The schedules argument is always an empty list here, whatever schedules
            // prescriptionModel holds.
            return QuestionnairePrescriptionModel(
               questions,
                QuestionnaireHelper.getQuestionnaireTypeFromString(questionnairePrescriptions.type),
                prescriptionModel.prescriptionId,
                prescriptionModel.name,
                prescriptionModel.eventHubPrescriptionId,
                emptyList(),
                prescriptionModel.periodCode
            )
        }
    }
}
