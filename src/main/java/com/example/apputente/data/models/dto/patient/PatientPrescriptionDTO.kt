/*
 * Describes one prescription: the type, parameter, schedule and image are required, and
 * prescriptionImg is the only field that can be reassigned after construction.
 */
package com.example.apputente.data.models.dto.patient

import com.example.apputente.common.devices.enums.WearableTypeEnum

/**
 * Optional details such as measurement values, exercise content, weekdays and wearable type
 * default to null, so a prescription can be built from the required fields alone.
 */
data class PatientPrescriptionDTO(
    val prescriptionDTO: Int,
    val type: PrescriptionType,
    val subType: String? = null,
    val parameter: String,
    val description: String? = null,
    val schedule: String,
    var prescriptionImg: String,
    val measurementValue: List<MeasurementValue>? = null,
    val exerciseContent: List<ExerciseContent>? = null,
    val daysOfWeek: List<DayOfWeek>? = null,
    val wearableTypeEnum: WearableTypeEnum? = null
)
