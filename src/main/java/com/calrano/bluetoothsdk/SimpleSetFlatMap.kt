/*
 * Flat-map step that narrows a set reply to Notify.Reply and re-emits it.
 */
package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Set 命令消息转化
 */
private class SimpleSetFlatMap : suspend (FlowCollector<Notify.Reply>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Notify.Reply>, value: Any?) {
        // The cast throws for any other value, null included, so upstream must already filter its
        // values, as SimpleSetFilter does.
        collector.emitAll(flowOf(value as Notify.Reply))
    }
}
