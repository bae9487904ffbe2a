package com.meldalio.binarydata

/**
 * Defines binary manipulation functions for UInts as if they had been a 24-bit data type.
 */
object UInt24 : BinaryIntegerDataType(24, 0, 0xFFFFFFu) {

    fun assertBitIndexInInt(bitIndex: Int) {
        require(bitIndex in 0..MAX_BIT_INDEX_IN_INT) {
            "bitIndex must be between 0 and $MAX_BIT_INDEX_IN_INT for UInt24: was: $bitIndex"
        }
    }

    fun fromBytes(byte0: Byte, byte1: Byte, byte2: Byte) = combineBytes(byte0, byte1, byte2)
    fun fromBytes(byte0: UByte, byte1: UByte, byte2: UByte) = combineBytes(byte0, byte1, byte2)

    /**
     * 8 + 24 = 32, so a field starting here ends exactly at the top bit of a UInt.
     */
    private const val MAX_BIT_INDEX_IN_INT = 8
}
