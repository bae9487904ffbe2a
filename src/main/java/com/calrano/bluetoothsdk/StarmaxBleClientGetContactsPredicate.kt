/*
 * Returns true only when the input is a Notify.ContactData; otherwise it returns false.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Predicate

public object StarmaxBleClientGetContactsPredicate : Predicate<Any> {
    override fun test(it: Any): Boolean {
        return (it is Notify.ContactData)
    }
}
