/*
 * Closed set of three singleton events, so a when over them can be exhaustive.
 */
package com.example.apputente.presentation.viewmodel.home.myPlan

sealed class DetailDeviceEvent {
    data object NavigateBack : DetailDeviceEvent()
    data object ForgetDevice : DetailDeviceEvent()
    data object LearnToUse : DetailDeviceEvent()
}
