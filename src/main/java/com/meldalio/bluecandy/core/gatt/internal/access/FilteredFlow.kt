/*
 * Flow of Booleans that keeps only the false values of its upstream by wrapping each collector in
 * FilterFlowCollector; upstream true, false, true yields a single false.
 */
package com.meldalio.bluecandy.core.gatt.internal.access

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FilterFlowCollector(collector))
    }
}
