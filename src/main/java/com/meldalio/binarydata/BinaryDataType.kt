package com.meldalio.binarydata

/**
 * A binary data type of a fixed size in bits.
 */
abstract class BinaryDataType(
    val bitSize: Int,
) {
    /**
     * The number of whole bytes the type takes, rounded up.
     */
    val byteSize: Int
        get() = (bitSize + Byte.SIZE_BITS - 1) / Byte.SIZE_BITS
}
