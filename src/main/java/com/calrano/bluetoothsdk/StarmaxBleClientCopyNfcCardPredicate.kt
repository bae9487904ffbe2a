/*
 * Tests whether the input is a Notify.NfcCardInfo; all other types give false.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Predicate

public object StarmaxBleClientCopyNfcCardPredicate : Predicate<Any> {
  override fun test(it: Any): Boolean {
    return (it is Notify.NfcCardInfo)
  }
}
