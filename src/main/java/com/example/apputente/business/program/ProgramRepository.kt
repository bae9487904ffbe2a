/*
 * Declares the contract for listing a patient's programs.
 */
package com.example.apputente.business.program

import com.example.apputente.data.models.dto.patient.PatientProgramDTO

interface ProgramRepository {
    fun getPrograms(): List<PatientProgramDTO>
}
