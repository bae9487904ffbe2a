/*
 * Extracts single bytes from a 64-bit unsigned value, with byte0 the least significant, either as
 * signed or unsigned bytes, and packs them into a little-endian array. A Long can also be
 * converted to a ULong by passing it through safeConvert with the UInt64 descriptor.
 */
package com.meldalio.binarydata

val ULong.byte0 get() = (this and 0xFFu).toByte()

/**
 * Each byteN shifts right by N*8 and keeps the low eight bits, so for 0x1234uL byte1 is 0x12. The
 * signed form turns values of 0x80 and above negative, so 0xFF becomes -1.
 */
val ULong.byte1 get() = ((this ushr 1*8) and 0xFFu).toByte()

val ULong.byte2 get() = ((this ushr 2*8) and 0xFFu).toByte()

val ULong.byte3 get() = ((this ushr 3*8) and 0xFFu).toByte()

val ULong.byte4 get() = ((this ushr 4*8) and 0xFFu).toByte()

val ULong.byte5 get() = ((this ushr 5*8) and 0xFFu).toByte()

val ULong.byte6 get() = ((this ushr 6*8) and 0xFFu).toByte()

val ULong.byte7 get() = ((this ushr 7*8) and 0xFFu).toByte()

val ULong.ubyte0 get() = (this and 0xFFu).toUByte()

val ULong.ubyte1 get() = ((this ushr 1*8) and 0xFFu).toUByte()

val ULong.ubyte2 get() = ((this ushr 2*8) and 0xFFu).toUByte()

val ULong.ubyte3 get() = ((this ushr 3*8) and 0xFFu).toUByte()

val ULong.ubyte4 get() = ((this ushr 4*8) and 0xFFu).toUByte()

val ULong.ubyte5 get() = ((this ushr 5*8) and 0xFFu).toUByte()

val ULong.ubyte6 get() = ((this ushr 6*8) and 0xFFu).toUByte()

val ULong.ubyte7 get() = ((this ushr 7*8) and 0xFFu).toUByte()

fun ULong.toLittleEndianUBytes() = ubyteArrayOf(ubyte0, ubyte1, ubyte2, ubyte3, ubyte4, ubyte5, ubyte6, ubyte7)

fun Long.safeToUInt64(): ULong = safeConvert(this, UInt64).toULong()
