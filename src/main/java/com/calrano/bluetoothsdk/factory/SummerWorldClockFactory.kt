/*
 * Parses daylight-saving world clock replies from the device. A one-byte payload acknowledges a
 * set request and becomes a Reply. A longer payload holds a status byte, a clock count and four
 * bytes per clock, decoded into a SummerWorldClockData message. buildGetMap turns that message
 * into a map with one entry map per clock, tagged GetSummerWorldClock.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class SummerWorldClockFactory {

    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return if (data.size > 1) buildGet(data) else buildSet(data).build()
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val outData = HashMap<String, Int>()
        outData["status"] = data[0].toInt()
        return if (data.size > 1) {
            buildGetMap(buildGet(data))
        } else {
            val builder = buildSet(data)
            StarmaxMapResponse(
                mapOf("status" to builder.status),
                NotifyType.SetSummerWorldClock
            )
        }
    }

    fun buildGetMap(buf: Notify.SummerWorldClockData): StarmaxMapResponse {
        val clocks: MutableList<Map<String, Int>> =
            buf.clocksList.map {
                HashMap<String, Int>().apply {
                    put("city_id", it.cityId)
                    put("start_month", it.startMonth)
                    put("start_week", it.startWeek)
                    put("end_month", it.endMonth)
                    put("end_week", it.endWeek)
                    put("time_offset", it.timeOffset)

                }
            }.toMutableList()
        return StarmaxMapResponse(
            mapOf(
                "status" to buf.status,
                "clocks" to clocks
            ),
            NotifyType.GetSummerWorldClock
        )
    }

    private fun buildGet(data: ByteArray): Notify.SummerWorldClockData {
        val summerWorldClocks = Notify.SummerWorldClockData.newBuilder()
        val clocksNum = data[1].toInt()
        var startIndex = 2
        // The count is capped at the number of whole four-byte records present, so a count of 5
        // with 10 bytes yields (10 - 2) / 4 = 2 clocks.
        for (index in 0 until minOf(clocksNum, (data.size - 2) / 4)) {

            print(startIndex)
            // Record n starts at byte 4n + 2.
            startIndex = index * 4 + 2
            val summerWorldClock = Notify.SummerWorldClock.newBuilder()
                .setCityId(data[startIndex].toInt())
                .setStartMonth(data[startIndex + 1].toInt() shr 4 and 0x0F)
                .setStartWeek(data[startIndex + 1].toInt() and 0x0F)
                .setEndMonth(data[startIndex + 2].toInt() shr 4 and 0x0F)
                .setEndWeek(data[startIndex + 2].toInt() and 0x0F)
                .setTimeOffset(data[startIndex + 3].toInt())
                .build()
            // Indices grow from 0, so each clock is appended in wire order.
            summerWorldClocks.addClocks(index, summerWorldClock)
        }
        return summerWorldClocks.build()
    }

    private fun buildSet(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder()
                .setStatus(data[0].toInt())
                .setType(NotifyType.SetSummerWorldClock.name)
    }
}
