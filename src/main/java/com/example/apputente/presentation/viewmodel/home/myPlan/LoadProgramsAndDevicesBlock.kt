/*
 * Publishes the active programs and the full program list on the view model and takes the device
 * list from DevicesManager. It then refreshes the displayed programs and the per-program device
 * filter. Those two calls come only after both program fields and the device list have been set.
 */
package com.example.apputente.presentation.viewmodel.home.myPlan

import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.data.models.local.home.profile.PersonalInformationModels

internal class LoadProgramsAndDevicesBlock(
    private val programs: List<PersonalInformationModels.ProgramsDetail>,
    private val viewModel: MyPlanViewModel
) {
    suspend operator fun invoke() {
        logInfo("Loading programs and devices...")

        programs.forEach { program ->
            logInfo("Program ${program.programId} has ${program.devices.size} devices")
        }

        // The comparison is against true, so a program whose isProgramActive is null counts as
        // inactive.
        viewModel._patientProgramDTOs.value = programs.filter { it.isProgramActive == true }
        viewModel.allPrograms = programs

        DevicesManager.getInstance(viewModel.application).getListDevices()
            .also { viewModel._deviceManagerPrescribed = it }

        logInfo("Total devices loaded: ${viewModel._deviceManagerPrescribed.size}")

        viewModel.updateDisplayedPrograms()
        viewModel.filterDevicesForActivePrograms()
    }
}
