package doac

import doah.ByteArrayUtils.bytesToInt

class ParamState(private val bytes: ByteArray) {

    private val state = bytes[0].toUByte().toInt()

    private val rate = bytesToInt(bytes.copyOfRange(1, 3))

    /**
     * Depth is stored in tenths, so 123 becomes 12.3.
     */
    private val depth = bytesToInt(bytes.copyOfRange(3, 5)) / 10f

    override fun toString(): String {
        return """
                RtParam : 
                state : $state
                rate : $rate
                depth : $depth
            """.trimIndent()
    }
}
