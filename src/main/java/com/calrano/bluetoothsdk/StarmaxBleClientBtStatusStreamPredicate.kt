/*
 * Returns true only when the input is a Notify.BtStatus instance, else false.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Predicate

public object StarmaxBleClientBtStatusStreamPredicate : Predicate<Any> {
  override fun test(it: Any): Boolean {
    return it is Notify.BtStatus
  }
}
