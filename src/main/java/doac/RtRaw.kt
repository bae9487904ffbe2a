package doac

import doah.ByteArrayUtils.bytesToInt

class RtRaw(private val bytes: ByteArray) {
    private val raws =  ArrayList<RawSample>()

    // 波数据包数
    private val len = bytesToInt(bytes.copyOfRange(0, 2))

    // 从bytes中拷贝出raw数据
    init {
        var index = 2
        // The loop is clamped to the complete samples present: len 5 in 20 bytes gives 18/6 = 3.
        // The len field keeps the header value.
        for (i in 0 until minOf(len, (bytes.size - 2) / 6)) {
            raws.add(RawSample(bytes.copyOfRange(index, index + 6)))
            index += 6
        }
    }
    override fun toString(): String {
        return """
                RtRaw : 
                len : $len
                raws : ${raws.joinToString(separator = "\n")}
            """.trimIndent()
    }
}
