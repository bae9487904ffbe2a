/*
 * Serves a fixed in-memory list of the three predefined program constants.
 */
package com.example.apputente.business.program

import com.example.apputente.data.models.dto.patient.PatientProgramDTO
import com.example.apputente.data.models.dto.patient.program1
import com.example.apputente.data.models.dto.patient.program2
import com.example.apputente.data.models.dto.patient.program3

class ProgramRepositoryImpl : ProgramRepository {
    /**
     * Built once per instance, so every getPrograms call returns the same list object in the same
     * order.
     */
    private val programs = listOf(
        program1,
        program2,
        program3
    )

    override fun getPrograms(): List<PatientProgramDTO> {
        return programs
    }
}
