/*
 * Returns true only when the input is a Notify.CustomDeviceDailyData; every other type gives
 * false.
 */
package com.calrano.bluetoothsdk

import io.reactivex.functions.Predicate

public object StarmaxBleClientGetCustomDeviceDailyDataPredicate : Predicate<Any> {
    override fun test(it: Any): Boolean {
        return it is Notify.CustomDeviceDailyData
    }
}
