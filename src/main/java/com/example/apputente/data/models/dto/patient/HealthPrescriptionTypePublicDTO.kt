/*
 * Describes a prescription type by code and description; the id and period code are optional and
 * default to null.
 */
package com.example.apputente.data.models.dto.patient

import com.example.apputente.common.configuration.enums.PeriodTypeEnum

data class HealthPrescriptionTypePublicDTO(
    val id: Int? = null,
    val code: String,
    val description: String,
    val periodCode: PeriodTypeEnum? = null,
)
