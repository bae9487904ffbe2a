/*
 * Wraps any value, null included, in a one-item flow.
 */
package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

suspend fun flowOfValue(value: Any?): Flow<Any?> {
  return flowOf(value)
}
