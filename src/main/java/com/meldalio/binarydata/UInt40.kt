package com.meldalio.binarydata

object UInt40 : BinaryIntegerDataType(40, 0, 1099511627775u) {

    fun fromBytes(b0: Byte, b1: Byte, b2: Byte, b3: Byte, b4: Byte): ULong = combineBytes(
        b0, b1, b2, b3, b4
        // last three bytes are always zeroed
    )

    fun fromBytes(b0: UByte, b1: UByte, b2: UByte, b3: UByte, b4: UByte): ULong = combineBytes(
        b0, b1, b2, b3, b4
        // last three bytes are always zeroed
    )

}
