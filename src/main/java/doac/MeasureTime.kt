/*
 * Reads a measurement start time as hour, minute and second from the first three bytes, with no
 * range checking.
 */
package doac

import doah.CodecUtils as NumberUtils

class MeasureTime {
    private val rawData: ByteArray
    private val startHour: Int
    private val startMinute: Int
    private val startSecond: Int

    constructor(bytes: ByteArray) {
        rawData = bytes
        // Values are taken as sent, so an hour byte of 25 is stored unchanged.
        startHour = NumberUtils.unsignedByte(bytes[0])
        startMinute = NumberUtils.unsignedByte(bytes[1])
        startSecond = NumberUtils.unsignedByte(bytes[2])
    }

    override fun toString(): String {
        return """
                KcaMeasureTime : 
                startHour : $startHour
                startMinute : $startMinute
                startSecond : $startSecond
            """.trimIndent()
    }
}
