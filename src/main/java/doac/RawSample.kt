package doac

import doah.CodecUtils.twoBytesToShort as bytesToShort

/**
 * Three signed 16-bit axes in 6 bytes; fewer bytes throw.
 */
class RawSample(private val bytes: ByteArray) {
    // 三轴加速度原始波数据采样
    private val axisX = bytesToShort(bytes[0], bytes[1])

    private val axisY = bytesToShort(bytes[2], bytes[3])

    private val axisZ = bytesToShort(bytes[4], bytes[5])

    override fun toString(): String {
        return """
                RawData : 
                axisX : $axisX
                axisY : $axisY
                axisZ : $axisZ
            """.trimIndent()
    }
}
