/*
 * Makes the same Notify.BtStatus type check as the stream predicate, returning true only on a
 * match.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Predicate

public object StarmaxBleClientGetBtStatusPredicate : Predicate<Any> {
  override fun test(it: Any): Boolean {
    return it is Notify.BtStatus
  }
}
