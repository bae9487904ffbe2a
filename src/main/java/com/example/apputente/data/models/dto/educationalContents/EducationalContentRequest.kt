package com.example.apputente.data.models.dto.educationalContents

import java.time.LocalDateTime

/**
 * DTO usado para registar a visualização de um conteúdo educativo.
 *
 * @property visualizationDateTime Representa a data de visualização do conteúdo.
 * @property sourceType Representa o tipo de fonte do conteúdo educativo.
 * @property planPatientItemId Representa o identificador do item do plano do paciente.
 */
data class EducationalContentRequest(
    val visualizationDateTime: String,
    val sourceType: String,
    val planPatientItemId: String,
){
    /**
     * The timestamp is taken when the request is built, not when it is sent.
     */
    companion object {
        /**
         * Cria uma instância de [EducationalContentRequest] com a data e hora atuais.
         * @param sourceType Representa o tipo de fonte do conteúdo educativo.
         * @param planPatientItemId Representa o identificador do item do plano do paciente.
         */
        fun from(sourceType: String, planPatientItemId: String): EducationalContentRequest {
            // This is ISO-8601 local time in the device's default zone, with no offset. toString
            // drops the seconds when seconds and nanoseconds are both zero.
            val now = LocalDateTime.now().toString()
            return EducationalContentRequest(
                visualizationDateTime = now,
                sourceType = sourceType,
                planPatientItemId = planPatientItemId
            )
        }
    }
}
