package com.meldalio.binarydata

object Int32 : BinaryIntegerDataType(32, Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toULong()) {
    /**
     * Bytes FF FF FF FF give -1.
     */
    fun fromBytes(byte0: Byte, byte1: Byte, byte2: Byte, byte3: Byte): Int =
        combineBytes(byte0, byte1, byte2, byte3).toInt()
}
