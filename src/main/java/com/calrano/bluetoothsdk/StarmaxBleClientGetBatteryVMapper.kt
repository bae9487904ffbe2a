/*
 * Casts its input to Notify.QuickBattery and returns it as a Single; other types throw
 * ClassCastException before wrapping.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Single
import io.reactivex.SingleSource

public object StarmaxBleClientGetBatteryVMapper :
    io.reactivex.functions.Function<Any, SingleSource<Notify.QuickBattery>> {
  override fun apply(it: Any): SingleSource<Notify.QuickBattery> {
    return Single.just(it as Notify.QuickBattery)
  }
}
