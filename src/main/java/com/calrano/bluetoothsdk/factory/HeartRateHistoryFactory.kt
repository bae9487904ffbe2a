/*
 * Parses one day of heart-rate history into a Notify.HeartRateHistory and, through buildMap, into
 * nested hour, minute and value maps. buildGet fills the date header and samples only when the
 * status byte is 0 and more bytes follow. Otherwise the message holds just the status and protobuf
 * defaults.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class HeartRateHistoryFactory {

    fun buildProtobuf(data: ByteArray): Notify.HeartRateHistory {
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
            "heart_rate_list" to builder.dataList.map {
                hashMapOf(
                    "hour" to it.hour,
                    "minute" to it.minute,
                    "heart_rate" to it.value
                )
            }.toMutableList()
        ), NotifyType.HeartRateHistory)
    }

    private fun buildGet(data: ByteArray): Notify.HeartRateHistory {
        val builder = Notify.HeartRateHistory.newBuilder()
        builder.status = data[0].toInt()
        if (builder.status == 0 && data.size > 1) {
            // This is the declared sample count from bytes 5 and 6. dataLength keeps this declared
            // value even when fewer sample bytes arrived.
            val length = Utils.byteArray2Sum(data.slice(5..6))
            val interval = data[1].toInt()
            builder.status = data[0].toInt()
            builder.interval = interval
            builder.year = data[2] + 2000
            builder.month = data[3].toInt()
            builder.day = data[4].toInt()
            builder.dataLength = Utils.byteArray2Sum(data.slice(5..6))
            // The end is capped at the payload size, so a short payload yields fewer samples,
            // while the spacing below still divides by the declared count.
            data.slice(7 until (length + 7).coerceAtMost(data.size)).forEachIndexed { hrIndex, byte ->
                // Samples are spread evenly over the 1440 minutes of the day
                val index = hrIndex * (1440 / length)
                builder.addData(
                    Notify.HistoryData.newBuilder().setHour(index / 60).setMinute(index % 60).setValue(
                        (byte.toInt() and 0xFF) % 255
                    )
                )
            }
        }
        return builder.build()
    }
}
