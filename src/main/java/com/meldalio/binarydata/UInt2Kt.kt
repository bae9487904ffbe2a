package com.meldalio.binarydata

fun UByte.safeToUInt2() = safeConvert(this.toInt(), UInt2).toUByte()
/**
 * Reads the 2-bit value of this [UByte], starting at [bitIndex].
 */
fun UByte.getUInt2(bitIndex: Int): UByte {
    UInt2.assertBitIndexInByte(bitIndex)
    // Masking with 3 keeps only the two field bits.
    return ((toInt() shr bitIndex) and 3).toUByte()
}

/**
 * Same as [getUInt2].
 */
fun UByte.getUByte2(bitIndex: Int): UByte = getUInt2(bitIndex)

/**
 * Writes [value] as a 2-bit value into this [UByte], starting at [bitIndex].
 */
fun UByte.setUInt2(bitIndex: Int, value: UByte): UByte {
    UInt2.assertBitIndexInByte(bitIndex)
    // Called only for its check; an out-of-range value would otherwise overwrite the neighbouring
    // bits.
    value.safeToUInt2()
    val shiftedValue = (value.toUInt() shl bitIndex).toUByte()
    // Computed in Int because UByte has no shift operators. Example: 0xFFu.setUInt2(2, 0) gives
    // 0xF3.
    return ((toInt() and (3 shl bitIndex).inv()) or shiftedValue.toInt()).toUByte()
}

/**
 * Writes [value] as a 2-bit value into this [UInt], starting at [bitIndex].
 */
fun UInt.setUInt2(bitIndex: Int, value: UByte): UInt {
    UInt2.assertBitIndexInInt(bitIndex)
    value.safeToUInt2()
    val shiftedValue = value.toUInt() shl bitIndex
    return (this and (3u shl bitIndex).inv()) or shiftedValue
}

/**
 * Reads the 2-bit value of this [UInt], starting at [bitIndex].
 */
fun UInt.getUInt2(bitIndex: Int): UByte {
    UInt2.assertBitIndexInInt(bitIndex)
    return ((this shr bitIndex) and 3u).toUByte()
}

/**
 * Writes [value] as a 2-bit value into this [UShort], starting at [bitIndex].
 */
fun UShort.setUInt2(bitIndex: Int, value: UByte): UShort {
    UInt2.assertBitIndexInShort(bitIndex)
    value.safeToUInt2()
    val shiftedValue = (value.toUShort().toUInt() shl bitIndex).toUShort()
    val mask = (3u shl bitIndex).toUShort()
    return (this and mask.inv()) or shiftedValue
}

/**
 * Reads the 2-bit value of this [UShort], starting at [bitIndex].
 */
fun UShort.getUInt2(bitIndex: Int): UByte {
    UInt2.assertBitIndexInShort(bitIndex)
    return ((toUInt() shr bitIndex).toUShort() and 3u).toUByte()
}
