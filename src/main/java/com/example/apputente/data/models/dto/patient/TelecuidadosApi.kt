package com.example.apputente.data.models.dto.patient

/**
 * informUnpairing returns nothing; the outcome arrives only through the callback.
 */
interface TelecuidadosApi {

    /**
     *  Informs that the device with the given address was unpaired; the callback receives whether it succeeded.
     */
    fun informUnpairing(deviceAddress: String, callback: (Boolean) -> Unit)
}
