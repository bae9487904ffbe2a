/*
 * Handles do-not-disturb replies in two shapes chosen by length: a one-byte acknowledgement of a
 * set command, and a seven-byte reading of the current settings. buildProtobuf and buildMap share
 * buildGet and buildSet. The map is tagged SetNotDisturb or GetNotDisturb to match.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

internal class NotDisturbFactory {


    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return if (data.size > 1) this.buildGet(data).build() else this.buildSet(data).build()
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        // An empty array takes the else branch and throws in buildGet, just as buildProtobuf
        // throws in buildSet.
        return if (data.size == 1) {
            val info = this.buildSet(data)
            StarmaxMapResponse(
                mapOf(
                    "status" to info.status
                ),
                NotifyType.SetNotDisturb
            )
        } else {
            val notDisturb = this.buildGet(data)
            StarmaxMapResponse(
                mapOf(
                    "status" to notDisturb.status,
                    "all_day_on_off" to notDisturb.allDayOnOff,
                    "on_off" to notDisturb.onOff,
                    "start_hour" to notDisturb.startHour,
                    "start_minute" to notDisturb.startMinute,
                    "end_hour" to notDisturb.endHour,
                    "end_minute" to notDisturb.endMinute,
                ),
                NotifyType.GetNotDisturb
            )
        }
    }

    private fun buildGet(data: ByteArray): Notify.NotDisturb.Builder {
        val builder = Notify.NotDisturb.newBuilder()
        builder.setStatus(data[0].toInt())
        // Only a byte equal to 1 turns a flag on. For example, 0,0,1,22,0,7,30 means status 0, not
        // all day, and enabled from 22:00 to 07:30.
        builder.setAllDayOnOff(data[1].toInt() == 1)
        builder.setOnOff(data[2].toInt() == 1)
        builder.setStartHour(data[3].toInt())
        builder.setStartMinute(data[4].toInt())
        builder.setEndHour(data[5].toInt())
        builder.setEndMinute(data[6].toInt())
        return builder
    }

    private fun buildSet(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder()
            .setStatus(data[0].toInt())
            .setType(NotifyType.SetNotDisturb.name)
    }
}
