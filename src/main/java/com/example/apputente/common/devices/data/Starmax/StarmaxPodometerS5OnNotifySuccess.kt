/*
 * Reads the four health values in order and converts steps and distance to strings.
 */
package com.example.apputente.common.devices.data.Starmax

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StarmaxPodometerS5.onNotifySuccess() {
    // Get and collect health data
    val heartRate = getHeartRate()
    val oxygenSaturation = getBloodOxygen()
    val totalSteps = getTotalSteps().toString()
    val distance = getTotalDistance().toString()

    // Passes the results to updateCollectedData on the main dispatcher.
    withContext(Dispatchers.Main) {
        updateCollectedData(
            heartRate,
            oxygenSaturation,
            totalSteps,
            distance
        )
    }
}
