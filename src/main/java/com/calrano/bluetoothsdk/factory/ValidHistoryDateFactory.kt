/*
 * Decodes a status byte followed by three-byte year, month and day records into a
 * Notify.ValidHistoryDate. buildMap turns each record into a map with year, month and day keys
 * under valid_history_dates.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class ValidHistoryDateFactory {

    /**
     *
     * @param data
     * @return ValidHistoryDate
     */
    fun buildProtobuf(data: ByteArray): Notify.ValidHistoryDate {
        return buildGet(data)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val date = buildGet(data)
        val map = mapOf(
                "status" to date.status,
                "valid_history_dates" to date.dataList.map {
                    hashMapOf(
                            "year" to it.year,
                            "month" to it.month,
                            "day" to it.day
                    )
                }.toMutableList()
        )
        return StarmaxMapResponse(map, NotifyType.ValidHistoryDates)
    }

    /**
     * ValidHistoryDate
     *
     * @param data
     * @return ValidHistoryDate
     */
    private fun buildGet(data: ByteArray): Notify.ValidHistoryDate {
        val builder = Notify.ValidHistoryDate.newBuilder()
        builder.status = data[0].toInt()
        // A nonzero status or a lone status byte gives a message with no dates.
        if (builder.status != 0 || data.size <= 1) {
            return builder.build()
        }
        // step 3 是因为 3个byte 为一条日期：年、月、日
        for (i in 1 until data.size - 2 step 3) {
            // &0xff 按无符号取值
            val record = Notify.ValidHistoryData.newBuilder()
                    .setYear((data[i].toInt() and 0xff) + 2000)
                    .setMonth(data[i + 1].toInt() and 0xff)
                    .setDay(data[i + 2].toInt() and 0xff)
            builder.addData(record)
        }
        return builder.build()
    }
}
