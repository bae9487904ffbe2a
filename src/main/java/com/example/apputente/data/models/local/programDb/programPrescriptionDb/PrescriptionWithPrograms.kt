/*
 * Loads one Prescription together with every Program linked to it. Room takes the prescription's
 * prescriptionIdBd, finds the matching ProgramPrescription rows, and collects the Programs whose
 * programIdBd those rows reference.
 */
package com.example.apputente.data.models.local.programDb.programPrescriptionDb

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.example.apputente.data.models.local.prescriptionDb.Prescription
import com.example.apputente.data.models.local.programDb.Program

data class PrescriptionWithPrograms(
    @Embedded val prescription: Prescription,
    @Relation(
        parentColumn = "prescriptionIdBd",
        entityColumn = "programIdBd",
        associateBy = Junction(ProgramPrescription::class)
    )
    val programs: List<Program>
)
