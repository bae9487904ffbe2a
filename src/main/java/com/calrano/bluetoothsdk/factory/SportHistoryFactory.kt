/*
 * Rebuilds sport records that the device sends across several notifications and decodes each
 * finished record into a SportHistory message or a map. Partial payloads are buffered in the
 * waitStoreData of the notify object passed in. Each buildGet call either appends to that buffer
 * or replaces it, so packets must be fed in the order they arrive, through factories sharing that
 * one notify object. buildMapFromProtobuf flattens a message that has already been decoded,
 * without parsing the bytes again.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.AbstractStarmaxNotify
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.Notify.LocationData
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class SportHistoryFactory<T>(val notify: AbstractStarmaxNotify<T>) {
  fun buildProtobuf(data: ByteArray): Notify.SportHistory {
    return buildGet(data)
  }

  fun buildMap(data: ByteArray): StarmaxMapResponse {
    return buildMapFromProtobuf(buildGet(data))
  }

  fun buildMapFromProtobuf(data: Notify.SportHistory): StarmaxMapResponse {
    return StarmaxMapResponse(mapOf(
      "status" to data.status,
      "sport_length" to data.sportLength,
      "current_sport_id" to data.currentSportId,
      "current_sport_data_length" to data.currentSportDataLength,
      "has_next" to data.hasNext,
      "not_valid" to data.notValid,
      "year" to data.year,
      "month" to data.month,
      "day" to data.day,
      "hour" to data.hour,
      "minute" to data.minute,
      "second" to data.second,
      "sport_seconds" to data.sportSeconds,
      "type" to data.type,
      "steps" to data.steps,
      "distance" to data.distance,
      "speed" to data.speed,
      "calorie" to data.calorie,
      "pace_time" to data.paceTime,
      "step_frequency" to data.stepFrequency,
      "heart_rate_avg" to data.heartRateAvg,
      "heart_rate_length" to data.heartRateListCount,
      "heart_rate_list" to data.heartRateListList.toIntArray(),
      "locations" to data.locationsList.map {
        mapOf(
          "lat" to it.lat,
          "lng" to it.lng
        )
      }.toMutableList()
    ), NotifyType.SportHistory)
  }

  private fun buildGet(data: ByteArray): Notify.SportHistory {
    val builder = Notify.SportHistory.newBuilder()
      .setStatus(data[0].toInt())
      .setSportLength(0)

    if(data[0] == 0.toByte() && data.size > 1){
      builder.setSportLength(data[1].toInt())
      if(data[1] > 0){
        // Byte 2 is the current record id and bytes 3–6 are the total payload length expected for
        // that record. Everything from byte 7 onward is this packet's chunk.
        val currentDataLength = Utils.byteArray2Sum(data.slice(3..6))

        builder
          .setCurrentSportId(data[2].toInt())
          .setCurrentSportDataLength(currentDataLength)

        val sportData = data.sliceArray(7 until data.size)
        builder
          .setHasNext(notify.waitStoreData.size + sportData.size != currentDataLength)
          .setNotValid(notify.waitStoreData.size + sportData.size > currentDataLength)

        // Overflow is tested first because hasNext is also true in that case, and the buffer
        // restarts from this chunk. An incomplete record is only appended, and no fields are
        // decoded.
        if(builder.notValid) notify.waitStoreData = sportData
        else if (builder.hasNext) notify.waitStoreData += sportData
        else {
          val payLoad = notify.waitStoreData + sportData
          // The buffer is cleared before decoding, so the next record starts empty.
          notify.waitStoreData = byteArrayOf()
          // Bytes 0–5 are the start time with the year offset from 2000, bytes 6–7 are the
          // duration in seconds, and byte 8 is the type. Steps, distance, speed, calorie and pace
          // follow, then step frequency and average heart rate as unsigned bytes. Bytes 27–41 are
          // not read.
          builder
            .setYear(payLoad[0].toInt() + 2000)
            .setMonth(payLoad[1].toInt())
            .setDay(payLoad[2].toInt())
            .setHour(payLoad[3].toInt())
            .setMinute(payLoad[4].toInt())
            .setSecond(payLoad[5].toInt())
            .setSportSeconds(Utils.byteArray2Sum(payLoad.slice(6..7)))
            .setType(payLoad[8].toInt())
            .setSteps(Utils.byteArray2Sum(payLoad.slice(9..12)))
            .setDistance(Utils.byteArray2Sum(payLoad.slice(13..16)))
            .setSpeed(Utils.byteArray2Sum(payLoad.slice(17..18)))
            .setCalorie(Utils.byteArray2Sum(payLoad.slice(19..22)))
            .setPaceTime(Utils.byteArray2Sum(payLoad.slice(23..24)))
            .setStepFrequency(payLoad[25].toUByte().toInt())
            .setHeartRateAvg(payLoad[26].toUByte().toInt())

          // Bytes 42–43 hold the heart rate sample count, and the samples follow from byte 44 at
          // one byte each. The count is clamped to the bytes present. A payload under 44 bytes
          // gives a negative minimum and so an empty list.
          val heartRateVariabilitySum = if (payLoad.size >= 44) Utils.byteArray2Sum(payLoad.slice(42..43)) else 0
          val heartRateLength = minOf(heartRateVariabilitySum, payLoad.size - 44)

          val heartRateList = ArrayList<Int>()
          (0 until heartRateLength).forEach{
            heartRateList.add(payLoad[it + 44].toUByte().toInt())
          }
          val locationsList = ArrayList<LocationData>()

          // After the heart rates come a 4-byte location count and then 16-byte entries. Each
          // entry holds an 8-byte latitude and an 8-byte longitude stored as raw double bits. With
          // 10 samples, the count sits at bytes 54–57 and the first entry at 58–73. The count is
          // clamped to the whole entries that fit.
          if(payLoad.size > 48 + heartRateVariabilitySum){
            val locationsSum = Utils.byteArray2Sum(payLoad.slice((heartRateVariabilitySum + 44)..(heartRateVariabilitySum + 47)))
            val locationsCount = minOf(locationsSum, (payLoad.size - 48 - heartRateVariabilitySum) / 16)
            //each location use 16 byte
            (0 until (locationsCount * 16) step 16).forEach{
              locationsList.add(LocationData.newBuilder()
                .setLat(java.lang.Double.longBitsToDouble(Utils.byteArray2SumLong(payLoad.slice((it + 48 + heartRateVariabilitySum)..(it + 55 + heartRateVariabilitySum)))))
                .setLng(java.lang.Double.longBitsToDouble(Utils.byteArray2SumLong(payLoad.slice((it + 56 + heartRateVariabilitySum)..(it + 63 + heartRateVariabilitySum)))))
                .build())
            }
          }
          builder
            .addAllHeartRateList(heartRateList)
            .addAllLocations(locationsList)
        }
      }
    }
    return builder.build()
  }
}
