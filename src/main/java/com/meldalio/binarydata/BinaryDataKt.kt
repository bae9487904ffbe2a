package com.meldalio.binarydata

fun UByte.getBit0(): Boolean = bit0
fun UByte.getBit1(): Boolean = bit1

fun UShort.getUbyte0(): UByte = ubyte0
fun UShort.getUbyte1(): UByte = ubyte1

operator fun UByteArray.plus(other: UByteArray): UByteArray =
    (asByteArray() + other.asByteArray()).asUByteArray()

/**
 * Masking with 0xFF stops sign extension, so -1 prints as FF. For example, bytes 01, -1 with ":"
 * give "01:FF".
 */
fun ByteArray.toHex(separator: String = ""): String =
    joinToString(separator) { "%02X".format(it.toInt() and 0xFF) }

fun UByteArray.toHex(separator: String = ""): String = asByteArray().toHex(separator)

/**
 * Each element is padded to 8 hex digits.
 */
fun UIntArray.toHex(separator: String = ""): String =
    joinToString(separator) { "%08X".format(it.toInt()) }

// Unsigned types shift logically with shr; these keep the ushr spelling working for them.
infix fun UInt.ushr(bitCount: Int): UInt = this shr bitCount
infix fun ULong.ushr(bitCount: Int): ULong = this shr bitCount
