/*
 * Returns true only when the input is a Notify.CustomHealthGoals instance, else false.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Predicate

public object StarmaxBleClientGetCustomHealthGoalsPredicate : Predicate<Any> {
    override fun test(it: Any): Boolean {
        return it is Notify.CustomHealthGoals
    }
}
