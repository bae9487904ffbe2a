/*
 * Decodes long-sitting reminder settings into a Notify.LongSit protobuf or a StarmaxMapResponse,
 * and treats a one-byte payload as the status reply to a set request. Both outputs come from the
 * same private builders.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class LongSitFactory {

    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return if (data.size > 1) {
            buildGet(data).build()
        } else {
            buildSet(data).build()
        }
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        // This tests size == 1 while buildProtobuf tests size > 1; the two choose the same branch
        // for every non-empty payload.
        return if (data.size == 1) {
            val builder = buildSet(data)
            StarmaxMapResponse(mapOf(
                "status" to builder.status
            ), NotifyType.SetLongSit)
        } else {
            val builder = buildGet(data)
            StarmaxMapResponse(mapOf(
                "status" to builder.status,
                "on_off" to builder.onOff,
                "start_hour" to builder.startHour,
                "start_minute" to builder.startMinute,
                "end_hour" to builder.endHour,
                "end_minute" to builder.endMinute,
                "interval" to builder.interval,
            ), NotifyType.GetLongSit)
        }
    }

    private fun buildGet(data: ByteArray): Notify.LongSit.Builder {
        val builder = Notify.LongSit.newBuilder()
        builder.status = data[0].toInt()
        // onOff is true only for a byte of exactly 1, and the get branch needs at least seven
        // bytes.
        builder.onOff = data[1].toInt() == 1
        builder.startHour = data[2].toInt()
        builder.startMinute = data[3].toInt()
        builder.endHour = data[4].toInt()
        builder.endMinute = data[5].toInt()
        // The byte is read unsigned and then taken modulo 255, so 0xFF becomes 0 while 60 stays
        // 60.
        builder.interval = (data[6].toInt() and 0xFF) % 255
        return builder
    }

    private fun buildSet(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder()
            .setStatus(data[0].toInt())
            .setType(NotifyType.SetLongSit.name)
    }
}
