/*
 * Groups a list of HealthMeasurement entries under one code and description, which can be linked
 * to a prescription by its String id and Long code.
 */
package com.example.apputente.data.models.local.measurementModel

data class ManualGroupMeasurement(
    var prescriptionId: String? = null,
    var prescriptionCode: Long? = null,
    val code: String,
    val description: String,
    val shortDescription: String? = null,
    val info: String? = null,
    val healthMeasurement: List<HealthMeasurement>
)
