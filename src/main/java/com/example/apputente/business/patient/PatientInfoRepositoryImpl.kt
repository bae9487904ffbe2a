/*
 * Returns a freshly built fixed patient record on each call, with a new random id and the current
 * time in every date field.
 */
package com.example.apputente.business.patient

import com.example.apputente.data.models.dto.patient.PatientPublicInformationDTO
import java.util.Date
import java.util.UUID

class PatientInfoRepositoryImpl : PatientInfoRepository {
    override fun getPatientPublicInformation(): PatientPublicInformationDTO {
        // Since the id comes from UUID.randomUUID(), two calls never return the same id even
        // though all other text and numbers are identical.
        return PatientPublicInformationDTO(
            id = UUID.randomUUID(),
            nutente = 12345,
            nomeProprio = "Margarida",
            createdAt = java.util.Date(),
            nomeMedicoDeFamilia = "Dr. Smith",
            nomeUnidadeCuidado = "Hospital ABC",
            updatedAt = java.util.Date(),
            medicoDeFamilia = java.util.Date()
        )
    }
}
