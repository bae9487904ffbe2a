/*
 * Accepts every event regardless of type, because test always returns true.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Predicate

internal class StreamPredicate: Predicate<Any> {
  override fun test(it: Any): Boolean {
    return true
  }
}
