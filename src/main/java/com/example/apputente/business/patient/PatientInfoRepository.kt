/*
 * Declares the contract for getting a patient's public information.
 */
package com.example.apputente.business.patient

import com.example.apputente.data.models.dto.patient.PatientPublicInformationDTO

interface PatientInfoRepository {
    fun getPatientPublicInformation(): PatientPublicInformationDTO
}
