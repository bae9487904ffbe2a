/*
 * Casts its input to Notify.NfcCardInfo, the same type as the copy-card mapper, and returns it as
 * a Single.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Single
import io.reactivex.SingleSource

public object StarmaxBleClientCreateNfcWhiteCardMapper :
    io.reactivex.functions.Function<Any, SingleSource<Notify.NfcCardInfo>> {
  override fun apply(it: Any): SingleSource<Notify.NfcCardInfo> {
    return Single.just(it as Notify.NfcCardInfo)
  }
}
