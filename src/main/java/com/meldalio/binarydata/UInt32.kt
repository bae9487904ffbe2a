package com.meldalio.binarydata

/**
 * Defines binary manipulation functions for UInts.
 */
object UInt32 : BinaryIntegerDataType(32, 0u, 0xFFFFFFFFu) {

    /**
     * Four-byte counterparts of the UInt16 and UInt24 fromBytes overloads.
     */
    fun fromBytes(b0: Byte, b1: Byte, b2: Byte, b3: Byte) = combineBytes(b0, b1, b2, b3)
    fun fromBytes(b0: UByte, b1: UByte, b2: UByte, b3: UByte) = combineBytes(b0, b1, b2, b3)
}
