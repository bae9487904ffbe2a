/*
 * Splits the devices registered for one program into paired and not-paired lists on the view model
 * and logs each group. The test is whether the device has a MAC address, and the two filters are
 * opposite, so every device of the program lands in exactly one of the two lists.
 */
package com.example.apputente.presentation.viewmodel.home.myPlan

import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.devices.interfaces.IWearable

internal class FilterDeviceManagerBlock(
    private val programCode: String,
    private val viewModel: MyPlanViewModel
) {

    suspend operator fun invoke() {
        logInfo("Starting device filtering for program: $programCode")

        val devicesForProgram = viewModel.getDevicesByProgramCode(programCode)
        logInfo("Total devices for program: ${devicesForProgram.size}")

        with(viewModel) {
            // A device counts as paired once it has a MAC address
            _deviceManagerPairedDevice.value = devicesForProgram.filter { it.macAddress.isNotEmpty() }.also {
                logInfo("Paired devices: ${it.joinToString { it.wearableDeviceType.name }}")
            }

            // A device whose MAC address is an empty string goes here.
            _deviceManagerNotPairedDevice.value = devicesForProgram.filter { it.macAddress.isEmpty() }.also {
                logInfo("Not paired devices: ${it.joinToString { it.wearableDeviceType.name }}")
            }
        }

        devicesForProgram.forEach {
            logInfo("Device: ${it.wearableDeviceType.name}, Status: ${it.connectionStatus}, IsPaired: ${it.connectionStatus}")
        }
    }
}
