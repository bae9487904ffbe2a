/*
 * Gives bitwise access to a UByte: reading bits by name or index, setting and clearing single
 * bits, and building a byte from eight flags. It also reads and writes a whole byte at any bit
 * offset inside a UShort or UInt, with the offsets checked by UInt8. Bits are numbered from 0, the
 * least significant.
 */
package com.meldalio.binarydata

private const val MASK_BIT0 = 1 shl 0
private const val MASK_BIT1 = 1 shl 1
private const val MASK_BIT2 = 1 shl 2
private const val MASK_BIT3 = 1 shl 3
private const val MASK_BIT4 = 1 shl 4
private const val MASK_BIT5 = 1 shl 5
private const val MASK_BIT6 = 1 shl 6
private const val MASK_BIT7 = 1 shl 7

fun Int.safeToUInt8(): UByte = safeConvert(this, UInt8).toUByte()

val UByte.bit0 get() = this.isBitSet(MASK_BIT0)

val UByte.bit1 get() = this.isBitSet(MASK_BIT1)

val UByte.bit2 get() = this.isBitSet(MASK_BIT2)

val UByte.bit3 get() = this.isBitSet(MASK_BIT3)

val UByte.bit4 get() = this.isBitSet(MASK_BIT4)

val UByte.bit5 get() = this.isBitSet(MASK_BIT5)

val UByte.bit6 get() = this.isBitSet(MASK_BIT6)

val UByte.bit7 get() = this.isBitSet(MASK_BIT7)

/**
 * Tests the mask against the byte's value as an Int. Any overlap that is not zero means a masked
 * bit is set.
 */
private fun UByte.isBitSet(bitMask: Int) = ((this.toInt() and 0xFF) and bitMask) != 0

fun UByte.getBit(bitIndex: Int): Boolean {
    assertBitIndexInByte(bitIndex)

    return this.isBitSet(1 shl bitIndex)
}

private fun assertBitIndexInByte(bitIndex: Int)
{
    // Rejects indices outside 0..7, so a shift such as 1 shl 8 cannot reach a bit beyond the byte.
    require(bitIndex >= 0 && bitIndex < Byte.SIZE_BITS) {
        "bitIndex must be between 0 and 7; actual value: $bitIndex"
    }
}

fun UByte.setBit(bitIndex : Int): UByte {
    assertBitIndexInByte(bitIndex)

    return (this.toInt() and 0xFF or (1 shl bitIndex)).toUByte()
}

fun UByte.clearBit(bitIndex : Int): UByte {
    assertBitIndexInByte(bitIndex)

    // Clears the bit by ANDing with the inverted mask, so 0xFFu.clearBit(3) gives 0xF7.
    return (this.toInt() and 0xFF and (1 shl bitIndex).inv()).toUByte()
}

fun UByte.setBit(bitIndex : Int, value: Boolean) = if (value) setBit(bitIndex) else clearBit(bitIndex)

fun UByte.Companion.ofBits(
        bit0: Boolean = false,
        bit1: Boolean = false,
        bit2: Boolean = false,
        bit3: Boolean = false,
        bit4: Boolean = false,
        bit5: Boolean = false,
        bit6: Boolean = false,
        bit7: Boolean = false): UByte {
    // Each true flag adds its mask, so ofBits(bit0 = true, bit7 = true) gives 0x81, which is 129.
    return (
            ifSet(bit0, MASK_BIT0) or
            ifSet(bit1, MASK_BIT1) or
            ifSet(bit2, MASK_BIT2) or
            ifSet(bit3, MASK_BIT3) or
            ifSet(bit4, MASK_BIT4) or
            ifSet(bit5, MASK_BIT5) or
            ifSet(bit6, MASK_BIT6) or
            ifSet(bit7, MASK_BIT7))
        .toUByte()
}

private fun ifSet(bit: Boolean, value: Int): Int {
    return if (bit) value else 0
}

fun UInt  .setUInt8(bitIndex: Int, value:UByte): UInt {
    UInt8.assertBitIndexInInt(bitIndex)

    return this and ((0xFFu  shl bitIndex).inv()) or
            (value.toUInt() and 0xFFu                                             shl(   bitIndex ))
}

fun UInt  .getUInt8(bitIndex: Int): UByte {
    UInt8.assertBitIndexInInt(bitIndex)

    return ((this                         ushr(   bitIndex ))                  and 0xFFu).toUByte()
}

fun UShort.setUInt8(bitIndex: Int, value:UByte): UShort {
    UInt8.assertBitIndexInShort(bitIndex)

    // Clears the eight bits at bitIndex, then ORs in the shifted value. For bitIndex 8 the kept
    // mask is 0x00FF, so 0x1234u with the value 0xABu becomes 0xAB34.
    return this and((0xFFu shl bitIndex).toUShort().inv())      or
            (value.toUInt() and 0xFFu                                                 shl( bitIndex )).toUShort()
}

fun UShort.getUInt8(bitIndex: Int): UByte {
    UInt8.assertBitIndexInShort(bitIndex)

    return (((this.toUInt() ushr bitIndex)                           ) and 0xFFu).toUByte()
}
