/*
 * Returns true only when the input is a Notify.AppData, else false.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Predicate

public object StarmaxBleClientGetAppsPredicate : Predicate<Any> {
  override fun test(it: Any): Boolean {
    return (it is Notify.AppData)
  }
}
