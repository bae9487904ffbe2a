package doac

import doah.ByteArrayUtils.bytesToInt

class WaveChunk(private val bytes: ByteArray) {

    val len1 = bytes[0].toUByte().toInt()

    /**
     * Neither length bounds wave, which always takes every byte from index 3 onward.
     */
    val len2 = bytesToInt(bytes.copyOfRange(1, 3))

    // byte[] : wave数据
    val wave = bytes.copyOfRange(3, bytes.size)


    override fun toString(): String {
        return """
                RtWave : 
                len1 : $len1
                len2 : $len2
                wave.size : ${wave.size}
            """.trimIndent()
    }
}
