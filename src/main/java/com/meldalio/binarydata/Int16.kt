package com.meldalio.binarydata

object Int16 : BinaryIntegerDataType(16, Short.MIN_VALUE.toLong(), Short.MAX_VALUE.toULong()) {
    /**
     * toShort reinterprets the bits: bytes FF 7F give 32767, and 00 80 give -32768.
     */
    fun fromBytes(byte0: Byte, byte1: Byte): Short = combineBytes(byte0, byte1).toShort()
}
