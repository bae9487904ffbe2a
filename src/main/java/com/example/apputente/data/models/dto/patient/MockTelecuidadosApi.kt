/*
 * Fakes TelecuidadosApi unpairing: it blocks the calling thread for one second, then reports
 * success to the callback on that same thread.
 */
package com.example.apputente.data.models.dto.patient

class MockTelecuidadosApi : TelecuidadosApi {

    override fun informUnpairing(deviceAddress: String, callback: (Boolean) -> Unit) {
        Thread.sleep(1000)
        callback(true) // simula sucesso
    }
}
