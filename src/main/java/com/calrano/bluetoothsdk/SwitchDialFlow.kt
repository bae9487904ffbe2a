/*
 * Runs switchDial at call time and emits its bytes as one item.
 */
package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

suspend fun switchDialFlow(send: StarmaxSend, dialId: Int): Flow<ByteArray> {
  return flowOf(send.switchDial(dialId))
}
