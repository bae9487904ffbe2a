/*
 * Casts its input to Notify.ContactData and returns it as a one-value Single; other types throw
 * ClassCastException.
 */
package com.calrano.bluetoothsdk

import io.reactivex.Single
import io.reactivex.SingleSource

public object StarmaxBleClientGetContactsMapper :
    io.reactivex.functions.Function<Any, SingleSource<Notify.ContactData>> {
    override fun apply(it: Any): SingleSource<Notify.ContactData> {
        return Single.just(it as Notify.ContactData)
    }
}
