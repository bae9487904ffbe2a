/*
 * Parses an exercise history packet into a Notify.ExerciseHistory message, which buildProtobuf
 * returns directly and buildMap reshapes into lists of hour, minute and value maps. buildGet reads
 * a status byte and, when it is zero, a header with interval, date and a data length. That length
 * then selects one of two layouts for the hourly exercise and stand values. Each public call
 * parses the bytes again.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

/**
 * @brief 历史站立数据解析工厂
 *
 * @details Notify.ExerciseHistory responseProto = buildProtobuf(bleData); // 获取protobuf数据
 * @details StarmaxMapResponse responseMap = buildMap(bleData); // 获取map数据
 *
 */
class ExerciseHistoryFactory {
    /**
     * @brief protobuf
     */
    fun buildProtobuf(data: ByteArray): Notify.ExerciseHistory {
        return buildGet(data)
    }

    /**
     * stand_list is a mutable list while exercise_list is a plain list; both hold one map per
     * parsed hour.
     */
    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val protoData = buildGet(data)
        return StarmaxMapResponse(
            mapOf(
                "status" to protoData.status,
                "interval" to protoData.interval,
                "year" to protoData.year,
                "month" to protoData.month,
                "day" to protoData.day,
                "data_length" to protoData.dataLength,
                "stand_list" to protoData.standDataList.map {
                    hashMapOf(
                        "hour" to it.hour,
                        "minute" to it.minute,
                        "value" to it.value
                    )
                }.toMutableList(),
                "exercise_list" to protoData.exerciseDataList.map {
                    hashMapOf(
                        "hour" to it.hour,
                        "minute" to it.minute,
                        "value" to it.value
                    )
                },
            ), NotifyType.ExerciseHistory
        )
    }

    private fun buildGet(data: ByteArray): Notify.ExerciseHistory {
        return Notify.ExerciseHistory.newBuilder().run {
            this.status = data[0].toInt()
            // A nonzero status or a one-byte packet yields a message holding only the status.
            if (this.status == 0 && data.size > 1) {
                val interval = data[1]
                status = data[0].toInt()
                setInterval(interval.toInt())
                // The year byte is an offset from 2000, so 24 gives 2024.
                setYear(data[2] + 2000)
                setMonth(data[3].toInt())
                setDay(data[4].toInt())
                // The length comes from bytes 5 and 6 through Utils.byteArray2Sum and decides
                // which layout follows.
                dataLength = Utils.byteArray2Sum(data.slice(5..6))
                // 数据长度既不是24也不是48时，从第5字节起解析
                if (dataLength != 24 && dataLength != 48) {
                    // In this layout the hourly values start at byte 5, and each list is read only
                    // when the packet is long enough to hold all 24 of its bytes.
                    if (data.size >= 29) {
                        data.slice(5..28).forEachIndexed { index, byte ->
                            val minute = (60 * index) % 60
                            val hour = 24 * index / 24
                            // Values are read unsigned and taken modulo 255, so 0xFF becomes 0 and
                            // 254 stays 254.
                            addExerciseData(
                                Notify.HistoryData.newBuilder().setHour(hour).setMinute(minute)
                                    .setValue(byte.toUByte().toInt() % 255)
                            )
                        }
                    }

                    if (data.size >= 53) {
                        data.slice(29..52).forEachIndexed { index, byte ->
                            val minute = (60 * index) % 60
                            val hour = 24 * index / 24
                            addStandData(
                                Notify.HistoryData.newBuilder().setHour(hour).setMinute(minute)
                                    .setValue(byte.toUByte().toInt() % 255)
                            )
                        }
                    }
                }

                // Bytes 7..30 need a payload of at least 31 bytes. Only the fixed lengths 24 and
                // 48 use this layout.
                if (dataLength == 24 || dataLength == 48) data.slice(7..30).forEachIndexed { index, byte ->
                    val minute = (60 * index) % 60
                    val hour = 24 * index / 24
                    addExerciseData(Notify.HistoryData.newBuilder().setHour(hour).setMinute(minute).setValue(byte.toUByte().toInt() % 255))
                }

                // Only a length of 48 carries a second block, bytes 31 to 54, which holds the
                // stand values.
                if (dataLength == 48) data.slice(31..54).forEachIndexed { index, byte ->
                    val minute = (60 * index) % 60
                    val hour = 24 * index / 24
                    addStandData(Notify.HistoryData.newBuilder().setHour(hour).setMinute(minute).setValue(byte.toUByte().toInt() % 255))
                }
            }
            // run returns the builder itself so that build() can follow.
            this
        }.build()
    }
}
