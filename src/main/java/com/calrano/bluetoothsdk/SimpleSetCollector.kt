/*
 * Collector wrapper that forwards only the set replies matching its notify type.
 */
package com.calrano.bluetoothsdk

import com.calrano.bluetoothsdk.data.NotifyType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Set 命令消息过滤
 */
private class SimpleSetCollector(private val collector: FlowCollector<Any?>, private val notifyType: NotifyType) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Compares the reply's type string with the enum constant's name. A reply of another type,
        // or any value that is not a reply, is silently dropped.
        if (value is Notify.Reply && value.type == notifyType.name) {
            collector.emit(value)
        }
    }
}
