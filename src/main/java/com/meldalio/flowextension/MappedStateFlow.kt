/*
 * Exposes a source StateFlow through mapper without storing any mapped state. Each read of value
 * or replayCache runs mapper again on the current source value, and collect forwards the mapped
 * source emissions.
 */
package com.meldalio.flowextension

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class MappedStateFlow<T, R>(
    private val source: StateFlow<T>,
    private val mapper: (T) -> R
) : StateFlow<R> {
    override val value: R get() = mapper(source.value)

    override val replayCache: List<R>
        get() = listOf(value)

    override suspend fun collect(collector: FlowCollector<R>): Nothing {
        var lastTransformedValue: Any? = NULL // this is NULL to not conflict with external null
        source.collect { value ->
            val transformedValue = mapper(value)
            // Different source states that map to equal results are emitted only once, which keeps
            // StateFlow's rule of not repeating an unchanged value.
            if (transformedValue != lastTransformedValue) {
                collector.emit(transformedValue)
                lastTransformedValue = transformedValue
            }
        }
    }
}
