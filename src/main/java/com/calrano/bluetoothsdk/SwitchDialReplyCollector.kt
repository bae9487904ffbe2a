/*
 * Forwards only Notify.Reply values typed SwitchDial or Failure, and drops all others silently.
 */
package com.calrano.bluetoothsdk

import com.calrano.bluetoothsdk.data.NotifyType
import kotlinx.coroutines.flow.FlowCollector

internal class SwitchDialReplyCollector(
  private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

  override suspend fun emit(value: Any?) {
    // The type is compared with the enum names as strings.
    if (value is Notify.Reply &&
      (value.type == NotifyType.SwitchDial.name || value.type == NotifyType.Failure.name)
    ) {
      collector.emit(value)
    }
  }
}
