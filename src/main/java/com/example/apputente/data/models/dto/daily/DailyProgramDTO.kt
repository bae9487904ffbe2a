package com.example.apputente.data.models.dto.daily

/**
 * All fields are required; lastUpdate stays an unparsed string.
 */
data class DailyProgramDTO(
    /** ID do programa. */
    val id: String,

    /** Código que identifica o programa. */
    val code: String,

    /** Descrição do programa. */
    val description: String,

    /** Data da última atualização. */
    val lastUpdate: String
)
