package doac

/**
 * The first 20 bytes are the parameter block and the rest is wave data, so the input needs at
 * least 20 bytes.
 */
class WaveParamPacket(private val bytes: ByteArray) {

    val param = RtParam(bytes.copyOfRange(0, 20))

    val wave = WaveData(bytes.copyOfRange(20, bytes.size))


    override fun toString(): String {
        return """
                param : $param
                wave : $wave
            """.trimIndent()
    }
}
