/*
 * Groups five string fields describing a wearable; all are non-null and required.
 */
package com.example.apputente.data.models.dto.measurement.pair

data class WearableInformation(
    val deviceIdentifier: String,
    val deviceType: String,
    val deviceModel: String,
    val macAddress: String,
    val firmwareVersion: String
)
