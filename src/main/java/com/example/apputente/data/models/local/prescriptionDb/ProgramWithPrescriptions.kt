package com.example.apputente.data.models.local.prescriptionDb

import androidx.room.Embedded
import androidx.room.Relation
import com.example.apputente.data.models.local.programDb.Program

/**
 * Prescriptions join by programId to this program's remoteId, each loaded with its details.
 */
data class ProgramWithPrescriptions (
    @Embedded val program: Program,
    @Relation(
        entity = Prescription::class,
        parentColumn = "remoteId",
        entityColumn = "programId"
    )
    val prescriptions: List<PrescriptionWithDetails>
)
