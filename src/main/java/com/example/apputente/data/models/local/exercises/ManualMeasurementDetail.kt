/*
 * Describes a manual measurement by id, type and name, all of them required.
 */
package com.example.apputente.data.models.local.exercises

data class ManualMeasurementDetail(
    val id: Int,
    val type: String,
    val name: String
)
