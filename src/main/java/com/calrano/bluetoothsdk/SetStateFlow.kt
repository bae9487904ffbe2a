package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Set relevant status
 */
fun setStateFlow(
    timeFormat: Int,
    unitFormat: Int,
    tempFormat: Int,
    language: Int,
    backlighting: Int,
    screen: Int,
    wristUp: Boolean
): suspend StarmaxSend.() -> Flow<ByteArray> =
    { flowOf(setState(timeFormat, unitFormat, tempFormat, language, backlighting, screen, wristUp)) }
