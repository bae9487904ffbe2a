/*
 * Decodes one day of pressure history: a seven-byte header with status, interval, date and sample
 * count, then one byte per sample. buildGet fills the protobuf. buildMap flattens the samples into
 * hour/minute/pressure maps placed next to the header fields.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType
import kotlin.math.min

class PressureHistoryFactory {
    fun buildProtobuf(data: ByteArray): Notify.PressureHistory {
        return buildGet(data)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val builder = buildGet(data)
        val dataList = builder.getDataList()
        val values = dataList.map {
            mapOf("hour" to it.hour, "minute" to it.minute, "pressure" to it.value)
        }
        return StarmaxMapResponse(
            mapOf(
                "status" to builder.getStatus(),
                "interval" to builder.getInterval(),
                "year" to builder.getYear(),
                "month" to builder.getMonth(),
                "day" to builder.getDay(),
                "data_length" to builder.getDataLength(),
                "pressure_list" to values.toMutableList(),
            ), NotifyType.PressureHistory
        )
    }

    private fun buildGet(data: ByteArray): Notify.PressureHistory {
        val builder = Notify.PressureHistory.newBuilder()
        var count = 0
        val status = data[0].toInt()
        builder.setStatus(status)

        // Only a zero status with the full seven-byte header is decoded. Otherwise the message
        // holds just the status and no samples. The year byte is an offset that is added to 2000.
        if (status == 0x00 && data.size > 6) {
            val dataLength = Utils.byteArray2Sum(data.slice(5..6))
            val frequency = data[1].toInt()
            val year = data[2].toInt() + 2000
            val month = data[3].toInt()
            val day = data[4].toInt()

            builder.setStatus(status)
                .setInterval(frequency)
                .setYear(year)
                .setMonth(month)
                .setDay(day)
                .setDataLength(Utils.byteArray2Sum(data.slice(5..6)))

            // samples are spread evenly over the 1440 minutes of the day
            for (pressure in data.slice(7 until min(dataLength + 7, data.size))) {
                // The step is 1440 integer-divided by the sample count, so 48 samples give 30
                // minutes, and sample 3 lands at minute 90, i.e. 1:30. A count of 0 never reaches
                // this division because the slice is empty. Counts above 1440 give a step of 0,
                // which puts every sample at 0:00, and bytes past the array end are dropped by the
                // min bound.
                val minutes = count * (1440 / dataLength)
                // A raw 255 becomes 0 through the modulo, and every other byte keeps its unsigned
                // value from 0 to 254.
                builder.addData(
                    Notify.HistoryData.newBuilder()
                        .setHour(minutes / 60)
                        .setMinute(minutes % 60)
                        .setValue(pressure.toUByte().toInt() % 255)
                )
                count++
            }
        }
        return builder.build()
    }
}
