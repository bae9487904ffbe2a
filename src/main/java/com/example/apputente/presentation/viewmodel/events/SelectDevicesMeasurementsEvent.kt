/*
 * User actions on the device-measurement selection screen: picking a wearable, with an optional
 * today-navigation flag, or going back.
 */
package com.example.apputente.presentation.viewmodel.events

import com.example.apputente.common.devices.interfaces.IWearable

sealed class SelectDevicesMeasurementsEvent {
    data class ItemClicked(val device: IWearable , val isTodayNavigation: Boolean? = null) : SelectDevicesMeasurementsEvent()
    data object NavigateBack : SelectDevicesMeasurementsEvent()
}
