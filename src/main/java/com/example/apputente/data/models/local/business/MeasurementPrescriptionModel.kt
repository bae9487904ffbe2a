/*
 * Builds a measurement prescription from a network group-measurement response or from a stored
 * measurement row. It holds an allowed range, a prescribed range, a unit and a number of decimal
 * places. Both factories return null when the type cannot be resolved to a known enum constant.
 */
package com.example.apputente.data.models.local.business

import com.example.apputente.business.measurement.MeasurementTypeEnum
import com.example.apputente.data.models.dto.programsInformation.GroupMeasurementResponseDTO
import com.example.apputente.data.models.local.measurementDb.measurementsPrescription.MeasurementPrescription

class MeasurementPrescriptionModel(
    var description: String?,
    var type: MeasurementTypeEnum,
    var min: Float,
    var max: Float,
    var minPrescribed: Float,
    var maxPrescribed: Float,
    var unit: String,
    var decimalPlaces: Int
) {
    companion object {
        fun from(measurement: GroupMeasurementResponseDTO): MeasurementPrescriptionModel? {
            // The code must match an enum constant name exactly, including case, or no model is
            // built.
            val measurementType = MeasurementTypeEnum.values().firstOrNull { it.name == measurement.code } ?: return null
            // The response carries only one range, so it fills both the allowed and the prescribed
            // bounds. A missing unit becomes an empty string, and missing decimals become 2.
            return MeasurementPrescriptionModel(
                measurement.description,
                measurementType,
                measurement.minValue.toFloat(),
                measurement.maxValue.toFloat(),
                measurement.minValue.toFloat(),
                measurement.maxValue.toFloat(),
                measurement.unit ?: "",
                measurement.decimals?.toInt() ?: 2 // Default number of decimals
            )
        }

        //TODO: Missing type description
        fun from(measurement: MeasurementPrescription): MeasurementPrescriptionModel? {
            val measurementType = MeasurementTypeEnum.from(measurement.type) ?: return null
            // The description is set to the enum constant's name, not read from the row.
            return MeasurementPrescriptionModel(
                measurementType.name,
                measurementType,
                measurement.min.toFloat(),
                measurement.max.toFloat(),
                measurement.minPrescribed.toFloat(),
                measurement.maxPrescribed.toFloat(),
                measurement.unit,
                measurement.decimalPlaces
            )
        }
    }
}
