/*
 * Turns a sleep history notification into a protobuf message, or into a map of its header plus one
 * sleep status per time slot. buildMap only flattens what buildGet returns, so both outputs hold
 * the same values.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class SleepHistoryFactory {
  fun buildProtobuf(data: ByteArray): Notify.SleepHistory {
    return buildGet(data)
  }

  fun buildMap(data: ByteArray): StarmaxMapResponse {
    val item = buildGet(data)
    return StarmaxMapResponse(mapOf(
      "status" to item.status,
      "interval" to item.interval,
      "year" to item.year,
      "month" to item.month,
      "day" to item.day,
      "data_length" to item.dataLength,
      "sleep_list" to item.dataList.map {
        hashMapOf(
          "hour" to it.hour,
          "minute" to it.minute,
          "sleep_status" to it.status
        )
      }.toMutableList()
    ), NotifyType.SleepHistory)
  }

  private fun buildGet(data: ByteArray): Notify.SleepHistory {
    val builder = Notify.SleepHistory.newBuilder()

    builder.setStatus(data[0].toInt())

    // A non-zero status or a status-only payload gives a message with just the status set.
    if(data[0] == 0.toByte() && data.size > 1){
      // Bytes 5–6 give the sample count and the samples start at byte 7. The slice end is clamped
      // to the array size, so a short packet yields fewer samples instead of throwing.
      val dataLength = Utils.byteArray2Sum(data.slice(5..6))
      builder
        .setStatus(data[0].toInt())
        .setInterval(data[1].toInt())
        .setYear(data[2].toInt() + 2000)
        .setMonth(data[3].toInt())
        .setDay(data[4].toInt())
        .setDataLength(Utils.byteArray2Sum(data.slice(5..6)))

      data.slice(7 until if (dataLength + 7 <= data.size) dataLength + 7 else data.size).forEachIndexed() {index, timeStatus ->
        val interval = 1440 / dataLength
        val timeMinute = index * interval

        builder.addData(
          Notify.SleepStatus.newBuilder()
            .setHour(timeMinute / 60)
            .setMinute(timeMinute % 60)
            .setStatus(timeStatus.toUByte().toInt() % 255)
        )
      }
    }
    return builder.build()
  }
}
