/*
 * Casts each event to Notify.QuickBattery and emits it as a Single; any other type throws
 * ClassCastException.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal class SetBatteryLightMapper: Function<Any, SingleSource<out Notify.QuickBattery>> {
  override fun apply(it: Any): SingleSource<out Notify.QuickBattery> {
    return Single.just(it as Notify.QuickBattery)
  }
}
