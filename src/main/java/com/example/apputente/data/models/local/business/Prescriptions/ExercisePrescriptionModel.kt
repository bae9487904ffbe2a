/*
 * Models one prescribed exercise with its instructions, ordered parameter list, image and icon
 * URLs, and goal. It sits on top of a PrescriptionModel that is always ACTIVE and has no
 * schedules. Three companion builders fill it from a program exercise DTO, a daily exercise DTO,
 * or a generic PrescriptionModel paired with a stored ExercisePrescriptions row. The DTO builders
 * convert parameter DTOs through ExerciseParametersModel.from. The stored-row builder creates the
 * parameters itself from the row's nullable columns through getParameters and createParam.
 */
package com.example.apputente.data.models.local.business.Prescriptions

import com.example.apputente.common.configuration.enums.ExerciseDetailTypeEnum
import com.example.apputente.common.configuration.enums.PeriodTypeEnum
import com.example.apputente.common.configuration.enums.Status
import com.example.apputente.data.models.dto.daily.DailyExerciseDTO
import com.example.apputente.data.models.dto.programsInformation.PhysicalExerciseResponseDTO
import com.example.apputente.data.models.local.business.ExerciseParametersModel
import com.example.apputente.data.models.local.exercisesDb.exercisePrescripitons.ExercisePrescriptions
import java.util.UUID

/**
 * Parameters default to an empty list and the event hub id to null, so builders that leave them
 * out get those values.
 */
