/*
 * Room entity for the MeasurementGroupPrescriptions table, linking a prescription to a measurement
 * group type and optionally to a device and an exercise group, with creation and update timestamps
 * stored through Converters.
 */
package com.example.apputente.data.models.local.measurementDb.measurementGroupPrescription

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.example.apputente.data.models.auxiliary.Converters
import com.example.apputente.data.models.local.devicesDb.Devices
import com.example.apputente.data.models.local.prescriptionDb.Prescription
import java.time.LocalDateTime

/**
 * RESTRICT makes deleting a Devices or Prescription row fail while rows here still reference it; a
 * null deviceId is not checked against Devices.
 */
@Entity(
    tableName = "MeasurementGroupPrescriptions",
    foreignKeys = [
        ForeignKey(
            entity = Devices::class,
            parentColumns = ["deviceId"],
            childColumns = ["deviceId"],
            onDelete = ForeignKey.RESTRICT
        ),
        ForeignKey(
            entity = Prescription::class,
            parentColumns = ["prescriptionId"],
            childColumns = ["prescriptionId"],
            onDelete = ForeignKey.RESTRICT
        ),
    ],
    indices = [
        Index(value = ["deviceId"]),
        Index(value = ["prescriptionId"])
    ]
)
/**
 * The default id of 0 lets SQLite assign a new id on insert; createdAt defaults to the moment the
 * object is constructed, not the moment it is inserted.
 */
data class MeasurementGroupPrescriptions(
    @PrimaryKey(autoGenerate = true)
    val measurementGroupPrescriptionsId: Int = 0,
    val prescriptionId: Int,
    val measurementGroupType: String,
    val deviceId: Int? = null,
    val exerciseGroupId: Int? = null,
    @TypeConverters(Converters::class)
    val createdAt: LocalDateTime = LocalDateTime.now(),
    @TypeConverters(Converters::class)
    val updatedAt: LocalDateTime? = null
)
