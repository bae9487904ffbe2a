/*
 * Wraps a Protocol so that a failing init is logged instead of thrown, and serves it as a property
 * delegate. The delegate yields the protocol only after init succeeded, and null before init or
 * after a failure.
 */
package com.meldalio.bluecandy.api.gatt.protocol

import com.meldalio.bluecandy.api.gatt.access.GattAccess
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterFactory
import com.meldalio.bluecandy.api.gatt.specification.ServiceDefinition
import com.meldalio.monitoring.log.Log
import kotlin.reflect.KProperty

class OptionalProtocol<TDefinition : ServiceDefinition, TProtocol : Protocol<TDefinition>>(
    private val protocol: TProtocol
) {

    private var isInitialized = false

    fun init(gattAccess: GattAccess, dataConverterFactory: DataConverterFactory) {
        // runCatching catches whatever protocol.init throws, so isInitialized stays false and the
        // delegate keeps returning null.
        runCatching {
            protocol.init(gattAccess, dataConverterFactory)
        }.fold(
            onSuccess = { isInitialized = true },
            onFailure = { Log.e("OptionalProtocol", "Protocol can not be initialised.", it) }
        )
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): TProtocol? {
        return if (isInitialized) {
            protocol
        } else {
            null
        }
    }
}
