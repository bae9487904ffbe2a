package com.example.apputente.presentation.viewmodel.connectDevices

/**
 * Sealed class that defines the events related to verification before starting a device search.
 * This class represents the different events that can occur within the verification process.
 */
sealed class VerificationBeforeDeviceSearchEvent {

    /**
     * Represents the event to navigate back.
     * This object indicates that the user wants to return to the previous screen.
     */
    object NavigateBack : VerificationBeforeDeviceSearchEvent()
}
