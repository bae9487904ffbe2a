/*
 * Decodes a block of axis samples. Byte 0 is the sampling rate, byte 17 is the declared sample
 * count, and two-byte samples start at byte 18.
 */
package doac

import doah.CodecUtils.twoBytesToShort

class AxisData(private val bytes : ByteArray) {
    private val samplingRate = bytes[0].toUByte().toInt()

    /**
     * The count is clamped to the whole samples actually present: a declared 50 in a 58-byte array
     * gives (58-18)/2 = 20.
     */
    private val samplingNum = minOf(bytes[17].toUByte().toInt(), (bytes.size - 18) / 2)

    private val axisDatas = ShortArray(samplingNum)

    init {
        for (i in 0 until samplingNum) {
            axisDatas[i] = twoBytesToShort(bytes[18 + i*2], bytes[19 + i*2])
        }
    }

    override fun toString(): String {
        return """
                RtAxis : 
                samplingRate : $samplingRate
                samplingNum : $samplingNum
                axisDatas : ${axisDatas.joinToString(",") }
            """.trimIndent()
    }
}
