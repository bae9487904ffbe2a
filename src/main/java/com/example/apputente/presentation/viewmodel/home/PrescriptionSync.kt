package com.example.apputente.presentation.viewmodel.home

import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.data.models.dto.daily.DailyPrescriptionDTO

/**
 * Handles the synchronization of prescription data into the patient and device managers.
 *
 * @param dto The daily prescription DTO containing prescription details.
 * @param model The TodayProgramViewModel instance managing the current workflow.
 */
class PrescriptionSync(
    private val dto: DailyPrescriptionDTO,
    private val model: TodayProgramViewModel,
) {

    /**
     * Order matters: the patient records are updated first, so the device reload can reflect the
     * new prescription. This runs once per prescription.
     */
    suspend fun run() {
        // Update prescription information in the patient's records
        PatientManager.updatePrescriptionInfoByDaily(dto)

        // Reload device data to reflect the latest prescription details
        model.devicesManager.reloadDevices()
    }
}
