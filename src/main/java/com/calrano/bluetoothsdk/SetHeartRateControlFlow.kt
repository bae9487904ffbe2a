package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Set heart rate alarm
 */
fun setHeartRateControlFlow(
    startHour: Int,
    startMinute: Int,
    endHour: Int,
    endMinute: Int,
    period: Int,
    alarmThreshold: Int
): suspend StarmaxSend.() -> Flow<ByteArray> =
    {
        flowOf(
            setHeartRateControl(
                startHour,
                startMinute,
                endHour,
                endMinute,
                period,
                alarmThreshold
            )
        )
    }
