/*
 * Converts between enum entries that carry a bit position and packed unsigned flag values. Every
 * decoding path widens the input to ULong and ends in ULong.toEnumSet, which tests each entry's
 * bit. toEnumValue then narrows that set to a single entry. Encoding goes the other way through
 * toUByteArray.
 */
package com.meldalio.bluecandy.api

import com.meldalio.binarydata.setBit

inline fun <reified T> UByte.toEnumSet(): Set<T> where T : BitField, T : Enum<T> =
    toULong().toEnumSet<T>()

inline fun <reified T> T?.toUByte(): UByte where T : BitField, T : Enum<T> {
    // A null entry encodes as a zero byte with no bit set.
    if (this == null) return UByte.MIN_VALUE
    // Only the position within one byte is kept, so bit 10 becomes position 2.
    return this.let { it.bit.toInt() % 8 }.let {
        UByte.MIN_VALUE.setBit(it, true)
    }
}

/**
 * Any entry with bit 8 or above indexes past this one-byte array and throws.
 */
inline fun <reified T> Set<T>.toUByte(): UByte where T : BitField, T : Enum<T> =
    this.toUByteArray(1).first()

inline fun <reified T> Set<T>.toUByteArray(size: Int): UByteArray where T : BitField, T : Enum<T> {
    val bytes = UByteArray(size)
    this.forEach {
        // Byte index is bit/8 and position is bit%8, so bit 11 sets position 3 of bytes[1].
        // Entries that share a byte are ORed together.
        bytes[it.bit.toInt() / 8] = bytes[it.bit.toInt() / 8] or UByte.MIN_VALUE.setBit(it.bit.toInt() % 8, true)
    }
    return bytes
}

/**
 * Yields null when no entry matches or when several do, for example 0b110 with entries on bits 1
 * and 2.
 */
inline fun <reified T> UByte.toEnumValue(): T? where T : BitField, T : Enum<T> =
    toULong().toEnumSet<T>().singleOrNull()

inline fun <reified T> UInt.toEnumSet(): Set<T> where T : BitField, T : Enum<T> =
    toULong().toEnumSet<T>()

inline fun <reified T> UShort.toEnumSet(): Set<T> where T : BitField, T : Enum<T> =
    toULong().toEnumSet<T>()

inline fun <reified T> ULong.toEnumValue(): T? where T : BitField, T : Enum<T> =
    toEnumSet<T>().singleOrNull()

// keeps the entries whose bit is set in this value
inline fun <reified T> ULong.toEnumSet(): Set<T> where T : BitField, T : Enum<T> =
    enumValues<T>().filter { ((this shr it.bit.toInt()) and 1uL) == 1uL }.toSet()
