package com.example.apputente.data.models.local.business

import com.example.apputente.common.configuration.enums.MonitoringPeriodCodeEnum
import com.example.apputente.common.configuration.extensions.formatStringToDateTime
import com.example.apputente.data.models.dto.daily.DailyPeriodicityDTO
import com.example.apputente.data.models.dto.educationalContents.EducationalPlanResponseDTO
import com.example.apputente.data.models.dto.programsInformation.WeekDayResponseDTO
import com.example.apputente.data.models.local.schedules.Schedules
import java.time.LocalDateTime

/**
 * Every field is nullable because each factory fills a different subset: week-day plans, a single
 * time slot, periodicity DTOs and stored rows.
 */
open class ScheduleModel(
    var dayOfWeek: Int?,
    var status: String?,
    var startAllowedDate: LocalDateTime?,
    var endAllowedDate: LocalDateTime?,
    var startDate: LocalDateTime?,
    var endDate: LocalDateTime?,
    var periodCode: List<MonitoringPeriodCodeEnum>?
) {
    companion object {
        /**
         * Recibe un [EducationalPlanResponseDTO] en el cual se apoya para crear
         * un [ScheduleModel] por cada día de la semana del plan
         *
         */
        fun from(dto: EducationalPlanResponseDTO): List<ScheduleModel> {
            // Produces one model per entry in weekDayIds, so an empty list gives no schedules.
            // Each model uses the plan's start and end both as its allowed window and as its
            // actual dates. Period codes that fromString does not recognise are skipped.
            return dto.weekDayIds.map { day ->
                ScheduleModel(
                    dayOfWeek = day.dayNumber,
                    startAllowedDate = formatStringToDateTime(dto.startDate),
                    endAllowedDate = formatStringToDateTime(dto.endDate),
                    startDate = formatStringToDateTime(dto.startDate),
                    endDate = formatStringToDateTime(dto.endDate),
                    status = null,
                    periodCode = dto.periods.mapNotNull { MonitoringPeriodCodeEnum.fromString(it.code) }
                )
            }
        }

        /**
         * Recibe un [WeekDayResponseDTO] que esta estructurado para ser
         * transformado en un [ScheduleModel] explicitamente para la [FormResponses], utilizandolo
         * en conjunto con un string que tiene la informacion de la hora con el formato exacto
         *
         * **NOTA**: Este solo sirve para convertir la informacion necesaria para las
         * respuestas del usuario a guardar en la base de datos
         *
         * @param timeSlot el string de la hora proveniente de
         * [com.example.apputente.presentation.main.user.daily.composables.TimeSlotDropdownList]
         * que ya llevan consigo el formato respectivo AM / PM o 24 horas [ISO - 8601 ]
         */
        fun from(weekDayResponseDTO: WeekDayResponseDTO, timeSlot: String): ScheduleModel {
            // Only the day and the start time are set. status is an empty string rather than null,
            // and the allowed window, end and periods stay null.
            return ScheduleModel(
                dayOfWeek = weekDayResponseDTO.dayNumber,
                startAllowedDate = null,
                status = "",
                endAllowedDate = null,
                startDate = formatStringToDateTime(timeSlot),
                endDate = null,
                periodCode = null
            )
        }

        /**
         * Recibe un [DailyPeriodicityDTO] (el cual tiene la informacion del horario)
         * que esta estructurado para ser instanciado en un [ScheduleModel]
         * explicitamente para la [FormResponses]
         *
         * **NOTA**: Este solo sirve para convertir la informacion necesaria para las
         * respuestas del usuario a guardar en la base de datos
         *
         */
        fun from(dto: DailyPeriodicityDTO): ScheduleModel{
            // A null periodCodes stays null, which is not the same as an empty list. Missing end
            // times are passed to the parser as an empty string.
            return ScheduleModel(
                dayOfWeek = null,
                status = dto.statusCode,
                startAllowedDate = formatStringToDateTime(dto.limitStartTime),
                endAllowedDate = formatStringToDateTime(dto.limitEndTime ?: ""),
                startDate = formatStringToDateTime(dto.startTime),
                endDate = formatStringToDateTime(dto.endTime ?: ""),
                periodCode = dto.periodCodes?.mapNotNull {
                    MonitoringPeriodCodeEnum.fromString(it)
                }
            )
        }

        /**
         * Recibe un [Schedules] (el cual tiene la informacion del horario de la base de datos)
         * que esta estructurado para ser instanciado en un [ScheduleModel]
         * explicitamente para la [FormResponses]
         *
         * **NOTA**: Este solo sirve para convertir la informacion necesaria para las
         * respuestas del usuario a guardar en la base de datos
         *
         */
        fun from(scheduleBD: Schedules): ScheduleModel{
            // periodsToMonitor is stored as one comma-separated string. For example, "A,B" splits
            // into "A" and "B". Pieces are not trimmed before fromString, and any piece it does
            // not recognise is dropped.
            return ScheduleModel(
                dayOfWeek = scheduleBD.dayOfWeek.toInt(),
                status = scheduleBD.status,
                startAllowedDate = formatStringToDateTime(scheduleBD.startAllowedDate ?: ""),
                endAllowedDate = formatStringToDateTime(scheduleBD.endAllowedDate ?: ""),
                startDate = formatStringToDateTime(scheduleBD.startDate),
                endDate = formatStringToDateTime(scheduleBD.endDate ?: ""),
                periodCode = scheduleBD.periodsToMonitor?.split(",")?.mapNotNull {
                    MonitoringPeriodCodeEnum.fromString(it)
                }
            )
        }
    }
}
