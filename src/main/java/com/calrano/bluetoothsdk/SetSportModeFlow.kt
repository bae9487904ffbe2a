package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Set sports modes
 */
fun setSportModeFlow(modes: List<Int>): suspend StarmaxSend.() -> Flow<ByteArray> =
    { flowOf(setSportMode(modes)) }
