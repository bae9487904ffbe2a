/*
 * Casts each incoming event to Notify.PhoneControl and wraps it in a one-item Observable; any
 * other type throws ClassCastException.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class PhoneControlMapper: Function<Any, ObservableSource<out Notify.PhoneControl>> {
  override fun apply(it: Any): ObservableSource<out Notify.PhoneControl> {
    return Observable.just(it as Notify.PhoneControl)
  }
}
