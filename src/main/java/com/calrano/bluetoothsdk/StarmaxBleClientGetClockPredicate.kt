/*
 * Returns true only when the input is a Notify.ClockData, else false.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Predicate

public object StarmaxBleClientGetClockPredicate : Predicate<Any> {
  override fun test(it: Any): Boolean {
    return (it is Notify.ClockData)
  }
}
