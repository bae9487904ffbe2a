/*
 * Decodes temperature history replies that may span several packets into a Notify.TempHistory or a
 * map. Each packet goes through buildGet, which reads a seven-byte header and appends the rest to
 * notify.waitStoreData, a buffer shared with the notify object across calls. When the buffered
 * bytes match the header's data length, the buffer is cleared and notify.originData gets that
 * header plus the merged payload. The payload then becomes two-byte readings, each with a clock
 * time.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.AbstractStarmaxNotify
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class TempHistoryFactory<T>(val notify: AbstractStarmaxNotify<T>) {

    fun buildProtobuf(data: ByteArray): Notify.TempHistory {
        return buildGet(data)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val temp = buildGet(data)
        val map = mapOf(
                "status" to temp.status,
                "interval" to temp.interval,
                "year" to temp.year,
                "month" to temp.month,
                "day" to temp.day,
                "data_length" to temp.dataLength,
                "has_next" to temp.hasNext,
                "temp_list" to temp.dataList.map {
                    hashMapOf(
                            "hour" to it.hour,
                            "minute" to it.minute,
                            "temp" to it.value
                    ) as MutableMap<String, Any>
                }.toMutableList()
        )
        return StarmaxMapResponse(map, NotifyType.TempHistory)
    }

    /**
     * TempHistory
     *
     * @param data status interval year month day byte
     * @return TempHistory
     */
    private fun buildGet(data: ByteArray): Notify.TempHistory {
        val builder = Notify.TempHistory.newBuilder()
        // status
        builder.status = data[0].toInt()
        // A nonzero status or a packet under seven bytes yields only the status and leaves the
        // shared buffer untouched.
        if (data[0].toInt() != 0 || data.size < 7) {
            return builder.build()
        }
        val interval = data[1]
        val dataLength = Utils.byteArray2Sum(data.slice(5..6))
        builder.status = data[0].toInt()
        builder.interval = interval.toInt()
        builder.year = data[2] + 2000
        builder.month = data[3].toInt()
        builder.day = data[4].toInt()
        builder.dataLength = Utils.byteArray2Sum(data.slice(5..6))
        val tmps = data.sliceArray(7 until data.size)
        // Bytes 5–6 give the total payload length over all packets. For example, 60 buffered bytes
        // plus 36 new ones against a length of 96 completes the series, while any other sum keeps
        // buffering, so packets must reach the same notify in order.
        builder.hasNext = (notify.waitStoreData.size + tmps.size != dataLength)
        if (builder.hasNext) {
            notify.waitStoreData = notify.waitStoreData + tmps
        } else {
            val mergeTemps = notify.waitStoreData + tmps
            notify.waitStoreData = ByteArray(0)
            notify.originData = data.sliceArray(0 until 7) + mergeTemps
            // 循环累加区间段
            // 温度因为每个区间占2个字节，所以步进 2
            for (i in (0 until mergeTemps.size-1) step 2) {
                // 每个 2 字节的值覆盖 2880 / mergeTemps.size 分钟
                val hour = 2880 / mergeTemps.size * (i/2)
                // Each byte is read unsigned, with 0xFF turned into 0 by rem(255), before
                // Utils.byteArray2Sum combines the pair. An odd trailing byte is never read.
                val data = Notify.HistoryData.newBuilder()
                        .setHour(hour / 60)
                        .setMinute(hour % 60)
                        .setValue(
                                Utils.byteArray2Sum(
                                        mergeTemps.slice(i..i+1)
                                                .map {
                                                    (it.toInt() and 0xFF).rem(255).toByte()
                                                }
                                )
                        )
                builder.addData(data)
            }
        }
        return builder.build()
    }
}
