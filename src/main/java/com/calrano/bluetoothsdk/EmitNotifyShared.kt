package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Each written value is answered by re-emitting the shared notify flow.
internal suspend fun FlowCollector<Any?>.emitNotifyShared(value: Any?, copy: StarmaxBleClientCopy): Unit =
  emitAll(copy.notifySharedFlow)
