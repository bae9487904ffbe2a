package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Set time
 */
fun setTimeFlow(): suspend StarmaxSend.() -> Flow<ByteArray> = { flowOf(setTime()) }
