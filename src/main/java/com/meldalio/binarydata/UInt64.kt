package com.meldalio.binarydata

object UInt64: BinaryIntegerDataType(64, 0, ULong.MAX_VALUE) {

    fun fromBytes(
        byte0: Byte, byte1: Byte, byte2: Byte, byte3: Byte,
        byte4: Byte, byte5: Byte, byte6: Byte, byte7: Byte
    ): ULong = combineBytes(
        byte0, byte1, byte2, byte3, byte4, byte5, byte6, byte7
    )

    fun fromBytes(
        byte0: UByte, byte1: UByte, byte2: UByte, byte3: UByte,
        byte4: UByte, byte5: UByte, byte6: UByte, byte7: UByte
    ): ULong = combineBytes(
        byte0, byte1, byte2, byte3, byte4, byte5, byte6, byte7
    )

}
