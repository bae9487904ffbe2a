/*
 * Casts its input to Notify.BtStatus and emits it as a one-item Observable; any other type throws
 * ClassCastException.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Observable
import io.reactivex.ObservableSource

public object StarmaxBleClientBtStatusStreamMapper :
    io.reactivex.functions.Function<Any, ObservableSource<Notify.BtStatus>> {
  override fun apply(it: Any): ObservableSource<Notify.BtStatus> {
    return Observable.just(it as Notify.BtStatus)
  }
}
