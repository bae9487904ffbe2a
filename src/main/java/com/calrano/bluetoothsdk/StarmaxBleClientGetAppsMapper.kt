/*
 * Casts its input to Notify.AppData and wraps it in a Single; mismatched types throw
 * ClassCastException.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Single
import io.reactivex.SingleSource

public object StarmaxBleClientGetAppsMapper :
    io.reactivex.functions.Function<Any, SingleSource<Notify.AppData>> {
  override fun apply(it: Any): SingleSource<Notify.AppData> {
    return Single.just(it as Notify.AppData)
  }
}
