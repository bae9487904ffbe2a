/*
 * Casts its input to Notify.CustomOnOff and returns it as a Single; other types throw
 * ClassCastException.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Single
import io.reactivex.SingleSource

public object StarmaxBleClientGetCustomOnOffMapper :
    io.reactivex.functions.Function<Any, SingleSource<Notify.CustomOnOff>> {
    override fun apply(it: Any): SingleSource<Notify.CustomOnOff> {
        return Single.just(it as Notify.CustomOnOff)
    }
}
