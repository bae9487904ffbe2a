package com.meldalio.binarydata

// byte0 is always the least significant byte.

fun combineBytes(byte0: UByte, byte1: UByte): UShort =
    (byte0.toUInt() or (byte1.toUInt() shl 8)).toUShort()

/**
 * For example, bytes 01, 02, 03 give 0x030201.
 */
fun combineBytes(byte0: UByte, byte1: UByte, byte2: UByte): UInt =
    byte0.toUInt() or (byte1.toUInt() shl 8) or (byte2.toUInt() shl 16)

fun combineBytes(byte0: UByte, byte1: UByte, byte2: UByte, byte3: UByte): UInt =
    combineBytes(byte0, byte1, byte2) or (byte3.toUInt() shl 24)

fun combineBytes(byte0: UByte, byte1: UByte, byte2: UByte, byte3: UByte, byte4: UByte): ULong =
    combineBytes(byte0, byte1, byte2, byte3).toULong() or (byte4.toULong() shl 32)

/**
 * The result is built from two 32-bit halves. UInt.toULong zero-extends, so the low half never
 * reaches the high 32 bits.
 */
fun combineBytes(
    byte0: UByte, byte1: UByte, byte2: UByte, byte3: UByte,
    byte4: UByte, byte5: UByte, byte6: UByte, byte7: UByte,
): ULong = combineBytes(byte0, byte1, byte2, byte3).toULong() or
        (combineBytes(byte4, byte5, byte6, byte7).toULong() shl 32)

/**
 * toUByte keeps the bit pattern, so -1 becomes 0xFF rather than a sign-extended value.
 */
fun combineBytes(byte0: Byte, byte1: Byte): UShort = combineBytes(byte0.toUByte(), byte1.toUByte())

fun combineBytes(byte0: Byte, byte1: Byte, byte2: Byte): UInt =
    combineBytes(byte0.toUByte(), byte1.toUByte(), byte2.toUByte())

fun combineBytes(byte0: Byte, byte1: Byte, byte2: Byte, byte3: Byte): UInt =
    combineBytes(byte0.toUByte(), byte1.toUByte(), byte2.toUByte(), byte3.toUByte())

fun combineBytes(byte0: Byte, byte1: Byte, byte2: Byte, byte3: Byte, byte4: Byte): ULong =
    combineBytes(byte0.toUByte(), byte1.toUByte(), byte2.toUByte(), byte3.toUByte(), byte4.toUByte())

fun combineBytes(
    byte0: Byte, byte1: Byte, byte2: Byte, byte3: Byte,
    byte4: Byte, byte5: Byte, byte6: Byte, byte7: Byte,
): ULong = combineBytes(
    byte0.toUByte(), byte1.toUByte(), byte2.toUByte(), byte3.toUByte(),
    byte4.toUByte(), byte5.toUByte(), byte6.toUByte(), byte7.toUByte(),
)
