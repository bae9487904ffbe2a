/*
 * Flat-map step for GET results that re-emits each value unchanged.
 */
package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * GET 命令消息转化
 */
private class SimpleGetFlatMap : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // Nulls also pass through, and emitAll of a one-item flow acts as a single emit.
        collector.emitAll(flowOf(value))
    }
}
