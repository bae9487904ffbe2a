/*
 * Accepts only events that are Notify.PhoneControl instances and rejects all others.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Predicate

internal class PhoneControlPredicate: Predicate<Any> {
  override fun test(it: Any): Boolean {
    return it is Notify.PhoneControl
  }
}
