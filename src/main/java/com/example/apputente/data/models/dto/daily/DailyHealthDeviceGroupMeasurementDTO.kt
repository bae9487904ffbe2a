/*
 * Wraps one non-null group measurement response as a daily health-device record.
 */
package com.example.apputente.data.models.dto.daily

import com.example.apputente.data.models.dto.programsInformation.GroupMeasurementResponseDTO

data class DailyHealthDeviceGroupMeasurementDTO(
    val groupMeasurement: GroupMeasurementResponseDTO
)
