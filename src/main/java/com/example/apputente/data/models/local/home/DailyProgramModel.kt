/*
 * Defines a titled group of program entries with an Int button text, plus the entry type itself.
 * The mapper below turns one stored Program into such an entry.
 */
package com.example.apputente.data.models.local.home

import com.example.apputente.data.models.local.programDb.Program
import java.time.LocalDate

class DailyProgramModel {
    data class StartedEndProgramModel(
        val id: String,
        val title: String,
        val startedEndPrograms: List<StartedEndPrograms>,
        val buttonText: Int,
    )
    data class StartedEndPrograms(
        val id: String,
        val description: String,
        val isActive: String,
        val programType: String? = null,
        val startedDate: LocalDate?,
        val endDate: LocalDate? = null,
    )
    /**
     * This is a plain field copy: name becomes description and status becomes isActive, kept as a
     * string.
     */
    fun mapProgramDbToStartedProgramModel(programDb: Program): StartedEndPrograms {
        return StartedEndPrograms(
            id = programDb.programId,
            description = programDb.name,
            isActive = programDb.status,
            programType = programDb.type,
            startedDate = programDb.startDate,
            endDate = programDb.endDate,

        )
    }
}
