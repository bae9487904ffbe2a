/*
 * Reads and writes a six-bit unsigned field at a bit offset inside a UByte, UShort or UInt. Each
 * accessor first checks the offset with the matching UInt6 assertion, and each setter also passes
 * the value through safeToUInt6 before masking.
 */
package com.meldalio.binarydata

fun UByte.safeToUInt6(): UByte = safeConvert(toInt() and 0xFF, UInt6).toUByte()

fun UByte.getUInt6(bitIndex: Int): UByte {
    UInt6.assertBitIndexInByte(bitIndex)

    // Shifts the field down to bit 0 and keeps six bits, so 0b11111100 at bitIndex 2 gives 63.
    return    ((toInt() and 0xFF)                                        ushr (bitIndex))       .toUByte() and 0b00111111u
}

fun UByte.setUInt6(bitIndex: Int, value: UByte): UByte {
    UInt6.assertBitIndexInByte(bitIndex)
    value.safeToUInt6()

    return ((toInt() and 0xFF)                              and ((0b00111111 shl bitIndex).inv()))     .toUByte() or
           (((value.toInt() and 0xFF)                                             shl (   bitIndex ))) .toUByte()
}

fun UInt.setUInt6        (bitIndex: Int, value: UByte): UInt {
    UInt6.assertBitIndexInInt(bitIndex)
    value.safeToUInt6()

    // Infix calls evaluate left to right, so the six-bit window is cleared first and the shifted
    // value is ORed in after. For example, 0xFFFFFFFFu.setUInt6(4, 0u) gives 0xFFFFFC0F.
    return this and ((0b00111111u shl bitIndex).inv()) or
           (value.toUInt() and 0xFFu                                                shl( bitIndex ))
}

fun UInt.getUInt6        (bitIndex: Int): UByte {
    UInt6.assertBitIndexInInt(bitIndex)

    return  ((this                                             ushr (bitIndex))                and 0b00111111u).toUByte()
}

fun UShort.setUInt6      (bitIndex: Int, value: UByte): UShort {
    UInt6.assertBitIndexInShort(bitIndex)
    value.safeToUInt6()

    return this and ((0b00111111u shl bitIndex).inv().toUShort())                                         or
           ((value.toUInt() and 0xFFu                                               shl( bitIndex )).toUShort())
}

fun UShort.getUInt6      (bitIndex: Int): UByte {
    UInt6.assertBitIndexInShort(bitIndex)

    return (((this.toUInt()                                        ushr  bitIndex ))                and 0b00111111u).toUByte()
}
