/*
 * Wraps the acknowledgement of a shipping-mode command in a Notify.Reply tagged ShippingMode.
 * buildProtobuf returns it as an unbuilt builder, and buildMap returns a StarmaxMapResponse that
 * carries only the status byte.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

internal class ShippingModeFactory {
    fun buildProtobuf(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder().apply {
            setStatus(data[0].toInt())
            setType(NotifyType.ShippingMode.name)
        }
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return StarmaxMapResponse(buildProtobuf(data).run { mapOf("status" to status) }, NotifyType.ShippingMode)
    }
}
