/*
 * Carries one daily health measurement definition as an immutable value whose generated equality
 * compares all fifteen fields.
 */
package com.example.apputente.data.models.dto.daily

/**
 * measurementUnit and modifyDateTime are Any?, so they accept null or a value of any type.
 */
data class DailyHealthMeasurementDTO(
    val id: String,
    val code: String,
    val description: String,
    val shortDescription: String,
    val measurementUnit: Any?,
    val isActive: Boolean,
    val maxValue: Double,
    val minValue: Double,
    val unit: String,
    val snomed: String,
    val createBy: String,
    val modifyBy: String,
    val createDateTime: String,
    val modifyDateTime: Any?,
    val clinicalDataTypeGroupId: String)
