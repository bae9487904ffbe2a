/*
 * Flow wrapper that applies the same reply-type check as SimpleSetCollector, but on the upstream
 * flow rather than inside a collector.
 */
package com.calrano.bluetoothsdk

import com.calrano.bluetoothsdk.data.NotifyType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

/**
 * Set 命令消息过滤
 */
private class SimpleSetFilter(private val flow: Flow<Any?>, private val notifyType: NotifyType) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Values that are not a Notify.Reply, null included, never reach the collector.
        flow.filter { it is Notify.Reply && it.type == notifyType.name }.collect(collector)
    }
}