class ExercisePrescriptionModel(
    var instructions: String,
    var parameters: List<ExerciseParametersModel> = emptyList(),
    var imageUrl: String,
    var iconUrl: String,
    var goal: String,
    periodCode: PeriodTypeEnum?,
    prescriptionId: String,
    name: String,
    eventHubPrescriptionId: Long? = null,
) : PrescriptionModel(
    prescriptionId = prescriptionId,
    name = name,
    status = Status.ACTIVE,
    schedules = emptyList(),
    periodCode = periodCode,
    eventHubPrescriptionId = eventHubPrescriptionId,
) {
    companion object {
        /**
         * Only instructions, parameters, id and description are read from the program exercise.
         * Parameter DTOs that ExerciseParametersModel.from maps to null are left out, and the
         * event hub id keeps its null default.
         */
        fun from(
            prescriptionDTO: PhysicalExerciseResponseDTO,
            periodCode: PeriodTypeEnum,
        ): ExercisePrescriptionModel? {
            return ExercisePrescriptionModel(
                instructions = prescriptionDTO.instructions,
                parameters = prescriptionDTO.parameters.mapNotNull { paramDTO ->
                    ExerciseParametersModel.from(paramDTO)
                },
                periodCode = periodCode,
                prescriptionId = prescriptionDTO.id,
                name = prescriptionDTO.description,
                imageUrl = "",
                iconUrl = "",
                goal = "",
            )
        }

        /**
         * The daily exercise's physicalExerciseId becomes the prescription id, and the name and
         * media come from the nested exerciseItem. Null URLs or a null goal are turned into empty
         * strings.
         */
        fun from(
            prescriptionDTO: DailyExerciseDTO,
            periodCode: PeriodTypeEnum,
        ): ExercisePrescriptionModel? {
            return ExercisePrescriptionModel(
                instructions = prescriptionDTO.instructions,
                parameters = prescriptionDTO.parameters.mapNotNull { paramDTO ->
                    ExerciseParametersModel.from(paramDTO)
                },
                periodCode = periodCode,
                prescriptionId = prescriptionDTO.physicalExerciseId,
                name = prescriptionDTO.exerciseItem.description,
                imageUrl = prescriptionDTO.exerciseItem.imageURL.orEmpty(),
                iconUrl = prescriptionDTO.exerciseItem.iconURL.orEmpty(),
                goal = prescriptionDTO.exerciseItem.goal.orEmpty(),
            )
        }

        /**
         * Combines a generic PrescriptionModel, which supplies the id, name and period code, with
         * a stored ExercisePrescriptions row. The row supplies the instructions, media paths,
         * objective and parameter columns. The generic model's event hub id is not carried over,
         * so the result has null there.
         */
        fun from(
            prescriptionModel: PrescriptionModel,
            exercisePrescriptions: ExercisePrescriptions,
        ): ExercisePrescriptionModel? {
            return ExercisePrescriptionModel(
                instructions = exercisePrescriptions.instructions,
                parameters = getParameters(exercisePrescriptions),
                periodCode = prescriptionModel.periodCode,
                prescriptionId = prescriptionModel.prescriptionId,
                name = prescriptionModel.name,
                imageUrl = exercisePrescriptions.imagePath.orEmpty(),
                iconUrl = exercisePrescriptions.iconPath.orEmpty(),
                goal = exercisePrescriptions.objective,
            )
        }

        /**
         * Turns each non-null column of the row into a parameter, in the fixed order duration,
         * repetitions, series, cooldown, weight, equipment. filterNotNull then removes the absent
         * ones. Arguments to listOf are evaluated left to right, so orderShow numbers the present
         * parameters consecutively from 0.
         */
        private fun getParameters(ex: ExercisePrescriptions): List<ExerciseParametersModel> {
            // Display order counts only the parameters that are present
            var orderShow = 0

            return listOf(
                ex.duration?.let {
                    // Incrementing before creating the parameter makes the order orderShow - 1,
                    // which is the count of present parameters before this one. For example,
                    // duration null, repetitions "10" and series "3" give repetitions order 0 and
                    // series order 1.
                    orderShow++
                    createParam(
                        type = ExerciseDetailTypeEnum.MINUTES,
                        description = "Duração",
                        unit = "minutos",
                        value = it,
                        order = orderShow - 1,
                    )
                },
                ex.repetitions?.let {
                    orderShow++
                    createParam(
                        type = ExerciseDetailTypeEnum.ITERATION,
                        description = "Repetições",
                        unit = "repetições",
                        value = it,
                        order = orderShow - 1,
                    )
                },
                ex.series?.let {
                    orderShow++
                    createParam(
                        type = ExerciseDetailTypeEnum.SERIES,
                        description = "Séries",
                        unit = "series",
                        value = it,
                        order = orderShow - 1,
                    )
                },
                ex.cooldownTime?.let {
                    orderShow++
                    createParam(
                        type = ExerciseDetailTypeEnum.BREAK,
                        description = "Descanso entre séries",
                        unit = "segundos",
                        value = it,
                        order = orderShow - 1,
                    )
                },
                ex.weight?.let {
                    orderShow++
                    createParam(
                        type = ExerciseDetailTypeEnum.WEIGHT,
                        description = "Carga",
                        unit = "kg",
                        value = it,
                        order = orderShow - 1,
                    )
                },
                ex.equipment?.let {
                    // Equipment does not increment the counter, but orderShow already equals the
                    // number of present parameters before it, so equipment always lands last. With
                    // only repetitions and weight present, it gets order 2. Its unit is empty.
                    createParam(
                        ExerciseDetailTypeEnum.EQUIPMENT,
                        description = "Equipamento",
                        unit = "",
                        value = it,
                        order = orderShow,
                    )
                },
            ).filterNotNull()
        }

        private fun createParam(
            type: ExerciseDetailTypeEnum,
            description: String,
            unit: String,
            value: String,
            order: Int,
        ): ExerciseParametersModel {
            // Each call draws a random UUID, so the same stored row yields different parameter ids
            // every time it is mapped. The code holds the enum constant's name, and the order is
            // widened to Long for the model.
            return ExerciseParametersModel(
                id = UUID.randomUUID().toString(),
                code = type.name,
                description = description,
                measurementUnit = unit,
                value = value,
                order = order.toLong(),
            )
        }
    }
}
