/*
 * Decodes custom broadcast replies. A one-byte payload acknowledges a set command, and a longer
 * one holds the broadcast settings; both public methods branch on size the same way.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

/**
 * <p> 自定义广播
 * */
internal class CustomBroadcastFactory {

    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return if (data.size > 1) buildGet(data).build() else buildSet(data).build()
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return if (data.size > 1) StarmaxMapResponse(buildGet(data).let {
            mapOf(
                "status" to it.status,
                "interval" to it.interval,
                "long_touch_time" to it.longTouchTime
            )
        }, NotifyType.GetCustomBroadcast)
        else StarmaxMapResponse(buildSet(data).let {
            mapOf("status" to it.status)
        }, NotifyType.SetCustomBroadcast)
    }

    private fun buildGet(data: ByteArray): Notify.CustomBroadcast.Builder =
        Notify.CustomBroadcast.newBuilder().apply {
            status = data[0].toInt()
            // The interval comes from bytes 1 to 2, so a get reply needs at least three bytes.
            interval = Utils.byteArray2Sum(data.slice(1..2))
            // The long touch time is always 3 and is not read from the payload.
            longTouchTime = 3
        }

    private fun buildSet(data: ByteArray): Notify.Reply.Builder =
        Notify.Reply.newBuilder().apply {
            status = data[0].toInt()
            type = NotifyType.SetCustomBroadcast.name
        }

}
