package com.example.apputente.data.models.local.prescriptionDb

import androidx.room.Embedded
import androidx.room.Relation
import com.example.apputente.data.models.local.devicesDb.Devices
import com.example.apputente.data.models.local.measurementDb.measurementGroupPrescription.MeasurementGroupPrescriptions
import com.example.apputente.data.models.local.measurementDb.measurementsPrescription.MeasurementPrescription

/**
 * Both relations key on the group's measurementGroupId: a device matches when its deviceId equals
 * it, a measurement when its measurementPrescriptionIdBd does. device is null and measurements
 * empty when nothing matches.
 */
data class MeasurementGroupWithDetails(
    @Embedded val group: MeasurementGroupPrescriptions, // Embedded "Mother" entity

    @Relation(parentColumn = "measurementGroupId", entityColumn = "deviceId")
    val device: Devices?,

    @Relation(parentColumn = "measurementGroupId", entityColumn = "measurementPrescriptionIdBd")
    val measurements: List<MeasurementPrescription>
)
