/*
 * Wraps the single status byte of a display mode reply in a Notify.Reply tagged DisplayMode, which
 * buildProtobuf returns unbuilt. buildMap reads the status back from that builder.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class DisplayModeFactory {

    fun buildProtobuf(contents: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder().setStatus(contents[0].toInt())
            .setType(NotifyType.DisplayMode.name)
    }

    fun buildMap(contents: ByteArray): StarmaxMapResponse {
        val protobuf = buildProtobuf(contents)

        val resultMap = mapOf(
            "status" to protobuf.status
        )

        return StarmaxMapResponse(resultMap, NotifyType.DisplayMode)

    }

}
