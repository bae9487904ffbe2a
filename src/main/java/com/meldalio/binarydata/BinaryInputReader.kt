/*
 * Declares suspending byte-input operations for skipping, reading and peeking up to a maximum or
 * an exact count, with every failure declared as BinaryDataException.
 */
package com.meldalio.binarydata

interface BinaryInputReader {
    @Throws(BinaryDataException::class)
    suspend fun skip(length: Int)

    @Throws(BinaryDataException::class)
    suspend fun read(maxLength: Int): ByteArray

    @Throws(BinaryDataException::class)
    suspend fun readExactly(length: Int): ByteArray

    @Throws(BinaryDataException::class)
    suspend fun peek(maxLength: Int): ByteArray

    @Throws(BinaryDataException::class)
    suspend fun peekExactly(length: Int): ByteArray

    val available: Int
    val isAtEnd: Boolean
}
