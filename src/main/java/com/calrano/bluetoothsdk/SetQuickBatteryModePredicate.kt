/*
 * Accepts only Notify.QuickBattery events, the same test SetBatteryLightPredicate applies.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Predicate

internal class SetQuickBatteryModePredicate: Predicate<Any> {
  override fun test(it: Any): Boolean {
    return it is Notify.QuickBattery
  }
}
