package doah

/** The byte as an unsigned value, 0 to 255. */
val Byte.unsignedByte: Int get() = CodecUtils.unsignedByte(this)

/** Little-endian value of up to four bytes. */
fun ByteArray.bytesToInt(): Int = ByteArrayUtils.bytesToInt(this)

/**
 * Same as bytesToInt, for callers using a plain function.
 */
fun BytesToInt(bytes: ByteArray): Int = ByteArrayUtils.bytesToInt(bytes)

/** The low two bytes, little-endian. */
fun Int.intToBytes(): ByteArray = byteArrayOf(toByte(), (this shr 8).toByte())

fun ByteArray.toHexString(): String = CodecUtils.toHexString(this)
