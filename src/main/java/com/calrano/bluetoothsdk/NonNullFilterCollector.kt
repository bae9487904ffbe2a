/*
 * Drops null values and passes every other value to the wrapped collector.
 */
package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.FlowCollector

internal class NonNullFilterCollector<T>(
  private val collector: FlowCollector<T>
) : FlowCollector<T?> {

  override suspend fun emit(value: T?) {
    if (value != null) collector.emit(value)
  }
}
