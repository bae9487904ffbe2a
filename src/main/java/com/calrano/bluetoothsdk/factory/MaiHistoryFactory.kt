/*
 * Parses a day of Mai history into a Notify.MaiHistory and, through buildMap, into a list of
 * single-entry maps keyed "mai". buildGet fills the header and samples only when the status byte
 * is 0 and the payload is longer than one byte. Otherwise only the status is set.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class MaiHistoryFactory {

    fun buildProtobuf(data: ByteArray): Notify.MaiHistory {
        return buildGet(data)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val builder = buildGet(data)
        return StarmaxMapResponse(mapOf(
            "status" to builder.status,
            "interval" to builder.interval,
            "year" to builder.year,
            "month" to builder.month,
            "day" to builder.day,
            "data_length" to builder.dataLength,
            "mai_list" to builder.dataList.map { it ->
                hashMapOf(
                    "mai" to it
                )
            }.toMutableList()
        ), NotifyType.Mai)
    }

    private fun buildGet(data: ByteArray): Notify.MaiHistory {
        val builder = Notify.MaiHistory.newBuilder()
        builder.status = data[0].toInt()
        if (builder.status == 0 && data.size > 1) {
            // This is the declared count from bytes 5 and 6. Reading stops at the payload end, so
            // dataLength can exceed the number of stored samples.
            val length = Utils.byteArray2Sum(data.slice(5..6))
            val interval = data[1].toInt()
            builder.status = data[0].toInt()
            builder.interval = interval
            builder.year = data[2] + 2000
            builder.month = data[3].toInt()
            builder.day = data[4].toInt()
            builder.dataLength = Utils.byteArray2Sum(data.slice(5..6))
            data.slice(7 until (length + 7).coerceAtMost(data.size)).forEach {
                // The byte is read unsigned and taken modulo 255, so 0xFF is stored as 0.
                builder.addData((it.toInt() and 0xFF) % 255)
            }
        }
        return builder.build()
    }
}
