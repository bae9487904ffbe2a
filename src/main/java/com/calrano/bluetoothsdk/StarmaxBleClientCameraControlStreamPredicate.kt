/*
 * Accepts only Notify.CameraControl instances, returning false for every other input type.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Predicate

public object StarmaxBleClientCameraControlStreamPredicate : Predicate<Any> {
  override fun test(it: Any): Boolean {
    return it is Notify.CameraControl
  }
}
