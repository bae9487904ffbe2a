/*
 * Wraps any event unchanged in a Single, without casting or checking its type.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal class SimpleGetMapper : Function<Any, SingleSource<out Any>> {
  override fun apply(it: Any): SingleSource<out Any> {
    return Single.just(it)
  }
}
