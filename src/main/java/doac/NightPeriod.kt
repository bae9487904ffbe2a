/*
 * Reads a night period as start and end hour and minute from four bytes and prints them. No check
 * is made that the end comes after the start.
 */
package doac

import doah.CodecUtils as NumberUtils

class NightPeriod {
    private val rawData: ByteArray
    private val startHour: Int
    private val startMinute: Int
    private val endHour: Int
    private val endMinute: Int

    constructor(bytes: ByteArray) {
        rawData = bytes
        // Bytes 0–1 give the start and bytes 2–3 the end; a period crossing midnight simply has an
        // end earlier than its start.
        startHour = NumberUtils.unsignedByte(bytes[0])
        startMinute = NumberUtils.unsignedByte(bytes[1])
        endHour = NumberUtils.unsignedByte(bytes[2])
        endMinute = NumberUtils.unsignedByte(bytes[3])
    }

    override fun toString(): String {
        return """
                KcaNightPeriod : 
                startHour : $startHour
                startMinute : $startMinute
                endHour : $endHour
                endMinute : $endMinute
            """.trimIndent()
    }
}
