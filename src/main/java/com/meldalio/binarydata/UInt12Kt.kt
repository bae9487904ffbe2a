package com.meldalio.binarydata

/**
 * Performs a safe conversion from [UShort] values to [UInt12].
 * @return If this value is in the range of the [UInt12] type, it will be returned,
 * otherwise an [IllegalArgumentException] will be thrown.
 * @throws IllegalArgumentException If this value is out of the [UInt12] range.
 */
fun UShort.safeToUInt12() = safeConvert(this.toInt(), UInt12).toUShort()

/**
 * Writes [value] as a 12-bit value into this [UInt], starting at [bitIndex].
 */
fun UInt.setUInt12(bitIndex: Int, value: UShort): UInt {
    UInt12.assertBitIndexInInt(bitIndex)
    // Called only for its check: an out-of-range value would otherwise spill into the bits above
    // the field.
    value.safeToUInt12()
    val shiftedValue = value.toUInt() shl bitIndex
    // Example: 0u.setUInt12(4, 0xABC) gives 0xABC0, because the field mask 0xFFF0 is cleared
    // before the value is ORed in.
    return (this and (0xFFFu shl bitIndex).inv()) or shiftedValue
}

/**
 * Reads the 12-bit value of this [UInt], starting at [bitIndex].
 */
fun UInt.getUInt12(bitIndex: Int): UShort {
    UInt12.assertBitIndexInInt(bitIndex)
    return ((this shr bitIndex) and 0xFFFu).toUShort()
}

/**
 * Writes [value] as a 12-bit value into this [UShort], starting at [bitIndex].
 */
fun UShort.setUInt12(bitIndex: Int, value: UShort): UShort {
    UInt12.assertBitIndexInShort(bitIndex)
    value.safeToUInt12()
    // toUShort drops any bits shifted past bit 15.
    val shiftedValue = (value.toUInt() shl bitIndex).toUShort()
    val mask = (0xFFFu shl bitIndex).toUShort()
    return (this and mask.inv()) or shiftedValue
}

/**
 * Reads the 12-bit value of this [UShort], starting at [bitIndex].
 */
fun UShort.getUInt12(bitIndex: Int): UShort {
    UInt12.assertBitIndexInShort(bitIndex)
    // The shift happens on UInt because UShort has no shift operators.
    return (toUInt() shr bitIndex).toUShort() and 0xFFFu
}
