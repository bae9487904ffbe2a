/*
 * Adapts a Kotlin lambda into an RxJava Consumer so SDK subscriptions can take plain functions.
 */
package com.example.apputente.common.devices.data.Starmax

import io.reactivex.functions.Consumer

internal class StarmaxConsumer(private val function : (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }
}
