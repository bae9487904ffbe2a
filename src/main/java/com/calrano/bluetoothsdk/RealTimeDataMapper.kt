/*
 * Casts each incoming event to Notify.RealTimeData and wraps it in a one-item Observable; any
 * other type throws ClassCastException.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class RealTimeDataMapper: Function<Any, ObservableSource<out Notify.RealTimeData>> {
  override fun apply(it: Any): ObservableSource<out Notify.RealTimeData> {
    return Observable.just(it as Notify.RealTimeData)
  }
}
