/*
 * Loads one Program with every Prescription linked to it. Room takes the program's programIdBd,
 * finds the matching ProgramPrescription rows, and collects the Prescriptions whose
 * prescriptionIdBd those rows reference.
 */
package com.example.apputente.data.models.local.programDb.programPrescriptionDb

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.example.apputente.data.models.local.prescriptionDb.Prescription
import com.example.apputente.data.models.local.programDb.Program

data class ProgramWithPrescriptions(
    @Embedded val program: Program,
    @Relation(
        parentColumn = "programIdBd",
        entityColumn = "prescriptionIdBd",
        associateBy = Junction(ProgramPrescription::class)
    )
    val prescriptions: List<Prescription>
)
