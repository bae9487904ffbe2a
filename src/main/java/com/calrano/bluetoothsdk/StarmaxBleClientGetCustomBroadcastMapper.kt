/*
 * Casts its input to Notify.CustomBroadcast and returns it as a Single holding that same object;
 * other types throw ClassCastException.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Single
import io.reactivex.SingleSource

public object StarmaxBleClientGetCustomBroadcastMapper :
    io.reactivex.functions.Function<Any, SingleSource<Notify.CustomBroadcast>> {
    override fun apply(it: Any): SingleSource<Notify.CustomBroadcast> {
        return Single.just(it as Notify.CustomBroadcast)
    }
}
