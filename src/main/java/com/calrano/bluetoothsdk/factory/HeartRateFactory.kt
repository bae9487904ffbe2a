/*
 * Decodes heart-rate monitoring settings into a Notify.HeartRate protobuf or a StarmaxMapResponse.
 * A one-byte payload is the status reply to a set request. Longer payloads are read by buildGet at
 * fixed byte positions. buildMap reuses that builder, so both outputs share one parsing path.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class HeartRateFactory {

    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        // The get branch reads bytes 0 to 6, so a payload longer than one byte must hold at least
        // seven.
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
                "start_hour" to builder.startHour,
                "start_minute" to builder.startMinute,
                "end_hour" to builder.endHour,
                "end_minute" to builder.endMinute,
                "period" to builder.period,
                "alarm_threshold" to builder.alarmThreshold
            ), NotifyType.GetHeartRate)
        } else {
            val builder = buildSet(data)
            StarmaxMapResponse(mapOf(
                "status" to builder.status
            ), NotifyType.SetHeartRate)
        }
    }

    private fun buildGet(data: ByteArray): Notify.HeartRate.Builder {
        val builder = Notify.HeartRate.newBuilder()
        builder.status = data[0].toInt()
        builder.startHour = data[1].toInt()
        builder.startMinute = data[2].toInt()
        builder.endHour = data[3].toInt()
        builder.endMinute = data[4].toInt()
        builder.period = data[5].toInt()
        // This byte is masked to unsigned, so 0xB4 gives 180 rather than -76; the other fields are
        // taken as signed bytes.
        builder.alarmThreshold = data[6].toInt() and 0xFF
        if (data.size > 7) {
            // oxygenPeriod comes only from an eighth byte and appears only in the protobuf,
            // because buildMap leaves it out.
            builder.oxygenPeriod = data[7].toInt()
        }
        return builder
    }

    private fun buildSet(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder()
            .setStatus(data[0].toInt())
            .setType(NotifyType.SetHeartRate.name)
    }
}
