/*
 * Collector that forwards only false values downstream and silently drops every true value.
 */
package com.meldalio.bluecandy.core.gatt.internal.access

import kotlinx.coroutines.flow.FlowCollector

class FilterFlowCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (!value) {
            downstream.emit(value)
        }
    }
}
