package com.meldalio.binarydata

/**
 * Defines binary manipulation functions for custom 2-bit values contained in 8-bit UBytes, or any
 * 16-bit UShorts, anywhere starting from any of their bits.
 * This ensures no bits higher than the 2 defined ones are changed.
 */
object UInt2 : BinaryIntegerDataType(2, 0, 0x03u) {

    fun assertBitIndexInByte(bitIndex: Int) {
        require(bitIndex in 0..MAX_BIT_INDEX_IN_BYTE) {
            "bitIndex must be between 0 and $MAX_BIT_INDEX_IN_BYTE for UInt2: was: $bitIndex"
        }
    }

    fun assertBitIndexInShort(bitIndex: Int) {
        require(bitIndex in 0..MAX_BIT_INDEX_IN_SHORT) {
            "bitIndex must be between 0 and $MAX_BIT_INDEX_IN_SHORT for UInt2: was: $bitIndex"
        }
    }

    fun assertBitIndexInInt(bitIndex: Int) {
        require(bitIndex in 0..MAX_BIT_INDEX_IN_INT) {
            "bitIndex must be between 0 and $MAX_BIT_INDEX_IN_INT for UInt2: was: $bitIndex"
        }
    }

    /**
     * Each maximum is the container width minus 2, so the 2-bit field never runs past the top bit:
     * 6 for a byte, 14 for a short, 30 for an int.
     */
    private const val MAX_BIT_INDEX_IN_BYTE = 6
    private const val MAX_BIT_INDEX_IN_SHORT = 14
    private const val MAX_BIT_INDEX_IN_INT = 30
}
