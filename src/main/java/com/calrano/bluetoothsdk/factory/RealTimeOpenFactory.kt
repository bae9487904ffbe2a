/*
 * Decodes the reply to a real-time sensor switch command. A packet longer than one byte is read as
 * the current switch states, and a single byte is read as a set acknowledgement. buildProtobuf
 * chooses by length alone. buildMap also requires status byte 0 before reading the flags, so a
 * long packet with a non-zero status is mapped as a SetRealTimeOpen reply.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

internal class RealTimeOpenFactory {
    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return (if (data.size > 1) buildGet(data)
        else buildSet(data)).build()
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return if (data[0].toInt() == 0 && data.size > 1) {
            StarmaxMapResponse(buildGet(data).run {
                mapOf(
                    "status" to status,
                    "gsensor" to gsensor,
                    "steps" to steps,
                    "heart_rate" to heartRate,
                    "blood_pressure" to bloodPressure,
                    "blood_oxygen" to bloodOxygen,
                    "temp" to temp,
                    "blood_sugar" to bloodSugar
                )
            }, NotifyType.GetRealTimeOpen)
        } else {
            StarmaxMapResponse(buildSet(data).run { mapOf("status" to status) }, NotifyType.SetRealTimeOpen)
        }
    }

    /**
     * Each flag is true only for a byte equal to 1. Bytes 1 through 6 must exist, so a packet of 2
     * to 6 bytes throws on indexing. Byte 7 is optional, and blood sugar is false when it is
     * absent.
     */
    private fun buildGet(data: ByteArray): Notify.RealTimeOpen.Builder {
        return Notify.RealTimeOpen.newBuilder().apply {
            status = data[0].toInt()
            gsensor = data[1].toInt() == 1
            steps = data[2].toInt() == 1
            heartRate = data[3].toInt() == 1
            bloodPressure = data[4].toInt() == 1
            bloodOxygen = data[5].toInt() == 1
            temp = data[6].toInt() == 1
            bloodSugar = data.size > 7 && data[7].toInt() == 1
        }
    }

    private fun buildSet(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder()
            .setStatus(data[0].toInt())
            .setType(NotifyType.SetRealTimeOpen.name)
    }
}
