package com.meldalio.binarydata

/**
 * Defines binary manipulation functions for custom 12-bit values contained in UShorts or UInts.
 */
object UInt12 : BinaryIntegerDataType(12, 0, 0xFFFu) {

    fun assertBitIndexInShort(bitIndex: Int) {
        require(bitIndex in 0..MAX_BIT_INDEX_IN_SHORT) {
            "bitIndex must be between 0 and $MAX_BIT_INDEX_IN_SHORT for UInt12: was: $bitIndex"
        }
    }

    fun assertBitIndexInInt(bitIndex: Int) {
        require(bitIndex in 0..MAX_BIT_INDEX_IN_INT) {
            "bitIndex must be between 0 and $MAX_BIT_INDEX_IN_INT for UInt12: was: $bitIndex"
        }
    }

    /**
     * A 12-bit field ends at bit 15 of a short only if it starts at index 4 or lower. So 0..4 are
     * valid, and index 4 covers bits 4..15.
     */
    private const val MAX_BIT_INDEX_IN_SHORT = 16 - 12
    /**
     * In a 32-bit int the field can start at 0..20, and index 20 covers bits 20..31.
     */
    private const val MAX_BIT_INDEX_IN_INT = 32 - 12
}
