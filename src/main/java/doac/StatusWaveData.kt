package doac

/**
 * Status takes 10 bytes, and the wave chunk after it needs at least 3 more.
 */
class StatusWaveData(private val bytes: ByteArray) {

    // 十个字节 状态数据，波数据
    val status = StateData(bytes.copyOfRange(0, 10))

    // 波数据
    val wave = WaveChunk(bytes.copyOfRange(10, bytes.size))

    override fun toString(): String {
        return """
                RtData : 
                status : $status
                wave : $wave
            """.trimIndent()
    }


}
