/*
 * Returns true only for Notify.NfcCardInfo, the same check the copy-card predicate makes.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Predicate

public object StarmaxBleClientCreateNfcWhiteCardPredicate : Predicate<Any> {
  override fun test(it: Any): Boolean {
    return (it is Notify.NfcCardInfo)
  }
}
