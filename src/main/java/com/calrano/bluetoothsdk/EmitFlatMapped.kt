/*
 * Emits every item of the flow that transform builds from one value, in order.
 */
package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Any?>.emitFlatMapped(value: Any?, transform: suspend (Any?) -> Flow<Any?>): Unit =
  emitAll(transform(value))
