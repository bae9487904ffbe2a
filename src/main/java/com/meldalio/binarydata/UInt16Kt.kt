package com.meldalio.binarydata

/**
 * Performs a safe conversion from [Int] values to [UInt16].
 * @return If this value is in the range of the [UInt16] type, it will be returned,
 * otherwise an [IllegalArgumentException] will be thrown.
 * @throws IllegalArgumentException If this value is out of the [UInt16] range.
 */
fun Int.safeToUInt16(): UShort = safeConvert(this, UInt16).toUShort()

/**
 * Performs a safe conversion from [Long] values to [UInt16].
 * @return If this value is in the range of the [UInt16] type, it will be returned,
 * otherwise an [IllegalArgumentException] will be thrown.
 * @throws IllegalArgumentException If this value is out of the [UInt16] range.
 */
fun Long.safeToUInt16(): UShort = safeConvert(this, UInt16).toUShort()

/**
 * Writes [value] as a 16-bit value into this [UInt], starting at [bitIndex].
 */
fun UInt.setUInt16(bitIndex: Int, value: UShort): UInt {
    UInt16.assertBitIndexInInt(bitIndex)
    // No range check is needed here, since any UShort already fits in 16 bits.
    val shiftedValue = value.toUInt() shl bitIndex
    // Example: 0xFFFFFFFFu.setUInt16(8, 0x1234) gives 0xFF1234FF.
    return (this and (0xFFFFu shl bitIndex).inv()) or shiftedValue
}

/**
 * Reads the 16-bit value of this [UInt], starting at [bitIndex].
 */
fun UInt.getUInt16(bitIndex: Int): UShort {
    UInt16.assertBitIndexInInt(bitIndex)
    return ((this shr bitIndex) and 0xFFFFu).toUShort()
}

// 16-bit UShort bit operations

val UShort.byte0
    get() = toByte()

val UShort.byte1
    get() = (toUInt() shr 8).toByte()

val UShort.ubyte0
    get() = toUByte()

val UShort.ubyte1
    get() = (toUInt() shr 8).toUByte()

val UShort.bit0
    get() = isBitSet(MASK_BIT0)

val UShort.bit1
    get() = isBitSet(MASK_BIT1)

val UShort.bit2
    get() = isBitSet(MASK_BIT2)

val UShort.bit3
    get() = isBitSet(MASK_BIT3)

val UShort.bit4
    get() = isBitSet(MASK_BIT4)

val UShort.bit5
    get() = isBitSet(MASK_BIT5)

val UShort.bit6
    get() = isBitSet(MASK_BIT6)

val UShort.bit7
    get() = isBitSet(MASK_BIT7)

val UShort.bit8
    get() = isBitSet(MASK_BIT8)

val UShort.bit9
    get() = isBitSet(MASK_BIT9)

val UShort.bit10
    get() = isBitSet(MASK_BIT10)

val UShort.bit11
    get() = isBitSet(MASK_BIT11)

val UShort.bit12
    get() = isBitSet(MASK_BIT12)

val UShort.bit13
    get() = isBitSet(MASK_BIT13)

val UShort.bit14
    get() = isBitSet(MASK_BIT14)

val UShort.bit15
    get() = isBitSet(MASK_BIT15)

/**
 * Compares in Int against the Int masks below; a result of 0 means the bit is clear.
 */
private fun UShort.isBitSet(bitMask: Int): Boolean {
    return (toInt() and bitMask) != 0
}

/**
 * Single-bit access on a whole UShort allows every index from 0 to 15.
 */
private fun assertBitIndexInShort(bitIndex: Int) {
    require(bitIndex in 0..15) {
        "bitIndex must be between 0 and 15; actual value: $bitIndex"
    }
}

fun UShort.getBit(bitIndex: Int): Boolean {
    assertBitIndexInShort(bitIndex)
    // The shift happens on UInt because UShort has no shift operators.
    val shifted = (toUInt() shr bitIndex).toUShort()
    return (shifted and 1u.toUShort()) == 1u.toUShort()
}

fun UShort.setBit(bitIndex: Int): UShort {
    assertBitIndexInShort(bitIndex)
    return this or (1u shl bitIndex).toUShort()
}

fun UShort.clearBit(bitIndex: Int): UShort {
    assertBitIndexInShort(bitIndex)
    // The inverted UInt mask is cut to 16 bits, so only the chosen bit is cleared.
    return this and (1u shl bitIndex).inv().toUShort()
}

fun UShort.setBit(bitIndex: Int, value: Boolean): UShort {
    return if (value) {
        setBit(bitIndex)
    } else {
        clearBit(bitIndex)
    }
}

/**
 * Low byte first: 0x1234 becomes [0x34, 0x12].
 */
fun UShort.toLittleEndianUBytes() = ubyteArrayOf(ubyte0, ubyte1)

/**
 * Builds a [UShort] from exactly two bytes in little-endian order.
 */
fun UShort.Companion.ofLittleEndianBytes(bytes: UByteArray): UShort {
    // Any other length throws IllegalArgumentException.
    require(bytes.size == 2) {
        "Can only construct a UInt from a 2-element-array."
    }
    // bytes[0] is passed as the first byte.
    return UInt16.fromBytes(bytes[0], bytes[1])
}

/**
 * Reinterprets the signed bytes as unsigned without changing their bit patterns.
 */
fun UShort.Companion.ofLittleEndianBytes(bytes: ByteArray) = ofLittleEndianBytes(bytes.asUByteArray())

/**
 * Each mask is 1 shl n for bit n; the first four are written as plain literals.
 */
private const val MASK_BIT0 = 1
private const val MASK_BIT1 = 2
private const val MASK_BIT2 = 4
private const val MASK_BIT3 = 8
private const val MASK_BIT4 = 1.shl(4)
private const val MASK_BIT5 = 1.shl(5)
private const val MASK_BIT6 = 1.shl(6)
private const val MASK_BIT7 = 1.shl(7)
private const val MASK_BIT8 = 1.shl(8)
private const val MASK_BIT9 = 1.shl(9)
private const val MASK_BIT10 = 1.shl(10)
private const val MASK_BIT11 = 1.shl(11)
private const val MASK_BIT12 = 1.shl(12)
private const val MASK_BIT13 = 1.shl(13)
private const val MASK_BIT14 = 1.shl(14)
private const val MASK_BIT15 = 1.shl(15)
