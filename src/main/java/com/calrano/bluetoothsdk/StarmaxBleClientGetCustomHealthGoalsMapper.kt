/*
 * Casts its input to Notify.CustomHealthGoals and returns it as a Single; other types throw
 * ClassCastException at the cast.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Single
import io.reactivex.SingleSource

public object StarmaxBleClientGetCustomHealthGoalsMapper :
    io.reactivex.functions.Function<Any, SingleSource<Notify.CustomHealthGoals>> {
    override fun apply(it: Any): SingleSource<Notify.CustomHealthGoals> {
        return Single.just(it as Notify.CustomHealthGoals)
    }
}
