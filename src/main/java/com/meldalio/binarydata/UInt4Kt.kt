package com.meldalio.binarydata

fun UByte.safeToUInt4(): UByte = this.toInt().safeConvert(UInt4).toUByte()

fun UByte.getUInt4(bitIndex: Int): UByte {
    UInt4.assertBitIndexInByte(bitIndex)
    return ((toInt() shr bitIndex) and 0xf).toUByte()
}

fun UByte.setUInt4(bitIndex: Int, value: UByte): UByte {
    UInt4.assertBitIndexInByte(bitIndex)
    value.safeToUInt4()

    return ((toInt() and (0x0f shl bitIndex).inv()) or (value.toInt() shl bitIndex).toUByte().toInt()).toUByte()
}

fun UByte.getUInt4Low(): UByte = getUInt4(0)
fun UByte.getUInt4High(): UByte = getUInt4(4)

fun UByte.setUInt4Low(value: UByte): UByte = setUInt4(0, value)
fun UByte.setUInt4High(value: UByte): UByte = setUInt4(4, value)



fun UInt.setUInt4(bitIndex: Int, value: UByte): UInt {
    UInt4.assertBitIndexInInt(bitIndex)
    value.safeToUInt4()
    val bitSequence = (value.toUInt() shl bitIndex)
    return (this and (0x0fu shl bitIndex).inv()) or bitSequence
}

fun UInt.getUInt4(bitIndex: Int): UByte {
    UInt4.assertBitIndexInInt(bitIndex)
    return ((this shr bitIndex) and 0xfu).toUByte()
}



fun UShort.setUInt4(bitIndex: Int, value: UByte): UShort {
    UInt4.assertBitIndexInShort(bitIndex)
    value.safeToUInt4()
    val bitSequence = (value.toUShort().toUInt() shl bitIndex).toUShort()
    return (this and (0xffff and (0x0f shl bitIndex)).toUShort().inv()) or bitSequence
}

fun UShort.getUInt4(bitIndex: Int): UByte {
    UInt4.assertBitIndexInShort(bitIndex)
    return (((this.toUInt() shr bitIndex).toUShort() and 0xf.toUShort()).toUByte())
}
