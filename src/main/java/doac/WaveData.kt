package doac

import doah.ByteArrayUtils.bytesToInt
import doah.toHexString
import doah.CodecUtils.twoBytesToShort

class WaveData(private val bytes: ByteArray) {
    // len = 2 byte
    private var len = bytesToInt(bytes.copyOfRange(0, 2))
    // 波形数据, 当前包的总数据
    val waveBytes = bytes.copyOfRange(2, bytes.size)
    // 波形数据, 每2字节一个采样
    val waveSamples : IntArray

    init {
        // The header length is replaced by the actual sample count: a header of 100 with 150 wave
        // bytes gives 75. An odd trailing byte is dropped.
        if (len != waveBytes.size / 2) len = waveBytes.size / 2
        waveSamples = IntArray(len) { i ->
            twoBytesToShort(waveBytes[i*2], waveBytes[i*2+1]).toInt()
        }
    }

    override fun toString(): String {
        return """
                RtWave : 
                len = $len
                waveByte = ${waveBytes.toHexString()}
                wFs = ${waveSamples.contentToString()}
            """.trimIndent()
    }
}
