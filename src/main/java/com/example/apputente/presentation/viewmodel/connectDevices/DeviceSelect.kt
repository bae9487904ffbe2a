/*
 * Sealed set of events the device selection screen can emit, so a when over them can be
 * exhaustive; only ItemClicked carries data: the chosen wearable, a today-navigation flag and the
 * shared view model.
 */
package com.example.apputente.presentation.viewmodel.connectDevices

import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.presentation.view.measurements.SharedDeviceNavigationViewModel

sealed class DeviceSelect {
    object NavigateBack : DeviceSelect()
    data class ItemClicked(val device: IWearable,val isTodayNavigation: Boolean,val viewModel: SharedDeviceNavigationViewModel) : DeviceSelect()
    object NavigateIdentifyDevice : DeviceSelect()
    object NavigateToScanView : DeviceSelect()
}
