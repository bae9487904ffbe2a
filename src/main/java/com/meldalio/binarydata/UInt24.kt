package com.meldalio.binarydata

/**
 * Defines binary manipulation functions for UInts as if they had been a 24-bit data type.
 */
object UInt24 : BinaryIntegerDataType(24, 0u, 0xFFFFFFu) {

    fun assertBitIndexInInt(bitIndex: Int) {
        require(bitIndex in 0..MAX_BIT_INDEX_IN_INT) {
            "bitIndex must be between 0 and $MAX_BIT_INDEX_IN_INT for UInt24: was: $bitIndex"
        }
    }

    fun fromBytes(b0: Byte, b1: Byte, b2: Byte) = combineBytes(b0, b1, b2)
    fun fromBytes(b0: UByte, b1: UByte, b2: UByte) = combineBytes(b0, b1, b2)

    /**
     * 8 + 24 = 32, so a field starting here ends exactly at the top bit of a UInt.
     */
    private const val MAX_BIT_INDEX_IN_INT = 8
}
