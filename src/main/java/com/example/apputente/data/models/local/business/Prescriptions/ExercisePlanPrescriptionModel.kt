/*
 * Turns an exercise plan into a PrescriptionModel whose children are held in a mutable
 * prescriptions list. The plan can be built from a program response DTO, a stored Prescription row
 * or a daily prescription DTO. Each builder maps the nested DTO lists through the companion from
 * functions of the child model classes and drops the children those functions reject. It then
 * joins the groups in a fixed order. The plan itself is always created ACTIVE with the schedules
 * given by the caller, which are empty by default.
 */
package com.example.apputente.data.models.local.business.Prescriptions

import com.example.apputente.common.configuration.enums.PeriodTypeEnum
import com.example.apputente.common.configuration.enums.Status
import com.example.apputente.common.dataMapper.DataMapper
import com.example.apputente.data.models.dto.daily.DailyPrescriptionDTO
import com.example.apputente.data.models.dto.programsInformation.PrescriptionResponseDTO
import com.example.apputente.data.models.local.business.ScheduleModel
import com.example.apputente.data.models.local.prescriptionDb.Prescription

/**
 * Unlike the exercise children, no period code is handed to the base class here, so only the base
 * class decides the plan's own period.
 */
class ExercisePlanPrescriptionModel(
    prescriptions: List<PrescriptionModel>,
    prescriptionId: String,
    name: String,
    eventHubPrescriptionId: Long?,
    schedules: List<ScheduleModel>,
) : PrescriptionModel(
    prescriptionId = prescriptionId,
    name = name,
    status = Status.ACTIVE,
    schedules = schedules,
    eventHubPrescriptionId = eventHubPrescriptionId,
) {
    /**
     * Children of the plan. The list is a var, so callers can replace it after construction, and
     * its order is set by whichever builder created the plan.
     */
    var prescriptions: List<PrescriptionModel> = prescriptions

    companion object {
        /**
         * Builds a plan from a program response. Physical exercises become DURING exercise
         * children, and nested prescriptions are converted through DataMapper and
         * PrescriptionModel.from. The result lists sub-prescriptions first, then exercises. It is
         * null only when a nested prescription's period code matches no PeriodTypeEnum name.
         */
        fun from(
            prescriptionDTO: PrescriptionResponseDTO,
            schedules: List<ScheduleModel> = emptyList(),
        ): ExercisePlanPrescriptionModel? {
            // A missing plan or exercise list gives an empty list instead of failing.
            val exercises = prescriptionDTO.physicalRehabilitationPlans?.physicalExercise
                ?.mapNotNull { exerciseDTO ->
                    ExercisePrescriptionModel.from(
                        prescriptionDTO = exerciseDTO,
                        periodCode = PeriodTypeEnum.DURING,
                    )
                } ?: emptyList()

            // Period codes are compared with enum names exactly, so a code of "DURING" maps to
            // PeriodTypeEnum.DURING, while a null or differently cased code aborts. A nested
            // prescription that PrescriptionModel.from itself maps to null is only skipped.
            val subPrescriptions = prescriptionDTO.physicalRehabilitationPlans?.prescriptions
                ?.mapNotNull { subPrescriptionDTO ->
                    PrescriptionModel.from(
                        prescriptionDTO = DataMapper.mapToPrescriptionResponseDTO(subPrescriptionDTO),
                        // An unknown period code discards the whole plan
                        periodCode = PeriodTypeEnum.entries.firstOrNull { periodType ->
                            periodType.name == subPrescriptionDTO.pRePrescriptionPeriodCode
                        } ?: return@from null,
                    )
                } ?: emptyList()

            return ExercisePlanPrescriptionModel(
                prescriptions = subPrescriptions +
                        exercises,
                prescriptionId = prescriptionDTO.id,
                name = prescriptionDTO.description,
                eventHubPrescriptionId = prescriptionDTO.eventHubPrescriptionId,
                schedules = schedules,
            )
        }

        /**
         * Rebuilds a plan from a stored row with no children. Only the row's name is read, while
         * the id and the event hub id come from the arguments. The children list starts empty and
         * can be assigned later through the var.
         */
        fun from(
            prescriptionId: String,
            prescriptionBD: Prescription,
            schedules: List<ScheduleModel> = emptyList(),
            eventHubPrescriptionId: Long? = null,
        ): ExercisePlanPrescriptionModel {
            return ExercisePlanPrescriptionModel(
                prescriptions = emptyList(),
                prescriptionId = prescriptionId,
                name = prescriptionBD.name,
                eventHubPrescriptionId = eventHubPrescriptionId,
                schedules = schedules,
            )
        }

        /**
         * Builds a plan from a daily prescription whose details hold three child lists: pre-plan
         * questionnaires, exercises with the DURING period, and pre-plan measurement groups. The
         * daily prescriptionId serves both as the plan's event hub id and as the event hub id of
         * every measurement child. The children are ordered forms, then exercises, then
         * measurements.
         */
        fun from(
            prescriptionDTO: DailyPrescriptionDTO,
            schedules: List<ScheduleModel> = emptyList(),
        ): ExercisePlanPrescriptionModel? {
            val prescriptions = prescriptionDTO.physicalRehabilitationDetails?.exercises
                ?.mapNotNull { exercise ->
                    ExercisePrescriptionModel.from(
                        prescriptionDTO = exercise,
                        periodCode = PeriodTypeEnum.DURING,
                    )
                } ?: emptyList()

            // Questionnaire children get no schedules of their own, whatever schedules the plan
            // receives.
            val prePlanForms = prescriptionDTO.physicalRehabilitationDetails?.prePlanFormsExercise
                ?.mapNotNull { prePlanForm ->
                    QuestionnairePrescriptionModel.from(
                        prescriptionDTO = prePlanForm,
                        schedules = emptyList(),
                    )
                } ?: emptyList()

            val prePlanMeasurements = prescriptionDTO.physicalRehabilitationDetails?.prePlanMeasurementsExercise
                ?.mapNotNull { measurementExercise ->
                    MeasurementGroupPrescriptionModel.from(
                        prescriptionDTO = measurementExercise,
                        schedules = emptyList(),
                        eventHubPrescriptionId = prescriptionDTO.prescriptionId,
                    )
                } ?: emptyList()

            return ExercisePlanPrescriptionModel(
                prescriptions = prePlanForms +
                        prescriptions +
                        prePlanMeasurements,
                prescriptionId = prescriptionDTO.id,
                name = prescriptionDTO.description,
                eventHubPrescriptionId = prescriptionDTO.prescriptionId,
                schedules = schedules,
            )
        }
    }
}
