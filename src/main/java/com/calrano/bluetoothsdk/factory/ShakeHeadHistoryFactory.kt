/*
 * Decodes one day of head-shake history into a Notify.ShakeHeadHistory, which buildMap flattens
 * into a shake_head_list of hour, minute and value maps. Records after the seven header bytes are
 * read in two-byte pairs. A non-zero status or a one-byte packet yields only the status.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

internal class ShakeHeadHistoryFactory {
    fun buildProtobuf(data: ByteArray): Notify.ShakeHeadHistory {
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
            "shake_head_list" to response.dataList.map { hashMapOf("hour" to it.hour, "minute" to it.minute, "shake_head" to it.value) }.toMutableList()), NotifyType.ShakeHeadHistory)
    }

    private fun buildGet(data: ByteArray): Notify.ShakeHeadHistory.Builder {
        return Notify.ShakeHeadHistory.newBuilder().apply {
            val status = data[0]
            setStatus(status.toInt())
            if (status.toInt() == 0 && data.size > 1) {
                val status = data[0]
                val interval = data[1]
                val year = data[2]
                val month = data[3]
                val day = data[4]
                setStatus(status.toInt())
                setInterval(interval.toInt())
                setYear(year + 2000)
                setMonth(month.toInt())
                setDay(day.toInt())
                // The record loop below reads every byte after the header regardless of this
                // stored length.
                setDataLength(Utils.byteArray2Sum(data.slice(5..6)))
                // Each value spans two bytes; slots are counted in ten-minute steps
                data.sliceArray(7 until data.size).asIterable().windowed(2, 2).forEachIndexed { index, bytes ->
                    val timeNum = index * (288 / (data.size - 7))
                    val hour = timeNum * 10 / 60
                    val minute = timeNum * 10 % 60
                    // Each byte is masked to unsigned and taken modulo 255 before the pair is
                    // summed, so 0xFF becomes 0.
                    addData(Notify.HistoryData.newBuilder()
                        .setHour(hour)
                        .setMinute(minute)
                        .setValue(Utils.byteArray2Sum(bytes.map { (it.toInt() and 0xFF).rem(0x0ff).toByte() })))
                }
            }
        }
    }
}
