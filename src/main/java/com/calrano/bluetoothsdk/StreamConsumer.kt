/*
 * Receives each event and discards it, because accept has an empty body.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Consumer

internal class StreamConsumer: Consumer<Any> {
  override fun accept(t: Any) {
  }
}
