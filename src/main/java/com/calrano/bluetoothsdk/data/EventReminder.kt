/*
 * Holds a dated reminder with text and repeat settings. It can be filled from a Calendar and
 * converts to an IntArray payload whose entries later become bytes in a send request. toBle lays
 * out eight date and setting values, a repeat bitmask, otherInfo, and then the UTF-16LE text
 * bytes. toMap exposes the same fields under string keys but leaves out otherInfo.
 */
package com.calrano.bluetoothsdk.data

import java.util.Calendar
import kotlin.math.min

class EventReminder(
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var hour: Int = 0,
    var minute: Int = 0,
    var content: String = "",
    var repeats: IntArray = intArrayOf(),
    var remindType: Int = 1,
    var repeatType: Int = 1,
    var otherInfo: Int = 0
) {
    constructor(
        calendar: Calendar,
        content: String,
        remindType: Int,
        repeatType: Int,
        repeats: IntArray
    ) : this(
        content = content,
        repeats = repeats,
        remindType = remindType,
        repeatType = repeatType
    ) {
        year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so January is stored as 1.
        month = calendar.get(Calendar.MONTH) + 1
        day = calendar.get(Calendar.DATE)
        hour = calendar.get(Calendar.HOUR_OF_DAY)
        minute = calendar.get(Calendar.MINUTE)
    }


    fun toBle(): IntArray {
        var data = IntArray(8)
        // UTF-16LE uses two bytes per char, and capping at 254 keeps the size within one byte.
        val content = this.content.toByteArray(Charsets.UTF_16LE)
        val contentSize: Int = min(content.size, 254)
        // Stored as an offset from 2000, so 2025 becomes 25.
        data[0] = year - 2000
        data[1] = month
        data[2] = day
        data[3] = hour
        data[4] = minute
        data[5] = contentSize
        data[6] = remindType
        data[7] = repeatType

        // Shifts each repeats entry by its index and sums them. With 0/1 entries, [1, 0, 1] gives
        // 5.
        var other: Int = this.repeats.foldIndexed(0){index, acc, i -> acc + (i shl index)}

        // The result has 10 + contentSize entries: the 8 header values, the bitmask, otherInfo,
        // then the text.
        data = data + other
        data = data + otherInfo
        // Bytes are sign-extended to Int, and only the first contentSize bytes are kept.
        data = data + content.map{it.toInt()}.subList(0, contentSize)
        return data
    }

    fun toMap(): Map<String, Any> {
        return mapOf("year" to year,
            "month" to month,
            "day" to day,
            "hour" to hour,
            "minute" to minute,
            "repeats" to repeats,
            "content" to content,
            "remind_type" to remindType,
            "repeat_type" to repeatType)
    }
}
