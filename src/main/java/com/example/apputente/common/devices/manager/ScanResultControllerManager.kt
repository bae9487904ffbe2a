package com.example.apputente.common.devices.manager

import com.meldalio.bluecandy.glucometer.sdk.pairing.ScanResultItem

/**
 * Singleton object to manage the Scan Result of the device found in the glucometer process.
 *
 */
object ScanResultControllerManager {

    /**
     * This is null until updateGlucometerController stores a scan result. It is never reset, so
     * the last device found stays available.
     */
    private var foundDevice: ScanResultItem? = null

    /**
     * Updates the current Scan Result.
     *
     * @param newFoundDevice The ScanResultItem instance found.
     */
    fun updateGlucometerController(newFoundDevice: ScanResultItem) {
        foundDevice = newFoundDevice
    }

    /**
     * Retrieves the current Scan Result.
     *
     * @return The current ScanResultItem instance.
     */
    fun getCurrentGlucometerController(): ScanResultItem? {
        return foundDevice
    }

}
