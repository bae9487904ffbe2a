/*
 * Returns true only when the input is a Notify.Find instance, else false.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Predicate

public object StarmaxBleClientFindPhoneStreamPredicate : Predicate<Any> {
  override fun test(it: Any): Boolean {
    return it is Notify.Find
  }
}
