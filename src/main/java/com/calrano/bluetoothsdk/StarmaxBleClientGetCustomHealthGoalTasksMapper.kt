/*
 * Casts its input to Notify.CustomHealthGoalTasks and returns it as a Single; the cast throws
 * ClassCastException for any other type.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Single
import io.reactivex.SingleSource

public object StarmaxBleClientGetCustomHealthGoalTasksMapper :
    io.reactivex.functions.Function<Any, SingleSource<Notify.CustomHealthGoalTasks>> {
    override fun apply(it: Any): SingleSource<Notify.CustomHealthGoalTasks> {
        return Single.just(it as Notify.CustomHealthGoalTasks)
    }
}
