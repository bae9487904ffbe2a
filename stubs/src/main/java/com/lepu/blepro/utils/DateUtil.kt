// Stand-in for the Lepu BlePro SDK's date helpers (only the members the code calls).
package com.lepu.blepro.utils

import java.text.SimpleDateFormat
import java.util.Locale

private const val RECORD_TIME = "yyyyMMddHHmmss"

/** A record's name: its local time as yyyyMMddHHmmss. */
fun getTimeString(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): String =
    String.format(Locale.US, "%04d%02d%02d%02d%02d%02d", year, month, day, hour, minute, second)

object DateUtil {
    /** Seconds since the epoch of a local time written as yyyyMMddHHmmss. */
    @JvmStatic
    fun getSecondTimestamp(time: String): Int =
        (SimpleDateFormat(RECORD_TIME, Locale.US).parse(time)!!.time / 1000).toInt()
}
