package com.example.apputente.common.devices.manager

import com.meldalio.bluecandy.glucometer.sdk.connection.GlucometerController

/**
 * Singleton object to manage the Glucometer Controller MeldaLio SDK connection.
 */
object GlucometerControllerManager {

    /**
     * This is null until the first update. Only a non-null controller can be stored and nothing
     * clears it, so the last one stays for the process lifetime.
     */
    private var glucometerController: GlucometerController? = null

    /**
     * Updates the current Glucometer Controller connection.
     *
     * @param newMConnection The GlucometerController instance to update.
     */
    fun updateGlucometerController(newMConnection: GlucometerController) {
        glucometerController = newMConnection
    }

    /**
     * Retrieves the current Glucometer Controller connection.
     *
     * @return The current GlucometerController instance.
     */
    fun getCurrentGlucometerController(): GlucometerController? {
        return glucometerController
    }

}
