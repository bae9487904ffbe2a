/*
 * Accepts only events that are Notify.RealTimeData instances and rejects all others.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Predicate

internal class RealTimeDataPredicate : Predicate<Any> {
  override fun test(it: Any): Boolean {
    return it is Notify.RealTimeData
  }
}
