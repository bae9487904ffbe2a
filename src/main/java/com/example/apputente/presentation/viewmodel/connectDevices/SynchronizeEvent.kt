/*
 * Lists the synchronization actions a screen can send, each as a singleton object with no
 * arguments, so a when expression can match each one by type and none carries data.
 */
package com.example.apputente.presentation.viewmodel.connectDevices

sealed class SynchronizeEvent {
    object CollectDataAndNavigate : SynchronizeEvent()

    object ConnectDevice : SynchronizeEvent()
    object ShowSuccessModal : SynchronizeEvent()
    object ShowErrorModal : SynchronizeEvent()
    object StartSync : SynchronizeEvent()
    object SynchronizeDeviceAndNavigate : SynchronizeEvent()
    object SyncGoToSendMeasurement : SynchronizeEvent()
    object SendMeasurement : SynchronizeEvent()
    object DiscardMeasurement : SynchronizeEvent()
    object NavigateBack : SynchronizeEvent()
    object LearUseDevice : SynchronizeEvent()
}
