/*
 * Holds one measurement record for syncing; every field is a String, and only deviceType and
 * prescriptionId may be null.
 */
package com.example.apputente.data.models.dto.measurement

data class SyncMeasurementRecordsRequestDTO(
    val patientId: String,
    val deviceIndetifier: String,
    val deviceType: String?,
    val prescriptionId: String?,
    val measurementDateTime: String,
    val clinicalDataType: String,
    val value: String,
    val measurementType: String,
)
