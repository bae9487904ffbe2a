package com.example.apputente.presentation.viewmodel.connectDevices

import com.example.apputente.common.devices.interfaces.IWearable

/**
 * Sealed, so `when` over these events must handle every case.
 */
sealed class SelectDevicesEvent {
    data class ItemClicked(val device: IWearable) : SelectDevicesEvent() // Evento de clique em um item
    object NavigateCheckSearch : SelectDevicesEvent() // Evento de navegação para a tela de verificação de dispositivo
    object NavigateBack : SelectDevicesEvent() // Evento de navegação de volta
}
