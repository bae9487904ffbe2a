/*
 * Links an id and a period code to one manual measurement detail.
 */
package com.example.apputente.data.models.local.exercises

data class ManualMeasurement(
    val id: Int,
    val periodCode: String,
    val manualMeasurementDetail: ManualMeasurementDetail
)
