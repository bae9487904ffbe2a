/*
 * Forwards every item of the flow built by transform from one value downstream.
 */
package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Any?>.emitFlatMappedNoReply(value: Any?, transform: suspend (Any?) -> Flow<Any?>): Unit =
  emitAll(transform(value))
