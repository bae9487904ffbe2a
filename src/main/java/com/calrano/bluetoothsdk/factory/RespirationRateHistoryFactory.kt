/*
 * Decodes one day of respiration-rate history into a Notify.RespirationRateHistory. buildMap
 * flattens the samples into hour, minute and value maps under the RespirationRateHistory type. A
 * non-zero status or a one-byte packet yields a message that carries only the status.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType
import kotlin.math.min

internal class RespirationRateHistoryFactory {
    fun buildProtobuf(data: ByteArray): Notify.RespirationRateHistory {
        return buildGet(data).build()
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val response = buildGet(data).build()
        return StarmaxMapResponse(mapOf("status" to response.status,
            "interval" to response.interval,
            "year" to response.year,
            "month" to response.month,
            "day" to response.day,
            "data_length" to response.dataLength,
            "data_list" to response.dataList.map { hashMapOf("hour" to it.hour, "minute" to it.minute, "value" to it.value) }.toMutableList()),
            NotifyType.RespirationRateHistory)
    }

    private fun buildGet(data: ByteArray): Notify.RespirationRateHistory.Builder {
        return Notify.RespirationRateHistory.newBuilder().apply {
            setStatus(data[0].toInt())
            if (data[0].toInt() == 0 && data.size > 1) {
                // Bytes 5 and 6 give the declared sample count. That count bounds the slice below
                // and divides the day. A count of zero gives an empty slice, so no division by it
                // takes place.
                val dataLength = Utils.byteArray2Sum((data.slice(5..6)))
                setStatus(data[0].toInt())
                setInterval(data[1].toInt())
                // data[2] is a Byte added to an Int, so the year is an offset from 2000. For
                // example, 24 becomes 2024.
                setYear(data[2] + 2000)
                setMonth(data[3].toInt())
                setDay(data[4].toInt())
                setDataLength(Utils.byteArray2Sum((data.slice(5..6))))
                // Samples are spread evenly over the 1440 minutes of the day
                data.slice(7 until min((7 + dataLength), data.size)).forEachIndexed { index, it ->
                    val timeStamp = index * (1440 / dataLength)
                    // With 48 samples, each step is 1440 / 48 = 30 minutes, so index 3 falls at
                    // minute 90, which is hour 1, minute 30. Values are read unsigned and taken
                    // modulo 255, so 255 becomes 0.
                    addData(Notify.HistoryData.newBuilder()
                        .setHour(timeStamp / 60)
                        .setMinute(timeStamp % 60)
                        .setValue((it.toUByte().toInt() % 255)))
                }
            }
        }
    }
}
