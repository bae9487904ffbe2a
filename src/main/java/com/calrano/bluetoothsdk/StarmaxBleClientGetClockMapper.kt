/*
 * Casts its input to Notify.ClockData and wraps it in a Single; other types throw
 * ClassCastException.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Single
import io.reactivex.SingleSource

public object StarmaxBleClientGetClockMapper :
    io.reactivex.functions.Function<Any, SingleSource<Notify.ClockData>> {
  override fun apply(it: Any): SingleSource<Notify.ClockData> {
    return Single.just(it as Notify.ClockData)
  }
}
