/*
 * Turns the first byte of an unpair notice into the status of a Notify.Reply tagged UnpairNotify.
 * buildMap builds that reply and copies just the status into a map.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class UnpairNotifyFactory {

    fun buildProtobuf(data: ByteArray): Notify.Reply {
        val builder = Notify.Reply.newBuilder()
        // Any further bytes are ignored, and an empty array has no byte 0.
        builder.status = data[0].toInt()
        builder.type = NotifyType.UnpairNotify.name
        return builder.build()
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return buildProtobuf(data).let {
            StarmaxMapResponse(mapOf(
                    "status" to it.status
            ), NotifyType.UnpairNotify)
        }
    }
}
