/*
 * Holds one measurement record with an Int infoRecordId; prescriptionId, the Long
 * eventHubPrescriptionId and deviceType may be null, while the creation time and value are
 * Strings.
 */
package com.example.apputente.data.models.dto.measurement

data class SyncPrescriptionRecordsRequestDTO(
    val infoRecordId: Int,
    val prescriptionId: String?,
    val eventHubPrescriptionId: Long?,
    val deviceType: String?,
    val measurementCreatedAt: String,
    val measurementType: String,
    val measurementValue: String,
)
