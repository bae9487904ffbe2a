/*
 * Re-emits one value as a Notify.Reply.
 */
package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * A null or non-Reply value makes the cast throw.
 */
internal suspend fun FlowCollector<Notify.Reply>.emitSwitchDialReply(value: Any?): Unit =
  emitAll(flowOf(value as Notify.Reply))
