/*
 * Accepts only events that are Notify.SportSyncData instances and rejects all others.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Predicate

internal class SportSyncPredicate: Predicate<Any> {
  override fun test(it: Any): Boolean {
    return it is Notify.SportSyncData
  }
}
