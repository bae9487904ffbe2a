/*
 * Decodes custom shake settings data into a protobuf message or a StarmaxMapResponse. A zero
 * status byte sends the payload to buildGet, where a type byte decides which of the following
 * bytes are read, and other statuses become a Failure reply. buildGet may return either the data
 * message or a bare Reply, and buildMap tells them apart by a type check.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class CustomDeviceShakeOnOffFactory {

    /**
     * 构建Protobuf
     * @param data 设备数据
     * @return Protobuf
     */
    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return if (data[0] == 0.toByte()) {
            buildGet(data)
        } else {
            buildFailure(data).build()
        }
    }

    /**
     * 构建Map
     * @param data 设备数据
     * @return Map
     */
    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return if (data[0] == 0.toByte()) {
            // Fields not set for the received type keep their protobuf defaults in the map, such
            // as time 0 for a type 1 payload.
            return when(val response = buildGet(data)) {
                is Notify.CustomDeviceShakeOnOffData ->
                    StarmaxMapResponse(mapOf("status" to response.status,
                        "type" to response.type,
                        "time" to response.time,
                        "shake_on_off" to response.shakeOnOff,
                        "hand_on_off" to response.handOnOff), NotifyType.CustomDeviceShakeOnOff)
                else -> StarmaxMapResponse(mapOf("status" to (response as Notify.Reply).status),
                    NotifyType.CustomDeviceShakeOnOff)
            }
        } else {
            StarmaxMapResponse(mapOf("status" to buildFailure(data).status), NotifyType.Failure)
        }
    }

    /**
     * 获取个性化信息
     */
    private fun buildGet(data: ByteArray): GeneratedMessageLite<*, *> {
        val builder = Notify.CustomDeviceShakeOnOffData.newBuilder()
        builder.status = data[0].toInt()
        builder.type = data[1].toInt()
        // Two-byte payloads carry no values and produce a Reply with status 0. Type 0 and type 1
        // need 4 bytes and type 2 needs 6, or the reads below throw IndexOutOfBoundsException.
        if (data.size > 2) {
            if (builder.type == 0) {
                builder.time = Utils.byteArray2Sum(data.slice(2..3))
            } else if (builder.type == 1) {
                // Only a byte equal to exactly 1 counts as on; 0, 2 or 0xFF all give false.
                builder.shakeOnOff = (data[2] == 1.toByte())
                builder.handOnOff = (data[3] == 1.toByte())
            } else if (builder.type == 2) {
                builder.shakeTimes = Utils.byteArray2Sum(data.slice(2..3))
                builder.handTimes = Utils.byteArray2Sum(data.slice(4..5))
            }
            return builder.build()
        } else {
            return Notify.Reply.newBuilder()
                .setStatus(0)
                .setType(NotifyType.CustomDeviceShakeOnOff.name)
                .build()
        }
    }

    /**
     * 失败
     */
    private fun buildFailure(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder()
            .setStatus(data[0].toInt())
            .setType(NotifyType.Failure.name)
    }
}
