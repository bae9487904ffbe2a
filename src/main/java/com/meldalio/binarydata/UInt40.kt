package com.meldalio.binarydata

object UInt40 : BinaryIntegerDataType(40, 0, 1099511627775u) {

    fun fromBytes(byte0: Byte, byte1: Byte, byte2: Byte, byte3: Byte, byte4: Byte): ULong = combineBytes(
        byte0, byte1, byte2, byte3, byte4
        // last three bytes are always zeroed
    )

    fun fromBytes(byte0: UByte, byte1: UByte, byte2: UByte, byte3: UByte, byte4: UByte): ULong = combineBytes(
        byte0, byte1, byte2, byte3, byte4
        // last three bytes are always zeroed
    )

}
