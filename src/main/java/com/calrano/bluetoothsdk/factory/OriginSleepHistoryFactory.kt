/*
 * Reassembles a day of raw sleep samples that may arrive over several packets and turns them into
 * hour, minute and value points. State lives on the shared notify object: waitStoreData buffers
 * payloads between calls, and originData receives the full reassembled packet. Packets for one day
 * must therefore be passed in order before another day starts. buildMap only copies the parsed
 * protobuf and exposes has_next so callers know more packets are due.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.AbstractStarmaxNotify
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

internal class OriginSleepHistoryFactory<T>(val notify: AbstractStarmaxNotify<T>) {



    fun buildProtobuf(data: ByteArray): Notify.OriginSleepHistory {
        return buildGet(data)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val data = this.buildGet(data)
        val map: Map<String, Any> = mapOf(
            "status" to data.status,
            "interval" to data.interval,
            "year" to data.year,
            "month" to data.month,
            "day" to data.day,
            "data_length" to data.dataLength,
            "has_next" to data.hasNext,
            "sleep_list" to data.dataList.map {
                hashMapOf(
                    "hour" to it.hour,
                    "minute" to it.minute,
                    "value" to it.value,
                )
            }.toMutableList()
        )

        return StarmaxMapResponse(
            map,
            NotifyType.OriginSleepHistory
        )
    }

    private fun buildGet(data: ByteArray): Notify.OriginSleepHistory {
        val builder = Notify.OriginSleepHistory.newBuilder()
        val packetStatus = data[0]
        builder.setStatus(packetStatus.toInt())
        if (packetStatus.toInt() == 0 && data.size > 1) {
            val interval = data[1]
            val daySize = Utils.byteArray2Sum(data.slice(5..6))
            val subData = data.sliceArray(7..<(data.size))

            builder.setStatus(data[0].toInt())
            builder.setInterval(interval.toInt())
            builder.setYear(data[2] + 2000)
            builder.setMonth(data[3].toInt())
            builder.setDay(data[4].toInt())
            builder.dataLength = Utils.byteArray2Sum(data.slice(5..6))
            // More packets are expected until the buffered bytes plus this packet's payload equal
            // the declared length read from bytes 5 and 6.
            builder.hasNext = notify.waitStoreData.size + subData.size != daySize

            if (builder.hasNext) {
                // 有起始的数据包和完整的数据包
                notify.waitStoreData = notify.waitStoreData + subData
            } else {
                val allData = notify.waitStoreData + subData
                notify.waitStoreData = byteArrayOf()
                // The completed record is stored as this packet's 7-byte header followed by every
                // buffered byte.
                notify.originData = data.sliceArray(0..<7) + allData

                (0..<allData.size - 1).step(2).forEach {
                    // 每个点占两字节，间隔分钟数 = 1440 / (数据长度 / 2)
                    val minute = (it / 2) * (2880 / allData.size)
                    val hour = minute / 60
                    builder.addData(
                        Notify.HistoryData.newBuilder()
                            .setHour(hour)
                            .setMinute(minute % 60).setValue(Utils.byteArray2Sum(allData.slice(it..it + 1).map { b -> (b.toUByte().toUInt() % 255u).toByte() }))
                    )
                }
            }
        }
        return builder.build()
    }
}
