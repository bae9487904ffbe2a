package com.meldalio.binarydata

object Int64 : BinaryIntegerDataType(64, Long.MIN_VALUE, Long.MAX_VALUE.toULong()) {
    /**
     * byte7 holds the sign bit.
     */
    fun fromBytes(
        byte0: Byte, byte1: Byte, byte2: Byte, byte3: Byte,
        byte4: Byte, byte5: Byte, byte6: Byte, byte7: Byte,
    ): Long = combineBytes(byte0, byte1, byte2, byte3, byte4, byte5, byte6, byte7).toLong()
}
