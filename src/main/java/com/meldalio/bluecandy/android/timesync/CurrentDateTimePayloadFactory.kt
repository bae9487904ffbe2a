/*
 * Builds the 10-byte value for the Bluetooth Current Time characteristic from the current zoned
 * time. The bytes are the year, low byte first, then month, day, hour, minute, second, weekday,
 * the fraction of the second scaled to 0–255, and finally an adjust-reason byte.
 */
package com.meldalio.bluecandy.android.timesync

import com.meldalio.time.core.CurrentTime
import java.time.DayOfWeek
import kotlin.math.roundToInt

class CurrentDateTimePayloadFactory {

    fun createPayload(): ByteArray {
        val payload = ByteArray(10)
        val realDateTime = CurrentTime.nowZonedDateTime

        val year = realDateTime.year
        payload[0] = (year and MASK).toByte()
        // Year is stored low byte first; 2024 (0x07E8) gives byte 0 = 0xE8 and byte 1 = 0x07.
        payload[1] = (year shr ONE_BYTE and MASK).toByte()
        payload[2] = realDateTime.monthValue.toByte()
        payload[3] = realDateTime.dayOfMonth.toByte()
        payload[4] = realDateTime.hour.toByte()
        payload[5] = realDateTime.minute.toByte()
        payload[6] = realDateTime.second.toByte()
        payload[7] = convertToBluetoothDayOfWeek(realDateTime.dayOfWeek).toByte()
        // Nanoseconds times 255/1e9 gives 0..255; 500_000_000 ns becomes 127.5, which rounds to
        // 128 and is stored as byte 0x80.
        payload[8] = (realDateTime.nano * NANOSECOND_TO_BYTE_FACTOR).roundToInt().toByte()
        payload[9] = 1 // adjust reason

        return payload
    }

    /**
     * Monday is 1 and Sunday is 7.
     */
    private fun convertToBluetoothDayOfWeek(dayOfWeek: DayOfWeek): Int {
        return when (dayOfWeek) {
            DayOfWeek.MONDAY -> 1
            DayOfWeek.TUESDAY -> 2
            DayOfWeek.WEDNESDAY -> 3
            DayOfWeek.THURSDAY -> 4
            DayOfWeek.FRIDAY -> 5
            DayOfWeek.SATURDAY -> 6
            DayOfWeek.SUNDAY -> 7
            else -> 0
        }
    }

    companion object {
        private const val MASK = 255
        private const val ONE_BYTE = 8
        private const val MILLISECOND_TO_BYTE_FACTOR = 0.255F
        /**
         * Spreads 0.255 per millisecond over a million nanoseconds.
         */
        private const val NANOSECOND_TO_BYTE_FACTOR = MILLISECOND_TO_BYTE_FACTOR / 1_000_000
    }
}
