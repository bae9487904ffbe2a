/*
 * Decodes a health-monitoring switch payload into either a protobuf message or a
 * StarmaxMapResponse map. Both public methods choose by payload size. A single byte is the status
 * reply to a set request and becomes a Notify.Reply. Anything longer is a get response that
 * buildGet reads byte by byte. buildMap reads its values from the same builders that buildProtobuf
 * finishes, so the two outputs agree.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class HealthOpenFactory {

    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        // The payload must hold at least one byte, because an empty array falls to buildSet, where
        // data[0] throws; the get branch reads bytes 0 to 5.
        return if (data.size > 1) {
            buildGet(data).build()
        } else {
            buildSet(data).build()
        }
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return if (data.size > 1) {
            val builder = buildGet(data)
            StarmaxMapResponse(mapOf(
                "status" to builder.status,
                "heart_rate" to builder.heartRate,
                "blood_pressure" to builder.bloodPressure,
                "blood_oxygen" to builder.bloodOxygen,
                "pressure" to builder.pressure, "temp" to builder.temp,
                "blood_sugar" to builder.bloodSugar,
                "respiration_rate" to builder.respirationRate,
                "data_length" to builder.dataLength
            ), NotifyType.GetHealthOpen)
        } else {
            val builder = buildSet(data)
            StarmaxMapResponse(mapOf(
                "status" to builder.status
            ), NotifyType.SetHealthOpen)
        }
    }

    private fun buildGet(data: ByteArray): Notify.HealthOpen.Builder {
        val builder = Notify.HealthOpen.newBuilder()
        builder.status = data[0].toInt()
        // A switch is on only when its byte equals exactly 1, so both 0 and 2 read as off.
        builder.heartRate = data[1].toInt() == 1
        builder.bloodPressure = data[2].toInt() == 1
        builder.bloodOxygen = data[3].toInt() == 1
        builder.pressure = data[4].toInt() == 1
        builder.temp = data[5].toInt() == 1
        // Bytes 6 and 7 are optional and default to off in shorter payloads; dataLength keeps the
        // payload size so callers can tell which switches were actually sent.
        builder.bloodSugar = data.size > 6 && data[6].toInt() == 1
        builder.respirationRate = data.size > 7 && data[7].toInt() == 1
        builder.dataLength = data.size
        return builder
    }

    private fun buildSet(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder()
            .setStatus(data[0].toInt())
            .setType(NotifyType.SetHealthOpen.name)
    }
}
