/*
 * Builds helpers on the number of remaining bytes, computed as length minus currentPosition. These
 * cover end checks, whole-remainder reads, endian views and UTF-8 strings. The factory functions
 * return a BaseDataReader.
 */
package com.meldalio.binarydata

val DataReader.bytesLeft: Int
    get() = length - currentPosition

val DataReader.isAtEnd: Boolean get() = currentPosition == length
val DataReader.isNotAtEnd: Boolean get() = !isAtEnd

fun DataReader.readStringAll(): String = readString(bytesLeft)
fun DataReader.readBytesAll(): ByteArray = readBytes(bytesLeft)
fun DataReader.readUBytesAll(): UByteArray = readUBytes(bytesLeft)

/**
 * The view covers everything left, e.g. 10 bytes at position 4 gives a 6-byte view.
 */
fun DataReader.littleEndian(): DataReaderLittleEndian = littleEndian(bytesLeft)
fun DataReader.bigEndian(): DataReaderBigEndian = bigEndian(bytesLeft)

fun DataReader.readString(
    length: Int,
): String {
    assertEnoughBytesLeft(length)
    return String(readBytes(length), Charsets.UTF_8)
}

@Throws(BinaryDataException::class)
fun DataReader.assertIsAtEnd() {
    if (isNotAtEnd) {
        throw BinaryDataException("Expected end of DataReader, but there are still bytes left")
    }
}

fun DataReader(data: ByteArray): DataReader {
    return BaseDataReader(data)
}

fun DataReader(data: UByteArray): DataReader {
    // asByteArray shares storage, so no copy is made.
    return BaseDataReader(data.asByteArray())
}
