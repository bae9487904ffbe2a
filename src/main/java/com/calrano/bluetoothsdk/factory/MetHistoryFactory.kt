/*
 * Parses a MET history packet into a Notify.MetHistory protobuf or into a string-keyed map tagged
 * NotifyType.MetHistory. Both public methods go through buildGet, so the byte layout is read in
 * one place. The map only copies the protobuf fields and wraps each sample in its own met entry.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

internal class MetHistoryFactory {


    fun buildProtobuf(data: ByteArray): Notify.MetHistory {
        return this.buildGet(data)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val met = buildGet(data)
        val map: Map<String, Any> = mapOf(
            "status" to met.status,
            "interval" to met.interval,
            "year" to met.year,
            "month" to met.month,
            "day" to met.day,
            "data_length" to met.dataLength,
            "met_list" to met.dataList.map {
                hashMapOf(
                    "met" to it
                )
            }.toMutableList()
        )
        return StarmaxMapResponse(
            map,
            NotifyType.MetHistory
        )
    }

    private fun buildGet(data: ByteArray): Notify.MetHistory {
        val builder = Notify.MetHistory.newBuilder()
        val packetStatus = data[0]
        builder.setStatus(packetStatus.toInt())
        // Only a zero status with more than one byte carries the date header and samples; any
        // other packet yields the status alone. An empty array throws at data[0].
        if (packetStatus.toInt() == 0 && data.size > 1) {
            val daySize = Utils.byteArray2Sum(data.slice(5..6))
            val interval = data[1]
            val year = data[2]
            val month = data[3]
            val day = data[4]
            builder.setStatus(data[0].toInt())
            builder.setInterval(interval.toInt())
            // The year byte is an offset from 2000.
            builder.setYear(year + 2000)
            builder.setMonth(month.toInt())
            builder.setDay(day.toInt())
            builder.dataLength = Utils.byteArray2Sum(data.slice(5..6))
            // Samples start at byte 7, and the count read from bytes 5 and 6 is clamped to the
            // array: a count of 10 in a 12-byte array gives 5 samples.
            data.slice(7..< minOf(daySize + 7, data.size)).forEach {
                builder.addData(it.toUByte().toInt() % 255)
            }
        }
        return builder.build()
    }
}
