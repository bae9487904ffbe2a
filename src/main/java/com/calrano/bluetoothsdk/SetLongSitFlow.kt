package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Set up sedentary reminder
 */
fun setLongSitFlow(
    onOff: Boolean,
    startHour: Int,
    startMinute: Int,
    endHour: Int,
    endMinute: Int,
    interval: Int
): suspend StarmaxSend.() -> Flow<ByteArray> =
    { flowOf(setLongSit(onOff, startHour, startMinute, endHour, endMinute, interval)) }
