/*
 * Describes the 8-bit unsigned type, with a range of 0 to 255. It checks that an eight-bit field
 * starting at bitIndex fits wholly inside a 16-bit or 32-bit container.
 */
package com.meldalio.binarydata

object UInt8: BinaryIntegerDataType(
    bitSize = 8,
    minValue = 0,
    maxValue = 0b11111111u
) {
    fun assertBitIndexInShort(bitIndex: Int) {
        if (bitIndex < 0 || bitIndex > MAX_BIT_INDEX_IN_SHORT)
            throw IllegalArgumentException("bitIndex must be between 0 and $MAX_BIT_INDEX_IN_SHORT for UInt8: was: $bitIndex")
    }

    fun assertBitIndexInInt(bitIndex: Int) {
        if (bitIndex < 0 || bitIndex > MAX_BIT_INDEX_IN_INT)
            throw IllegalArgumentException("bitIndex must be between 0 and $MAX_BIT_INDEX_IN_INT for UInt8: was: $bitIndex")
    }

    /**
     * This is the container width minus eight, so a field at index 8 occupies bits 8 to 15.
     */
    private const val MAX_BIT_INDEX_IN_SHORT = 16 / 2
    private const val MAX_BIT_INDEX_IN_INT = 24
}
