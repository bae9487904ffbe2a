/*
 * Returns true only when the input is a Notify.CustomOnOff instance, else false.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Predicate

public object StarmaxBleClientGetCustomOnOffPredicate : Predicate<Any> {
    override fun test(it: Any): Boolean {
        return it is Notify.CustomOnOff
    }
}
