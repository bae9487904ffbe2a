/*
 * Casts its input to Notify.Find and emits it as a single-item Observable; other types throw
 * ClassCastException.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Observable
import io.reactivex.ObservableSource

public object StarmaxBleClientFindPhoneStreamMapper :
    io.reactivex.functions.Function<Any, ObservableSource<Notify.Find>> {
  override fun apply(it: Any): ObservableSource<Notify.Find> {
    return Observable.just(it as Notify.Find)
  }
}
