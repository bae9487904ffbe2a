/*
 * Casts its input to Notify.BtStatus and returns it as a Single, unlike the stream mapper's
 * Observable.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Single
import io.reactivex.SingleSource

public object StarmaxBleClientGetBtStatusMapper :
    io.reactivex.functions.Function<Any, SingleSource<Notify.BtStatus>> {
  override fun apply(it: Any): SingleSource<Notify.BtStatus> {
    return Single.just(it as Notify.BtStatus)
  }
}
