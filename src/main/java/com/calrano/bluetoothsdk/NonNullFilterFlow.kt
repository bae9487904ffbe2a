/*
 * Each collect runs the upstream through NonNullFilterCollector, so nulls are skipped and other
 * items pass.
 */
package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonNullFilterFlow<T>(
  private val upstream: Flow<T?>
) : Flow<T> {

  override suspend fun collect(collector: FlowCollector<T>) {
    upstream.collect(NonNullFilterCollector(collector))
  }
}
