package doac

/**
 * The first 12 bytes hold parameter state and the rest is raw axis data.
 */
class RawParamPacket(private val bytes: ByteArray) {

    private val param = ParamState(bytes.copyOfRange(0, 12))

    private val raw = RtRaw(bytes.copyOfRange(12, bytes.size))

    override fun toString(): String {
        return """
                RtData : 
                param : $param
                raw : $raw
            """.trimIndent()
    }


}
