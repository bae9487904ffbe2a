/*
 * Turns a goals-not-up payload from the device into either a protobuf message or a
 * StarmaxMapResponse, choosing the shape by payload length. A payload longer than one byte is read
 * as a get result through buildGet, and a single byte is read as a set acknowledgement through
 * buildSet. Both public methods share these private builders, so the map keys mirror the builder
 * fields.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class GoalsNotUpFactory {
    /**
     * 构建Protobuf
     */
    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        // Any length above one selects the get layout, which reads status, hour and minute from
        // bytes 0, 1 and 2.
        return when (data.size > 1) {
            true -> buildGet(data).build()
            else -> buildSet(data).build()
        }
    }

    /**
     * 构建Map
     */

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return when (data.size > 1) {
            true -> {
                val dataMap = buildGet(data)
                StarmaxMapResponse(
                    mapOf(
                        "status" to dataMap.status,
                        "hour" to dataMap.hour,
                        "minute" to dataMap.minute,
                    ), NotifyType.GetGoalsNotUp
                )
            }

            else -> {
                val dataMap = buildSet(data)
                StarmaxMapResponse(
                    mapOf(
                        "status" to dataMap.status,
                    ), NotifyType.SetGoalsNotUp
                )
            }
        }
    }

    private fun buildGet(data: ByteArray): Notify.GoalsNotUp.Builder {
        return Notify.GoalsNotUp.newBuilder()
            .setStatus(data[0].toInt())
            .setHour(data[1].toInt())
            .setMinute(data[2].toInt())
    }

    /**
     * The set reply carries only byte 0 as its status and tags itself with the SetGoalsNotUp name.
     */
    private fun buildSet(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder()
            .setStatus(data[0].toInt())
            .setType(NotifyType.SetGoalsNotUp.name)
    }
}
