/*
 * Immutable record of one measurement type, holding its display texts, allowed range and audit
 * fields, and optionally a list of daily readings.
 */
package com.example.apputente.data.models.dto.programsInformation

import com.example.apputente.data.models.dto.daily.DailyHealthMeasurementDTO

/**
 * Codes, descriptions and both bounds must be given; every other field defaults to null, and the
 * readings list stays null rather than empty.
 */
data class GroupMeasurementResponseDTO(
    val id: String? = null,
    val code: String,
    val description: String,
    val shortDescription: String,
    val unit: String? = null,
    val measurementUnit: String? = null,
    val snomed: String,
    val isActive: Boolean? = null,
    val decimals: Long? = null,
    val preferredTermEn: String? = null,
    val maxValue: Double,
    val minValue: Double,
    val createBy: String? = null,
    val modifyBy: String? = null,
    val createDateTime: String? = null,
    val modifyDateTime: String? = null,
    val clinicalDataTypeGroupId: String? = null,
    val healthMeasurement: List<DailyHealthMeasurementDTO>? = null
)
