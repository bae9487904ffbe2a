/*
 * Returns true only when the input is a Notify.CustomHealthGoalTasks; every other type gives
 * false.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Predicate

public object StarmaxBleClientGetCustomHealthGoalTasksPredicate : Predicate<Any> {
    override fun test(it: Any): Boolean {
        return it is Notify.CustomHealthGoalTasks
    }
}
