/*
 * Defines the two actions the prescribed-devices screen passes to its view model's onEvent.
 */
package com.example.apputente.presentation.viewmodel.home.myPlan

import com.example.apputente.common.devices.interfaces.IWearable

sealed class PrescribedDevicesEvent {
    data class PairDevices(val device: IWearable) : PrescribedDevicesEvent()
    data object NavigateBack : PrescribedDevicesEvent()
}
