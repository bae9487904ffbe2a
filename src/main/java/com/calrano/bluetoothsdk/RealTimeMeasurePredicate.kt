/*
 * Accepts only events that are Notify.RealTimeMeasure instances and rejects all others.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Predicate

internal class RealTimeMeasurePredicate: Predicate<Any> {
  override fun test(it: Any): Boolean {
    return it is Notify.RealTimeMeasure
  }
}
