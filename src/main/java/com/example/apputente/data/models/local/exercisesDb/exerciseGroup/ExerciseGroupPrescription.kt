/*
 * Room table row linking an exercise group to a prescription. It is keyed by both ids together and
 * stores a period code and two timestamps.
 */
package com.example.apputente.data.models.local.exercisesDb.exerciseGroup

import androidx.room.Entity
import androidx.room.ForeignKey
import com.example.apputente.data.models.local.prescriptionDb.Prescription
import org.jetbrains.annotations.NotNull
import java.time.LocalDateTime

@Entity(
    tableName = "ExerciseGroupPrescription",
    primaryKeys = ["exerciseGroupId", "exercisePlanPrescriptionId"],
    foreignKeys = [
        ForeignKey(entity = ExerciseGroupPrescription::class, parentColumns = ["id"], childColumns = ["exerciseGroupId"]),
        ForeignKey(entity = Prescription::class, parentColumns = ["id"], childColumns = ["exercisePlanPrescriptionId"])
    ]
)
data class ExerciseGroupPrescription(
    @NotNull
    val exerciseGroupId: Int = 0,

    @NotNull
    val exercisePlanPrescriptionId: Int,

    @NotNull
    val periodCode: String,

    @NotNull
    val createdAt: LocalDateTime = LocalDateTime.now(),

    val updatedAt: LocalDateTime? = LocalDateTime.now()
)
