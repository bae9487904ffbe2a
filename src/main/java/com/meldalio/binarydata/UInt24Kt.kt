package com.meldalio.binarydata

/**
 * Performs a safe conversion from [UInt] values to [UInt24].
 * @return If this value is in the range of the [UInt24] type, it will be returned,
 * otherwise an [IllegalArgumentException] will be thrown.
 * @throws IllegalArgumentException If this value is out of the [UInt24] range.
 */
fun UInt.safeToUInt24() = safeConvert(this.toInt(), UInt24).toUInt()

/**
 * Writes [value] as a 24-bit value into this [UInt], starting at [bitIndex].
 */
fun UInt.setUInt24(bitIndex: Int, value: UInt): UInt {
    UInt24.assertBitIndexInInt(bitIndex)
    // The value is range-checked before shifting, so no bits above the 24-bit field can be set.
    val shiftedValue = value.safeToUInt24() shl bitIndex
    return (this and (0xFFFFFFu shl bitIndex).inv()) or shiftedValue
}

/**
 * Reads the 24-bit value of this [UInt], starting at [bitIndex].
 */
fun UInt.getUInt24(bitIndex: Int): UInt {
    UInt24.assertBitIndexInInt(bitIndex)
    // Example: 0x12345678u.getUInt24(8) gives 0x123456.
    return (this shr bitIndex) and 0xFFFFFFu
}
