/*
 * Casts each incoming event to Notify.RealTimeMeasure and wraps it in a one-item Observable; any
 * other type throws ClassCastException.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class RealTimeMeasureMapper: Function<Any, ObservableSource<out Notify.RealTimeMeasure>> {
  override fun apply(it: Any): ObservableSource<out Notify.RealTimeMeasure> {
    return Observable.just(it as Notify.RealTimeMeasure)
  }
}
