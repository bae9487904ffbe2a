package doac

import doah.ByteArrayUtils.bytesToInt

/**
 * Only bytes 0 to 3 are read; the other six are ignored.
 */
class StateData(private val bytes: ByteArray) {

    val state = bytes[0].toUByte().toInt()

    // len = 2 byte: 测量持续时间
    val duration = bytesToInt(bytes.copyOfRange(1, 3))

    val mode = bytes[3].toUByte().toInt()

    override fun toString(): String {
        return """
                RtState : 
                state : $state
                duration : $duration
                mode : $mode
            """.trimIndent()
    }


}
