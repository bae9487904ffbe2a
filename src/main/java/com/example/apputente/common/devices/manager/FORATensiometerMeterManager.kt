package com.example.apputente.common.devices.manager

import com.velveria.pclinklibrary.meter.AbstractMeter

/**
 * Singleton object to manage the FORA Tensiometer Bluetooth Meter.
 */
object FORATensiometerMeterManager {

    /**
     * This stays null until updateMeter first runs. The parameter is non-null and nothing resets
     * it, so once set it stays set.
     */
    private var currentMeter: AbstractMeter? = null

    /**
     * Updates the current FORA Tensiometer Bluetooth Meter.
     *
     * @param newMeter The new meter to be stored.
     */
    fun updateMeter(newMeter: AbstractMeter) {
        currentMeter = newMeter
    }

    /**
     * Retrieves the current FORA Tensiometer Bluetooth Meter.
     *
     * @return The currently stored FORA Tensiometer Bluetooth Meter.
     */
    fun getCurrentMeter(): AbstractMeter? {
        return currentMeter
    }

}
