/*
 * Decodes a day of blood sugar history from the device, either as a Notify.BloodSugarHistory
 * message or as a StarmaxMapResponse tagged BloodSugarHistory. Both public methods call buildGet,
 * so they decode the same bytes the same way, and the map splits each sample into hour, minute and
 * blood_sugar.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

/**
 * <p> 个人健康血糖历史数据
 * */
internal class BloodSugarHistoryFactory {
    fun buildProtobuf(data: ByteArray): Notify.BloodSugarHistory {
        return buildGet(data)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return StarmaxMapResponse(buildGet(data).let { bloodSugarHistory ->
            mapOf(
                "status" to bloodSugarHistory.status,
                "interval" to bloodSugarHistory.interval,
                "year" to bloodSugarHistory.year,
                "month" to bloodSugarHistory.month,
                "day" to bloodSugarHistory.day,
                "data_length" to bloodSugarHistory.dataLength,
                "blood_sugar_list" to bloodSugarHistory.dataList.map { data ->
                    hashMapOf(
                        "hour" to data.hour,
                        "minute" to data.minute,
                        "blood_sugar" to data.value
                    )
                }.toMutableList()
            )
        }, NotifyType.BloodSugarHistory)
    }

    private fun buildGet(data: ByteArray): Notify.BloodSugarHistory {
        val builder = Notify.BloodSugarHistory.newBuilder()
        // Status always comes from byte 0. A non-zero status, or a payload of seven bytes or
        // fewer, gives a message with only the status set.
        builder.status = data[0].toInt()
        if (data[0].toInt() == 0 && data.size > 6) {
            // Header layout: byte 1 is the interval, byte 2 the year after 2000, bytes 3 and 4 the
            // month and day, bytes 5 to 6 the sample count, and the samples start at byte 7.
            val dataLength = Utils.byteArray2Sum(data.slice(5..6))
            builder.apply {
                var i = 0
                status = data[0].toInt()
                interval = data[1].toInt()
                year = 2000 + data[2]
                month = data[3].toInt()
                day = data[4].toInt()
                this.dataLength = Utils.byteArray2Sum(data.slice(5..6))
                // The end index is clipped to the array size, so a count larger than the bytes
                // received yields fewer samples instead of an exception.
                data.slice(7 until (dataLength + 7).coerceAtMost(data.size)).forEach { byte ->
                    val time = if (dataLength > 0) i * (24 * 60 / dataLength) else 0
                    addData(
                        Notify.HistoryData.newBuilder().apply {
                            hour = time / 60
                            minute = time % 60
                            // Bytes are read unsigned from 0 to 255, and the modulo turns a raw
                            // 255 into 0.
                            value = byte.toUByte().toInt() % 255
                        }
                    )
                    i++
                }
            }
        }
        return builder.build()
    }
}
