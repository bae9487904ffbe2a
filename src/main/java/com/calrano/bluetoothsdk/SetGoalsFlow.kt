package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Set the daily goals
 */
fun setGoalsFlow(steps: Int, heat: Int, distance: Int): suspend StarmaxSend.() -> Flow<ByteArray> = {
    flowOf(setGoals(steps, heat, distance))
}
