/*
 * Two navigation outcomes, each carrying the wearable type that the found or not-found screen
 * should show.
 */
package com.example.apputente.presentation.viewmodel.connectDevices

import com.example.apputente.common.devices.enums.WearableTypeEnum

sealed class NavigationEvent {
    data class NavigateToFoundDevicesView(val wearableDeviceType: WearableTypeEnum) : NavigationEvent()
    data class NavigateToNoFoundDeviceView(val wearableDeviceType: WearableTypeEnum) : NavigationEvent()
}
