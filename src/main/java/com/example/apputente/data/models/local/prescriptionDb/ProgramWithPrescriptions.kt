package com.example.apputente.data.models.local.prescriptionDb

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.example.apputente.data.models.local.programDb.Program
import com.example.apputente.data.models.local.programDb.programPrescriptionDb.ProgramPrescription

/**
 * Prescriptions join through ProgramPrescription rows to this program's programIdBd, each loaded
 * with its details.
 */
data class ProgramWithPrescriptions (
    @Embedded val program: Program,
    @Relation(
        entity = Prescription::class,
        parentColumn = "programIdBd",
        entityColumn = "prescriptionIdBd",
        associateBy = Junction(ProgramPrescription::class)
    )
    val prescriptions: List<PrescriptionWithDetails>
)
