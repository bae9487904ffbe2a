/*
 * Stateless actions from the no-device-found screen, handled by NoDeviceFoundViewModel.onEvent.
 */
package com.example.apputente.presentation.viewmodel.connectDevices

sealed class NoDeviceFoundEvent {
    object SearchAgain : NoDeviceFoundEvent()
    object VerificationBeforeSearch : NoDeviceFoundEvent()
    object NavigationBack : NoDeviceFoundEvent()
}
