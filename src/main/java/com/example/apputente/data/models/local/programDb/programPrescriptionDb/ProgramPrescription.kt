/*
 * Defines the link table that joins programs and prescriptions many-to-many. Each row pairs one
 * programIdBd with one prescriptionIdBd, and both Relation classes read this table as their
 * Junction.
 */
package com.example.apputente.data.models.local.programDb.programPrescriptionDb

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.example.apputente.data.models.local.prescriptionDb.Prescription
import com.example.apputente.data.models.local.programDb.Program

/**
 * Both foreign keys cascade, so deleting a Program or a Prescription also deletes its link rows.
 * The two indices let those cascades and the per-program queries find rows by either column.
 */
@Entity(
    tableName = "ProgramPrescription",
    foreignKeys = [
        ForeignKey(
            entity = Program::class,
            parentColumns = ["programIdBd"],
            childColumns = ["programIdBd"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = Prescription::class,
            parentColumns = ["prescriptionIdBd"],
            childColumns = ["prescriptionIdBd"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["programIdBd"]), Index(value = ["prescriptionIdBd"])]
)
/**
 * Only id is unique, so the same program and prescription can be linked by more than one row.
 * Leaving id at 0 lets Room generate the key on insert.
 */
data class ProgramPrescription(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val programIdBd: Int,
    val prescriptionIdBd: Int
)
