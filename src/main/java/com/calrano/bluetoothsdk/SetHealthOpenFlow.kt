package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Set the health data collection switches
 */
fun setHealthOpenFlow(
    heartRate: Boolean,
    bloodPressure: Boolean,
    bloodOxygen: Boolean,
    pressure: Boolean,
    temp: Boolean,
    bloodSugar: Boolean,
    hasSugar: Boolean,
    respirationRate: Boolean,
    hasRespirationRate: Boolean
): suspend StarmaxSend.() -> Flow<ByteArray> = {
    flowOf(
        setHealthOpen(
            heartRate,
            bloodPressure,
            bloodOxygen,
            pressure,
            temp,
            bloodSugar,
            hasSugar,
            respirationRate,
            hasRespirationRate
        )
    )
}
