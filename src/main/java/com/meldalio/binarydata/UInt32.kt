/*
 * Describes the full 32-bit unsigned range, from 0 to 0xFFFFFFFF, and builds values from four
 * bytes.
 */
package com.meldalio.binarydata

/**
 * Defines binary manipulation functions for UInts.
 */
object UInt32 : BinaryIntegerDataType(32, 0, 0xFFFFFFFFu) {

    /**
     * Both overloads pass their four bytes to combineBytes in the same order.
     */
    fun fromBytes(byte0: Byte, byte1: Byte, byte2: Byte, byte3: Byte) = combineBytes(byte0, byte1, byte2, byte3)
    fun fromBytes(byte0: UByte, byte1: UByte, byte2: UByte, byte3: UByte) = combineBytes(byte0, byte1, byte2, byte3)
}
