/*
 * Decodes alarm clock replies. A one-byte payload acknowledges a set command, and a longer one is
 * the list of alarms. Both public methods branch on the size, and buildGet parses four-byte
 * records that start at byte 2.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

/**
 * <p> 闹钟
 * */
internal class ClockFactory {

    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return if (data.size > 1) buildGet(data).build() else buildSet(data).build()
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return if (data.size == 1) {
            StarmaxMapResponse(
                buildSet(data).let {
                    mapOf("status" to it.status)
                }, NotifyType.SetClock
            )
        } else {
            StarmaxMapResponse(
                buildGet(data).let {
                    mapOf(
                        "status" to it.status,
                        "clock_list" to it.clockListList.map { clock ->
                            hashMapOf(
                                "hour" to clock.hour,
                                "minute" to clock.minute,
                                "onOff" to clock.onOff,
                                "repeats" to clock.repeatsList.toIntArray(),
                                "type" to clock.type
                            )
                        }
                    )
                }, NotifyType.GetClock
            )
        }
    }

    private fun buildGet(data: ByteArray): Notify.ClockData.Builder {
        val builder = Notify.ClockData.newBuilder()
        builder.status = data[0].toInt()
        // Each record is hour, minute, flag byte and type, and byte 1 is never read. The bound
        // keeps i + 3 inside the array: a ten-byte payload gives records at 2 and 6, and any
        // partial trailing record is ignored.
        for (i in 2 until data.size - 3 step 4) {
            // low 7 bits: repeat days, highest bit: on/off
            var repeat = data[i + 2].toUByte().toInt()
            val bin = IntArray(7)
            var onOff = false
            for (j in 0 until 8) {
                if (j < 7) {
                    // Bits fill bin from the least significant bit first, so 0x85 gives repeats
                    // [1,0,1,0,0,0,0] and onOff true.
                    bin[j] = repeat % 2
                } else {
                    onOff = repeat % 2 == 1
                }
                repeat /= 2
            }
            builder.addClockList(
                Notify.Clock.newBuilder()
                    .setOnOff(onOff)
                    .setHour(data[i].toInt())
                    .setMinute(data[i + 1].toInt())
                    .addAllRepeats(bin.toMutableList())
                    .setType(data[i + 3].toInt())
                    .build()
            )
        }
        return builder
    }

    private fun buildSet(data: ByteArray): Notify.Reply.Builder =
        Notify.Reply.newBuilder().apply {
            status = data[0].toInt()
            type = NotifyType.SetClock.name
        }

}
