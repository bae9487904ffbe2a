package com.meldalio.binarydata

fun UByte.safeToUInt5(): UByte = this.toInt().safeConvert(UInt5).toUByte()

fun UByte.getUInt5(bitIndex: Int): UByte {
    UInt5.assertBitIndexInByte(bitIndex)
    return ((toInt() shr bitIndex) and 0x1f).toUByte()
}

fun UByte.setUInt5(bitIndex: Int, value: UByte): UByte {
    UInt5.assertBitIndexInByte(bitIndex)
    value.safeToUInt5()

    return ((toInt() and (0x1f shl bitIndex).inv()) or (value.toInt() shl bitIndex).toUByte().toInt()).toUByte()
}


fun UInt.setUInt5(bitIndex: Int, value: UByte): UInt {
    UInt5.assertBitIndexInInt(bitIndex)
    value.safeToUInt5()
    val bitSequence = (value.toUInt() shl bitIndex)
    return (this and (0x1fu shl bitIndex).inv()) or bitSequence
}

fun UInt.getUInt5(bitIndex: Int): UByte {
    UInt5.assertBitIndexInInt(bitIndex)
    return (this shr bitIndex and 0x1fu).toUByte()
}



fun UShort.setUInt5(bitIndex: Int, value: UByte): UShort {
    UInt5.assertBitIndexInShort(bitIndex)
    value.safeToUInt5()
    val bitSequence = (value.toUShort().toUInt() shl bitIndex).toUShort()
    return (this and (0xffff and (0x1f shl bitIndex)).toUShort().inv()) or bitSequence
}

fun UShort.getUInt5(bitIndex: Int): UByte {
    UInt5.assertBitIndexInShort(bitIndex)
    return (((this.toUInt() shr bitIndex).toUShort() and 0x1f.toUShort()).toUByte())
}
