/*
 * Casts its input to Notify.NfcCardInfo and returns it as a Single; other types throw
 * ClassCastException.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Single
import io.reactivex.SingleSource

public object StarmaxBleClientCopyNfcCardMapper :
    io.reactivex.functions.Function<Any, SingleSource<Notify.NfcCardInfo>> {
  override fun apply(it: Any): SingleSource<Notify.NfcCardInfo> {
    return Single.just(it as Notify.NfcCardInfo)
  }
}
