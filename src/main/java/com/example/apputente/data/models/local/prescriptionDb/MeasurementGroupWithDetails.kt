package com.example.apputente.data.models.local.prescriptionDb

import androidx.room.Embedded
import androidx.room.Relation
import com.example.apputente.data.models.local.devicesDb.Devices
import com.example.apputente.data.models.local.measurementDb.measurementGroupPrescription.MeasurementGroupPrescriptions
import com.example.apputente.data.models.local.measurementDb.measurementsPrescription.MeasurementPrescription

/**
 * A device matches when its id equals the group's deviceId, a measurement when its
 * measurementGroupPrescriptionsId equals the group's own key. device is null and measurements
 * empty when nothing matches.
 */
data class MeasurementGroupWithDetails(
    @Embedded val group: MeasurementGroupPrescriptions, // Embedded "Mother" entity

    @Relation(parentColumn = "deviceId", entityColumn = "id")
    val device: Devices?,

    @Relation(parentColumn = "measurementGroupPrescriptionsId", entityColumn = "measurementGroupPrescriptionsId")
    val measurements: List<MeasurementPrescription>
)
