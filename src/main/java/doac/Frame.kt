package doac

import doah.ByteArrayUtils.bytesToInt

class Frame(val bytes: ByteArray) {
    val cmd = bytes[1].toUByte().toInt()
    val flag = bytes[3]
    private val code = bytes[4].toUByte().toInt()
    val length = bytesToInt(bytes.copyOfRange(5, 7))
    /**
     * The payload is clipped to the array end, so a length of 10 in a 12-byte frame gives 5 bytes.
     */
    val data = bytes.copyOfRange(7, minOf(7 + length, bytes.size))
}
