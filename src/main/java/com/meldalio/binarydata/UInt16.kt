package com.meldalio.binarydata

/**
 * Defines binary manipulation functions for UShorts as if they had been a 16-bit data type.
 */
object UInt16 : BinaryIntegerDataType(16, 0, 0xFFFFu) {

    fun assertBitIndexInInt(bitIndex: Int) {
        require(bitIndex in 0..MAX_BIT_INDEX_IN_INT) {
            "bitIndex must be between 0 and $MAX_BIT_INDEX_IN_INT for UInt16: was: $bitIndex"
        }
    }

    fun fromBytes(byte0: Byte, byte1: Byte) = combineBytes(byte0, byte1)
    fun fromBytes(byte0: UByte, byte1: UByte) = combineBytes(byte0, byte1)

    /**
     * 16 + 16 = 32, so a 16-bit field starting at this index still fits inside a UInt.
     */
    private const val MAX_BIT_INDEX_IN_INT = 16
}
