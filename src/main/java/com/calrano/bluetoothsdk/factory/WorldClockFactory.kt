/*
 * Parses the band's world-clock reply: a single byte is the status of a set, and a longer packet
 * holds the status, a count byte and one city id per byte. buildProtobuf and buildMap choose the
 * layout by size, and buildMap turns the parsed result into a map of status and cities.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

/**
 * <p> 世界时钟: a one-byte packet answers a set; a longer one is the status, the count and one
 * city id per byte.
 * */
class WorldClockFactory {

    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return if (data.size > 1) buildGet(data) else buildSet(data)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return if (data.size == 1) {
            StarmaxMapResponse(mapOf("status" to buildSet(data).status), NotifyType.SetWorldClocks)
        } else {
            val builder = buildGet(data)
            StarmaxMapResponse(
                mapOf(
                    "status" to builder.status,
                    "cities" to builder.citiesList.toIntArray()
                ),
                NotifyType.GetWorldClocks
            )
        }
    }

    private fun buildGet(data: ByteArray): Notify.WorldClockData {
        // Both the count and the packet end bound the slice. [0, 3, 5, 7, 9] gives cities 5, 7 and
        // 9, and a count of 5 in that same packet still gives those three.
        val length = data[1].toInt()
        return Notify.WorldClockData.newBuilder()
            .setStatus(data[0].toInt())
            .addAllCities(data.slice(2 until minOf(length + 2, data.size)).map { it.toUByte().toInt() })
            .build()
    }

    private fun buildSet(data: ByteArray): Notify.Reply {
        return Notify.Reply.newBuilder()
            .setStatus(data[0].toInt())
            .setType(NotifyType.SetWorldClocks.name)
            .build()
    }
}
