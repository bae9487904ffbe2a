/*
 * Wraps any event unchanged in a one-item Observable, with no cast or type check.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class StreamMapper: Function<Any, ObservableSource<out Any>> {
  override fun apply(it: Any): ObservableSource<out Any> {
    return Observable.just(it)
  }
}
