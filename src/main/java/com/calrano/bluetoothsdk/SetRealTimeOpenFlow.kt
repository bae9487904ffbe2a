package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Set up real-time monitoring
 */
fun setRealTimeOpenFlow(
    gsensor: Boolean,
    steps: Boolean,
    heartRate: Boolean,
    bloodPressure: Boolean,
    bloodOxygen: Boolean,
    temp: Boolean,
    bloodSugar: Boolean,
    hasSugar: Boolean
): suspend StarmaxSend.() -> Flow<ByteArray> =
    {
        flowOf(
            setRealTimeOpen(
                gsensor,
                steps,
                heartRate,
                bloodPressure,
                bloodOxygen,
                temp,
                bloodSugar,
                hasSugar
            )
        )
    }
