package com.meldalio.binarydata

object UInt5: BinaryIntegerDataType(5, 0, 31u) {

    // 012345678
    //     ^
    private const val MAX_BIT_INDEX_IN_BYTE = 7 - 5 + 1

    private const val MAX_BIT_INDEX_IN_SHORT = 15 - 5 + 1

    private const val MAX_BIT_INDEX_IN_INT = 31 - 5 + 1


    fun assertBitIndexInByte(bitIndex: Int) =
        require(bitIndex in 0..MAX_BIT_INDEX_IN_BYTE) { "bitIndex must be between 0 and $MAX_BIT_INDEX_IN_BYTE for UInt5: was: $bitIndex" }

    fun assertBitIndexInShort(bitIndex: Int) =
        require(bitIndex in 0..MAX_BIT_INDEX_IN_SHORT) { "bitIndex must be between 0 and $MAX_BIT_INDEX_IN_SHORT for UInt2: was: $bitIndex" }

    fun assertBitIndexInInt(bitIndex: Int) =
            require(bitIndex in 0..MAX_BIT_INDEX_IN_INT) { "bitIndex must be between 0 and $MAX_BIT_INDEX_IN_INT for UInt5: was: $bitIndex" }
}

// Bitfields within bytes go from the low bits to the high bits
// So:
// "01000100"
//     3210
//     ^^bitIndex

// "01000100"
//  76543210
//  ^^^bitIndex

// So the maximum bit index to make a bit field fit in a byte is 3
// (and start at bit 0)
