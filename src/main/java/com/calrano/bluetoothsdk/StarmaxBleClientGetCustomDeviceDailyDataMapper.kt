/*
 * Casts its input to Notify.CustomDeviceDailyData and returns it as a Single; the cast throws
 * ClassCastException for any other type.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Single
import io.reactivex.SingleSource

public object StarmaxBleClientGetCustomDeviceDailyDataMapper :
    io.reactivex.functions.Function<Any, SingleSource<Notify.CustomDeviceDailyData>> {
    override fun apply(it: Any): SingleSource<Notify.CustomDeviceDailyData> {
        return Single.just(it as Notify.CustomDeviceDailyData)
    }
}
