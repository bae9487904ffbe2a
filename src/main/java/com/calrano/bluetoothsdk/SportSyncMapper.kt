/*
 * Casts each incoming event to Notify.SportSyncData and wraps it in a one-item Observable; any
 * other type throws ClassCastException.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class SportSyncMapper: Function<Any, ObservableSource<out Notify.SportSyncData>> {
  override fun apply(it: Any): ObservableSource<out Notify.SportSyncData> {
    return Observable.just(it as Notify.SportSyncData)
  }
}
