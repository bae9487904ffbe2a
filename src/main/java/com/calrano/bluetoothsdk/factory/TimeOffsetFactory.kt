/*
 * Parses time offset replies, choosing by length between a read reply and a one-byte
 * acknowledgement of a set request. Each is exposed as a protobuf message or as a map tagged with
 * the matching NotifyType.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class TimeOffsetFactory {

    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        // Any reply longer than one byte is treated as a read, and the read layout needs at least
        // three bytes.
        return if (data.size > 1) buildGet(data).build() else buildSet(data).build()
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return if (data.size > 1) {
            buildGet(data).let {
                StarmaxMapResponse(mapOf(
                        "status" to it.status,
                        "time_offset" to it.timeOffset
                ), NotifyType.GetTimeOffset)
            }
        } else {
            buildSet(data).let {
                StarmaxMapResponse(mapOf(
                        "status" to it.status
                ), NotifyType.SetTimeOffset)
            }
        }
    }

    /**
     * 获取 GetTimeOffset
     *
     * @param data 数据
     * @return 获取 TimeOffsetData.Builder
     */
    private fun buildGet(data: ByteArray): Notify.TimeOffsetData.Builder {
        val builder = Notify.TimeOffsetData.newBuilder()
        builder.status = data[0].toInt()
        // Bytes 1 and 2 form the offset through Utils.byteArray2Sum, while byte 0 is the status,
        // e.g. a three-byte reply yields status from byte 0 and one combined offset.
        builder.timeOffset = Utils.byteArray2Sum(data.slice(1..2))
        return builder
    }

    private fun buildSet(data: ByteArray): Notify.Reply.Builder {
        val builder = Notify.Reply.newBuilder()
        builder.status = data[0].toInt()
        builder.type = NotifyType.SetTimeOffset.name
        return builder
    }
}
