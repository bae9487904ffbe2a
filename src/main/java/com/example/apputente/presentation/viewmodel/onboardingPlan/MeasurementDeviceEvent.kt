/*
 * Singleton navigation events for the device step: pair a device, continue without pairing, or go
 * back.
 */
package com.example.apputente.presentation.viewmodel.onboardingPlan

sealed class MeasurementDeviceEvent {
        object NavigatePairDevice : MeasurementDeviceEvent()
        object NavigateWithoutPairing : MeasurementDeviceEvent()
        object NavigateBack : MeasurementDeviceEvent()
    }
