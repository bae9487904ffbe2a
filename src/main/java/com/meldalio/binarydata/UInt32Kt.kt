package com.meldalio.binarydata

val UInt.byte0: Byte
    get() = (this and 255u).toByte()

val UInt.byte1: Byte
    get() = ((this shr 8) and 255u).toByte()

val UInt.byte2: Byte
    get() = ((this shr 16) and 255u).toByte()

val UInt.byte3: Byte
    get() = ((this shr 24) and 255u).toByte()

val UInt.ubyte0: UByte
    get() = (this and 255u).toUByte()

val UInt.ubyte1: UByte
    get() = ((this shr 8) and 255u).toUByte()

val UInt.ubyte2: UByte
    get() = ((this shr 16) and 255u).toUByte()

val UInt.ubyte3: UByte
    get() = ((this shr 24) and 255u).toUByte()

private fun assertBitIndexInInt(bitIndex: Int) {
    require(bitIndex in 0..31) { "bitIndex must be between 0 and 31; actual value: $bitIndex" }
}

fun UInt.getBit(bitIndex: Int): Boolean {
    assertBitIndexInInt(bitIndex)
    return ((this shr bitIndex) and 1u) == 1u
}

fun UInt.setBit(bitIndex: Int): UInt {
    assertBitIndexInInt(bitIndex)
    return this or (1u shl bitIndex)
}

fun UInt.clearBit(bitIndex: Int): UInt {
    assertBitIndexInInt(bitIndex)
    return this and (1u shl bitIndex).inv()
}

fun UInt.setBit(bitIndex: Int, value: Boolean): UInt {
    return if (value) setBit(bitIndex) else clearBit(bitIndex)
}

fun UInt.Companion.ofLittleEndianBytes(bytes: UByteArray): UInt {
    require(bytes.size == 4) { "Can only construct a UInt from a 4-element-array." }
    return UInt32.fromBytes(bytes[0], bytes[1], bytes[2], bytes[3])
}

fun UInt.Companion.ofLittleEndianBytes(bytes: ByteArray): UInt {
    return UInt.ofLittleEndianBytes(bytes.asUByteArray())
}

fun UInt.toLittleEndianUBytes(): UByteArray = ubyteArrayOf(
    ubyte0, ubyte1, ubyte2, ubyte3
)
