/*
 * Filters an upstream to switch-dial or failure replies by wrapping each collector in
 * SwitchDialReplyCollector.
 */
package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SwitchDialReplyFlow(
  private val upstream: Flow<Any>
) : Flow<Any?> {

  override suspend fun collect(collector: FlowCollector<Any?>) {
    upstream.collect(SwitchDialReplyCollector(collector))
  }
}
