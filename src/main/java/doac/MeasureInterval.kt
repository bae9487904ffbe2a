/*
 * Reads two unsigned bytes as the night and day measurement intervals and prints them.
 */
package doac

import doah.CodecUtils as NumberUtils

class MeasureInterval {
    private val rawData: ByteArray
    private val night: Int
    private val day: Int

    constructor(bytes: ByteArray) {
        rawData = bytes
        // Byte 0 is the night interval and byte 1 the day interval; any extra bytes are ignored.
        night = NumberUtils.unsignedByte(bytes[0])
        day = NumberUtils.unsignedByte(bytes[1])
    }

    override fun toString(): String {
        return """
                KcaMeasureInterval : 
                night : $night
                day : $day
            """.trimIndent()
    }
}
