package com.meldalio.binarydata

object UInt64: BinaryIntegerDataType(64, 0, ULong.MAX_VALUE) {

    fun fromBytes(
        b0: Byte, b1: Byte, b2: Byte, b3: Byte,
        b4: Byte, b5: Byte, b6: Byte, b7: Byte
    ): ULong = combineBytes(
        b0, b1, b2, b3, b4, b5, b6, b7
    )

    fun fromBytes(
        b0: UByte, b1: UByte, b2: UByte, b3: UByte,
        b4: UByte, b5: UByte, b6: UByte, b7: UByte
    ): ULong = combineBytes(
        b0, b1, b2, b3, b4, b5, b6, b7
    )

}
