/*
 * Returns true only when the input is a Notify.QuickBattery instance, else false.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Predicate

public object StarmaxBleClientGetBatteryVPredicate : Predicate<Any> {
  override fun test(it: Any): Boolean {
    return it is Notify.QuickBattery
  }
}
