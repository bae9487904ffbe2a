/*
 * Builds a scheduled content entry that joins a content's position, identifiers and start time
 * with its EducationalContentDataModel. From storage it needs both the stored row and its
 * separately loaded data, and returns null if either is absent. From the network DTO it derives
 * the data itself and picks a start time from the item's schedules.
 */
package com.example.apputente.data.models.local.business.Prescriptions

import com.example.apputente.common.configuration.extensions.formatStringToDateTime
import com.example.apputente.data.models.dto.educationalContents.EducationalPlanResponseDTO
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContent
import java.time.LocalDateTime

data class EducationalContentModel(
    val order: Int,
    val webId: String, //id de conteúdo educativo no web
    val uniqueWebId: String, //id único vindo do web
    val startDateTime: LocalDateTime,
    val contentData: EducationalContentDataModel,
) {

    companion object {
        /**
         * For example, a stored content row whose webId has no matching data row yields null here,
         * and the plan model then drops it.
         */
        fun from(educationalContent: EducationalContent?, contentData: EducationalContentDataModel?): EducationalContentModel? {
            if (educationalContent == null || contentData == null) {
                return null
            }
            return EducationalContentModel(
                order = educationalContent.order,
                webId = educationalContent.webId,
                uniqueWebId = educationalContent.uniqueWebId,
                startDateTime = educationalContent.startDateTime,
                contentData = contentData
            )
        }

        fun from(dto: EducationalPlanResponseDTO.ContentItemDTO): EducationalContentModel {
            val educationalContentData = EducationalContentDataModel.from(dto)

            //Usa o primeiro agendamento; sem data válida, usa a data atual
            val defaultSchedule = dto.schedules.firstOrNull()
            // If schedules is empty, defaultSchedule is null and null is passed to the formatter.
            // Whenever the formatter gives null, the start time becomes the moment of conversion
            // rather than a planned time.
            val startDateTime = formatStringToDateTime(defaultSchedule?.startDateTime) ?: LocalDateTime.now()

            // webId takes the content's itemId, while uniqueWebId takes the entry's own id.
            return EducationalContentModel(
                order = dto.order,
                webId = dto.itemId,
                uniqueWebId = dto.id,
                startDateTime = startDateTime,
                contentData = educationalContentData
            )
        }
    }
}
