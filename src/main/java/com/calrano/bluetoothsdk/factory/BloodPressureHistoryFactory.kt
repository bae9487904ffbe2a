/*
 * Decodes blood pressure history that can span several packets, each with the same header as the
 * oxygen history: status, interval, year, month, day and a two-byte byte count. Sample bytes are
 * buffered in notify.waitStoreData until the count is reached, and only then is the list built.
 * buildMap calls buildProtobuf itself, and every call appends to the buffer, so each packet should
 * pass through one of them once, in arrival order.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.AbstractStarmaxNotify
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class BloodPressureHistoryFactory<T>(val notify: AbstractStarmaxNotify<T>) {

    fun buildProtobuf(data: ByteArray): Notify.BloodPressureHistory {
        return buildGet(data)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        with(buildProtobuf(data)) {
            val list = dataList.map {
                hashMapOf(
                    "hour" to it.hour,
                    "minute" to it.minute,
                    "ss" to it.ss,
                    "fz" to it.fz,
                )
            }
            return StarmaxMapResponse(mapOf(
                "status" to status,
                "interval" to interval,
                "year" to year,
                "month" to month,
                "day" to day,
                "data_length" to dataLength,
                "has_next" to hasNext,
                "blood_pressure_list" to list.toMutableList()
            ), NotifyType.BloodPressureHistory)
        }
    }

    private fun buildGet(data: ByteArray): Notify.BloodPressureHistory {
        val builder = Notify.BloodPressureHistory.newBuilder()
        with(builder) {
            setStatus(data[0].toInt())
            if (data[0].toInt() == 0 && data.size > 1) {
                val interval = data[1].toInt()
                val dataLength = Utils.byteArray2Sum(data.slice(5..6))
                with(builder) {
                    status = data[0].toInt()
                    this.interval =interval
                    year = data[2] + 0x07D0
                    month = data[3].toInt()
                    day = data[4].toInt()
                    setDataLength(Utils.byteArray2Sum(data.slice(5..6)))
                    val d = data.sliceArray(7..<data.size)
                    // Completion needs an exact match: with a count of 96, a 40-byte packet is
                    // buffered with hasNext set, and a following 56-byte packet reaches 96 and
                    // clears it; overshooting keeps hasNext true.
                    setHasNext(notify.waitStoreData.size + d.size != dataLength)
                    if (hasNext) {
                        notify.waitStoreData = notify.waitStoreData + d
                    } else {
                        val realData = notify.waitStoreData + d
                        // The buffer is emptied before decoding so the next transfer starts from
                        // nothing.
                        notify.waitStoreData = byteArrayOf()
                        // Each sample is a pair of bytes spread over one day
                        addAllData(builderList(realData, if (realData.isEmpty()) 0 else 2880 / realData.size))
                    }
                }
            }
        }
        return builder.build()
    }

    private fun builderList(data: ByteArray, interval: Int): List<Notify.BloodPressureData> {
        val list = mutableListOf<Notify.BloodPressureData>()
        // Steps over byte pairs, ignoring a trailing odd byte; an empty buffer gives an empty
        // range and no samples.
        for (index in 0 .. data.size -2 step 2) {
            // Spacing comes from 2880 over the byte count, not the header interval: 96 bytes give
            // 30 minutes, so the pair at bytes 4 and 5 is stamped 1:00.
            val index2time = index / 2 * interval
            list.add(Notify.BloodPressureData.newBuilder().apply {
                this.hour = index2time / 60
                this.minute = index2time % 60
                this.ss = (data[index].toInt() and 0xFF) % 0xFF
                this.fz = (data[index + 1].toInt() and 0xFF) % 0xFF
            }.build())
        }
        return list
    }
}
