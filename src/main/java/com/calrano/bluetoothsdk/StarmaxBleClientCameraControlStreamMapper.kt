/*
 * Casts its input to Notify.CameraControl and emits it as a one-item Observable that then
 * completes; other types throw ClassCastException.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Observable
import io.reactivex.ObservableSource

public object StarmaxBleClientCameraControlStreamMapper :
    io.reactivex.functions.Function<Any, ObservableSource<Notify.CameraControl>> {
  override fun apply(it: Any): ObservableSource<Notify.CameraControl> {
    return Observable.just(it as Notify.CameraControl)
  }
}
