package com.example.apputente.data.models.dto.educationalContents

/**
 * One educational plan prescribed to the patient, as the server sends it with its content items.
 * Dates are unparsed strings; planId is the plan's id on the server.
 */
data class EducationalPlanResponseDTO(
    val planId: String,
    val description: String,
    val isPlanActive: Boolean,
    val isOrderMandatory: Boolean,
    val contentPerDay: Int,
    val startDate: String?,
    val endDate: String?,
    val program: ProgramDTO,
    val weekDayIds: List<WeekDayDTO>,
    val periods: List<PeriodDTO>,
    val contentItems: List<ContentItemDTO>
) {
    data class ProgramDTO(val id: String)

    data class WeekDayDTO(val dayNumber: Int)

    /**
     * code may be null; readers must handle a period without one.
     */
    data class PeriodDTO(val code: String?)

    /**
     * id is unique per plan entry; itemId names the content, which several entries may share.
     */
    data class ContentItemDTO(
        val id: String,
        val itemId: String,
        val order: Int,
        val itemTitle: String,
        val description: String,
        val objective: String?,
        val imageURL: String,
        val subject: SubjectDTO,
        val schedules: List<ScheduleDTO>
    )

    /**
     * A subject carries its own image, separate from the content item's imageURL.
     */
    data class SubjectDTO(val title: String, val imageURL: String)

    /**
     * startDateTime may be null, so a schedule can lack a start time.
     */
    data class ScheduleDTO(val startDateTime: String?)
}
