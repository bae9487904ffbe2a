/*
 * Decodes the device's reply about custom device info into a protobuf message or a
 * StarmaxMapResponse. A zero status byte routes to buildGet, which reads a type byte and then
 * either a mode byte or an ASCII name, and any other status becomes a Failure reply. buildMap has
 * to handle buildGet returning either a CustomDeviceInfo or a plain Reply.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class CustomDeviceInfoFactory {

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
            // A status-zero payload of only two bytes makes buildGet return a Reply, which this
            // branch maps to its status alone under the CustomDeviceInfo type.
            return when(val response = buildGet(data)) {
                is Notify.CustomDeviceInfo ->
                    StarmaxMapResponse(mapOf("status" to response.status,
                        "type" to response.type,
                        "mode" to response.mode,
                        "device_name" to response.deviceName), NotifyType.CustomDeviceInfo)
                else -> StarmaxMapResponse(mapOf("status" to (response as Notify.Reply).status),
                    NotifyType.CustomDeviceInfo)
            }
        } else {
            StarmaxMapResponse(mapOf("status" to buildFailure(data).status), NotifyType.Failure)
        }
    }

    /**
     * 获取个性化信息
     */
    private fun buildGet(data: ByteArray): GeneratedMessageLite<*, *> {
        val builder = Notify.CustomDeviceInfo.newBuilder()
        builder.status = data[0].toInt()
        builder.type = data[1].toInt()
        // Requires at least two bytes. With exactly two, no value follows the type, so a Reply
        // with status 0 is returned instead; a type other than 0 or 1 builds a message holding
        // only status and type.
        if (data.size > 2) {
            when(builder.type) {
                0 -> {
                    builder.mode = data[2].toInt()
                }
                1 -> {
                    // The name runs from byte 2 to the end, so its length follows the payload
                    // length: a 7-byte payload gives a 5-character name.
                    builder.deviceName = String(data.slice(2 until data.size).toByteArray(), Charsets.US_ASCII)
                }
            }
            return builder.build()
        } else {
            return Notify.Reply.newBuilder()
                .setStatus(0)
                .setType(NotifyType.CustomDeviceInfo.name)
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
