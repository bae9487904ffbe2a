package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Set do not disturb
 */
fun setNotDisturbFlow(
    onOff: Boolean,
    allDayOnOff: Boolean,
    startHour: Int,
    startMinute: Int,
    endHour: Int,
    endMinute: Int
): suspend StarmaxSend.() -> Flow<ByteArray> =
    { flowOf(setNotDisturb(onOff, allDayOnOff, startHour, startMinute, endHour, endMinute)) }
