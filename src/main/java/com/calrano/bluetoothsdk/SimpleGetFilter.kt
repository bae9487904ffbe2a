/*
 * Wraps an upstream flow and passes on every item that is not null.
 */
package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

/**
 * GET 命令消息过滤
 */
private class SimpleGetFilter(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The check `is Any` is false only for null, so only nulls are dropped.
        flow.filter { it is Any }.collect(collector)
    }
}
